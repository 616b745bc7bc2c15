package com.obnenor.inject.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

	/** Copies in to out, then closes both. */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
