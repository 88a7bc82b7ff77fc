/*
 * Builds a certificate signing request for a user and returns it together with a code derived from
 * caller-supplied values. The message must carry non-empty rodam, key and userId. These are
 * checked in that order, so the first missing one decides the error code. With all three present,
 * CertificateManager creates a PKCS#10 request using SHA1WithRSA and the size argument 1024. The
 * reply is code 1 with a one-element array holding the encoded rodam under "code", the request
 * under "pkcs10" and the raw rodam under "r".
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.mobile.account.base.utils.EncrUtil;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @see 生成P10文件
*/
public class Message60003 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject params = appMessage.getContent();
        //应用生成的随机码
        String rodamData = params.optString("rodam");
        //和平台约定的key
        String key = params.optString("key");
        //用户号
        String userId = params.optString("userId");

        String result = null;
        // TextUtils.isEmpty treats both null and empty as missing. For example, with rodam present
        // but key empty, the reply is -6000302 and userId is never checked.
        if(TextUtils.isEmpty(rodamData)){
            result = MessageManager.getInstance(context).buildMessageReturn(-6000301, "rodam不能为空", null);
        }else if(TextUtils.isEmpty(key)){
            result = MessageManager.getInstance(context).buildMessageReturn(-6000302, "key不能为空", null);
        }else if(TextUtils.isEmpty(userId)){
            result = MessageManager.getInstance(context).buildMessageReturn(-6000303, "userId不能为空", null);
        }else{
            CertificateManager certificate = CertificateManager.getInstance(context);
            String p10 = null;
            try {
                // Each listed exception is only printed, leaving p10 null. The reply still carries
                // code 1, but the pkcs10 entry is not set, because JSONObject.put with a null
                // value removes the key.
                p10 = certificate.createP10(context, userId, "SHA1WithRSA",1024);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (SignatureException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = new JSONArray();
            final JSONObject jsonObject = new JSONObject();
            // If a JSONException occurs, it is only logged. The array is filled last, so it stays
            // empty, yet code 1 is still returned.
            try {
                jsonObject.put("code", EncrUtil.encode(rodamData, key));
                jsonObject.put("pkcs10", p10);
                jsonObject.put("r", rodamData);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                Log.d("创建公私钥调用结果异常");
            }

            result = MessageManager.getInstance(context).buildMessageReturn(1, null, jsonArray);
        }
        return result;
    }
}
