// Stand-in for the PLM server's SDK: the error its calls throw.
package com.agile.api;

public class APIException extends Exception {
	public APIException(String message) {
		super(message);
	}
}
