/*
 * Persists message objects in a single file under the app's files directory, keyed by an
 * AES-encrypted form of the message id. Each save loads the whole map from the file, adds or
 * replaces one entry whose value is the message's JSON text, and writes the whole map back. Each
 * read loads the map and deserializes one entry. The instance is a lazily created singleton whose
 * cache directory is fixed when it is built, and the directory is created on the first write.
 */
package unnamed;

import android.text.TextUtils;

import com.common.json.JsonSerializer;
import com.common.util.AES;
import com.common.util.FileUtils;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.common.model.CFMessageInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MessageCache {

    private static MessageCache instance;
    private String cacheDir; //缓存目录
    private final String cryptKey = "YOUR_CACHE_KEY"; //加密密钥
    private final String messageFileName = "msg"; //消息文件名称

    private MessageCache(){
        initCacheDir();
    }

    private void initCacheDir(){
        if(TextUtils.isEmpty(cacheDir)){
            // The path ends with a slash so a file name can be appended directly, as in cacheDir +
            // messageFileName.
            cacheDir = AppManager.getInstance().getApplication().getFilesDir().toString()+"/.ma/";
        }
    }

    public static MessageCache getInstance() {
        if(instance == null){
            synchronized (MessageCache.class){
                if(instance == null){
                    instance = new MessageCache();
                }
            }
        }

        return instance;
    }

    /**
     * 保存消息
     * @param msgId
     * @param messageInfo
     */
    public void saveMessage(String msgId, CFMessageInfo messageInfo){
        try {
            if(!TextUtils.isEmpty(msgId) && messageInfo != null){
                // A missing or unreadable file gives null and starts a fresh map, so the first
                // save creates the file.
                Map cacheMap = readMessageMap();
                if(cacheMap == null){
                    cacheMap = new HashMap();
                }
                //把messageInfo序列化保存
                cacheMap.put(encryptKey(msgId), JsonSerializer.getInstance().serialize(messageInfo));
                saveObject(cacheMap, cacheDir+messageFileName);
            }
        } catch(Exception e){
            // Any failure, including from encryption or writing, is only printed, and the caller
            // gets no sign that the message was not stored.
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存消息
     * @param msgId
     * @return
     */
    public CFMessageInfo getMessage(String msgId){
        try {
            Map cacheMap = readMessageMap();
            if(cacheMap != null){
                if(!TextUtils.isEmpty(msgId)){
                    // An entry is found only if encryptKey returns the same string for this id as
                    // it did when the message was saved.
                    String msgInfoJson = (String)cacheMap.get(encryptKey(msgId));
                    return JsonSerializer.getInstance().deserialize(msgInfoJson, CFMessageInfo.class);
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    private void saveObject(Object object, String fileName){
        ensureCacheDir();
        FileUtils.writeObject(object, fileName);
    }

    private void ensureCacheDir(){
        if(cacheDir != null){
            File file = new File(cacheDir);
            if(file != null && !file.exists()){
                file.mkdirs();
            }
        }
    }

    private Map readMessageMap(){
        Object object = FileUtils.readObject(cacheDir+messageFileName);
        if(object != null){
            if(object instanceof Map){
                return (Map)FileUtils.readObject(cacheDir+messageFileName);
            }
        }
        return null;
    }

    /**
     * Returns the id encrypted with cryptKey; the result is used only as a map key and is never
     * decrypted here.
     */
    private String encryptKey(String key) throws Exception{
        key = AES.encrypt(cryptKey, key);
        return key;
    }
}
