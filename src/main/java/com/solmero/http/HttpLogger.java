/*
 * Writes one line to standard output, prefix and message separated by four spaces.
 */
package com.solmero.http;

import java.io.PrintStream;

public final class HttpLogger {
	public static void log(String prefix, String log) {
		PrintStream out = System.out;
		out.println(String.format("%1$s    %2$s", prefix, log));
	}
}
