/*
 * Shows the signed-in user's avatar, account name and phone-binding state, and lets the user
 * replace the avatar or bind and unbind a phone number. initData sends users who are not signed in
 * to login (request 113), while onResume and onNetworkAvailable refetch user info and render it
 * through showUserInfo. Avatar changes go from the photo dialog to the gallery (114) or camera
 * (115), then to the crop screen (116), then to an upload with limited retries and a portrait
 * refresh. Phone actions go through password verification (117 to bind, 118 to unbind) before the
 * phone or verification-code screens. photoUri and uploadRetryCount carry state between these
 * steps and onActivityResult.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.FileUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.bankcard.PasswordVerificationActivity;
import com.galmerex.android.biz.family.FamilyManagementEntrustActivity;
import com.galmerex.android.biz.login.activity.InputPhoneActivity;
import com.galmerex.android.biz.login.activity.InputVerifyCodeActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.annotation.AccountTypeHelper;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.camera.CameraPermissionChecker;
import com.galmerex.android.common.widget.dialog.BankCardDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTrusteeInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFUpdatePicResponse;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountMasker;
import unnamed.AvatarLoader;
import unnamed.GestureLockManager;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class PersonalInformationActivity extends BaseActivity {


    /**
     * Image URI shared between steps: it is set when the camera is launched or a gallery result
     * arrives, then resolved to a file path for the crop screen in onActivityResult.
     */
    private Uri photoUri;
    /**
     * The bound view fields have no private modifier because the generated binder in this package
     * assigns them directly.
     */
    @Bind(R.id.portrait_img)
    CircleImageView portraitImage;
    @Bind(R.id.account_name_text)
    TextView accountNameText;
    @Bind(R.id.bind_layout)
    View bindLayout;
    @Bind(R.id.bind_phone_text)
    TextView bindPhoneText;
    @Bind(R.id.bind_phone_layout)
    View bindPhoneLayout;
    @Bind(R.id.bind_phone_line_view)
    View bindPhoneLineView;
    @Bind(R.id.bind_tip_layut)
    View bindTipLayout;
    /**
     * Both dialogs are built on first use and then reused for later taps.
     */
    private Dialog photoDialog;
    private Dialog unbindDialog;
    /**
     * Counts failed uploads in uploadPortrait; it is reset to 0 each time the photo dialog is
     * opened.
     */
    private int uploadRetryCount = 0;
    private CameraPermissionChecker cameraChecker;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, PersonalInformationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("个人信息");
        titleBar.showLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadIfLoggedIn();
        // Paired with unregisterNetworkReceiver in onDestroy.
        registerNetworkReceiver();
    }

    private void loadIfLoggedIn() {
        // 已登录显示用户信息，否则跳转登录页面
        if (UserSessionManager.getInstance().isSessionActive()) {
            showUserInfo();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // Request 113 is answered in onActivityResult: a successful login renders the user,
            // and any other result finishes this screen.
            startActivityForResult(intent, 113);
        }
    }


    /**
     * 显示用户信息
     */
    private void showUserInfo(CFUserInfo... args) {
        // A non-null first argument, such as freshly fetched info, takes precedence; with no
        // argument or a null one, the session's cached info is used.
        CFUserInfo userInfo = args != null && args.length > 0 && args[0] != null
                ? args[0] : UserSessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            AvatarLoader.loadAvatarOrPlaceholder(this,
                    userInfo.getUserPic(), portraitImage, R.drawable.icon_head_index);
            showAccountName(userInfo);
            updateBindViews(userInfo.getTarget(), userInfo);
        } else {
            // Without user info the phone rows are hidden, and only an avatar saved in preferences
            // is shown, if there is one.
            bindPhoneLayout.setVisibility(View.GONE);
            bindPhoneLineView.setVisibility(View.GONE);
            String portrait = UserPreferences.getInstance().getHeadPortrait();
            if (!TextUtils.isEmpty(portrait)) {
                AvatarLoader.loadAvatarOrPlaceholder(this, portrait, portraitImage, R.drawable.icon_head_index);
            }
        }
    }

    private void showAccountName(@NonNull CFUserInfo userInfo) {
        String target = userInfo.getTarget();
        // Target "2" shows the phone number, or empty text when there is none; any other target,
        // including an empty one, shows the display account.
        if (!TextUtils.isEmpty(target)) {
            if ("2".equals(target)) {
                String phone = userInfo.getLmlcPhone();
                accountNameText.setText(TextUtils.isEmpty(phone) ? "" : phone);
            } else {
                accountNameText.setText(getDisplayAccount(userInfo));
            }
        } else {
            accountNameText.setText(getDisplayAccount(userInfo));
        }
    }

    private String getDisplayAccount(@NonNull CFUserInfo userInfo) {
        // Accounts that AccountTypeHelper treats as third-party show their nickname; all others
        // show the account ID.
        return AccountTypeHelper.isThirdPartyAccount(userInfo)
                ? userInfo.getNickName()
                : userInfo.getAccountId();
    }

    private String getTrusteeDisplayName(@NonNull CFTrusteeInfo infs) {
        // Picks the first available label in this order: the account name, the nickname for a
        // third-party account, the masked phone for target "2", and otherwise the account ID
        // before its first "@". So "abc@mail" gives "abc", and an ID without "@" is returned
        // whole.
        String name;
        if (!TextUtils.isEmpty(infs.getAccountName())) {
            name = infs.getAccountName();
        } else if (AccountTypeHelper.isThirdPartyAccount(infs)) {
            name = infs.getNickName();
        } else if ("2".equals(infs.getTarget())) {
            name = AccountMasker.maskAccount(infs.getLmlcPhone());
        } else {
            name = infs.getAccountId().split("@")[0];
        }
        return name;
    }

    /**
     * 更新绑定信息
     */
    private void updateBindViews(@NonNull String target, @NonNull CFUserInfo userInfo) {
        // There are four outcomes. Target "2" or an empty target hides every row. A bound phone
        // shows the phone row, its divider and the bind layout. No phone but bound cards shows the
        // phone row, its divider and the tip. No phone and no cards shows only the tip.
        if (!TextUtils.isEmpty(target)) {
            if ("2".equals(target)) {
                bindPhoneLayout.setVisibility(View.GONE);
                bindPhoneLineView.setVisibility(View.GONE);
                bindLayout.setVisibility(View.GONE);
                bindTipLayout.setVisibility(View.GONE);
                return;
            }
            String phone = userInfo.getLmlcPhone();
            if (!TextUtils.isEmpty(phone)) {
                bindPhoneText.setText(TextUtils.isEmpty(phone) ? "" : phone);
                bindPhoneLayout.setVisibility(View.VISIBLE);
                bindPhoneLineView.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.VISIBLE);
                bindTipLayout.setVisibility(View.GONE);
            } else {
                if (UserSessionManager.getInstance().hasBoundCards()) {
                    bindPhoneLayout.setVisibility(View.VISIBLE);
                    bindPhoneLineView.setVisibility(View.VISIBLE);
                    bindLayout.setVisibility(View.GONE);
                    bindTipLayout.setVisibility(View.VISIBLE);
                } else {
                    bindPhoneLayout.setVisibility(View.GONE);
                    bindPhoneLineView.setVisibility(View.GONE);
                    bindLayout.setVisibility(View.GONE);
                    bindTipLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            bindPhoneLayout.setVisibility(View.GONE);
            bindPhoneLineView.setVisibility(View.GONE);
            bindLayout.setVisibility(View.GONE);
            bindTipLayout.setVisibility(View.GONE);
        }
    }


    /****************************** 点击操作 *********************************************/

    @OnClick({R.id.bind_phone_layout, R.id.portrait_layout, R.id.imageView_left_titlebar})
    public void onViewClicked(View view) {
        // All three ids arrive through the binder's debouncing listeners; any other id is ignored.
        switch (view.getId()) {
            case R.id.bind_phone_layout:
                setupLayout();
                break;
            case R.id.portrait_layout:
                initLayout();
                break;
            case R.id.imageView_left_titlebar:
                onBackPressed();
                break;
        }
    }

    /**
     * 打开头像上传
     */
    private void initLayout() {
        // Resetting here gives each new avatar change its full retry allowance in uploadPortrait.
        uploadRetryCount = 0;
        if (photoDialog == null) {
            createPhotoDialog();
        }
        photoDialog.show();
    }

    private void setupLayout() {
        // The tap does nothing unless the user is logged in, has user info, has a non-empty target
        // other than "2", and has complete card info.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            CFUserInfo info = UserSessionManager.getInstance().getUserInfo();
            if (info != null) {
                String target = info.getTarget();
                if (TextUtils.isEmpty(target) || "2".equals(target)) return;
                if (UserSessionManager.getInstance().isCardInfoComplete()) {
                    // A bound phone leads to the unbind dialog; with no phone, password
                    // verification (request 117) leads on to entering a new phone in
                    // onActivityResult.
                    if (!TextUtils.isEmpty(info.getLmlcPhone())) {
                        showUnbindDialog();
                    } else {
                        PasswordVerificationActivity.startWithTitleForResult(PersonalInformationActivity.this,
                                "请输入交易密码以验证身份", 117);
                    }
                }
            }
        }
    }

    /**
     * 显示解除绑定dialog
     */
    private void showUnbindDialog() {
        if (unbindDialog == null) {
            createUnbindDialog();
        }
        unbindDialog.show();
    }

    private void createUnbindDialog() {
        // The dialog cannot be cancelled, so it closes only through its buttons; the center button
        // starts the unbind flow and then dismisses the dialog.
        unbindDialog = new BankCardDialog.Builder(this)
                .setBottomText("取消")
                .setCenterText("解除绑定")
                .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                    @Override
                    public void onCenterClick(@NonNull BankCardDialog dialog) {
                        startUnbind();
                        dialog.dismiss();
                    }
                })
                .setTopLayoutVisible(false)
                .setCancelable(false)
                .setTitleVisible(true)
                .setTitle("您可以解除绑定的手机账号")
                .create();
    }

    private void startUnbind() {
        CFUserInfo info = UserSessionManager.getInstance().getUserInfo();
        int familyFlag = info.getFamilyFlag();
        // The token state and familyFlag give four outcomes. An empty token with flag 1 explains
        // that the phone is linked under a trustee's account and offers family management. An
        // empty token with any other flag asks for the trade password (request 118). A non-empty
        // token with flag 1 shows a notice that the operation is not supported. A non-empty token
        // with any other flag does nothing.
        if (UserSessionManager.getInstance().isTokenEmpty()) {
            switch (familyFlag) {
                case 1:
                    CFTrusteeInfo trustee = info.getTrusteeInfo();
                    // Without trustee info, the name slot in the message is filled with an empty
                    // string.
                    String phoneStr = trustee != null ? getTrusteeDisplayName(trustee) : "";
                    String content = String.format("您的手机账号已关联在%s的账号下，需先解除关联才可以解绑。", phoneStr);
                    showDialogWithTwoButtons("手机账号已关联", content, "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            "去解除关联",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FamilyManagementEntrustActivity.start(PersonalInformationActivity.this);
                                }
                            });
                    break;
                default:
                    PasswordVerificationActivity.startWithTitleForResult(PersonalInformationActivity.this,
                            "请输入交易密码以验证身份", 118);
                    break;
            }
        } else if (familyFlag == 1) {
            showDialogWithButton("解除绑定须知",
                    "当前状态下不支持此操作。请退出您当前账号，重新登录需要解除绑定的手机账号进行操作。",
                    "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 发送解绑验证码
     */
    private void sendUnbindCode3(@NonNull final String code) {
        // code is the trade password returned by request 118; it is passed on with the session's
        // phone number once the server accepts the send request.
        final CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        // Loading stays up until the response arrives. Success opens the code screen with type 14
        // under request 119, and failure shows the server's retdesc.
        showLoading();
        CFProductService.getInstance().sendUnbindCode(new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    // 跳转输入验证码页面
                    InputVerifyCodeActivity.launchForResult(PersonalInformationActivity.this, 14,
                            userInfo.getLmlcPhone(), code, 119);
                } else {
                    showShortAlert(response.getRetdesc());
                }
            }
        });
    }

    /**
     * dialog创建
     */
    private void createPhotoDialog() {
        photoDialog = new BankCardDialog.Builder(this)
                .setBottomText("取消")
                .setCenterText("从手机相册选择")
                .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                    @Override
                    public void onCenterClick(@NonNull BankCardDialog dialog) {
                        // A gallery pick (request 114) returns the chosen image's URI in the
                        // result intent's data.
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 114);
                    }
                })
                .setTopText("拍照")
                .setTopClickListener(new BankCardDialog.TopClickListener() {
                    @Override
                    public void onTopClick(@NonNull BankCardDialog dialog) {
                        if (hasCameraPermission(PersonalInformationActivity.this)) {
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes to this file, so the URI is kept
                            // in photoUri for onActivityResult to resolve after request 115.
                            photoUri = createCaptureUri();
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intentCamera, 115);
                        } else {
                            // Without camera permission only the settings prompt appears, and the
                            // camera is not launched.
                            showCameraPermissionDialog();
                        }
                    }
                })
                .create();
    }

    private Uri createCaptureUri() {
        // 获取图片保存路径
        String filename = System.currentTimeMillis() + ".jpg";
        // Files are named from the current millisecond count, such as <millis>.jpg, inside the
        // directory that FileUtils.getFilePath returns.
        return Uri.fromFile(new File(FileUtils.getFilePath(getApplicationContext()), filename));
    }

    private boolean hasCameraPermission(Context context) {
        // The checker singleton is fetched once and cached for later checks.
        if (cameraChecker == null) {
            cameraChecker = CameraPermissionChecker.getInstance();
        }
        return cameraChecker.hasPermission(context);
    }

    private void showCameraPermissionDialog() {
        showDialogWithTwoButtons("权限申请", "在设置-权限中开启相机权限，以正常拍摄身份证照片。", "去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system application settings screen, where the camera
                        // permission can be granted.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        startActivity(intent);
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 获取真实路径
     */
    private String getImagePath(Uri uri) {
        String imagePath = null;
        // A null URI gives null. No scheme or the file scheme gives the URI path. A content URI is
        // queried for the DATA column of its first row. Any other scheme gives null.
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                imagePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                imagePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the column is absent, which leaves the
                        // path null.
                        if (index > -1) {
                            imagePath = cursor.getString(index);
                        }
                    }
                    // Errors on closing are printed and swallowed, so a path already read is still
                    // returned.
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imagePath;
    }

    private void refreshPortrait() {
        // Runs after a successful upload to fetch the stored avatar URL. A failed fetch leaves the
        // current image in place, and an empty URL changes nothing.
        ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {

            @Override
            public void onSuccess(int statusCode, CFUserInfo userInfo) {
                if (!TextUtils.isEmpty(userInfo.getUserPic())) {
                    AvatarLoader.loadAvatarOrPlaceholder(activity, userInfo.getUserPic(), portraitImage, R.drawable.icon_head_index);
                }
            }

            @Override
            public void onFail(int statusCode, String message) {
            }
        });

    }

    private void uploadPortrait(final String imagePath) {
        // The pre-increment counts this retry before the check. Opening the dialog sets the count
        // to 0, and the first upload from onActivityResult is not counted. Failures then take the
        // count to 1 and 2, which both retry, and 3 shows the alert, so there are three attempts
        // in all.
        if (++uploadRetryCount <= 2) {
            CFProductService.getInstance().updateUserPic(imagePath, new CFBaseService.CFServiceListener<CFUpdatePicResponse>() {
                @Override
                public void onRequestComplete(CFUpdatePicResponse response) {
                    if (response.isSuccess()) {
                        refreshPortrait();
                    } else {
                        uploadPortrait(imagePath);
                    }
                }
            });
        } else {
            // The alert is skipped once the activity is finishing.
            if (!isFinishing()) {
                showShortAlert("上传头像失败");
            }
        }
    }


    /******************************Activity生命周期*****************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // User info is refetched on every resume, so changes made on the login, password or phone
        // screens appear on return.
        ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {

            @Override
            public void onSuccess(int statusCode, CFUserInfo userInfo) {
                if (userInfo != null) {
                    showUserInfo(userInfo);
                }
            }

            @Override
            public void onFail(int statusCode, String message) {
                // On failure the cached session info is rendered instead, and any exception is
                // printed and swallowed. The message is shown only while the screen is open and
                // the user is logged in.
                try {
                    showUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!PersonalInformationActivity.this.isFinishing() && UserSessionManager.getInstance().isLoggedIn()) {
                    showShortAlert(message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    @Override
    protected void onNetworkAvailable() {
        // On success the login-success event is posted on the default EventBus before the info is
        // rendered; failures are ignored.
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {

            @Override
            public void onSuccess(int statusCode, CFUserInfo userInfo) {
                if (userInfo != null) {
                    EventBus.getDefault().post(E_EventBusType.EVENT_LOGIN_SUCCESS);
                    showUserInfo(userInfo);
                }
            }

            @Override
            public void onFail(int statusCode, String message) {
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from the gallery or camera records the current time with GestureLockManager,
        // whatever the result code.
        if (requestCode == 114 || requestCode == 115) {
            GestureLockManager.setSavedTime(System.currentTimeMillis());
        }
        if (resultCode == RESULT_OK) {
            // The camera's result intent is not read; the path comes from the photoUri saved when
            // the camera was launched.
            if (requestCode == 115) {
                Intent cropIntent = new Intent(this, ClipPictureActivity.class);
                cropIntent.putExtra("path", getImagePath(photoUri));
                startActivityForResult(cropIntent, 116);
            } else if (114 == requestCode && null != intent) {
                // For a gallery result, the picked URI replaces photoUri and is resolved the same
                // way.
                photoUri = intent.getData();
                Intent cropIntent = new Intent(this, ClipPictureActivity.class);
                cropIntent.putExtra("path", getImagePath(photoUri));
                startActivityForResult(cropIntent, 116);
            } else if (116 == requestCode && null != intent) {
                // The crop screen returns its output file path under the "bitmap" extra; this
                // first upload is outside the retry count.
                final String imagePath = intent.getStringExtra("bitmap");
                CFProductService.getInstance().updateUserPic(imagePath, new CFBaseService.CFServiceListener<CFUpdatePicResponse>() {
                    @Override
                    public void onRequestComplete(CFUpdatePicResponse response) {
                        if (response.isSuccess()) {
                            refreshPortrait();
                        } else {
                            uploadPortrait(imagePath);
                        }
                    }
                });
            }
        }
        // For the login request, only RESULT_OK continues, and any other result closes this
        // screen.
        if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                // 登录成功
                showUserInfo();
            } else {
                finish();
            }
        }

        if (requestCode == 117 && resultCode == RESULT_OK) {
            String pwd = intent.getStringExtra("result_password");
            // A null password becomes an empty string before the phone-entry screen opens with
            // type 12.
            InputPhoneActivity.startWithPayPassword(this, pwd == null ? "" : pwd, "", 12);
        }
        if (requestCode == 118 && resultCode == RESULT_OK) {
            String pwd = intent.getStringExtra("result_password");
            // The verified password is passed along with the request that sends the unbind
            // verification code.
            sendUnbindCode3(pwd == null ? "" : pwd);
        }
    }


}
