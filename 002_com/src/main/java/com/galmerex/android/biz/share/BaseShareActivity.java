/*
 * Presents a bottom-anchored sheet of share channels and sends the chosen content through the
 * WeChat, QQ, Weibo or Yixin SDK. Share content comes from a parcelled "shareInfo" extra or from
 * the data URI's query parameters. initShareData turns that content into one ShareInfo per visible
 * channel, and a subclass's initView is expected to show them. A click routes through
 * shareByChannel to the matching platform method. The result comes back through the Weibo
 * callbacks or QqShareListener and is reported to ShareCallbackManager with the static lastChannel
 * as its label. A thumbnail may load in the background and replace thumbData through onSaved.
 */
package com.galmerex.android.biz.share;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.common.util.AlertMessage;
import com.common.util.FileUtils;
import com.common.util.NetworkUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.share.adapter.ShareAdapter;
import com.galmerex.android.biz.share.model.ShareInfo;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.api.d;
import im.yixin.sdk.api.g;
import im.yixin.sdk.api.i;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CompressedImageSaver;
import unnamed.ShareCallbackManager;

/**
 * 分享抽取类
 */
public abstract class BaseShareActivity extends DialogActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, WbShareCallback, CompressedImageSaver.SavedPathListener {


    /**
     * Created in doCreate and again in onNewIntent, and released in onDestroy; the posted QQ share
     * runnables skip their call while it is null.
     */
    private Tencent tencent;
    private WbShareHandler weiboHandler;
    private IWXAPI wxApi;
    private d yxApi;
    /**
     * Cached by checkWxAvailable; if wxApi is null the previous values are reused, and both start
     * false, so WeChat is then reported as not installed.
     */
    private boolean wxInstalled;
    private boolean wxSupportApi;
    private String shareImagePath;
    private String previewImagePath;
    private String thumbUrl;
    /**
     * Local path of a prepared thumbnail, read into thumbData only when no thumbUrl is given.
     */
    private String shareThumbPath;

    /**
     * 分享数据本地路径
     */
    private String bitmapFilePath;
    /*
     * 分享用图标bytes
     */
    private byte[] thumbData;
    /**
     * 分享收益模式相关参数
     */
    public boolean shareEarn;
    /**
     * Read from the intent only when isShareEarn is true, otherwise left null.
     */
    public String shareEarnTitle;
    public String shareEarnContent;
    public String shareEarnRuleUrl;

    /**
     * When true, every ShareInfo built gets share flag 1, and the platform methods send imageBytes
     * instead of a web page.
     */
    public boolean imageShare = false;
    public byte[] imageBytes;
    /**
     * Falls back to imageBytes when no preview path is given or it cannot be read.
     */
    public byte[] previewImageBytes;

    //分享文件路径
    private String shareFilePath;

    /**
     * Holds per-platform texts and jump URLs; its WX values are also used for QQ and Qzone items.
     */
    protected ShareOriginInfo shareOriginInfo;
    /**
     * Rebuilt by fillShareList; a subclass is expected to show it through shareAdapter, which
     * onItemClick reads by position.
     */
    public ArrayList<ShareInfo> shareInfos = new ArrayList<>();
    public ShareAdapter shareAdapter;

    /**
     * Static, so it holds across instances; it stays set after an activity closes and is read by
     * the result callbacks that arrive later.
     */
    private static String lastChannel = "";

    /**
     * Replaced on every shareQq call; onActivityResult passes the current one to the Tencent SDK.
     */
    private QqShareListener qqListener = null;

    /**
     * Indexes line up with channelIcons and channelNames; true hides that channel from the list.
     */
    private boolean[] channelHidden = {false, false, false, false, false, false, false};
    private int[] channelIcons = {R.drawable.ic_wechat, R.drawable.ic_wechat_friend,
            R.drawable.ic_qq, R.drawable.ic_qq_zone, R.drawable.ic_sina,
            R.drawable.ic_yixin, R.drawable.ic_yixin_friend};
    private String[] channelNames = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博",
            "易信好友", "易信朋友圈"};

    /**
     * Keys p0 to p2 are set in initShareData; p3 (and p1 again for Weibo) are set in
     * shareByChannel before the event is logged.
     */
    public HashMap analysisParams = new HashMap();
    /**
     * Only created when a thumbUrl is present; its onSaved callback fills bitmapFilePath and
     * thumbData.
     */
    CompressedImageSaver thumbLoader;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // When initShareData returns false it has already shown a toast and closed the sheet, so
        // no SDK is set up.
        if (initShareData()) {
            // Unless launched with isJsBridge true, any listener set earlier on
            // ShareCallbackManager is cleared before this share starts.
            if (!getIntent().getBooleanExtra("isJsBridge", false)) {
                ShareCallbackManager.getInstance().setListener(null);
            }

            initView();

            wxApi = AppManager.getInstance().getWeixinApi();
            yxApi = i.a(this, "YIXIN_APP_ID");
            tencent = Tencent.createInstance("QQ_APP_ID", this);
            WbSdk.install(this, new AuthInfo(this, "WEIBO_APP_KEY", "http://www.redirect.example", "follow_app_official_microblog"));
            weiboHandler = new WbShareHandler(this);
            weiboHandler.registerApp();
            // On a recreated activity, Weibo's pending result intent is handled at once so its
            // success, fail or cancel callback still fires.
            if (savedInstanceState != null) {
                weiboHandler.doResultIntent(getIntent(), this);
            }

            // Full width, content height and bottom gravity make the dialog activity appear as a
            // bottom sheet.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * Returns true after the data is loaded and the list built; returns false only when neither a
     * shareInfo extra nor a data URI is present.
     */
    private boolean initShareData() {
        if (getIntent().getExtras() != null && getIntent().getExtras().get("shareInfo") != null) {
            shareOriginInfo = (ShareOriginInfo) getIntent().getExtras().get("shareInfo");
            thumbUrl = getIntent().getStringExtra("thumbUrl");
        } else {
            Uri dataUri = getIntent().getData();
            if (dataUri == null) {
                showToast("分享失败");
                onBackPressed();
                return false;
            } else {
                // In the URI case jumpUrl is copied to all three platform URLs, and the Weibo text
                // is content plus a newline plus the URL, e.g. content "Hi" and jumpUrl "u" give
                // "Hi\nu".
                shareOriginInfo = new ShareOriginInfo();
                shareOriginInfo.setStateTitle(dataUri.getQueryParameter("title"));
                shareOriginInfo.setContent(dataUri.getQueryParameter("content"));
                thumbUrl = dataUri.getQueryParameter("thumbUrl");
                shareOriginInfo.setWxJumpUrl(dataUri.getQueryParameter("jumpUrl"));
                shareOriginInfo.setWbJumpUrl(shareOriginInfo.getWxJumpUrl());
                shareOriginInfo.setYxJumpUrl(shareOriginInfo.getWxJumpUrl());
                shareOriginInfo.setStateWB(shareOriginInfo.getContent() + "\n" + shareOriginInfo.getWxJumpUrl());
                shareOriginInfo.setStateWX(shareOriginInfo.getContent());
                shareOriginInfo.setStateYX(shareOriginInfo.getContent());
            }
        }

        imageShare = getIntent().getBooleanExtra("isImageShare", false);
        // Image mode reads the full image bytes now; the preview and the local thumbnail are
        // optional.
        if (imageShare) {
            shareImagePath = getIntent().getStringExtra("shareImagePath");
            previewImagePath = getIntent().getStringExtra("preViewShareImagePath");
            shareThumbPath = getIntent().getStringExtra("shareThumbPath");
            imageBytes = readFileBytes(shareImagePath);
            if (StringUtil.isNotEmpty(previewImagePath)) {
                previewImageBytes = readFileBytes(previewImagePath);
            }
            if (previewImageBytes == null) {
                previewImageBytes = imageBytes;
            }
            // With a thumbUrl the thumbnail arrives later through onSaved, so the local thumb file
            // is only read when no URL is given.
            if (StringUtil.isEmpty(thumbUrl)) {
                thumbData = readFileBytes(shareThumbPath);
            }
        }

        shareEarn = getIntent().getBooleanExtra("isShareEarn", false);
        if (shareEarn) {
            shareEarnTitle = getIntent().getStringExtra("shareEarnTitle");
            shareEarnContent = getIntent().getStringExtra("shareEarnContent");
            shareEarnRuleUrl = getIntent().getStringExtra("shareEarnRuleUrl");
        }

        analysisParams.put("p0", shareOriginInfo.getStateTitle());
        analysisParams.put("p1", shareOriginInfo.getContent());
        analysisParams.put("p2", shareOriginInfo.getWxJumpUrl());

        bitmapFilePath = shareOriginInfo.getBitmapFile();
        // A null share array means no channel is hidden, so all seven are listed.
        channelHidden = shareOriginInfo.getShareArray();
        if (channelHidden == null) {
            channelHidden = new boolean[7];
        }

        // Starts an asynchronous download and save; until onSaved runs, thumbData may still be
        // null and loadShareIcon may fill in a bundled icon.
        if (StringUtil.isNotEmpty(thumbUrl)) {
            thumbLoader = new CompressedImageSaver(getApplicationContext());
            thumbLoader.setListener(this);
            thumbLoader.saveImage(thumbUrl);
        }
        fillShareList();
        return true;
    }

    protected abstract void initView();

    private void fillShareList() {
        shareInfos.clear();
        // The bound is the shorter array, so a share array with fewer than seven entries drops the
        // trailing channels.
        for (int i = 0; i < Math.min(channelHidden.length, channelIcons.length); i++) {
            if (!channelHidden[i]) {

                ShareInfo info = buildShareInfo(i);
                if (info != null) {
                    shareInfos.add(info);
                }

            }
        }
    }

    /**
     * Maps channel index i to a ShareInfo: the icon and name come from the parallel arrays, and
     * the content and URL come from the platform group of the name; any exception yields null, and
     * fillShareList skips it.
     */
    private ShareInfo buildShareInfo(int i) {
        ShareInfo shareInfo = new ShareInfo();
        try {
            shareInfo.setShare(imageShare ? 1 : 0);
            shareInfo.setImage_resource(channelIcons[i]);
            shareInfo.setTitle(shareOriginInfo.getStateTitle());
            shareInfo.setText_resource(channelNames[i]);
            shareInfo.setWay(channelNames[i]);

            // Names map to 0 and 1 for the two Yixin scenes, 2 and 3 for WeChat, 4 for QQ, 5 for
            // Qzone and 6 for Weibo; the same mapping is used in shareByChannel.
            int flag = -1;
            switch (channelNames[i]) {
                case "微信好友": {
                    flag = 2;
                    break;
                }
                case "微信朋友圈": {
                    flag = 3;
                    break;
                }
                case "QQ好友": {
                    flag = 4;
                    break;
                }
                case "QQ空间": {
                    flag = 5;
                    break;
                }
                case "新浪微博": {
                    flag = 6;
                    break;
                }
                case "易信好友": {
                    flag = 0;
                    break;
                }
                case "易信朋友圈": {
                    flag = 1;
                    break;
                }
            }

            switch (flag) {
                case 0:
                case 1: {
                    shareInfo.setContent(shareOriginInfo.getStateYX());
                    shareInfo.setWeb_url(shareOriginInfo.getYxJumpUrl());
                    break;
                }
                case 2:
                case 3: {
                    shareInfo.setContent(shareOriginInfo.getStateWX());
                    shareInfo.setWeb_url(shareOriginInfo.getWxJumpUrl());
                    break;
                }
                // QQ and Qzone have no separate fields and reuse the WeChat text and URL.
                case 4: {
                    shareInfo.setContent(shareOriginInfo.getStateWX());
                    shareInfo.setWeb_url(shareOriginInfo.getWxJumpUrl());
                    break;
                }
                case 5: {
                    shareInfo.setContent(shareOriginInfo.getStateWX());
                    shareInfo.setWeb_url(shareOriginInfo.getWxJumpUrl());
                    break;
                }
                case 6: {
                    shareInfo.setContent(shareOriginInfo.getStateWB());
                    shareInfo.setWeb_url(shareOriginInfo.getWbJumpUrl());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            shareInfo = null;
        }
        return shareInfo;
    }

    /**
     * Returns true only when WeChat is installed and reports an API level above zero; otherwise it
     * shows a toast naming which check failed.
     */
    private boolean checkWxAvailable() {
        boolean isAvailable = false;
        if (wxApi != null) {
            wxInstalled = wxApi.isWXAppInstalled();
            wxSupportApi = wxApi.getWXAppSupportAPI() > 0;
        }

        if (!wxInstalled) {
            showToast("亲，您还没有安装微信,请安装后再分享哦!");
        } else {
            if (!wxSupportApi) {
                showToast("亲，您当前微信版本过低，请升级后再分享哦!");
            } else {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Builds a Weibo message with a text object when content is non-empty. In image mode with
     * bytes present, the decoded image replaces the text object, so only the image is sent.
     */
    private void shareWeibo(String jumpUrl, String title, String content, Boolean isShareImg) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!TextUtils.isEmpty(content)) {
            TextObject textObject = new TextObject();
            textObject.text = content;
            textObject.title = title;
            textObject.actionUrl = jumpUrl;
            weiboMessage.textObject = textObject;
        }
        if (isShareImg && imageBytes != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            weiboMessage.imageObject = imageObject;
            weiboMessage.textObject = null;
        }
        weiboHandler.shareMessage(weiboMessage, false);
    }


    /**
     * Weibo and the other SDKs return to this activity with a new intent. The intent is stored and
     * the SDK handles are recreated. The intent is then passed to the Weibo handler, which calls
     * onWbShareSuccess, onWbShareFail or onWbShareCancel.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);

        // Unlike doCreate, which takes the WeChat handle from AppManager, this path creates a new
        // one through WXAPIFactory.
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        yxApi = i.a(this, "YIXIN_APP_ID");
        tencent = Tencent.createInstance("QQ_APP_ID", this);

        weiboHandler.doResultIntent(intent, this);
    }


    /**
     * 生成微信消息
     */
    private WXMediaMessage buildWxMessage(String url, boolean isShareImg) {
        WXMediaMessage msg;
        if (isShareImg) {
            WXImageObject imgObj = new WXImageObject();
            // The image is passed with a limit of 500 * 1024 = 512000 bytes.
            imgObj.imageData = CompressedImageSaver.compressToSize(imageBytes, 500 * 1024);
            msg = new WXMediaMessage(imgObj);
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            msg = new WXMediaMessage(webPage);
        }
        return msg;
    }

    /**
     * The timeline uses content as the message title, and the session uses title. shareByChannel
     * passes the item title as both arguments for the timeline, so the timeline shows the item
     * title either way.
     */
    private void shareWx(String jumpUrl, String title, String content, boolean isTimeline, boolean isShareImg) {
        WXMediaMessage msg = buildWxMessage(jumpUrl, isShareImg);

        msg.thumbData = thumbData;
        if (StringUtil.isEmpty(title)) {
            title = isTimeline ? "分享到微信朋友圈" : "分享给微信好友";
        }

        // An empty title gets a default text first, but only for the session branch; the timeline
        // uses content here.
        msg.title = isTimeline ? content : title;
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current millis, e.g. "webpage123" at time 123, so
        // repeated requests get distinct ids.
        req.transaction = buildTransaction(isShareImg ? "img" : "webpage");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }

    /**
     * Writes thumbData to a local file and builds the Tencent parameter bundle. A QQ friend image
     * share sends the local image path, while the web-page shares and Qzone send the written
     * thumbnail file as the image.
     */
    private void shareQq(String jumpUrl, String title, String content, boolean isQzone, boolean isShareImg) {
        // Without a saved thumbnail path, one of two fixed files under the app's file directory is
        // used, picked by shareEarn.
        if (StringUtil.isEmpty(this.bitmapFilePath)) {
            if (shareEarn) {
                shareFilePath = FileUtils.getFilePath(getApplicationContext()) + File.separator + "lmlc_default_share_earn.png";
            } else {
                shareFilePath = FileUtils.getFilePath(getApplicationContext()) + File.separator + "lmlc_default_horse.png";
            }
        } else {
            shareFilePath = this.bitmapFilePath;
        }


        // Any existing file is deleted before thumbData is written, so the file always holds the
        // current thumbnail.
        FileUtils.delete(shareFilePath);
        FileUtils.write(thumbData, shareFilePath);

        qqListener = new QqShareListener(this);
        final Bundle params = new Bundle();
        // Qzone image mode stops after a toast with no SDK call, so no result callback fires and
        // the sheet stays open.
        if (isQzone) {
            if (isShareImg) {
                showToast("Qzone不支持图片分享");
                return;
            } else {
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", content);
                params.putString("targetUrl", jumpUrl);
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(shareFilePath);
                params.putStringArrayList("imageUrl", imageUrls);
                doQzoneShare(params);
            }
        } else {
            if (isShareImg) {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", shareImagePath);
            } else {
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("targetUrl", jumpUrl);
                params.putString("summary", content);
                params.putString("imageUrl", shareFilePath);
                params.putInt("cflag", 0x00);
            }
            doQqShare(params);
        }
    }

    /**
     * Posts the QQ call to the main looper so the SDK runs on the UI thread; tencent is checked
     * when the runnable runs, not when it is posted.
     */
    private void doQqShare(final Bundle params) {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tencent != null) {
                    tencent.shareToQQ(BaseShareActivity.this, params, qqListener);
                }
            }
        });
    }

    private void doQzoneShare(final Bundle params) {
        Handler handler = new Handler(getMainLooper());

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (tencent != null) {
                    tencent.shareToQzone(BaseShareActivity.this, params, qqListener);
                }
            }
        });
    }


    private YXMessage buildYxMessage(String url, boolean isShareImg) {
        YXMessage message;

        if (isShareImg) {
            // 初始化一个YXImageMessageData对象
            YXImageMessageData imgObj = new YXImageMessageData();
            // The Yixin image limit is 220 * 1024 = 225280 bytes.
            imgObj.imageData = CompressedImageSaver.compressToSize(imageBytes, 220 * 1024);
            // 构造一个YXMessage对象
            message = new YXMessage(imgObj);
        } else {
            // 初始化一个YXWebPageMessageData对象
            YXWebPageMessageData webPage = new YXWebPageMessageData();
            webPage.webPageUrl = url;
            // 构造一个YXMessage对象
            message = new YXMessage(webPage);
        }
        return message;
    }

    private void shareYx(String jumpUrl, String title, String content, boolean isTimeLine, boolean isShareImg) {
        YXMessage message = buildYxMessage(jumpUrl, isShareImg);


        // Title and description are set only for web-page messages; image messages carry just the
        // image and thumbData.
        if (!isShareImg) {
            if (StringUtil.isEmpty(title)) {
                title = isTimeLine ? "分享到易信朋友圈" : "分享给易信好友";
            }
            message.title = title;
            message.description = content;
        }

        message.thumbData = thumbData;

        g.a req = new g.a();
        // transaction字段用于唯一标识一个请求
        req.a_3 = buildTransaction(isShareImg ? "img" : "webpage");
        req.b = message;
        // 1 发送到易信朋友圈，0 发送给好友
        req.c = isTimeLine ? 1 : 0;

        // 调用api同易信终端进行通信
        yxApi.a(req);
    }

    /**
     * A null type yields only the millis string; otherwise the type is the prefix.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Weibo results report 1 for success and 0 for fail or cancel, label them with lastChannel,
     * and close the sheet.
     */
    @Override
    public void onWbShareSuccess() {
        reportResult(1, getLastChannel());
        onBackPressed();
    }

    @Override
    public void onWbShareFail() {
        reportResult(0, getLastChannel());
        onBackPressed();
    }

    @Override
    public void onWbShareCancel() {
        reportResult(0, getLastChannel());
        onBackPressed();
    }


    /**
     * Result 1 means success and 0 means failure or cancel; msg carries the channel label such as
     * "weibo" or "QQ".
     */
    private void reportResult(int result, String msg) {
        ShareCallbackManager.getInstance().notifyShare(result, msg);
    }

    /**
     * Dispatches one ShareInfo to its platform by name, records the channel label in
     * analysisParams and lastChannel, and makes sure a thumbnail exists first. Without a network
     * it shows a toast and closes without sharing.
     */
    private void shareByChannel(ShareInfo shareInfo) {
        if (shareInfo == null) {
            showToast("分享失败");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(BaseShareActivity.this)) {
            showToast("分享失败 请检查网络连接");
            onBackPressed();
        } else {
            // Fills thumbData from a bundled icon if neither the local thumb nor the downloaded
            // thumbnail has arrived yet.
            loadShareIcon();
            boolean isShareImg = (shareInfo.getShare() != 0);

            int flag = -1;
            switch (shareInfo.getWay()) {
                case "微信好友": {
                    flag = 2;
                    break;
                }
                case "微信朋友圈": {
                    flag = 3;
                    break;
                }
                case "QQ好友": {
                    flag = 4;
                    break;
                }
                case "QQ空间": {
                    flag = 5;
                    break;
                }
                case "新浪微博": {
                    flag = 6;
                    break;
                }
                case "易信好友": {
                    flag = 0;
                    break;
                }
                case "易信朋友圈": {
                    flag = 1;
                    break;
                }
            }

            switch (flag) {
                case 0: {
                    analysisParams.put("p3", "yixin_session");
                    shareYx(shareInfo.getWeb_url(), shareInfo.getTitle(), shareInfo.getContent(), false, isShareImg);
                    lastChannel = "yixin_session";
                    break;
                }
                case 1: {
                    analysisParams.put("p3", "yixin_timeline");
                    shareYx(shareInfo.getWeb_url(), shareInfo.getTitle(), shareInfo.getContent(), true, isShareImg);
                    lastChannel = "yixin_timeline";
                    break;
                }
                case 2: {
                    analysisParams.put("p3", "weixin_session");
                    // lastChannel is only updated when WeChat passes the check, so a failed check
                    // leaves the previous channel label in place.
                    if (checkWxAvailable()) {
                        shareWx(shareInfo.getWeb_url(), shareInfo.getTitle(), shareInfo.getContent(), false, isShareImg);
                        lastChannel = "weixin_session";
                    }
                    break;
                }
                case 3: {
                    analysisParams.put("p3", "weixin_timeline");
                    if (checkWxAvailable()) {
                        shareWx(shareInfo.getWeb_url(), shareInfo.getTitle(), shareInfo.getTitle(), true, isShareImg);
                        lastChannel = "weixin_timeline";
                    }
                    break;
                }
                case 4: {
                    analysisParams.put("p3", "QQ");

                    shareQq(shareInfo.getWeb_url(), shareInfo.getTitle(), shareInfo.getContent(), false, isShareImg);
                    lastChannel = "QQ";
                    break;
                }
                case 5: {
                    analysisParams.put("p3", "QZONE");
                    shareQq(shareInfo.getWeb_url(), shareInfo.getTitle(), shareInfo.getContent(), true, isShareImg);
                    lastChannel = "QZONE";
                    break;
                }
                case 6: {
                    // Weibo overwrites p1 with the Weibo-specific text, which replaces the generic
                    // content stored in initShareData.
                    analysisParams.put("p1", shareInfo.getContent());
                    analysisParams.put("p3", "weibo");
                    shareWeibo(shareInfo.getWeb_url(), shareInfo.getTitle(), shareInfo.getContent(), isShareImg);
                    lastChannel = "weibo";
                    break;
                }
            }
        }
    }

    /**
     * 加载分享ICON
     */
    private void loadShareIcon() {
        // Runs only when no thumbnail exists yet and picks the share-earn icon or the default
        // icon. The whole stream is read in one read sized by available(); on any exception
        // thumbData stays null.
        if (thumbData == null) {
            try {
                InputStream is;
                if (shareEarn) {
                    is = getResources().openRawResource(R.raw.icon_share_fxz);
                } else {
                    is = getResources().openRawResource(R.raw.icon_share);
                }

                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                thumbData = buffer;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getLastChannel() {
        return lastChannel;
    }

    /**
     * Reads the file in 1024-byte chunks into memory and returns the bytes, or null if an
     * IOException occurs, for example when the file does not exist.
     */
    public static byte[] readFileBytes(String pathName) {
        try {
            BufferedInputStream is = new BufferedInputStream(new FileInputStream(pathName));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            buffer = baos.toByteArray();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shares the clicked item and logs "op_share" with analysisParams. Then it closes the sheet,
     * except for QQ, Qzone and Weibo, whose result callbacks call onBackPressed themselves.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (shareAdapter.getItem(position) != null) {
            shareByChannel((ShareInfo) shareAdapter.getItem(position));
            MobileAnalysis.onEvent("op_share", analysisParams);
        }
        Object clicked = shareAdapter.getItem(position);
        // A non-ShareInfo or null item gives a null way, which matches none of the three names, so
        // the sheet closes.
        String way = clicked instanceof ShareInfo ? ((ShareInfo) clicked).getWay() : null;
        if (!"QQ好友".equals(way) && !"QQ空间".equals(way) && !"新浪微博".equals(way))
            onBackPressed();
    }

    /**
     * Receives Tencent share results and reports success or failure for lastChannel, then closes
     * the sheet. The activity is held weakly so a late SDK callback does not keep a finished
     * activity alive.
     */
    static class QqShareListener implements IUiListener {

        private WeakReference<BaseShareActivity> activityRef;

        public QqShareListener(BaseShareActivity activity) {
            activityRef = new WeakReference<BaseShareActivity>(activity);
        }

        @Override
        public void onCancel() {
            if (activityRef.get() != null) {
                activityRef.get().reportResult(0, BaseShareActivity.getLastChannel());
                activityRef.get().onBackPressed();
            }
        }

        @Override
        public void onComplete(Object response) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().reportResult(1, BaseShareActivity.getLastChannel());
                activityRef.get().onBackPressed();
            }
        }

        @Override
        public void onError(UiError e) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().reportResult(0, BaseShareActivity.getLastChannel());
                activityRef.get().onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the Tencent SDK's activity result to the current QQ listener so its onComplete,
        // onError or onCancel can fire.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the resources of the Tencent instance when the sheet is destroyed.
        if (tencent != null) {
            tencent.releaseResource();
        }
    }

    public void showToast(String msg) {
        AlertMessage.show(this, msg);
    }

    /**
     * Called by the thumbnail saver once thumbUrl has been saved. The returned path replaces the
     * one from shareOriginInfo, so shareQq later writes to that file.
     */
    @Override
    public void onSaved(String bitmapFilePath) {
        this.bitmapFilePath = bitmapFilePath;
        // An empty path keeps any earlier thumbData, such as a bundled icon already loaded.
        if (!StringUtil.isEmpty(this.bitmapFilePath)) {
            thumbData = FileUtils.read(this.bitmapFilePath);
        }
    }
}
