/*
 * Shows a guide screen for Weixin account notifications and switches between a not-bound layout
 * (bindState 1) and a bound layout (bindState 2). initData takes the starting state from the "tag"
 * extra, or sends the user to login first. Every onResume then asks CFProductService for the real
 * bind info; the reply overwrites bindState, caches the nickname or the guide image URL in
 * UserPreferences and redraws the views. The close link confirms and then unbinds, the open link
 * copies the account name and launches Weixin, and the "know" link just finishes. A network
 * receiver is registered in initData, unregistered in onDestroy, and retries the fetch after a
 * reconnect.
 */
package com.galmerex.android.biz.weixin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeImageView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFWxInfoData;
import com.galmerex.android.service.response.CFWxInfoResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import unnamed.UserPreferences;

/**
 * 微信通知绑定引导页
 *
 */
public class WeixinMessageActivity extends BaseActivity {
    /**
     * 1 means not bound and 2 means bound; any other value, such as 0 when the "tag" extra is
     * absent, matches neither branch of updateStateViews, so the views are left as the layout
     * defines them.
     */
    private int bindState;
    /**
     * Set after the first fetch reply, even a failed one; onNetworkAvailable only retries once
     * this is true.
     */
    private boolean wxInfoLoaded;

    @Bind(R.id.text_weixin_title)
    TextView textWeixinTitle;
    @Bind(R.id.text_weixin_subtitle)
    TextView textWeixinSubtitle;
    @Bind(R.id.text_weixin_number)
    TextView textWeixinNumber;
    @Bind(R.id.image_has_open)
    ImageView image_has_open;
    @Bind(R.id.text_know)
    TextView text_know;
    @Bind(R.id.wechat_message_binding_info_text)
    TextView bindingInfoText;
    @Bind(R.id.wechat_message_close_text)
    TextView closeText;
    @Bind(R.id.text_step1)
    TextView textStep1;
    @Bind(R.id.image_weixin_guide1)
    AutoResizeImageView imageWeixinGuide1;
    @Bind(R.id.image_weixin_guide2)
    AutoResizeImageView imageWeixinGuide2;
    @Bind(R.id.text_step2)
    TextView textStep2;
    @Bind(R.id.layout_open_weixin)
    LinearLayout layoutOpenWeixin;
    @Bind(R.id.layout_to_open)
    LinearLayout layout_to_open;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_weixin_message;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("示例财富微信通知");
        titleBar.bindBackButton();
        return true;
    }

    /**
     * The tag becomes the initial bindState, but it is only read when a session is active.
     */
    public static void start(Activity activity, int tag) {
        Intent i = new Intent(activity, WeixinMessageActivity.class);
        i.putExtra("tag", tag);
        activity.startActivity(i);
    }

    /**
     * Same "tag" extra as start, but launched with the caller's requestCode.
     */
    public static void startForResult(Activity activity, int tag,int requestCode){

        Intent intent = new Intent(activity,WeixinMessageActivity.class);
        intent.putExtra("tag",tag);
        activity.startActivityForResult(intent,requestCode);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initGuideImages();

        // Without a session, login opens with request 1001 and bindState stays 0 until the
        // onResume fetch replies; onActivityResult closes this screen if login does not return
        // RESULT_OK.
        if (UserSessionManager.getInstance().isSessionActive()) {
            bindState = getIntent().getIntExtra("tag",0);
            updateStateViews();
        } else {
            LoginActivity.startForResult(this,1001);
        }

        // Paired with unregisterNetworkReceiver in onDestroy.
        registerNetworkReceiver();
    }


    /**
     * Sizes both guide images to the screen width minus the side padding on each side; for
     * example, a 1080 px screen with 48 px padding gives 1080 - 96 = 984 px.
     */
    private void initGuideImages() {
        int paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.common_padding_left_right);
        int imageExpectedWidth = DeviceInfo.getScreenWidth(this) - paddingLeftRight * 2;
        imageWeixinGuide1.setDefault(R.drawable.weixin_guide1, imageExpectedWidth);
        imageWeixinGuide2.setDefault(R.drawable.weixin_guide2, imageExpectedWidth);
    }

    private void updateStateViews() {
        // Not-bound state: shows the opening steps and the account number, hides the bound-only
        // views and may swap in the server's guide image.
        if (bindState == 1) {
            textWeixinTitle.setText("示例财富微信通知");
            textWeixinSubtitle.setText("您的财富小助手");
            textWeixinNumber.setVisibility(View.VISIBLE);
            bindingInfoText.setVisibility(View.GONE);
            closeText.setVisibility(View.GONE);
            image_has_open.setVisibility(View.GONE);
            text_know.setVisibility(View.GONE);
            layoutOpenWeixin.setVisibility(View.VISIBLE);
            layout_to_open.setVisibility(View.VISIBLE);
            loadWeixinOpenImage();
        } else if (bindState == 2) {
            textWeixinTitle.setText("已开启示例财富微信通知");
            textWeixinSubtitle.setText("可接收重要信息,保障账户安全");
            textWeixinNumber.setVisibility(View.GONE);
            bindingInfoText.setVisibility(View.VISIBLE);
            closeText.setVisibility(View.VISIBLE);
            image_has_open.setVisibility(View.VISIBLE);
            text_know.setVisibility(View.VISIBLE);
            layoutOpenWeixin.setVisibility(View.GONE);
            layout_to_open.setVisibility(View.GONE);
            setBindingNickname();
        }
    }

    /**
     * The nickname comes from the value fetchWxInfo cached and is filled into the format string
     * resource.
     */
    private void setBindingNickname() {
        String wxNickName = UserPreferences.getInstance().getString("weixin_nickname");
        bindingInfoText.setText(getResources().getString(R.string.wechat_message_nickname_format, wxNickName));
    }

    /**
     * If no URL has been cached, or it is empty, guide image 2 keeps the bundled drawable set in
     * initGuideImages.
     */
    private void loadWeixinOpenImage() {
        String weixinOpenImageUrl = UserPreferences.getInstance().getString("weixin_open_image");
        if (!TextUtils.isEmpty(weixinOpenImageUrl)) {
            imageWeixinGuide2.setUrl(weixinOpenImageUrl);
        }
    }

    @Override
    @OnClick({R.id.wechat_message_close_text, R.id.text_open_weixin,R.id.text_know})
    public void onClick(View v) {
        // Only the three ids wired in the view binder reach here; any other id does nothing.
        switch (v.getId()) {
            case R.id.wechat_message_close_text:
                showCloseConfirmDialog();
                break;
            case R.id.text_open_weixin:
                openWeixinApp();
                break;
            case R.id.text_know:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume refreshes the state after returning from login or from Weixin.
        fetchWxInfo();
    }

    private void fetchWxInfo() {
        CFProductService.getInstance().getWxInfo(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleWxInfo((CFWxInfoResponse) response);
            }
            // Only a successful reply with data changes bindState: getIsHasBindWx of 1 gives 2 and
            // caches the nickname, any other value gives 1 and caches the image URL, and then the
            // views are redrawn. A failed reply leaves both the state and the views unchanged.
            public void handleWxInfo(CFWxInfoResponse infoResponse) {
                if (infoResponse.isSuccess() && infoResponse.getData() != null) {
                    CFWxInfoData wxInfoData = infoResponse.getData();
                    if (infoResponse.getData().getIsHasBindWx() == 1) {
                        bindState = 2;
                        if (wxInfoData==null) return;//空指针保护
                        String wxNickName = wxInfoData.getNickname();
                        UserPreferences.getInstance().save("weixin_nickname", wxNickName);
                    } else {
                        bindState = 1;
                        if (wxInfoData==null) return;//空指针保护
                        String wxOpenImageUrl = wxInfoData.getWxNotifyImgUrl();
                        UserPreferences.getInstance().save("weixin_open_image", wxOpenImageUrl);
                    }
                    updateStateViews();
                }

                // Set whether or not the reply succeeded, so a network retry is allowed after any
                // first reply.
                wxInfoLoaded = true;
            }
        });
    }

    /**
     * Cancel has an empty listener; only the OK button calls unbindWeixin.
     */
    private void showCloseConfirmDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("关闭后，您的微信将不再接收账户通知");
        builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setOkButton("确认关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindWeixin();
            }
        });
        // Skips showing the dialog when the activity is already finishing, so no window is opened
        // for a closing screen.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * On success the screen closes 2.1 s after the short alert, so the alert can be read first. On
     * failure fetchWxInfo reloads the real bind state.
     */
    private void unbindWeixin() {
        CFProductService.getInstance().unbindWx(new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                if (response.isSuccess()) {
                    showShortAlert("微信通知关闭成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2100);
                } else {
                    showShortAlert("关闭失败，请稍后尝试");
                    fetchWxInfo();
                }
            }
        });
    }


    private void openWeixinApp() {
        // Copies the account name so the user can paste it in Weixin, shows the message, and
        // launches the Weixin launcher activity 2 s later. FLAG_ACTIVITY_NEW_TASK starts it in its
        // own task.
        if (isWeixinInstalled()) {
            copyAccountToClipboard(this);
            showAlertMessage("微信公众号已复制成功\n马上为您跳转至微信");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    WeixinMessageActivity.this.startActivity(intent);
                }
            }, 2000);
        } else {
            showAlertMessage("您未安装微信\n请前往应用市场下载");
        }
    }

    /**
     * Static and context-based, so callers outside this activity can use it; it replaces whatever
     * the clipboard held.
     */
    public static void copyAccountToClipboard(Context context) {
        ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        c.setText("examplewealth");
    }

    private boolean isWeixinInstalled() {
        IWXAPI weixinApi = AppManager.getInstance().getWeixinApi();
        // Counts as installed only when the shared API object exists, reports the app as installed
        // and reports a supported API level above 0.
        return weixinApi != null && weixinApi.isWXAppInstalled() && weixinApi.getWXAppSupportAPI() > 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    @Override
    protected void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Retries only after a first reply has arrived and while bindState is still neither 1 nor
        // 2, meaning no successful reply has set it yet.
        if (wxInfoLoaded) {
            if (bindState != 1 && bindState != 2) {
                fetchWxInfo();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the login request is handled; on RESULT_OK the state is loaded by the fetch in
        // onResume.
        if(requestCode == 1001){//登录

            if(resultCode != RESULT_OK){
                finish();
            }
        }
    }

}
