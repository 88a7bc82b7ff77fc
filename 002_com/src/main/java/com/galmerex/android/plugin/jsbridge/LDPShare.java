/*
 * Bridges three web actions to the host app's share screens and sends the share result back to the
 * page. share() copies the page's parameters into fields and a ShareOriginInfo. It then either
 * starts TranslucentLoadingActivity and waits for a TranslucentLoadingEvent on EventBus, or calls
 * shareBitmap() straight away. shareBitmap() registers this object with ShareCallbackManager and
 * opens the share activity picked by shareType. The result comes back through onShare(), which
 * answers the stored callback and clears the request state. The fields hold one pending request at
 * a time, so a second call before a result arrives overwrites the first one's data.
 */
package com.galmerex.android.plugin.jsbridge;

import android.os.Bundle;

import com.common.util.StringUtil;
import com.galmerex.android.biz.share.MonthReportShareActivity;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.common.model.eventtype.TranslucentLoadingEvent;
import com.galmerex.android.common.share.OnShareListener;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.plugin.activity.TranslucentLoadingActivity;
import com.galmerex.android.plugin.utils.PluginUtils;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShareCallbackManager;

public class LDPShare extends LDJSPlugin implements OnShareListener {
    /**
     * Callback of the pending request. onShare() replies only while it is set and then clears it,
     * so each request gets at most one result.
     */
    private LDJSCallbackContext mLDJSCallbackContext;
    private String imageurl;
    private String shareEarnTitle;// 分享赚钱标题（非首月分享报告）
    private String shareEarnContent;// 分享赚钱内容（非首月分享报告）
    private String shareEarnRuleUrl;//分享赚钱跳详情页的跳转地址（非首月分享报告）
    private ShareOriginInfo shareInfo;
    /**
     * Set by share() and read later by onEventMainThread(); onShare() puts it back to
     * SHARE_COMMON.
     */
    private int shareType;// 0：分享产品分享信息，1:首月分享信息获取，2：分享赚钱分享信息获取
    /**
     * These values select the screen shareBitmap() opens: ShareNewActivity,
     * MonthReportShareActivity, or ShareNewActivity with the extra earn texts.
     */
    final int SHARE_COMMON = 0;
    final int SHARE_ASSETS = 1;
    final int SHARE_FXZ = 2;

    /**
     * Any other action is ignored but still returns true. Exceptions thrown inside share() are
     * caught there, so on failure the page gets no reply.
     */
    @Override
    public boolean execute(String action, LDJSParams args,
                           LDJSCallbackContext callbackContext) throws JSONException {
        if (action.equals("showShareMenu")) {
            share(args, callbackContext, SHARE_COMMON);
        } else if (action.equals("showAssetShareMenu")) {
            share(args, callbackContext, SHARE_ASSETS);
        } else if (action.equals("showShareFXZMenu")) {
            share(args, callbackContext, SHARE_FXZ);
        }

        return true;
    }

    /**
     * Stores the callback and type before reading args. With null args nothing is launched and the
     * stored callback waits for an onShare() that may never come.
     */
    private void share(LDJSParams args, LDJSCallbackContext callbackContext, int shareType) {
        try {
            mLDJSCallbackContext = callbackContext;
            this.shareType = shareType;
            if (args != null) {
                imageurl = LDJSPluginUtil.parseParam(args, "imageurl");
                String title = LDJSPluginUtil.parseParam(args, "title");
                String content = LDJSPluginUtil.parseParam(args, "content");
                String statewbString = LDJSPluginUtil.parseParam(args, "statewb");
                String wxjumpurl = LDJSPluginUtil.parseParam(args, "wxjumpurl");
                shareEarnTitle = LDJSPluginUtil.parseParam(args, "shareviewtitle");
                shareEarnContent = LDJSPluginUtil.parseParam(args, "shareviewcontent");
                shareEarnRuleUrl = LDJSPluginUtil.parseParam(args, "sharedetailurl");//赚钱说明

                shareInfo = new ShareOriginInfo();
                shareInfo.setTitle("分享到");// 分享面板上方的提示文字
                shareInfo.setContent(content);
                shareInfo.setBitmapFile("");
                shareInfo.setStateTitle(title);
                // 未传微博文案时，用内容加跳转链接
                if (StringUtil.isEmpty(statewbString)) {
                    statewbString = content + "\n" + wxjumpurl;
                }
                shareInfo.setStateWB(statewbString);
                shareInfo.setStateWX(content);
                shareInfo.setStateYX(content);
                shareInfo.setYxJumpUrl(wxjumpurl);
                shareInfo.setWxJumpUrl(wxjumpurl);
                shareInfo.setWbJumpUrl(wxjumpurl);
                shareInfo.setImageShare(false);
                String imageShare = LDJSPluginUtil.parseParam(args, "imageshare");
                // Image-share path. The loading activity reports back by event, and
                // onEventMainThread() then calls shareBitmap() with the fields stored above.
                if (StringUtil.isNotEmpty(imageShare)) {
                    try {
                        // Registration must happen before the activity starts, or its event could
                        // arrive with no subscriber. EventBus throws if this object is already
                        // registered; that is caught here, so the earlier registration stays.
                        EventBus.getDefault().register(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("imageShareUrl", imageShare);
                    PluginUtils.startHostActivity(TranslucentLoadingActivity.class.getName(), bundle);
                } else if (!StringUtil.isEmpty(imageurl)) {
                    shareBitmap(shareInfo, imageurl, shareType, false, null);
                } else {
                    shareBitmap(shareInfo, null, shareType, false, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null as imageurl leaves "thumbUrl" null in the bundle. A share_type matching none of
     * the three constants builds the bundle but starts nothing.
     */
    private void shareBitmap(ShareOriginInfo shareInfo, String imageurl, int share_type, boolean isImageShare, String shareImagePath) {
        shareInfo.setBitmapFile("");
        // Must be set before the activity starts so the share result is routed to onShare().
        ShareCallbackManager.getInstance().setListener(this);
        Bundle bun = new Bundle();
        // Only the image path adds the local file and swaps the panel title.
        if (isImageShare) {
            bun.putBoolean("isImageShare", isImageShare);
            bun.putString("shareImagePath", shareImagePath);
            shareInfo.setTitle("分享图片到");
        }
        bun.putString("thumbUrl", imageurl);
        bun.putSerializable("shareInfo", shareInfo);
        bun.putBoolean("isJsBridge", true);
        if (share_type == SHARE_COMMON) {
            PluginUtils.startHostActivity(ShareNewActivity.class.getName(), bun);
        } else if (share_type == SHARE_ASSETS) {
            PluginUtils.startHostActivity(MonthReportShareActivity.class.getName(), bun);
        } else if (share_type == SHARE_FXZ) {
            bun.putBoolean("isShareEarn", true);// 首月分享和非首月分享处理
            bun.putString("shareEarnTitle", shareEarnTitle);
            bun.putString("shareEarnContent", shareEarnContent);
            bun.putString("shareEarnRuleUrl", shareEarnRuleUrl);
            PluginUtils.startHostActivity(ShareNewActivity.class.getName(), bun);
        }
    }

    /**
     * Replies {code, sharetype} to the page. The earn title, content and rule URL are not reset
     * here; the next share() overwrites them.
     */
    @Override
    public void onShare(int resultCode, String shareType) {
        if (mLDJSCallbackContext != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("code", resultCode);
                object.put("sharetype", shareType);
                mLDJSCallbackContext.success(object);
                mLDJSCallbackContext = null;
                imageurl = null;
                shareInfo = null;
                this.shareType = SHARE_COMMON;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the shareInfo, imageurl and shareType stored by share(). It unregisters after one
     * event, so each image-share request consumes exactly one event.
     */
    @Subscribe
    public void onEventMainThread(TranslucentLoadingEvent event) {
        shareBitmap(shareInfo, imageurl, shareType, event.isImageShare(), event.getImageLocalPath());
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
