/*
 * Writes log lines to standard output at INFO or DEBUG level, both going through print.
 */
package com.sydarix.ACS;

public class Logger {
	public static void info(String message) {
		print("INFO", message);
	}

	public static void debug(String message) {
		print("DEBUG", message);
	}

	//Prints Class::method::message for the method that called info or debug
	private static void print(String level, String message) {
		// Frame 0 is print and frame 1 is info or debug, so frame 2 is the method that logged.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String className = caller.getClassName();
		System.out.println(level + " " + className.substring(className.lastIndexOf('.') + 1) + "::"
				+ caller.getMethodName() + "::" + message);
	}
}
