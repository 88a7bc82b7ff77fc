/*
 * Fetches an image through BitmapLoader, re-encodes it as JPEG, and shrinks it to at most 32 KB by
 * lowering quality. It then writes it into the app's file directory under the image's own file
 * name and reports the saved path to a listener. saveImage records the file name first and then
 * works asynchronously. After a successful load, the JPEG work runs on a new thread, so the
 * listener is called from that thread. The static helpers need no instance and work on their own.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 小于32K的压缩图片保存
 */
public class CompressedImageSaver {
    public final int SUCCESS = 0;// 执行成功的返回码
    public final int ERROR = -5;// 执行失败的返回码
    private String fileName = "";// 保存文件的名字
    private Context context;
    private String dirPath = "";// 保存文件的目录
    private String savedPath = "";// 保存文件的路径

    SavedPathListener listener;

    public CompressedImageSaver(Context context) {
        this.context = context;
        dirPath = FileUtils.getFilePath(this.context) + File.separator;
    }

    public void saveImage(String imagePath) {
        this.fileName = extractFileName(imagePath);

        BitmapLoader.getInstance().load(imagePath, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(final String url, final Bitmap bitmap) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onBytesReady(toJpegBytes(bitmap));
                    }
                }).start();
            }

            @Override
            public void onFail(String url) {
                onBytesReady(null);
            }
        });
    }

    /**
     * Takes everything after the last slash, so "a/b/c.png" gives "c.png". With no slash,
     * lastIndexOf returns -1 and the whole path becomes the name.
     */
    private String extractFileName(String imagePath) {
        return imagePath.substring(imagePath.lastIndexOf("/") + 1);
    }

    /**
     * A null array, which comes from a load failure, only clears savedPath. The listener is called
     * only when the bytes fit in 32 KB and the write returns SUCCESS.
     */
    private void onBytesReady(byte[] imageBytes) {
        savedPath = "";
        if (imageBytes != null) {
            // 将图片压缩到32K
            byte[] compressedImageBytes = compressToSize(imageBytes, 32 * 1024);
            // compressToSize returns oversized bytes when even quality 0 is too big, so the length
            // is checked again here.
            if (compressedImageBytes.length <= 32 * 1024) {
                // 将压缩的数据保存成文件
                int result = writeFile(compressedImageBytes, fileName);
                if (result == SUCCESS) {
                    savedPath = dirPath + fileName;
                    listener.onSaved(savedPath);
                } else {
                    savedPath = "";
                }
            } else {
                savedPath = "";
            }
        }
    }

    /**
     * Deletes any existing file at the target first, then writes the whole buffer. Any exception
     * leaves the result at ERROR.
     */
    private int writeFile(byte[] fileBuffer, String filePath) {
        int result = ERROR;
        if (fileBuffer != null) {
            try {
                File testFile = new File(dirPath + filePath);
                if (testFile.exists()) {
                    testFile.delete();
                }
                FileOutputStream out = new FileOutputStream(dirPath + filePath);
                out.write(fileBuffer);
                out.flush();
                out.close();
                result = SUCCESS;
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Data already under size is returned as is, without re-encoding. Otherwise the bitmap is
     * re-encoded at JPEG quality 90, 80, … down to 0, stopping at the first result that fits. If
     * none fits, the quality-0 bytes are returned. For example, with size 32768, an image that
     * encodes to 40 KB at 90 and 30 KB at 80 yields the 30 KB version.
     */
    public static byte[] compressToSize(byte[] data, int size) {
        if (data == null || data.length < size) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 90; i >= 0; i -= 10) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, out);
            if (out.toByteArray().length <= size) {
                break;
            }
        }
        return out.toByteArray();
    }

    /**
     * Tries quality reduction first. If the result is still over size, it decodes at a sample size
     * that brings the image roughly within 320×320 and returns that image re-encoded at quality
     * 100.
     */
    public static byte[] compressForDisplay(byte[] data, int size) {
        data = compressToSize(data, size);

        if (data.length > size) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            options.inJustDecodeBounds = false;
            int width = options.outWidth;
            int height = options.outHeight;
            float maxHeight = 320f;
            float maxWidth = 320f;
            int inSampleSize = 1;
            if (height > maxHeight || width > maxWidth) {
                // The sample factor is the larger of the two rounded ratios. For a 1280×960 image,
                // the width ratio is 4 and the height ratio is 3, so inSampleSize is 4 and the
                // decode is about 320×240.
                final int heightRatio = Math.round((float) height / maxHeight);
                final int widthRatio = Math.round((float) width / maxWidth);
                inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
            }
            options.inSampleSize = inSampleSize;

            // A fresh stream is needed because the bounds pass has already read the first one.
            inputStream = new ByteArrayInputStream(data);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            data = toJpegBytes(bitmap);
        }
        return data;
    }

    /**
     * Encodes at JPEG quality 100, the maximum. Any size reduction is left to compressToSize.
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public void setListener(SavedPathListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the full path of the written file, and only after a successful write.
     */
    public interface SavedPathListener {
        void onSaved(String path);
    }
}
