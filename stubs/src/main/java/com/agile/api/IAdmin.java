// Stand-in for the PLM server's SDK: the session's administration view.
package com.agile.api;

public interface IAdmin {
	IAgileClass getAgileClass(String className) throws APIException;
}
