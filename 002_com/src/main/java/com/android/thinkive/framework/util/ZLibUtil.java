/*
 * Compresses and inflates byte arrays in zlib format with java.util.zip.
 */
package com.android.thinkive.framework.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZLibUtil {

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish marks the input as complete, so deflate keeps producing output until finished
        // turns true.
        deflater.finish();
        // The starting size is only a hint; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        // end frees the native memory the Deflater holds.
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            // Malformed data makes inflate throw DataFormatException.
            int count = inflater.inflate(buf);
            // Stops when no output came and the inflater wants more input or a dictionary, as with
            // truncated data; without this check the loop would never end, and the bytes so far
            // are returned.
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, count);
        }
        inflater.end();
        return out.toByteArray();
    }
}
