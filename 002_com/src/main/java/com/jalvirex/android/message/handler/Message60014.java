/*
 * Saves a base64-encoded QR code image as a PNG in a zszq folder on the first external storage
 * path, then adds it to the system gallery and sends a media scan broadcast. handlerMessage checks
 * the data and the name, uses isInsideFolder to refuse names that resolve outside the folder, and
 * returns code 1 on success, 0 when saving fails, or a negative code for missing input.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.mobile.account.base.utils.DirectoryLoader;
import com.jalvirex.mobile.account.tools.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

public class Message60014 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {

        String retData;
        JSONObject jsonContent = message.getContent();
        String base64 = jsonContent.optString("base64");
        // Only the text after the first comma is kept, as in data:image/png;base64,XXXX; input
        // with no comma gives an empty string and the -6001401 error.
        String base641[] = base64.split(",");
        String base64End = base641.length > 1 ? base641[1] : "";
        String fileName = jsonContent.optString("fileName");
        if (base64End.isEmpty()) {
            retData = MessageManager.getInstance(context).buildMessageReturn(-6001401, "二维码数据不能为空", null);
        } else if (fileName.isEmpty()) {
            retData = MessageManager.getInstance(context).buildMessageReturn(-6001402, "二维码图片名称不能为空", null);
        } else {
            Bitmap bmp = ImageUtil.base64ToBitmap(base64End);
            String fileStr = DirectoryLoader.getExtSDCardPaths().get(0) + "/zszq";
            // A fileName such as ../x resolves outside fileStr, so saving is skipped, returnPath
            // stays null and the 0 failure result is returned.
            String returnPath = isInsideFolder(fileStr, fileName + ".png")
                    ? ImageUtil.saveBitmap(bmp, fileStr, fileName + ".png") : null;
            if (!TextUtils.isEmpty(returnPath)) {
                File file = new File(returnPath);
                // A FileNotFoundException from the gallery insert is only printed; the scan
                // broadcast and success result still follow.
                try {
                    //插入系统图库
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scanIntent.setData(uri);
                context.sendBroadcast(scanIntent);
                Toast.makeText(context, "二维码图片保存成功", Toast.LENGTH_SHORT).show();
                retData = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
            } else {
                retData = MessageManager.getInstance(context).buildMessageReturn(0, "二维码图片保存失败", null);
            }
        }

        return retData;
    }

    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The added separator blocks a sibling prefix match: with base /sd/zszq,
            // /sd/zszqx/a.png fails while /sd/zszq/a.png passes. An IOException while resolving
            // also counts as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
