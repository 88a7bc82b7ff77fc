/*
 * Fetches a notice through NetWorkService by the given URL name. When the reply's "results" array
 * has a first object, its title and content are shown in an alert dialog with one confirm button.
 * Request errors are ignored.
 */
package com.android.thinkive.framework.notice;

import android.app.AlertDialog;
import android.content.Context;

import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告：从配置的公告地址取公告，有内容时弹框显示
 */
public class NoticeManager {
    private static NoticeManager sInstance;
    private Context mContext;

    private NoticeManager(Context context) {
        mContext = context;
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NoticeManager(context);
        }
        // The context is replaced on every call, so the dialog uses the most recent caller's
        // context.
        sInstance.mContext = context;
        return sInstance;
    }

    public void checkNoticeInfo(String urlName) {
        RequestBean request = new RequestBean();
        request.setUrlName(urlName);
        NetWorkService.getInstance().request(request, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // Only the first element is shown; an empty or missing array shows nothing.
                JSONObject notice = results == null ? null : results.optJSONObject(0);
                if (notice != null) {
                    // optString returns an empty string for a missing title or content, so the
                    // dialog still appears.
                    new AlertDialog.Builder(mContext).setTitle(notice.optString("title"))
                            .setMessage(notice.optString("content")).setPositiveButton("确定", null).show();
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
            }
        });
    }
}
