/*
 * Runs an identity-verification screen on which the user photographs ID card images, each taken in
 * IdCardCameraActivity or edited in IdCardPreviewActivity and returned through onActivityResult as
 * a local file plus an uploaded network path. For the URL view type, which is the default, only
 * the front and reverse sides are used and the person layout is hidden. The injected type adds a
 * hand-held person image and submits through a phone-change request instead. Each returned image
 * stores its file and path, marks its step in UploadState, swaps its placeholder for a success
 * layout and is decoded on a worker thread into its ImageView. Files and paths survive recreation
 * through the saved instance state, and the confirm button's enabled state is recomputed from
 * isUploadComplete after each returned image and after a restore.
 */
package com.galmerex.android.biz.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.galmerex.android.common.model.config.ConIdCardAuthentication;
import com.galmerex.android.common.widget.camera.CameraPermissionChecker;
import com.galmerex.android.common.widget.dialog.CameraPromptDialog;
import com.galmerex.android.common.widget.dialog.LoadingDialog2;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFCommitIDInfoParam;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AccountManager;
import unnamed.ResponseCallbacks;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class IdCardAuthenticationActivity extends BaseActivity {

	/**
	 * Request code for the front-side camera shot; the same value is also passed to
	 * IdCardResultActivity in handleUserInfo and commitIdCard.
	 */
	private static final int REQUEST_CODE_IDCARD_FRONT = 261;

	private static final int REQUEST_CODE_IDCARD_REVERSE = 262;

	private static final int REQUEST_CODE_IDCARD_PERSON = 266;

	/**
	 * Preview results carry a type code, 608, 609 or 610, that selects whether the person, front
	 * or reverse image is replaced.
	 */
	private static final int REQUEST_CODE_PREVIEW = 263;

	/**
	 * A result other than RESULT_OK from the login screen finishes this activity.
	 */
	private static final int REQUEST_CODE_LOGIN = 300;

	/**
	 * An OK result from the result screen opened after a URL-type commit is passed on as
	 * RESULT_OK, and this activity finishes.
	 */
	private static final int REQUEST_CODE_RESULT = 265;

	/**
	 * The state keys are written in onSaveInstanceState and read back in onRestoreInstanceState.
	 */
	private static final String SAVE_STATE_KEY_VIEW_TYPE = "save_state_key_view_type";

    private static final String SAVE_STATE_KEY_FRONT_FILE = "save_state_key_front_file";

    private static final String SAVE_STATE_KEY_PERSON_FILE = "save_state_key_person_file";

    private static final String SAVE_STATE_KEY_REVERSE_FILE = "save_state_key_reverse_file";

    private static final String SAVE_STATE_KEY_FRONT_NETWORK_PATH = "save_state_key_front_network_path";

    private static final String SAVE_STATE_KEY_REVERSE_NETWORK_PATH = "save_state_key_reverse_network_path";

    private static final String SAVE_STATE_KEY_PERSON_NETWORK_PATH = "save_state_key_person_network_path";

	private static final String INTENT_EXTRA_KEY_ACCOUNT_NAME = "intent_extra_key_account_name";

	private static final String INTENT_EXTRA_KEY_VIEW_TYPE = "intent_extra_key_view_type";

	private static final String INTENT_EXTRA_KEY_OLD_PHONE = "intent_extra_key_old_phone";

	private static final String INTENT_EXTRA_KEY_NEW_PHONE = "intent_extra_key_new_phone";

	/**
	 * All three static start methods put false here, but readIntentExtras defaults to true when
	 * the extra is absent, and only a true value makes handleUserInfo route by ID card status.
	 */
	private static final String INTENT_EXTRA_KEY_IS_URL = "intent_extra_key_is_url";

	/**
	 * Three-image flow (person, front, reverse) submitted as a phone change; the person layout is
	 * shown only for this type.
	 */
	private static final int ENTER_TYPE_INJECT = 1;

	/**
	 * Two-image flow (front and reverse) that needs a logged-in user before the views are shown.
	 */
	private static final int ENTER_TYPE_URL = 2;

	/**
	 * These descriptions become the keys of the single-entry maps that collectUploadImages hands
	 * to the preview screen.
	 */
	private static final String FILE_FRONT = "身份证正面";

	private static final String FILE_REVERSE = "身份证背面";

	private static final String FILE_PERSON = "本人手持身份证正面";

	@Bind(R.id.id_card_authentication_prompt_text)
	TextView promptText;

	@Bind(R.id.id_card_authentication_person_layout)
	RelativeLayout personLayout;

	@Bind(R.id.id_card_authentication_front_image)
	ImageView frontImage;

	@Bind(R.id.id_card_authentication_front_success_layout)
	RelativeLayout frontSuccessLayout;

	@Bind(R.id.id_card_authentication_front_prompt_text)
	TextView frontPromptText;

	@Bind(R.id.id_card_authentication_front_logo_image)
	ImageView frontLogoImage;

	@Bind(R.id.id_card_authentication_front_add_image)
	ImageView frontAddImage;

	@Bind(R.id.id_card_authentication_reverse_image)
	ImageView reverseImage;

	@Bind(R.id.id_card_authentication_reverse_success_layout)
	RelativeLayout reverseSuccessLayout;

	@Bind(R.id.id_card_authentication_reverse_prompt_text)
	TextView reversePromptText;

	@Bind(R.id.id_card_authentication_reverse_logo_image)
	ImageView reverseLogoImage;

	@Bind(R.id.id_card_authentication_reverse_add_image)
	ImageView reverseAddImage;

	@Bind(R.id.id_card_authentication_person_image)
	ImageView personImage;

	@Bind(R.id.id_card_authentication_person_success_layout)
	RelativeLayout personSuccessLayout;

	@Bind(R.id.id_card_authentication_person_prompt_text)
	TextView personPromptText;

	@Bind(R.id.id_card_authentication_person_logo_image)
	ImageView personLogoImage;

	@Bind(R.id.id_card_authentication_person_add_image)
	ImageView personAddImage;

	@Bind(R.id.id_card_authentication_confirm_text)
	TextView confirmText;

	/**
	 * Steps are marked by onFrontUploaded (step 2), onReverseUploaded (step 3) and
	 * onPersonUploaded (step 4).
	 */
	private UploadState uploadState;

	/**
	 * Local image files, each set together with its network path below; isUploadComplete requires
	 * the network paths, not the files.
	 */
	private File frontFile;

	private File reverseFile;

	private File personFile;

	private String frontNetworkPath;

	private String reverseNetworkPath;

	private String personNetworkPath;

	private boolean fromUrl = true;

	@Nullable
	private String accountName;

	private float addImageWidth;

	private float frontImageWidth;

	private float personImageWidth;

	private LoadingDialog2 loadingDialog2;

	private CameraPermissionChecker cameraManager;

    /**
     * computeImageSizes and setupContentView both assign these bounds, and loadImageAsync uses
     * them to size the decoded bitmaps.
     */
    private  float maxImageWidth;

    private  float maxImageHeight;

	private float promptMarginTop;

	private float addMarginRight;

	private int viewType = ENTER_TYPE_URL;

	private float logoMarginLeft;

	private float frontLogoMarginLeft;

	private TitleBar mTitleBar;
	/**
	 * Built in showFirstEnterPrompt; the right title image click dismisses it if it is showing.
	 */
	private CameraPromptDialog tipDialog;

	/**
	 * Marks the launch as not coming from a URL, so handleUserInfo shows the upload views without
	 * checking the ID card status.
	 */
	public static void start(@NonNull Context context, @Nullable String accountName, int viewType) {
		Intent intent = new Intent(context, IdCardAuthenticationActivity.class);
		intent.putExtra(INTENT_EXTRA_KEY_ACCOUNT_NAME, accountName);
		intent.putExtra(INTENT_EXTRA_KEY_VIEW_TYPE, viewType);
		intent.putExtra(INTENT_EXTRA_KEY_IS_URL, false);
		context.startActivity(intent);
	}

	/**
	 * Carries the old and new phone numbers that commitIdCard sends for the injected view type; no
	 * account name is passed.
	 */
	public static void startForPhoneReplace(@NonNull Context context, @Nullable String oldPhone,
			@Nullable String newPhone, int viewType) {
		Intent intent = new Intent(context, IdCardAuthenticationActivity.class);
		intent.putExtra(INTENT_EXTRA_KEY_OLD_PHONE, oldPhone);
		intent.putExtra(INTENT_EXTRA_KEY_NEW_PHONE, newPhone);
		intent.putExtra(INTENT_EXTRA_KEY_VIEW_TYPE, viewType);
		intent.putExtra(INTENT_EXTRA_KEY_IS_URL, false);
		context.startActivity(intent);
	}

	public static void startForResult(@NonNull Activity activity, @Nullable String accountName, int viewType,
			int requestCode) {
		Intent intent = new Intent(activity, IdCardAuthenticationActivity.class);
		intent.putExtra(INTENT_EXTRA_KEY_ACCOUNT_NAME, accountName);
		intent.putExtra(INTENT_EXTRA_KEY_VIEW_TYPE, viewType);
		intent.putExtra(INTENT_EXTRA_KEY_IS_URL, false);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_id_card_authentication;
	}

	/**
	 * The right help image starts out hidden; updateRightImage shows it only for the URL type once
	 * the views are shown.
	 */
	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("身份认证");
		titleBar.showLeftImage();
		titleBar.showRightText();
		titleBar.setRightImageResource(R.drawable.wenhao_white);
		titleBar.setLeftImageClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});
		titleBar.setRightImageClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tipDialog != null && tipDialog.isShowing()){
					tipDialog.dismiss();
				}
				// Before any step is marked, the help button offers to start shooting; after that
				// it only shows the prompt with a dismiss button.
				if(uploadState.isNone()){
					showCameraChoiceDialog();
				}else{
					new CameraPromptDialog.CameraPromptBuilder(IdCardAuthenticationActivity.this, 609)
							.setButtonText("我知道了")
							.setListener(new CameraPromptDialog.CameraPromptClickListener() {
								@Override
								public void onPromptClick(@NonNull CameraPromptDialog dialog) {
									dialog.cancel();
								}
							})
							.create()
							.show();
				}
			}
		});
		mTitleBar = titleBar;
		mTitleBar.getRightImage().setVisibility(View.GONE);
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Must run first, because every later step branches on viewType and the initial upload
		// state depends on it.
		readIntentExtras();
		initUploadState();
		computeImageSizes();
		setPromptText();

        updatePersonLayout();
		initLoadingDialog();

        // Runs after computeImageSizes and replaces its maxImageHeight, so the margins use the
        // bank-card dimension while bitmap decoding is bounded by the ID-card height.
        setupContentView();
		if (viewType == ENTER_TYPE_URL) {
			initLayout();
		} else {
			setPageName("REPLACE_PHONE");
			hideEmptyState();
			injectViews();
		}
	}

	private void injectViews() {
		updateRightImage();
		showFirstEnterPrompt();
	}

	private void initLayout() {
		// Without an active session the login screen is opened; its result comes back to
		// onActivityResult, which calls handleUserInfo or finishes.
		if (!UserSessionManager.getInstance().isSessionActive()) {
			LoginActivity.startForResult(this, REQUEST_CODE_LOGIN);
			return;
		}
		CFUserInfo cfUserInfo = UserSessionManager.getInstance().getUserInfo();
		// Cached user info is used directly, and only a missing value triggers a network request.
		if (cfUserInfo != null) {
			handleUserInfo(cfUserInfo);
		} else {
			requestUserInfo();
		}
	}

	private void requestUserInfo() {
		// A success with null info only dismisses the loading view. A failure shows an empty state
		// whose action retries this same request.
		showLoading();
		ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
			@Override
			public void onSuccess(int statusCode, CFUserInfo userInfo) {
				dismissLoading();
				if(userInfo != null) {
					handleUserInfo(userInfo);
				}
			}

			@Override
			public void onFail(int statusCode, String errorInfo) {
				dismissLoading();
				showEmptyState(errorInfo, R.drawable.blank_net);
				showEmptyStateWithAction(true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestUserInfo();
					}
				});
			}
		});
	}


	/**
	 * Takes the account name from the user info and re-renders the prompt before routing. When
	 * fromUrl is set, statuses 0 and 3 open account settings and finish, status 1 shows the upload
	 * views, status 2 opens the result screen and finishes, and status 4 opens the result screen
	 * with the fail reason and finishes. Any other status leaves the screen without calling
	 * injectViews. When fromUrl is false, the views are always shown.
	 */
	private void handleUserInfo(@NonNull CFUserInfo userInfo) {
		accountName = userInfo.getAccountName();
		setPromptText();
		int idCardStatus = userInfo.getIdCardStatus();

        if (fromUrl) {
            switch (idCardStatus) {
                case 0:
                    AccountSettingActivity.start(this);
                    finish();
                    break;
                case 1:
                    hideEmptyState();
                    injectViews();
                    break;
                case 2:
                    IdCardResultActivity.launchForResult(this, REQUEST_CODE_IDCARD_FRONT, accountName, 1);
                    finish();
                    break;
                case 3:
                    AccountSettingActivity.start(this);
                    finish();
                    break;
                case 4:
                    IdCardResultActivity.launchWithReason(this, 262, userInfo.getAccountName(),
                            userInfo.getIdCardFailReason(), 103);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            hideEmptyState();
            injectViews();
        }
	}

	private void computeImageSizes() {
		// The intrinsic drawable widths are used in pixels, as later offsets for aligning the
		// logos and prompt texts.
		addImageWidth = ContextCompat.getDrawable(this, R.drawable.bg_id_card_add).getIntrinsicWidth();
		personImageWidth = ContextCompat.getDrawable(this, R.drawable.bg_id_card_authentication_person).getIntrinsicWidth();
		frontImageWidth = ContextCompat.getDrawable(this, R.drawable.bg_id_card_front).getIntrinsicWidth();

        // Screen width minus 15 dp on each side. With a 1080 px screen and 45 px for 15 dp, this
        // gives 990, so addMarginRight is about 168 and logoMarginLeft about 132 after the int
        // casts below.
        maxImageWidth = DeviceInfo.getScreenWidth(this) - Tools.getPixelByDip(this, 15) * 2 * 1.0F;
        addMarginRight = maxImageWidth * 0.17014901F;

        logoMarginLeft = maxImageWidth * 0.13411078F;

        maxImageHeight = getResources().getDimension(R.dimen.replace_bank_card_image_height);

		promptMarginTop = maxImageHeight * 0.020231213F;

		// Shifts the front and reverse logos by half the width difference between the person and
		// front drawables. For example, with widths of 600 and 500, that adds 50 px to
		// logoMarginLeft.
		frontLogoMarginLeft = logoMarginLeft + (personImageWidth / 2F - frontImageWidth / 2F);
		setMargins(personLogoImage, (int) logoMarginLeft, 0, 0, 0);
		setMargins(frontLogoImage, (int) frontLogoMarginLeft, 0, 0, 0);
		setMargins(reverseLogoImage, (int) frontLogoMarginLeft, 0, 0, 0);

		setMargins(personAddImage, 0, 0, (int) addMarginRight, 0);
		setMargins(frontAddImage, 0, 0, (int) addMarginRight, 0);
		setMargins(reverseAddImage, 0, 0, (int) addMarginRight, 0);

		setMargins(personPromptText, 0, (int) promptMarginTop, 0, 0);
		setMargins(frontPromptText, 0, (int) promptMarginTop, 0, 0);
		setMargins(reversePromptText, 0, (int) promptMarginTop, 0, 0);

		// Must run after the setMargins calls above, because it rewrites only the right margin and
		// keeps the top margin just set.
		centerPromptText(personPromptText);
		centerPromptText(frontPromptText);
		centerPromptText(reversePromptText);
	}

	private void setMargins(@NonNull View imageView, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams logoParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
		if (logoParams != null) {
			logoParams.setMargins(left, top, right, bottom);
		}
	}

	/**
	 * Puts the text's centre over the add image's centre, both measured from the right edge. With
	 * addMarginRight 168, add image width 60 and text width 100, the margin is 168 + 30 - 50 =
	 * 148.
	 */
	private void centerPromptText(@NonNull TextView promptText) {
		float textWidth = measureTextWidth(promptText);
		int rightMargin = (int) (addMarginRight + addImageWidth / 2F - textWidth / 2F);
		setRightMargin(promptText, rightMargin);
	}

	/**
	 * Measures the text currently set on the view with its own paint, so the result depends on the
	 * text already being in place.
	 */
	private float measureTextWidth(@NonNull TextView view) {
		return view.getPaint().measureText(view.getText().toString());
	}

	/**
	 * Unlike setMargins there is no null check, so the view must already have MarginLayoutParams.
	 */
	private void setRightMargin(@NonNull View targetView, int rightMargin) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
		params.rightMargin = rightMargin;
	}

    private void setupContentView(){
        maxImageWidth = DeviceInfo.getScreenWidth(this) - Tools.getPixelByDip(this, 15) * 2 * 1.0F;
        maxImageHeight = getResources().getDimension(R.dimen.id_card_image_height);
    }

	/**
	 * Any view type other than ENTER_TYPE_INJECT gets the same initial state as the URL type.
	 * onRestoreInstanceState calls this again to reset the steps before re-marking them from the
	 * restored files.
	 */
	private void initUploadState() {
		switch (viewType) {
			case ENTER_TYPE_INJECT:
				uploadState = new UploadState(101);
				break;
			default:
				uploadState = new UploadState(100);
				break;
		}
	}

    private void updatePersonLayout(){
		personLayout.setVisibility(viewType == ENTER_TYPE_URL ? View.GONE : View.VISIBLE);
    }

	/**
	 * View types other than the two known ones leave the image hidden, as shouldShowTitleBar left
	 * it.
	 */
	private void updateRightImage() {
		ImageView rightImage = mTitleBar.getRightImage();
		switch (viewType) {
			case ENTER_TYPE_INJECT:
				rightImage.setVisibility(View.GONE);
				break;
			case ENTER_TYPE_URL:
				rightImage.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * The camera permission checker is obtained here as well, before any click handler that uses
	 * it. A null intent keeps the field defaults: URL type with fromUrl true.
	 */
	private void readIntentExtras() {
		cameraManager = CameraPermissionChecker.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			accountName = intent.getStringExtra(INTENT_EXTRA_KEY_ACCOUNT_NAME);
			viewType = intent.getIntExtra(INTENT_EXTRA_KEY_VIEW_TYPE, ENTER_TYPE_URL);
			oldPhone = intent.getStringExtra(INTENT_EXTRA_KEY_OLD_PHONE);
			newPhone = intent.getStringExtra(INTENT_EXTRA_KEY_NEW_PHONE);
			fromUrl = intent.getBooleanExtra(INTENT_EXTRA_KEY_IS_URL, true);
		}
	}

	/**
	 * For the URL type, the account name is masked and coloured inside the configured format. For
	 * the injected type, a fixed replace-phone prompt is shown.
	 */
	private void setPromptText() {
		ConIdCardAuthentication cardAuthentication = AppManager.getGlobalText().getIdCardAuthentication();
		switch (viewType) {
			case ENTER_TYPE_URL: {
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				String template;

				// An empty or null name is formatted as an empty string, with no colour span.
				if (TextUtils.isEmpty(accountName)) {
					template = String.format(Locale.getDefault(), cardAuthentication.getTitlePromptFormat(), "");
					promptText.setText(template);
					return;
				}

				// Keep the first character and mask up to three more
				spannableStringBuilder.append(accountName.substring(0, 1));
				// Appends one mask per remaining character, up to three. "Li" becomes L＊, "Alice"
				// becomes A＊＊＊, and a single character gets no mask.
				for (int index = 0; index < accountName.length() - 1; index++) {
					if (index == 3) {
						break;
					}
					if (accountName.length() > 1) {
						spannableStringBuilder.append("＊");
					}
				}
				spannableStringBuilder.insert(0, "\"");
				spannableStringBuilder.append("\"");
				String name = spannableStringBuilder.toString();
				template = String.format(Locale.getDefault(), cardAuthentication.getTitlePromptFormat(), name);
				spannableStringBuilder = new SpannableStringBuilder(template);
				// The span covers the first place where the quoted masked name appears in the
				// formatted text.
				int start = template.indexOf(name);
				int end = start + name.length();
				spannableStringBuilder.setSpan(new ForegroundColorSpan(0xfffb741a),
						start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				promptText.setText(spannableStringBuilder);
				break;
			}
			case ENTER_TYPE_INJECT:
				promptText.setText(cardAuthentication.getTitlePromptForReplacePhone());
				break;
			default:
				break;
		}
	}

    /**
     * Shows the shooting prompt once per account, keyed by account id, and only for the URL type.
     * The flag is saved only after the dialog has been shown, 200 ms later on the main handler.
     */
    private void showFirstEnterPrompt(){
		if(viewType == ENTER_TYPE_URL){
			tipDialog = new CameraPromptDialog.CameraPromptBuilder(this, 609).create();
			final String promptKey = "first_enter_prompt_dialog_"
					+ UserSessionManager.getInstance().getAccountId2();
			boolean alreadyTipped = UserPreferences.getInstance().getBoolean(promptKey, false);
			if (!alreadyTipped) {
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showCameraChoiceDialog();
						UserPreferences.getInstance().save(promptKey, true);
					}
				}, 200);
			}
		}
    }

	/**
	 * Its button starts the front-side camera (type 609) when permission is granted, or otherwise
	 * shows the settings dialog.
	 */
	private void showCameraChoiceDialog() {
		new CameraPromptDialog.CameraPromptBuilder(this, 609)
				.setButtonText("开始拍摄").setListener(new CameraPromptDialog.CameraPromptClickListener() {
			@Override
			public void onPromptClick(@NonNull CameraPromptDialog dialog) {
				dialog.dismiss();
				if (hasCameraPermission(IdCardAuthenticationActivity.this)) {
					IdCardCameraActivity.start(IdCardAuthenticationActivity.this,
							609, viewType, REQUEST_CODE_IDCARD_FRONT);
				} else {
					showPermissionDialog();
				}
			}
		}).create().show();
	}

	/**
	 * 初始化 loadingDialog
	 */
	private void initLoadingDialog() {
		loadingDialog2 = new LoadingDialog2(this, R.style.LoadingDialog);
		// Neither back nor an outside touch closes it; only the commit callbacks dismiss it.
		loadingDialog2.setCancelable(false);
		loadingDialog2.setCanceledOnTouchOutside(false);
	}

	private void setFrontViewVisible(boolean visible) {
		if (visible) {
			frontLogoImage.setVisibility(View.VISIBLE);
			frontAddImage.setVisibility(View.VISIBLE);
			frontPromptText.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the placeholders' space in the layout, so the tile
			// keeps its size under the success layout.
			frontLogoImage.setVisibility(View.INVISIBLE);
			frontAddImage.setVisibility(View.INVISIBLE);
			frontPromptText.setVisibility(View.INVISIBLE);
		}
	}

	private void setReverseViewVisible(boolean visible) {
		if (visible) {
			reverseLogoImage.setVisibility(View.VISIBLE);
			reverseAddImage.setVisibility(View.VISIBLE);
			reversePromptText.setVisibility(View.VISIBLE);
		} else {
			reverseLogoImage.setVisibility(View.INVISIBLE);
			reverseAddImage.setVisibility(View.INVISIBLE);
			reversePromptText.setVisibility(View.INVISIBLE);
		}
	}

	private void setPersonViewVisible(boolean visible) {
		if (visible) {
			personLogoImage.setVisibility(View.VISIBLE);
			personAddImage.setVisibility(View.VISIBLE);
			personPromptText.setVisibility(View.VISIBLE);
		} else {
			personLogoImage.setVisibility(View.INVISIBLE);
			personAddImage.setVisibility(View.INVISIBLE);
			personPromptText.setVisibility(View.INVISIBLE);
		}
	}

	private boolean hasCameraPermission(Context context) {
		return cameraManager.hasPermission(context);
	}

	@Override
	public void onBackPressed() {
		handleBackPressed();
	}

	private void handleBackPressed() {
		// Asks for confirmation only when some image or network path exists, because leaving
		// discards them.
		if (hasAnyImage()) {
			showDialogWithTwoButtons(null, "若退出则不会保留当前已传图片，确定退出吗？", "退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else {
			finish();
		}
	}

    /**
     * The main-thread handler posts decoded bitmaps and the delayed first prompt, and the cached
     * pool does the bitmap decoding off the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Executor executor = Executors.newCachedThreadPool();

	/**
	 * A tile whose step is done opens the preview at that image's 1-based position in
	 * collectUploadImages. A tile without an image opens the camera with its type code, or the
	 * permission dialog if the camera is not allowed.
	 */
	@Override
	@OnClick({
            R.id.id_card_authentication_front_image,
            R.id.id_card_authentication_reverse_image,
            R.id.id_card_authentication_person_image,
            R.id.id_card_authentication_confirm_text
    })
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			case R.id.id_card_authentication_person_image:
				if (uploadState.isStep4Done()) {
					// The person image is always first in the injected ordering, so its index is
					// 1.
					IdCardPreviewActivity.start(this, collectUploadImages(), 1, viewType, REQUEST_CODE_PREVIEW);
				} else {
					if (hasCameraPermission(this)) {
						IdCardCameraActivity.start(this,
								608, viewType, REQUEST_CODE_IDCARD_PERSON);
					} else {
						showPermissionDialog();
					}
				}
				break;
			case R.id.id_card_authentication_front_image:
				if (uploadState.isStep2Done()) {
					// Front comes after the person image in the injected flow, so its preview
					// index is 2 there once the person image is taken, and 1 otherwise.
					IdCardPreviewActivity.start(this, collectUploadImages(), viewType != ENTER_TYPE_URL && uploadState.isStep4Done() ? 2 : 1, viewType, REQUEST_CODE_PREVIEW);
				} else {
					if (hasCameraPermission(this)) {
						IdCardCameraActivity.start(this,
								609, viewType, REQUEST_CODE_IDCARD_FRONT);
					} else {
						showPermissionDialog();
					}
				}
				break;
			case R.id.id_card_authentication_reverse_image:
				if (uploadState.isStep3Done()) {
					// Counts the images that precede the reverse one. With all three in the
					// injected flow, the index is 1 + 1 + 1 = 3; with front and reverse in the URL
					// flow, it is 1 + 1 = 2.
					int index = 1;
					if (uploadState.isStep4Done()) {
						index += 1;
					}
					if (uploadState.isStep2Done()) {
						index += 1;
					}
					IdCardPreviewActivity.start(this, collectUploadImages(), index, viewType, REQUEST_CODE_PREVIEW);
				} else {
					if (hasCameraPermission(this)) {
						IdCardCameraActivity.start(this,
								610, viewType, REQUEST_CODE_IDCARD_REVERSE);
					} else {
						showPermissionDialog();
					}
				}
				break;
			case R.id.id_card_authentication_confirm_text:
				commitIdCard();
				break;
        }
    }

	/**
	 * Keys run from 1 in the order person, front, reverse (URL type: front, reverse), skipping
	 * null files so they stay contiguous. With only the reverse file set, the result is {1:
	 * {reverse description: file}}. Each file's description is chosen by reference comparison with
	 * the fields.
	 */
	private HashMap<Integer, HashMap<String, File>> collectUploadImages() {
		HashMap<Integer, HashMap<String, File>> uploadImages = new HashMap<>();
		File[] files = new File[viewType == ENTER_TYPE_URL ? 2 : 3];
		if (viewType == ENTER_TYPE_URL) {
			files[0] = frontFile;
			files[1] = reverseFile;
		} else {
			files[0] = personFile;
			files[1] = frontFile;
			files[2] = reverseFile;
		}
		for (File file : files) {
			if (file != null) {
				HashMap<String, File> uploadImage = new HashMap<>();
				String desc = FILE_FRONT;
				if (file == personFile) {
					desc = FILE_PERSON;
				}
				if (file == frontFile) {
					desc = FILE_FRONT;
				}
				if (file == reverseFile) {
					desc = FILE_REVERSE;
				}
				uploadImage.put(desc, file);
				uploadImages.put(uploadImages.size() + 1, uploadImage);
			}
		}
		return uploadImages;
	}

	private Dialog permissionDialog;

	private void showPermissionDialog() {
		// Built once and reused; later calls only show it again if it is not already showing.
		if (permissionDialog == null) {
			permissionDialog = showDialogWithTwoButtons("权限申请", "在设置-权限中开启相机权限，以正常拍摄身份证照片。",
					"去设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens the system's general application settings screen, from which
							// the user can reach this app's camera permission.
							startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
						}
					}, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		if (!permissionDialog.isShowing()) {
			permissionDialog.show();
		}
	}

	/**
	 * Shows the loading dialog and sends the network paths, not the local files. For the injected
	 * type, the person, reverse and front paths go with the new and old phone numbers in that
	 * order, and a failure shows the server's description.
	 */
	private void commitIdCard() {
		loadingDialog2.show();
		switch (viewType) {
			case ENTER_TYPE_INJECT:
				AccountManager.getInstance().submitPhoneChange(personNetworkPath, reverseNetworkPath,
						frontNetworkPath, newPhone, oldPhone, new ResponseCallbacks.ResponseCallback<ECBaseResponse>() {
							@Override
							public void onResponse(ECBaseResponse response) {
								loadingDialog2.dismiss();
								if (response.isSuccess()) {
									IdCardResultActivity.launch(IdCardAuthenticationActivity.this, 263);
								} else {
									showShortAlert(response.getRetdesc());
								}
							}
						});
				break;
			case ENTER_TYPE_URL:
				// The front path is sent as aPath and the reverse path as bPath. A success opens
				// the result screen for REQUEST_CODE_RESULT, so its OK result later closes this
				// activity with RESULT_OK.
				CFCommitIDInfoParam param = new CFCommitIDInfoParam();
				param.aPath = frontNetworkPath;
				param.bPath = reverseNetworkPath;
				CFProductService.getInstance().commitID(param,
						new CFBaseService.CFServiceListener<CFBaseResponse>() {
					@Override
					public void onRequestComplete(CFBaseResponse retDataInfo) {
						loadingDialog2.dismiss();
						if (retDataInfo.isSuccess()) {
							IdCardResultActivity.launchForResult(IdCardAuthenticationActivity.this, REQUEST_CODE_IDCARD_FRONT, null, REQUEST_CODE_RESULT);
						} else {
							showShortAlert("网络不给力，请稍后尝试");
						}
					}
				});
				break;
		}
	}

	private String oldPhone;

	private String newPhone;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login success re-reads the user info from the session and routes through handleUserInfo.
		if (requestCode == REQUEST_CODE_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				handleUserInfo(UserSessionManager.getInstance().getUserInfo());
			} else {
				finish();
			}
		} else {
			// Results other than RESULT_OK are ignored for every request except login.
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == REQUEST_CODE_RESULT) {
					setResult(RESULT_OK);
					finish();
				} else if (data != null) {
					File file = null;
					String path;
					ImageView imageView = null;
					// Preview results need only a path. The network path is taken as returned,
					// even if empty, and an empty one keeps isUploadComplete false.
					if (requestCode == REQUEST_CODE_PREVIEW) {
						path = data.getStringExtra("result_data_key_extra_mark_bitmap_path_from_preview");
						if(TextUtils.isEmpty(path)){
							return;
						}
						file = new File(path);
						// An absent type code defaults to 609, so the image is treated as the
						// front.
						int previewCode = data.getIntExtra("result_data_key_image_type_from_preview", 609);
						String networkPath = data.getStringExtra("result_data_key_extra_network_path_from_preview");
						switch (previewCode) {
							case 608:
								imageView = personImage;
								personFile = file;
								personNetworkPath = networkPath;
								onPersonUploaded();
								break;
							case 609:
								imageView = frontImage;
								frontFile = file;
								frontNetworkPath = networkPath;
								onFrontUploaded();
								break;
							case 610:
								imageView = reverseImage;
								reverseFile = file;
								reverseNetworkPath = networkPath;
								onReverseUploaded();
								break;
						}
					} else if (requestCode == REQUEST_CODE_IDCARD_FRONT || requestCode == REQUEST_CODE_IDCARD_REVERSE ||
							requestCode == REQUEST_CODE_IDCARD_PERSON) {
						// Camera results are dropped unless both the local path and the uploaded
						// network path are present.
						path = data.getStringExtra("result_data_key_water_mark_bitmap_path_from_camera");
                        String networkPath = data.getStringExtra("result_data_key_network_path_from_camera");
						if (TextUtils.isEmpty(path) || TextUtils.isEmpty(networkPath)) {
							return;
						}
						file = new File(path);
						AppLog.debug("IdCardAuthenticationActivity", ">> path >> " + path);
						AppLog.debug("IdCardAuthenticationActivity", ">> networkPath >> " + networkPath);
						switch (requestCode) {
							case REQUEST_CODE_IDCARD_FRONT:
								imageView = frontImage;
								frontFile = file;
								frontNetworkPath = networkPath;
								onFrontUploaded();
								break;
							case REQUEST_CODE_IDCARD_REVERSE:
								imageView = reverseImage;
								reverseFile = file;
								reverseNetworkPath = networkPath;
								onReverseUploaded();
								break;
							case REQUEST_CODE_IDCARD_PERSON:
								imageView = personImage;
								personFile = file;
								personNetworkPath = networkPath;
								onPersonUploaded();
								break;
						}
					}else{
						imageView = null;
					}
					// Recomputed after every accepted image, before the bitmap load starts.
					confirmText.setEnabled(isUploadComplete());
					if(imageView != null) {
                        loadImageAsync(imageView, file.getPath());
                    }
				}
			}
		}
	}

    /**
     * Reads the image bounds on a worker thread and derives a target size from maxImageWidth and
     * maxImageHeight, scaled down further for large values. It decodes at that size and posts the
     * result to the main thread, which recycles the previous bitmap first.
     */
    private void loadImageAsync(@NonNull final ImageView imageView, @NonNull final String path) {
		if(TextUtils.isEmpty(path)) {
			return;
		}
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                float reqHeight = options.outHeight * 1.0F;
                float reqWidth = options.outWidth * 1.0F;
                // Example: a 3000 × 4000 image with maxImageHeight 500 and maxImageWidth 990 gives
                // rate 3000 / 990 ≈ 3.03, so the height is about 1320, then about 660 after the
                // halving below. The width is capped at 990 and not halved, because the height is
                // now under 1000.
                if (reqHeight > maxImageHeight) {
                    float rate = reqWidth / maxImageWidth;
                    reqHeight /= rate;
                }
                if(reqHeight > 2000) {
                    reqHeight /= 3.0F;
                }else if (reqHeight > 1000) {
                    reqHeight /= 2.0F;
                }
                if (reqWidth > maxImageWidth) {
                    reqWidth = maxImageWidth;
                }
                if(reqWidth > 2000) {
                    reqWidth /= 3.0F;
                } else if (reqHeight > 1000) {
                    reqWidth /= 2.0F;
                }
                // The height is passed before the width. For the example above,
                // decodeSampledBitmap gets 660 and 990, giving ratios of 3000 / 660 → 4 and 4000 /
                // 990 → 4, so the sample size is 4.
                final Bitmap bitmap = decodeSampledBitmap(path, reqHeight, reqWidth);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception from recycling is printed and the new bitmap is still
                            // set.
                            recycleImage(imageView);
                        } catch (Exception e) {
							e.printStackTrace();
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

	public Bitmap decodeSampledBitmap(final String pathName, float reqHeight, float reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inJustDecodeBounds = false;
		// Both ratios are truncated to int, and the smaller one wins. BitmapFactory treats a
		// sample size below 1 as 1.
		int widthRatio = (int) (options.outWidth / reqHeight);
		int heightRatio = (int) (options.outHeight / reqWidth);
		options.inSampleSize = Math.min(widthRatio, heightRatio);
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * Only a live bitmap inside a BitmapDrawable is recycled, and the view is cleared first so it
	 * no longer draws the recycled bitmap.
	 */
	private void recycleImage(View view) {
		if (view == null || !(view instanceof ImageView)) {
			return;
		}

		Drawable drawable = ((ImageView) view).getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			return;
		}

		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			((ImageView) view).setImageBitmap(null);
			bitmap.recycle();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(SAVE_STATE_KEY_VIEW_TYPE, viewType);
		// Files are stored as Serializable. The network paths are Strings, so
		// onRestoreInstanceState reads them back with getString.
		outState.putSerializable(SAVE_STATE_KEY_FRONT_FILE, frontFile);
		outState.putSerializable(SAVE_STATE_KEY_PERSON_FILE, personFile);
		outState.putSerializable(SAVE_STATE_KEY_REVERSE_FILE, reverseFile);
		outState.putSerializable(SAVE_STATE_KEY_FRONT_NETWORK_PATH, frontNetworkPath);
		outState.putSerializable(SAVE_STATE_KEY_PERSON_NETWORK_PATH, personNetworkPath);
		outState.putSerializable(SAVE_STATE_KEY_REVERSE_NETWORK_PATH, reverseNetworkPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			viewType = savedInstanceState.getInt(SAVE_STATE_KEY_VIEW_TYPE);
			frontFile = (File) savedInstanceState.getSerializable(SAVE_STATE_KEY_FRONT_FILE);
			personFile = (File) savedInstanceState.getSerializable(SAVE_STATE_KEY_PERSON_FILE);
			reverseFile = (File) savedInstanceState.getSerializable(SAVE_STATE_KEY_REVERSE_FILE);

			frontNetworkPath = savedInstanceState.getString(SAVE_STATE_KEY_FRONT_NETWORK_PATH);
			personNetworkPath = savedInstanceState.getString(SAVE_STATE_KEY_PERSON_NETWORK_PATH);
			reverseNetworkPath = savedInstanceState.getString(SAVE_STATE_KEY_REVERSE_NETWORK_PATH);

			// Resets the steps for the restored view type and re-applies the image bounds before
			// re-marking each step whose file came back.
			initUploadState();
            setupContentView();
			// The confirm state and the success layouts are refreshed only when at least one file
			// was restored.
			if (frontFile != null || personFile != null || reverseFile != null) {
				if (frontFile != null) {
					onFrontUploaded();
					loadImageAsync(frontImage, frontFile.getPath());
				}
				if (reverseFile != null) {
					onReverseUploaded();
					loadImageAsync(reverseImage, reverseFile.getPath());
				}
				if (personFile != null) {
					onPersonUploaded();
					loadImageAsync(personImage, personFile.getPath());
				}
				AppLog.debug("IdCardAuthenticationActivity", "UpdateState front state = " + uploadState.isStep2Done());
				AppLog.debug("IdCardAuthenticationActivity", "UpdateState person state = " + uploadState.isStep4Done());
				AppLog.debug("IdCardAuthenticationActivity", "UpdateState reverse state = " + uploadState.isStep3Done());
				confirmText.setEnabled(isUploadComplete());
			}
		} catch (Throwable exception) {
			// Any failure during restore is printed and swallowed, and super still runs.
			exception.printStackTrace();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * For the URL type, the person step and path are ignored, so only front and reverse data
	 * trigger the exit confirmation.
	 */
	private boolean hasAnyImage() {
		boolean hasImages = false;
		switch (viewType) {
			case ENTER_TYPE_INJECT:
				hasImages = uploadState.isStep2Done() || uploadState.isStep3Done() || uploadState.isStep4Done()
						|| !TextUtils.isEmpty(frontNetworkPath) || !TextUtils.isEmpty(reverseNetworkPath)
						|| !TextUtils.isEmpty(personNetworkPath);
				break;
			default:
				hasImages = (uploadState.isStep2Done() || uploadState.isStep3Done())
						|| (!TextUtils.isEmpty(frontNetworkPath) || !TextUtils.isEmpty(reverseNetworkPath));
				break;
		}
		return hasImages;
	}

	/**
	 * Requires UploadState's own completion and a non-empty network path for each image the view
	 * type uses.
	 */
	private boolean isUploadComplete() {
		boolean isComplete;
		switch (viewType) {
			case ENTER_TYPE_INJECT:
				isComplete = uploadState.isComplete() && !TextUtils.isEmpty(frontNetworkPath)
						&& !TextUtils.isEmpty(reverseNetworkPath) && !TextUtils.isEmpty(personNetworkPath);
				break;
			default:
				isComplete = uploadState.isComplete() && !TextUtils.isEmpty(frontNetworkPath)
						&& !TextUtils.isEmpty(reverseNetworkPath);
				break;
		}
		return isComplete;
	}

	/**
	 * Each upload hook hides its placeholder views, marks its step and shows its success overlay;
	 * front uses step 2, reverse step 3 and person step 4.
	 */
	private void onFrontUploaded() {
		setFrontViewVisible(false);
		uploadState.markStep2Done();
		frontSuccessLayout.setVisibility(View.VISIBLE);
	}

	private void onReverseUploaded() {
		setReverseViewVisible(false);
		uploadState.markStep3Done();
		reverseSuccessLayout.setVisibility(View.VISIBLE);
	}

	private void onPersonUploaded() {
		setPersonViewVisible(false);
		uploadState.markStep4Done();
		personSuccessLayout.setVisibility(View.VISIBLE);
	}
}
