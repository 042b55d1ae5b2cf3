// Stand-in for the PLM server's SDK: the rows a query returns.
package com.agile.api;

public interface ITable extends Iterable<IRow> {
	int size();
}
