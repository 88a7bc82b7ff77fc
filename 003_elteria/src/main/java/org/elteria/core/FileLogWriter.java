/*
 * Appends one line of text to a log file when run, so the write can be handed to another thread.
 * The file comes from LogFileWriter.getLogFile using the given name. An IOException is printed and
 * swallowed, and the writer is closed in finally either way.
 */
package org.elteria.core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

final class FileLogWriter implements Runnable {

    final String fileName;
    final String content;

    FileLogWriter(String fileName, String content){
        this.fileName = fileName;
        this.content = content;
    }

    @Override public final void run() {
        File file = LogFileWriter.getLogFile(fileName);
        PrintWriter printWriter = null;
        try {
            // Opening in append mode keeps earlier entries; println adds the line separator.
            printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            printWriter.println(content);
            printWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }
}
