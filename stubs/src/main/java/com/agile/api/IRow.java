// Stand-in for the PLM server's SDK: one row of a query's result.
package com.agile.api;

public interface IRow {
	Object getValue(String attribute);
}
