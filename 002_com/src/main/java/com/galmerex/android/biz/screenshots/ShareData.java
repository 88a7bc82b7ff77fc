package com.galmerex.android.biz.screenshots;

/**
 * Paths and size of one screenshot share: the original file, the long share image with the QR
 * code, the short image and the size-limited copy.
 */
public class ShareData {

    final String originalPath;
    final String sharePath;
    final String shortPath;
    final String compressedPath;
    final int type;
    final int originalWidth;
    final int originalHeight;

    public ShareData(String originalPath, String sharePath, String shortPath, String compressedPath,
                     int type, int originalWidth, int originalHeight) {
        this.originalPath = originalPath;
        this.sharePath = sharePath;
        this.shortPath = shortPath;
        this.compressedPath = compressedPath;
        this.type = type;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

}
