// Stand-in for the PLM server's SDK: a session on the server.
package com.agile.api;

public interface IAgileSession {
	IAdmin getAdminInstance() throws APIException;

	Object createObject(int objectType, Object params) throws APIException;
}
