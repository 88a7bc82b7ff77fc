package com.galmerex.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import pl.droidsonroids.gif.GifError;
import pl.droidsonroids.gif.GifIOException;

/**
 * Test helper: android-gif-drawable's GifInfoHandle reaches its decoder through a native library, which
 * can't load under Robolectric. Here the file is read in Java as far as GifDrawable asks: the GIF
 * signature and the logical screen size; a file that is no GIF fails as the library reports it.
 * Frames are not decoded (the drawable's bitmap stays blank). Use with
 * {@code @Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")}.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /** open GIFs: handle -> {width, height} */
    private static final Map<Long, int[]> GIFS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** Instead of loading the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFile(String path) throws GifIOException {
        try (InputStream in = new FileInputStream(path)) {
            return open(in);
        } catch (IOException e) {
            throw e instanceof GifIOException ? (GifIOException) e : error(GifError.OPEN_FAILED);
        }
    }

    @Implementation
    protected static long openStream(InputStream stream) throws GifIOException {
        return open(stream);
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws GifIOException {
        return open(new java.io.ByteArrayInputStream(bytes));
    }

    private static long open(InputStream in) throws GifIOException {
        byte[] head = new byte[10];
        int n;
        try {
            n = in.readNBytes(head, 0, head.length);
        } catch (IOException e) {
            throw error(GifError.READ_FAILED);
        }
        String signature = new String(head, 0, Math.min(n, 6), StandardCharsets.US_ASCII);
        if (n < head.length || !(signature.equals("GIF87a") || signature.equals("GIF89a"))) {
            throw error(GifError.NOT_GIF_FILE);
        }
        int width = (head[6] & 0xff) | (head[7] & 0xff) << 8;
        int height = (head[8] & 0xff) | (head[9] & 0xff) << 8;
        if (width == 0 || height == 0) {
            throw error(GifError.INVALID_SCR_DIMS);
        }
        long handle = NEXT.getAndIncrement();
        GIFS.put(handle, new int[]{width, height});
        return handle;
    }

    private static GifIOException error(GifError reason) {
        try {
            Method fromCode = GifIOException.class.getDeclaredMethod("fromCode", int.class);
            fromCode.setAccessible(true);
            return (GifIOException) fromCode.invoke(null, reason.getErrorCode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static int getWidth(long handle) {
        return GIFS.get(handle)[0];
    }

    @Implementation
    protected static int getHeight(long handle) {
        return GIFS.get(handle)[1];
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return 1;
    }

    /** One frame: nothing follows it. */
    @Implementation
    protected static long renderFrame(long handle, android.graphics.Bitmap frameBuffer) {
        return -1;
    }

    @Implementation
    protected static void free(long handle) {
        GIFS.remove(handle);
    }
}
