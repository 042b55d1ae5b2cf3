// Stand-in for the PLM server's SDK: a query on one class of objects.
package com.agile.api;

public interface IQuery {
	void setCaseSensitive(boolean caseSensitive) throws APIException;

	void setCriteria(String criteria) throws APIException;

	ITable execute() throws APIException;
}
