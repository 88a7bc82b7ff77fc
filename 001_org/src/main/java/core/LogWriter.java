/*
 * Appends one line and a newline to a file, creating its parent directories. Being static
 * synchronized, calls through this method never interleave.
 */
package core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends a line to the log file.
 */
final class LogWriter {

	static synchronized void write(String path, String line) {
		try {
			File file = new File(path);
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			// true opens the file for appending, keeping earlier lines; IO errors are printed, not
			// thrown.
			FileWriter out = new FileWriter(file, true);
			try {
				out.write(line);
				out.write('\n');
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
