// Stand-in for the PLM server's SDK: a class of PLM objects.
package com.agile.api;

public interface IAgileClass {
	Integer getId() throws APIException;
}
