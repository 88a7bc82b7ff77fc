/*
 * Runs a three-step bank card replacement flow inside one activity. Step one picks a replacement
 * card from lists built from the session user's cards, step two collects two photos, and step
 * three collects one required photo and one optional photo before submitting. currentStep holds
 * the active step; setStep, updateStepLayout and updateNextButton redraw the progress header, swap
 * between the card lists and two view stubs that are inflated on first use, and enable the next
 * button from the selection and the two UploadState objects. Photos come back through
 * onActivityResult under request codes chosen in chooseImageSource, are decoded on a background
 * pool and are posted back to the main thread. Submitting binds UploadService and sends paths and
 * card ids over a Messenger, and a reply Messenger turns the service's result codes into dialogs
 * and navigation.
 */
package com.galmerex.android.biz.bankcard;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.data.CFBaseRequestData;
import com.common.util.BitmapUtils;
import com.common.util.DeviceInfo;
import com.common.util.FileUtils;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.bankcard.adapter.ReplaceBankCardFirstClassAdapter;
import com.galmerex.android.biz.bankcard.adapter.ReplaceBankCardHintAdapter;
import com.galmerex.android.biz.idcard.UploadState;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.widget.camera.CameraPermissionChecker;
import com.galmerex.android.common.widget.dialog.BankCardDialog;
import com.galmerex.android.common.widget.dialog.CameraPromptDialog;
import com.galmerex.android.common.widget.dialog.UploadDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFUserCardDetail;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.upload.UploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ServiceLocator;
import unnamed.UserPreferences;

/**
 * 换卡申请
 */
public class ReplaceBankCardActivity extends BaseActivity implements ReplaceBankCardFirstClassAdapter.BankCardSelectListener {


    /**
     * Log tag used only by the restore trace in onRestoreInstanceState.
     */
    private static final String TAG = ReplaceBankCardActivity.class.getSimpleName();


    @Bind(R.id.replace_bank_card_progress_layout)
    RelativeLayout progressLayout;

    @Bind(R.id.replace_bank_card_first_step_text)
    TextView firstStepText;

    @Bind(R.id.replace_bank_card_first_step_content_text)
    TextView firstStepContentText;

    @Bind(R.id.replace_bank_card_first_progress)
    ProgressBar firstProgress;

    @Bind(R.id.replace_bank_card_second_step_text)
    TextView secondStepText;

    @Bind(R.id.replace_bank_card_second_step_content_text)
    TextView secondStepContentText;

    @Bind(R.id.replace_bank_card_second_progress)
    ProgressBar secondProgress;

    @Bind(R.id.replace_bank_card_third_step_text)
    TextView thirdStepText;

    @Bind(R.id.replace_bank_card_third_step_content_text)
    TextView thirdStepContentText;

    @Bind(R.id.replace_bank_card_list_layout)
    LinearLayout listLayout;

    @Bind(R.id.replace_bank_card_first_class_list_view)
    ListView firstListView;

    @Bind(R.id.replace_bank_card_second_class_list_view)
    ListView secondListView;

    @Bind(R.id.replace_bank_card_previous_text)
    TextView previousText;

    @Bind(R.id.replace_bank_card_next_text)
    TextView nextText;

    @Bind(R.id.replace_bank_card_second_step_view_stub)
    ViewStubCompat secondStepViewStub;

    @Bind(R.id.replace_bank_card_third_step_view_stub)
    ViewStubCompat thirdStepViewStub;


    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; the step, the four
     * photo paths, both adapter lists and the pending camera Uri each have their own key.
     */
    private static final String KEY_STEP = "save_state_key_step";

    private static final String KEY_SECOND_FRONT_FILE = "save_state_key_second_front_file";

    private static final String KEY_SECOND_REVERSE_FILE = "save_state_key_second_reverse_file";

    private static final String KEY_THIRD_FRONT_FILE = "save_state_key_third_front_file";
    private static final String KEY_THIRD_REVERSE_FILE = "save_state_key_third_reverse_file";

    private static final String KEY_FIRST_CLASS_LIST = "save_state_key_first_class_list";
    private static final String KEY_SECOND_CLASS_LIST = "save_state_key_second_class_list";
    private static final String KEY_CAPTURE_URI = "save_state_key_capture_uri";


    /**
     * Step identifiers compared against currentStep by equality only, so goNextStep and
     * goPreviousStep depend on their distinctness, not on their numeric order.
     */
    private static final int STEP_ONE = 261;
    private static final int STEP_TWO = 262;
    private static final int STEP_THREE = 263;

    /**
     * firstClassAdapter holds wrapped class-type-1 cards and reports selection and add-card taps
     * through BankCardSelectListener; secondClassAdapter holds the other eligible cards unwrapped.
     */
    private ReplaceBankCardFirstClassAdapter firstClassAdapter;
    private ReplaceBankCardHintAdapter secondClassAdapter;

    /**
     * Card picked in step one, set by onBankCardSelected or by refreshCardLists when a newly bound
     * card is moved to the top. It is not saved across recreation, so the submit path can also
     * scan the adapter for a selected item.
     */
    private ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper selectedCardWrapper;
    private static final String INTENT_EXTRA_OLD_CARD_ID = "intent_extra_old_card_id";
    /**
     * Id of the card being replaced, read from the start intent in initSizes; refreshCardLists
     * hides this card and submission sends it as the first id.
     */
    private String oldCardId;
    private int grayTextColor;
    private int blueTextColor;


    /**
     * One of the STEP_ constants. setStep writes it last, and goNextStep and goPreviousStep also
     * write it first; the click, back and result handlers read it to decide what a button means.
     */
    private int currentStep;
    private TextView titleRightText;

    /**
     * Singleton permission checker, fetched in initSizes and consulted before each camera launch.
     */
    private CameraPermissionChecker cameraHelper;

    // 第二步
    private LinearLayout secondStepView;
    /**
     * Step-two widgets, null until initSecondStepViews inflates the stub. The result handlers that
     * touch them depend on that having run; after recreation onRestoreInstanceState inflates both
     * stubs first.
     */
    private RelativeLayout secondStepFrontLayout;
    private ImageView secondStepFrontImage;
    private ImageView secondStepFrontLogoImage;
    private RelativeLayout secondStepFrontAddLayout;
    private ImageView secondStepFrontAddImage;
    private TextView secondStepFrontPromptText;
    private RelativeLayout secondStepFrontSuccessLayout;

    private RelativeLayout secondStepReverseLayout;
    private ImageView secondStepReverseImage;
    private ImageView secondStepReverseLogoImage;
    private RelativeLayout secondStepReverseAddLayout;
    private ImageView secondStepReverseAddImage;
    private TextView secondStepReversePromptText;
    private RelativeLayout secondStepReverseSuccessLayout;


    /**
     * Session user captured by setupLayout; loadCards reads the session again into a local of the
     * same name instead of using this field.
     */
    private CFUserInfo userInfo;

    // 第三步默认的Layout
    private LinearLayout thirdStepView;
    /**
     * Step-three widgets, null until initThirdStepViews inflates the stub, with the same ordering
     * rule as the step-two set.
     */
    private RelativeLayout thirdStepFrontLayout;
    private ImageView thirdStepFrontImage;
    private ImageView thirdStepFrontLogoImage;
    private RelativeLayout thirdStepFrontAddLayout;
    private ImageView thirdStepFrontAddImage;
    private TextView thirdStepFrontPromptText;
    private RelativeLayout thirdStepFrontSuccessLayout;

    private RelativeLayout thirdStepReverseLayout;
    private ImageView thirdStepReverseImage;
    private ImageView thirdStepReverseLogoImage;
    private RelativeLayout thirdStepReverseAddLayout;
    private ImageView thirdStepReverseAddImage;
    private TextView thirdStepReversePromptText;

    private RelativeLayout thirdStepReverseSuccessLayout;

    /**
     * onActivityResult matches this value through the literal case 38, so the two must change
     * together.
     */
    private final int bindCardRequestCode = 38;


    /**
     * Intrinsic pixel widths of three drawables, read once in initSizes and used for logo and
     * prompt offsets.
     */
    private float idCardAddWidth;
    private float frontCardWidth;
    private float reverseCardWidth;

    // 动态计算出  三步的边距  都是等比例关系 进行计算
    private float contentWidth;
    /**
     * Computed as a fixed fraction of contentWidth; init*StepViews apply it as the right margin of
     * the add images, and setPromptTextMargin folds it into the prompt offset.
     */
    private float addImageMarginTop;
    private float logoMarginLeft;

    private float thirdStepLogoMarginLeft;
    private float promptTextMarginTop;

    /**
     * Dimension resource in pixels; it is the height threshold in loadImage and the base of
     * promptTextMarginTop.
     */
    private float maxImageHeight;

    /**
     * Copy of the session user's cards; loadCards rewrites it on the main thread and
     * refreshCardLists reads it on singleThreadExecutor.
     */
    private List<CFUserCardDetail> cardList = new ArrayList<>();

    /**
     * Runs list rebuilds one at a time, so two refreshes post their results to the main thread in
     * the order they were requested.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Written on the list worker and read inside the runnable that worker posts; volatile makes
     * the write visible across threads.
     */
    private volatile boolean maxCardReached = false;


    /**
     * Absolute paths of the chosen step-two photos, null until picked. Non-empty paths trigger the
     * back confirmation and are reloaded on restore.
     */
    private String secondFrontPath;
    private String secondReversePath;

    /**
     * Step-three photo paths; thirdReversePath may stay empty, because the next button checks only
     * the front photo.
     */
    private String thirdFrontPath;
    private String thirdReversePath;

    /**
     * Per-step progress: the onActivityResult cases mark step2 for a front photo and step3 for a
     * reverse photo. updateNextButton asks the step-two state for isComplete() but the step-three
     * state only for isStep2Done().
     */
    private UploadState secondUploadState = new UploadState();
    private UploadState thirdUploadState = new UploadState();

    /**
     * Mirrors whether the first list has a selected card; updateNextButton uses it to enable the
     * step-one next button.
     */
    private boolean hasSelectedCard = false;

    /**
     * Main-looper handler that the list worker and the image decoder use to touch views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Unbounded pool, so several decodes can run at once and finish in any order; for one
     * ImageView, the last posted bitmap is the one shown.
     */
    private Executor ioExecutor = Executors.newCachedThreadPool();

    /**
     * One-slot holders for the pending pick and capture request codes and the camera output Uri.
     * The dialog listeners read them when clicked, so the latest chooseImageSource call wins.
     * captureUris[0] is saved across recreation because the camera result may reach a new
     * instance.
     */
    private final int[] captureRequestCodes = new int[1];
    private final int[] pickRequestCodes = new int[1];
    private final Uri[] captureUris = new Uri[1];

    /**
     * serviceConnection is non-null from the first submit until the service disconnects.
     * serviceMessenger exists only after onServiceConnected, and replyMessenger receives the
     * service's answers.
     */
    private ServiceConnection serviceConnection;
    private Messenger serviceMessenger;
    private Messenger replyMessenger;


    /**
     * Progress dialog rebuilt on each submit by initLayout; the reply handler always drives the
     * latest one.
     */
    private UploadDialog uploadingDialog;


    @Override
    protected void onDestroy() {
        // Unbinds only when bindUploadService has created a connection.
        if (serviceConnection != null)
            unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Entry point; cardId becomes oldCardId, and nothing else is passed.
     */
    public static void start(@NonNull Context context, @NonNull String cardId) {
        Intent intent = new Intent(context, ReplaceBankCardActivity.class);
        intent.putExtra(INTENT_EXTRA_OLD_CARD_ID, cardId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_bank_card;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The back arrow goes through handleBackOrPrevious, like the hardware back key. The
        // right-hand text is routed to this activity's onClick, where the title-bar case shows the
        // camera prompt for step two or step three; setStep hides it on step one.
        titleBar.showLeftImage();
        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackOrPrevious();
            }
        });
        titleBar.setTitleText("更换银行卡");
        titleRightText = titleBar.getRightText();
        titleRightText.setText("示例");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters. initSizes reads oldCardId, which refreshCardLists needs. initAdapters
        // caches the colours that setStep reads and creates the adapters that loadCards fills.
        // When the activity is recreated, the lists come from onRestoreInstanceState instead of
        // the session, so loadCards is skipped.
        setupLayout();
        adjustProgressPadding();
        initSizes();
        initAdapters();
        setStep(STEP_ONE);
        if (savedInstanceState == null) {
            loadCards();
        }
    }

    private void initLayout() {
        // Runs right after bindUploadService on submit. The cancel button sends the cancel message
        // when a service messenger exists, swallowing a RemoteException, and always closes the
        // dialog.
        uploadingDialog = new UploadDialog.UploadDialogBuilder(ReplaceBankCardActivity.this)
                .setTitle("正在上传中\n请耐心等待")
                .setCancelListener(new UploadDialog.CancelCallback() {
                    @Override
                    public void onCancelClick(@NonNull UploadDialog dialog) {
                        try {
                            if (serviceMessenger != null) {
                                serviceMessenger.send(createCancelMessage());
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        uploadingDialog.dismiss();
        uploadingDialog.show();
    }

    private void setupLayout() {
        userInfo = UserSessionManager.getInstance().getUserInfo();
    }

    private void showStepTwoPrompt() {
        // Camera prompt for step two, built with its own id 612 and closed on tap; shown from the
        // title-bar text and once per account on first entry to step two.
        new CameraPromptDialog.CameraPromptBuilder(ReplaceBankCardActivity.this, 612)
                .setListener(new CameraPromptDialog.CameraPromptClickListener() {
                    @Override
                    public void onPromptClick(@NonNull CameraPromptDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showStepThreePrompt() {
        // Same prompt with id 613, used for step three from the title-bar text only.
        new CameraPromptDialog.CameraPromptBuilder(ReplaceBankCardActivity.this, 613)
                .setListener(new CameraPromptDialog.CameraPromptClickListener() {
                    @Override
                    public void onPromptClick(@NonNull CameraPromptDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Measures layout constants once, before any stub is inflated, because init*StepViews apply
     * them as margins. Example: a 1080 px screen at density 3 gives contentWidth 1080 - 45 * 2 =
     * 990, addImageMarginTop about 210.9 and logoMarginLeft about 101.9.
     */
    private void initSizes() {
        cameraHelper = CameraPermissionChecker.getInstance();
        // 身份证的 边距 原本的宽度
        idCardAddWidth = ContextCompat.getDrawable(this, R.drawable.bg_id_card_add).getIntrinsicWidth();
        frontCardWidth = ContextCompat.getDrawable(this, R.drawable.bg_person_bank_card_front).getIntrinsicWidth();
        reverseCardWidth = ContextCompat.getDrawable(this, R.drawable.bg_person_bank_card_reverse).getIntrinsicWidth();

        contentWidth = DeviceInfo.getScreenWidth(this) - Tools.getPixelByDip(this, 15) * 2 * 1F; // 限制 15dp

        addImageMarginTop = contentWidth * 0.21304348F;
        logoMarginLeft = contentWidth * 0.10289855F;
        maxImageHeight = getResources().getDimension(R.dimen.replace_bank_card_image_height);
        promptTextMarginTop = maxImageHeight * (0.1F);
        // Shifts the step-three reverse logo by half the width difference of the two card
        // drawables; for example, widths 600 and 500 add 50 px to logoMarginLeft.
        thirdStepLogoMarginLeft = logoMarginLeft + (frontCardWidth / 2 - reverseCardWidth / 2);

        Intent intent = getIntent();
        if (intent != null) {
            oldCardId = intent.getStringExtra(INTENT_EXTRA_OLD_CARD_ID);
        }
    }

    /**
     * Wires both adapters and caches the step colours.
     */
    private void initAdapters() {

        // The activity receives selection and add-card callbacks from the first list; the second
        // list only displays cards.
        firstClassAdapter = new ReplaceBankCardFirstClassAdapter(this);
        firstClassAdapter.setListener(this);
        firstListView.setAdapter(firstClassAdapter);
        secondClassAdapter = new ReplaceBankCardHintAdapter(this);
        secondListView.setAdapter(secondClassAdapter);

        Resources resources = getResources();
        // Cached here because setStep repaints the step labels with these two colours on every
        // step change.
        grayTextColor = resources.getColor(R.color.b3_999);
        blueTextColor = resources.getColor(R.color.text_color_blue);
    }

    /**
     * Refills cardList from the session when a user exists, otherwise keeps the previous contents,
     * then rebuilds both lists. selectedCardNos carries at most one card number; loadCards(null)
     * passes an array holding null, which refreshCardLists treats like no selection.
     */
    private void loadCards(String... selectedCardNos) {
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            cardList.clear();
            cardList.addAll(userInfo.getCardList());
        }
        refreshCardLists(selectedCardNos);
    }

    @SuppressWarnings("SpellCheckingInspection")
    private void refreshCardLists(final String... selectedCardNos) {
        // With no cards it returns before touching the adapters, so whatever they show stays as it
        // is.
        if (cardList.size() == 0) {
            return;
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List firstList = new ArrayList();
                final List secondList = new ArrayList();

                // Counts the whole cardList, including the cards filtered out below; for example,
                // five cards of which one is oldCardId still set manage mode.
                maxCardReached = cardList.size() >= 5;
                for (CFUserCardDetail cardDetail : cardList) {
                    int status = cardDetail.getExchangeStatus();
                    // Cards whose exchange status is 0 or 2, and the card being replaced, never
                    // appear in either list.
                    if (status == 0
                            || status == 2) {
                        continue;
                    }
                    // 要是  我点击换卡进入 就不显示
                    if (oldCardId.equals(cardDetail.getId())) {
                        continue;
                    }
                    // Class type 1 goes to the selectable first list, wrapped as unselected; every
                    // other class type goes to the display-only second list.
                    if (cardDetail.getCardClassType() == 1) {
                        firstList.add(new ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper(cardDetail, false));
                    } else {
                        secondList.add(cardDetail);
                    }
                }

                // Locate the newly bound card by bank card no. in the first class list.
                if (selectedCardNos != null && selectedCardNos.length > 0) {
                    // Only the first number is used, and an empty or null number leaves the order
                    // untouched with nothing selected.
                    final String selectedCardNo = selectedCardNos[0];
                    if (!TextUtils.isEmpty(selectedCardNo)) {
                        // Collections.sort is stable, so only the match moves. Example: with cards
                        // A, B and C and B's number given, the comparator puts B before A and C,
                        // and the order becomes B, A, C.
                        Collections.sort(firstList, new Comparator() {

                            @Override
                            public int compare(Object o1, Object o2) {
                                ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper wrapper1 = (ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper) o1;
                                ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper wrapper2 = (ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper) o2;
                                String id1 = wrapper1.getDetail().getBankCardNo();
                                String id2 = wrapper2.getDetail().getBankCardNo();
                                // Move the new card to top of list.
                                boolean first1 = selectedCardNo.equals(id1);
                                boolean first2 = selectedCardNo.equals(id2);
                                return first1 == first2 ? 0 : (first1 ? -1 : 1);
                            }
                        });
                        // The top item, which is the matching card when one exists, is marked
                        // selected on the worker thread, before the UI sees the list.
                        if (!firstList.isEmpty()) {
                            selectedCardWrapper = (ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper) firstList.get(0);
                            selectedCardWrapper.setSelected(true);
                            hasSelectedCard = true;
                        }
                    }
                }
                // Post the update task to the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs before the adapters reload, using the hasSelectedCard value the
                        // worker may just have set.
                        updateNextButton(currentStep);
                        // First clear all current data, second set data, third notify data changed.
                        firstClassAdapter.clear();
                        secondClassAdapter.clear();

                        // Manage mode is set before the items are added, so the refresh below
                        // renders them in the right mode.
                        firstClassAdapter.setManageMode(maxCardReached);

                        firstClassAdapter.addAll(firstList);

                        firstClassAdapter.notifyDataSetChanged();
                        secondClassAdapter.addAll(secondList);
                        secondClassAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    // 让第一步和第三步的圆点对齐到文字中间
    private void adjustProgressPadding() {
        // Pads the progress row so the first and last step circles sit under the middle of their
        // labels. Example: a 120 px label with a 40 px circle gives (120 - 40) / 2 = 40 px of
        // padding on that side.
        float typeWidth = getResources().getDimension(R.dimen.replace_step_circle_size);
        float firstStepContentWidth = firstStepContentText.getPaint().measureText(firstStepContentText.getText().toString());
        float thridStepContentWidth = thirdStepContentText.getPaint().measureText(thirdStepContentText.getText().toString());
        int left = (int) ((firstStepContentWidth - typeWidth) / 2);
        int right = (int) ((thridStepContentWidth - typeWidth) / 2);
        progressLayout.setPadding(left, 0, right, 0);
    }

    @Override
    @OnClick({R.id.replace_bank_card_next_text, R.id.replace_bank_card_previous_text})
    public void onClick(View v) {
        // One handler serves the ButterKnife-bound buttons, the four photo slots wired in
        // init*StepViews and the title-bar text.
        switch (v.getId()) {
            case R.id.replace_bank_card_previous_text:
                goPreviousStep(currentStep);
                break;
            case R.id.replace_bank_card_next_text:
                // 判断处于哪一步
                if (currentStep == STEP_THREE) {
                    // On step three the next button submits. Paths go in the order second front,
                    // second reverse, third front, then third reverse if present; ids go as
                    // oldCardId, then the chosen card's id if one is known. Any exception here is
                    // logged and the flow stays on step three.
                    try {
                        bindUploadService(new ArrayList<String>() {{
                            // 所有图片路径 组装成list
                            add(secondFrontPath);
                            add(secondReversePath);
                            add(thirdFrontPath);
                            // The third reverse photo is optional, so the path list holds three or
                            // four entries.
                            if (!TextUtils.isEmpty(thirdReversePath)) {
                                add(thirdReversePath);
                            }
                        }}, new ArrayList<String>() {{
                            add(oldCardId);
                            if (selectedCardWrapper != null) {
                                add(selectedCardWrapper.getDetail().getId());
                            } else {
                                // 未记录选中项时 从列表中查找选中的卡
                                List firstList = firstClassAdapter.getItems();
                                // Fallback when no selection was recorded, as after a restore; if
                                // several items claim to be selected, the last one wins. If none
                                // is found, only oldCardId is sent.
                                for (Object item : firstList) {
                                    if (item instanceof ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper) {
                                        ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper wrapper = (ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper) item;
                                        if (wrapper.isSelected()) {
                                            selectedCardWrapper = wrapper;
                                        }
                                    }
                                }
                                if (selectedCardWrapper != null) {
                                    add(selectedCardWrapper.getDetail().getId());
                                }
                            }


                        }});
                        // On the first submit, the upload message is sent later in
                        // onServiceConnected, so the dialog appears before the service has
                        // received anything.
                        initLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    goNextStep(currentStep);
                }
                break;

            case R.id.view_stub_second_step_front_image:
                // A slot that already has a photo opens the preview with its own request code, 113
                // to 116; an empty slot opens the source chooser with its slot number, 1 to 4.
                if (secondUploadState.isStep2Done()) {
                    ReplaceBankCardPreviewActivity.start(ReplaceBankCardActivity.this, secondFrontPath,
                            "本人手持身份证正面", 113);
                } else {
                    chooseImageSource(1);
                }
                break;
            case R.id.view_stub_second_step_reverse_image:
                if (secondUploadState.isStep3Done()) {
                    ReplaceBankCardPreviewActivity.start(ReplaceBankCardActivity.this, secondReversePath,
                            "本人手持身份证反面", 114);
                } else {
                    chooseImageSource(2);
                }
                break;
            case R.id.view_stub_third_step_front_image:
                if (thirdUploadState.isStep2Done()) {
                    ReplaceBankCardPreviewActivity.start(ReplaceBankCardActivity.this, thirdFrontPath,
                            "本人手持新银行卡正面", 115);
                } else {
                    chooseImageSource(3);
                }
                break;
            case R.id.view_stub_third_step_reverse_image:
                if (thirdUploadState.isStep3Done()) {
                    ReplaceBankCardPreviewActivity.start(ReplaceBankCardActivity.this, thirdReversePath,
                            "原银行卡注销单据", 116);
                } else {
                    chooseImageSource(4);
                }
                break;
            case R.id.textview_right_titlebar:
                // The prompt matches the current step; step one has no prompt, and setStep hides
                // this text there.
                if (currentStep == STEP_TWO) {
                    showStepTwoPrompt();
                }
                if (currentStep == STEP_THREE) {
                    showStepThreePrompt();
                }
                break;
            default:
                break;
        }
    }

    private boolean hasCameraPermission(Context context) {
        // Wraps the checker so the camera branch of the chooser reads as one test.
        return cameraHelper.hasPermission(context);
    }

    private Uri createImageUri() {
        // Builds a file-scheme Uri for a new timestamp-named JPEG in the app's file directory.
        // getRealPathFromUri therefore returns its path directly, with no content query.
        String filePath = FileUtils.getFilePath(getApplicationContext());
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(filePath, fileName);
        return Uri.fromFile(file);
    }

    // 选择哪个来源(上传图片)
    private void chooseImageSource(int type) {
        // Slot-to-request-code table: 1 gives capture 97 and pick 98, 2 gives 99 and 100, 3 gives
        // 101 and 102, and 4 gives 103 and 104. Any other value falls back to slot 1's pair.
        // onActivityResult relies on exactly these pairs.
        switch (type) {
            case 2:
                captureRequestCodes[0] = 99;
                pickRequestCodes[0] = 100;
                break;
            case 3:
                captureRequestCodes[0] = 101;
                pickRequestCodes[0] = 102;
                break;
            case 4:
                captureRequestCodes[0] = 103;
                pickRequestCodes[0] = 104;
                break;
            default:
                captureRequestCodes[0] = 97;
                pickRequestCodes[0] = 98;
                break;
        }
        // 选择图片像机时
        BankCardDialog.Builder builder = new BankCardDialog.Builder(ReplaceBankCardActivity.this);
        // Three-button sheet: take a photo at the top, pick from the gallery in the middle, cancel
        // at the bottom. The pick and capture listeners leave the sheet open themselves.
        builder.setBottomText("取消");
        builder.setCenterText("从手机相册选择")
                .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                    @Override
                    public void onCenterClick(@NonNull BankCardDialog dialog) {
                        // The gallery pick returns a content Uri in data, which onActivityResult
                        // resolves through the MediaStore DATA column.
                        Intent pickIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent, pickRequestCodes[0]);
                    }
                });
        builder.setTopText("拍照").setTopClickListener(new BankCardDialog.TopClickListener() {
            @Override
            public void onTopClick(@NonNull BankCardDialog dialog) {
                // The output Uri is stored before launch because the camera result carries no
                // path; the result handler reads captureUris[0]. Without permission, the user is
                // pointed to system settings instead.
                if (hasCameraPermission(ReplaceBankCardActivity.this)) {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureUris[0] = createImageUri();
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUris[0]);
                    startActivityForResult(captureIntent, captureRequestCodes[0]);
                } else {
                    showCameraPermissionDialog();
                }
            }
        });
        builder.create().show();
    }

    private void showCameraPermissionDialog() {
        // The positive button opens the general application settings screen; the dialog offers no
        // in-app permission request.
        showDialogWithTwoButtons("权限申请", "在设置-权限中开启相机权限，以正常拍摄身份证照片。", "去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    // 绑定新的银行卡
    @Override
    public void onAddBankCard() {
        // The result comes back under bindCardRequestCode and reloads the lists with the new card
        // moved to the top.
        BindCardProcessActivity.startForResult(ReplaceBankCardActivity.this, bindCardRequestCode);
    }

    @Override
    public void onBankCardSelected(boolean hasSelected, @Nullable ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper selectedWrapper) {
        // Keeps the field and flag in step with the adapter. The button is enabled only while on
        // step one, so a late callback cannot enable it on the photo steps.
        selectedCardWrapper = selectedWrapper;
        hasSelectedCard = hasSelected;
        nextText.setEnabled(currentStep == STEP_ONE && hasSelected);
    }

    // 拍照图片和绑定银行卡
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled camera, gallery or preview leaves paths and
        // states unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 38:
                    CFBankCardInfo bankCardInfo = null;
                    if (data != null) {
                        // The bind flow may return the new card under the "cardinfo" extra. A
                        // missing extra or empty number still reloads the lists, just without
                        // moving a card to the top.
                        bankCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                    }
                    String cardNo = null;
                    if (bankCardInfo != null && !TextUtils.isEmpty(bankCardInfo.getBankCardNo())) {
                        cardNo = bankCardInfo.getBankCardNo();
                    }
                    loadCards(cardNo);
                    break;

                // Camera cases ignore data and resolve the Uri stored before launch; gallery cases
                // resolve data.getData(). Each sets the slot's path, starts the decode, marks the
                // slot's UploadState flag and swaps the slot to its success look.
                case 97:
                    // 根据uri 拿到真实的路径
                    secondFrontPath = getRealPathFromUri(captureUris[0]);
                    loadImage(secondStepFrontImage, secondFrontPath);
                    secondUploadState.markStep2Done();
                    secondStepFrontSuccessLayout.setVisibility(View.VISIBLE);
                    updateStepImageVisibility(1);  // 显示第一个图片
                    break;
                case 98: {
                    // 根据uri 拿到真实的路径
                    secondFrontPath = getRealPathFromUri(data.getData());
                    loadImage(secondStepFrontImage, secondFrontPath);
                    secondUploadState.markStep2Done();
                    updateStepImageVisibility(1);
                    break;
                }
                case 99:
                    // 根据uri 拿到真实的路径
                    secondReversePath = getRealPathFromUri(captureUris[0]);
                    loadImage(secondStepReverseImage, secondReversePath);
                    secondUploadState.markStep3Done();
                    updateStepImageVisibility(2);
                    break;
                case 100:
                    // 根据uri 拿到真实的路径
                    secondReversePath = getRealPathFromUri(data.getData());
                    loadImage(secondStepReverseImage, secondReversePath);
                    secondUploadState.markStep3Done();
                    updateStepImageVisibility(2);
                    break;
                case 101:
                    // 根据uri 拿到真实的路径
                    thirdFrontPath = getRealPathFromUri(captureUris[0]);
                    loadImage(thirdStepFrontImage, thirdFrontPath);
                    thirdUploadState.markStep2Done();
                    updateStepImageVisibility(3);
                    break;
                case 102:
                    // 根据uri 拿到真实的路径
                    thirdFrontPath = getRealPathFromUri(data.getData());
                    loadImage(thirdStepFrontImage, thirdFrontPath);
                    thirdUploadState.markStep2Done();
                    updateStepImageVisibility(3);
                    break;
                case 103:
                    thirdReversePath = getRealPathFromUri(captureUris[0]);
                    loadImage(thirdStepReverseImage, thirdReversePath);
                    thirdUploadState.markStep3Done();
                    updateStepImageVisibility(4);
                    break;
                case 104:
                    // 根据uri 拿到真实的路径
                    thirdReversePath = getRealPathFromUri(data.getData());
                    loadImage(thirdStepReverseImage, thirdReversePath);
                    thirdUploadState.markStep3Done();
                    updateStepImageVisibility(4);
                    break;

                // Preview results replace the slot's path and reload it, leaving the UploadState
                // untouched. If the extra is missing, the path becomes null and loadImage does
                // nothing.
                case 113:  //  第二步 图片正面照的预览图片
                    secondFrontPath = getPathFromResult(data);
                    loadImage(secondStepFrontImage, secondFrontPath);
                    break;
                case 114:
                    secondReversePath = getPathFromResult(data);
                    loadImage(secondStepReverseImage, secondReversePath);
                    break;
                case 115: // 第三部
                    thirdFrontPath = getPathFromResult(data);
                    loadImage(thirdStepFrontImage, thirdFrontPath);
                    break;
                case 116:
                    thirdReversePath = getPathFromResult(data);
                    loadImage(thirdStepReverseImage, thirdReversePath);
                    break;


                case 129:
                    // Passes RESULT_OK on to this activity's caller and closes the flow.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private String getPathFromResult(@Nullable Intent data) {
        // Returns null when there is no result intent or no picture-path extra.
        String path = null;
        if (data != null) {
            path = data.getStringExtra("result_extra_key_picture_path");
        }
        return path;
    }

    private void updateStepImageVisibility(int step) {
        // Slots 1 to 4 are the second front, second reverse, third front and third reverse photos.
        // Each shows its success overlay and hides the logo and add prompt. Any other value
        // changes no view but still re-evaluates the button.
        switch (step) {
            case 1:
                secondStepFrontSuccessLayout.setVisibility(View.VISIBLE);
                secondStepFrontLogoImage.setVisibility(View.GONE);
                secondStepFrontAddLayout.setVisibility(View.GONE);
                secondStepFrontAddImage.setVisibility(View.GONE);
                break;
            case 2:
                secondStepReverseSuccessLayout.setVisibility(View.VISIBLE);
                secondStepReverseLogoImage.setVisibility(View.GONE);
                secondStepReverseAddLayout.setVisibility(View.GONE);
                secondStepReverseAddImage.setVisibility(View.GONE);
                break;
            case 3:
                thirdStepFrontSuccessLayout.setVisibility(View.VISIBLE);
                thirdStepFrontLogoImage.setVisibility(View.GONE);
                thirdStepFrontAddLayout.setVisibility(View.GONE);
                thirdStepFrontAddImage.setVisibility(View.GONE);
                break;
            case 4:
                thirdStepReverseSuccessLayout.setVisibility(View.VISIBLE);
                thirdStepReverseLogoImage.setVisibility(View.GONE);
                thirdStepReverseAddLayout.setVisibility(View.GONE);
                thirdStepReverseAddImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Rechecks the button for the step being shown, not for the slot's step, so a photo added
        // to a hidden step does not enable the current button.
        updateNextButton(currentStep);
    }

    // 加载图片
    private void loadImage(@NonNull final ImageView target, @NonNull final String path) {
        // An empty or null path loads nothing and leaves the current bitmap in place.
        if (!TextUtils.isEmpty(path)) {
            ioExecutor.execute(new Runnable() {
                @SuppressWarnings("all")
                @Override
                public void run() {
                    // 防止内存溢出
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image dimensions, so no pixel memory is
                    // allocated yet.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    float height = options.outHeight * 1F;
                    float width = options.outWidth * 1F;
                    // Example: a 3000 x 4000 photo with maxImageHeight 600 and contentWidth 990
                    // gives scale about 3.03 and height about 1320, which the next branch halves
                    // to about 660.
                    if (height > maxImageHeight) {
                        float scale = width / contentWidth;
                        height = height / scale;
                    }
                    if (height > 2000F) {
                        height = height / 3F;
                    } else if (height > 1000F) {
                        height = height / 2F;
                    }
                    // Continuing the example, width 3000 is capped to 990; width is not above 2000
                    // and height 660 is not above 1000, so it stays 990.
                    if (width > contentWidth) {
                        width = contentWidth;
                    }
                    if (width > 2000F) {
                        width = width / 3F;
                    } else if (height > 1000F) {
                        width = width / 2F;
                    }
                    // Passes height and then width. decodeScaledBitmap divides outWidth by its
                    // second argument and outHeight by its third, so the example gives 3000 / 660
                    // = 4 and 4000 / 990 = 4, which is a sample size of 4.
                    final Bitmap bitmap = decodeScaledBitmap(path, height, width);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The old bitmap is detached and recycled on the main thread just
                                // before the new one is set, so the view never draws a recycled
                                // bitmap; a failure there is logged and the new bitmap is still
                                // set.
                                recycleImage(target);
                            } catch (Exception t) {
                                t.printStackTrace();
                            }
                            target.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }
    }

    private void recycleImage(View imageLayout) {
        // Handles only an ImageView showing a BitmapDrawable. It clears the view first, then
        // recycles, and skips a bitmap that was already recycled.
        if (imageLayout != null && imageLayout instanceof ImageView) {
            Drawable drawable = ((ImageView) imageLayout).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    ((ImageView) imageLayout).setImageBitmap(null);
                    bitmap.recycle();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public Bitmap decodeScaledBitmap(String path, float width, float height) {
        // 防止内存溢出  只读取采样率
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads the bounds, then decodes for real with a sample size equal to the smaller of the
        // two integer ratios. Example: a 4000 x 3000 image with arguments 1000 and 750 gives
        // ratios 4 and 4, so the sample size is 4.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int outWidth = (int) (options.outWidth / width);
        int outHeight = (int) (options.outHeight / height);
        int sampleSize = Math.min(outWidth, outHeight);
        options.inSampleSize = sampleSize;  // 设置采样率

        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the decoded size
        // at the cost of alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The decoded bitmap and its path go to BitmapUtils.getRotateBmIfNeedy, and its return
        // value is the result.
        return BitmapUtils.getRotateBmIfNeedy(path, bitmap);
    }

    // 上面的 onClick 里面有 判断
    private void goNextStep(int step) {
        // Step three has no next step here, because onClick handles its button as submit; any
        // other value that is not step one advances to step three.
        if (step != STEP_THREE) {
            if (step == STEP_ONE) {
                currentStep = STEP_TWO;
                setStep(STEP_TWO);
            } else {
                currentStep = STEP_THREE;
                setStep(STEP_THREE);
            }
        }
    }

    private void goPreviousStep(int step) {
        // Step one has no previous step; any value other than steps one and two goes back to step
        // two.
        if (step != STEP_ONE) {
            if (step == STEP_TWO) {
                currentStep = STEP_ONE;
                setStep(STEP_ONE);
            } else {
                currentStep = STEP_TWO;
                setStep(STEP_TWO);
            }
        }
    }

    private void setStep(int step) {
        // Repaints the three circles, both progress bars, the label colours and the title text,
        // then the content area and the buttons; the next label changes on step three, where the
        // button submits.
        switch (step) {
            case STEP_ONE:
                firstStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_blue_circle);
                secondStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_gray_circle);
                thirdStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_gray_circle);

                firstProgress.setProgress(50);
                secondProgress.setProgress(0);

                firstStepContentText.setTextColor(blueTextColor);
                secondStepContentText.setTextColor(grayTextColor);
                thirdStepContentText.setTextColor(grayTextColor);
                titleRightText.setVisibility(View.GONE);

                updateStepLayout(step);

                previousText.setVisibility(View.GONE);
                nextText.setText("下一步");
                updateNextButton(step);
                break;
            case STEP_TWO:
                firstStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_blue_circle);
                secondStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_blue_circle);
                thirdStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_gray_circle);

                firstProgress.setProgress(100);
                secondProgress.setProgress(50);

                firstStepContentText.setTextColor(blueTextColor);
                secondStepContentText.setTextColor(blueTextColor);
                thirdStepContentText.setTextColor(grayTextColor);
                titleRightText.setVisibility(View.VISIBLE);

                // 首次进入上传银行卡页面提示框
                final String key = "first_enter_bank_card_prompt_dialog_" + UserSessionManager.getInstance().getAccountId2();
                // The first-entry prompt key includes the account id, so each account sees the
                // step-two prompt once on this device.
                boolean shown = UserPreferences.getInstance().getBoolean(key, false);
                if (!shown) {
                    // Posted 200 ms later on the current thread's looper. The flag is saved only
                    // when the prompt actually shows, so leaving within that delay lets it show
                    // next time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStepTwoPrompt();
                            UserPreferences.getInstance().save(key, true);
                        }
                    }, 200L);
                }

                updateStepLayout(step);

                previousText.setVisibility(View.VISIBLE);
                nextText.setText("下一步");
                updateNextButton(step);
                break;
            case STEP_THREE:
                firstStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_blue_circle);
                secondStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_blue_circle);
                thirdStepText.setBackgroundResource(R.drawable.bg_replace_bank_card_blue_circle);

                firstProgress.setProgress(100);
                secondProgress.setProgress(100);

                firstStepContentText.setTextColor(blueTextColor);
                secondStepContentText.setTextColor(blueTextColor);
                thirdStepContentText.setTextColor(blueTextColor);
                titleRightText.setVisibility(View.VISIBLE);

                updateStepLayout(step);

                previousText.setVisibility(View.VISIBLE);
                nextText.setText("提交申请");
                updateNextButton(step);
                break;
            default:
                break;
        }
        // Written after the layout work, so currentStep always matches the step just drawn,
        // including the step one drawn by initData.
        currentStep = step;
    }

    // 更新下一步
    private void updateNextButton(int step) {
        // Step one needs a selected card, step two asks its state for isComplete(), and step three
        // needs only its front photo.
        switch (step) {
            case STEP_ONE:
                nextText.setEnabled(hasSelectedCard);
                break;
            case STEP_TWO:
                nextText.setEnabled(secondUploadState.isComplete());
                break;
            case STEP_THREE:
                nextText.setEnabled(thirdUploadState.isStep2Done());
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a stub the first time its step is shown and hides the other step views that exist,
     * so stubs never shown are never inflated.
     */
    private void updateStepLayout(int step) {
        switch (step) {
            case STEP_ONE:
                listLayout.setVisibility(View.VISIBLE);
                if (secondStepView != null) {
                    secondStepView.setVisibility(View.GONE);
                }
                if (thirdStepView != null) {
                    thirdStepView.setVisibility(View.GONE);
                }
                break;
            case STEP_TWO:
                listLayout.setVisibility(View.GONE);
                if (secondStepView == null) {
                    initSecondStepViews();
                }
                secondStepView.setVisibility(View.VISIBLE);
                if (thirdStepView != null) {
                    thirdStepView.setVisibility(View.GONE);
                }
                break;
            case STEP_THREE:
                listLayout.setVisibility(View.GONE);
                if (secondStepView != null) {
                    secondStepView.setVisibility(View.GONE);
                }
                if (thirdStepView == null) {
                    initThirdStepViews();
                }
                thirdStepView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @SuppressLint("RestrictedApi")
    private void initSecondStepViews() {
        // A stub can be inflated only once, so this runs only while the stub is untouched:
        // updateStepLayout guards it with a null check, and onRestoreInstanceState calls it on a
        // fresh instance.
        secondStepView = (LinearLayout) secondStepViewStub.inflate();  // 第二步
        secondStepFrontLayout = (RelativeLayout) secondStepView.findViewById(R.id.view_stub_second_step_front_layout);
        secondStepFrontImage = (ImageView) secondStepView.findViewById(R.id.view_stub_second_step_front_image);
        secondStepFrontLogoImage = (ImageView) secondStepView.findViewById(R.id.view_stub_second_step_front_logo_image);
        secondStepFrontAddLayout = (RelativeLayout) secondStepView.findViewById(R.id.view_stub_second_step_front_add_layout);
        secondStepFrontAddImage = (ImageView) secondStepView.findViewById(R.id.view_stub_second_step_front_add_image);


        secondStepFrontPromptText = (TextView) secondStepView.findViewById(R.id.view_stub_second_step_front_prompt_text);

        secondStepFrontSuccessLayout = (RelativeLayout) secondStepView.findViewById(R.id.view_stub_second_step_front_success_layout);
        secondStepReverseLayout = (RelativeLayout) secondStepView.findViewById(R.id.view_stub_second_step_reverse_layout);
        secondStepReverseImage = (ImageView) secondStepView.findViewById(R.id.view_stub_second_step_reverse_image);
        secondStepReverseLogoImage = (ImageView) secondStepView.findViewById(R.id.view_stub_second_step_reverse_logo_image);
        secondStepReverseAddLayout = (RelativeLayout) secondStepView.findViewById(R.id.view_stub_second_step_reverse_add_layout);
        secondStepReverseAddImage = (ImageView) secondStepView.findViewById(R.id.view_stub_second_step_reverse_add_image);

        secondStepReversePromptText = (TextView) secondStepView.findViewById(R.id.view_stub_second_step_reverse_prompt_text);
        secondStepReverseSuccessLayout = (RelativeLayout) secondStepView.findViewById(R.id.view_stub_second_step_reverse_success_layout);
        // 第二部距离左边的距离 等比缩放
        setMargins(secondStepFrontLogoImage, (int) logoMarginLeft, 0, 0, 0);
        setMargins(secondStepReverseLogoImage, (int) logoMarginLeft, 0, 0, 0);


        // The add images get addImageMarginTop as their right margin, and the prompt texts get a
        // top margin of one tenth of maxImageHeight.
        setMargins(secondStepFrontAddImage, 0, 0, (int) addImageMarginTop, 0);
        setMargins(secondStepReverseAddImage, 0, 0, (int) addImageMarginTop, 0);
        setMargins(secondStepFrontPromptText, 0, (int) promptTextMarginTop, 0, 0);
        setMargins(secondStepReversePromptText, 0, (int) promptTextMarginTop, 0, 0);
        // Runs after setMargins because it overwrites the prompt texts' right margin, which
        // setMargins has just set to zero.
        setPromptTextMargin(secondStepFrontPromptText);
        setPromptTextMargin(secondStepReversePromptText);
        // The slot images report to this activity's onClick under their own view ids.
        secondStepFrontImage.setOnClickListener(this);
        secondStepReverseImage.setOnClickListener(this);
    }

    private void initThirdStepViews() {
        thirdStepView = (LinearLayout) thirdStepViewStub.inflate();  // 第三步
        thirdStepFrontLayout = (RelativeLayout) thirdStepView.findViewById(R.id.view_stub_third_step_front_layout);
        thirdStepFrontImage = (ImageView) thirdStepView.findViewById(R.id.view_stub_third_step_front_image);
        thirdStepFrontLogoImage = (ImageView) thirdStepView.findViewById(R.id.view_stub_third_step_front_logo_image);
        thirdStepFrontAddLayout = (RelativeLayout) thirdStepView.findViewById(R.id.view_stub_third_step_front_add_layout);
        thirdStepFrontAddImage = (ImageView) thirdStepView.findViewById(R.id.view_stub_third_step_front_add_image);
        thirdStepFrontPromptText = (TextView) thirdStepView.findViewById(R.id.view_stub_third_step_front_prompt_text);
        thirdStepFrontSuccessLayout = (RelativeLayout) thirdStepView.findViewById(R.id.view_stub_third_step_front_success_layout);
        thirdStepReverseLayout = (RelativeLayout) thirdStepView.findViewById(R.id.view_stub_third_step_reverse_layout);
        thirdStepReverseImage = (ImageView) thirdStepView.findViewById(R.id.view_stub_third_step_reverse_image);
        thirdStepReverseLogoImage = (ImageView) thirdStepView.findViewById(R.id.view_stub_third_step_reverse_logo_image);
        thirdStepReverseAddLayout = (RelativeLayout) thirdStepView.findViewById(R.id.view_stub_third_step_reverse_add_layout);
        thirdStepReverseAddImage = (ImageView) thirdStepView.findViewById(R.id.view_stub_third_step_reverse_add_image);
        thirdStepReversePromptText = (TextView) thirdStepView.findViewById(R.id.view_stub_third_step_reverse_prompt_text);
        thirdStepReverseSuccessLayout = (RelativeLayout) thirdStepView.findViewById(R.id.view_stub_third_step_reverse_success_layout);
        setMargins(thirdStepFrontLogoImage, (int) logoMarginLeft, 0, 0, 0);
        // The reverse logo uses the widened left offset from initSizes, unlike the step-two
        // reverse logo.
        setMargins(thirdStepReverseLogoImage, (int) thirdStepLogoMarginLeft, 0, 0, 0);
        setMargins(thirdStepFrontAddImage, 0, 0, (int) addImageMarginTop, 0);
        setMargins(thirdStepReverseAddImage, 0, 0, (int) addImageMarginTop, 0);
        setMargins(thirdStepFrontPromptText, 0, (int) promptTextMarginTop, 0, 0);
        setMargins(thirdStepReversePromptText, 0, (int) promptTextMarginTop, 0, 0);
        setPromptTextMargin(thirdStepFrontPromptText);
        setPromptTextMargin(thirdStepReversePromptText);
        // Step-three slots use the same onClick dispatch as step two, with slot numbers 3 and 4.
        thirdStepFrontImage.setOnClickListener(this);
        thirdStepReverseImage.setOnClickListener(this);
    }

    // 上传图片的margin 变化
    private void setMargins(@NonNull View view, int left, int top, int right, int bottom) {
        // Changes the layout params in place without asking for a new layout, so it takes effect
        // only when called before the view is first laid out, as in init*StepViews. A view without
        // params is left unchanged.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params != null) {
            params.setMargins(left, top, right, bottom);
        }
    }

    private void setPromptTextMargin(@NonNull final TextView textView) {
        // Sets the right margin so that, measured from the right edge, the text's centre falls
        // where the add image's centre does. Example: an offset of 210, an add width of 100 and a
        // text width of 160 give 210 + 50 - 80 = 180.
        float promptTextWidth = measureTextWidth(textView);
        float idCardAddCenter = idCardAddWidth / 2;
        float rightMargin = addImageMarginTop + idCardAddCenter - promptTextWidth / 2;
        setRightMargin(textView, (int) rightMargin);
    }

    private float measureTextWidth(@NonNull TextView textView) {
        // Width in pixels of the current text drawn with the view's own paint, with no padding or
        // drawables included.
        Paint paint = textView.getPaint();
        String text = textView.getText().toString();
        return paint.measureText(text);
    }

    private void setRightMargin(@NonNull View view, int right) {
        // Has no null check, so the view must already hold margin layout params; like setMargins,
        // it relies on running before layout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = right;
    }

    private String getRealPathFromUri(Uri contentURI) {
        // A null or file scheme returns the Uri path directly; a content scheme queries the
        // MediaStore DATA column; any other scheme, or an empty cursor, returns null.
        String result = null;
        if (contentURI != null) {
            String scheme = contentURI.getScheme();
            if (scheme == null) {
                result = contentURI.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                result = contentURI.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // The cursor is closed whether or not a row or column was found.
                Cursor cursor = getContentResolver().query(contentURI, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (index > -1) {
                            result = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        handleBackOrPrevious();
    }

    private void handleBackOrPrevious() {
        // Going back to step one keeps the photos. Leaving from step one with any photo path set
        // therefore asks for confirmation; without photos it finishes at once, and on later steps
        // it goes back one step.
        if (currentStep == STEP_ONE && (!TextUtils.isEmpty(secondFrontPath) ||
                !TextUtils.isEmpty(secondReversePath) ||
                !TextUtils.isEmpty(thirdFrontPath) ||
                !TextUtils.isEmpty(thirdReversePath))) {
            showDialogWithTwoButtons(null, "若退出则不会保留当前已传图片，确定退出吗？",
                    "确定", new DialogInterface.OnClickListener() {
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
        } else if (currentStep == STEP_ONE) {
            finish();
        } else {
            goPreviousStep(currentStep);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // outState 数据  进行保存
        outState.putInt(KEY_STEP, currentStep);
        // The casts require each adapter's getItems() to be an ArrayList, because putSerializable
        // needs a Serializable list.
        outState.putSerializable(KEY_FIRST_CLASS_LIST, (ArrayList<ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper>) firstClassAdapter.getItems());
        outState.putSerializable(KEY_SECOND_CLASS_LIST, (ArrayList<CFUserCardDetail>) secondClassAdapter.getItems());
        outState.putString(KEY_SECOND_FRONT_FILE, secondFrontPath);
        outState.putString(KEY_SECOND_REVERSE_FILE, secondReversePath);
        outState.putString(KEY_THIRD_FRONT_FILE, thirdFrontPath);
        outState.putString(KEY_THIRD_REVERSE_FILE, thirdReversePath);
        // Saving the pending camera Uri lets a capture result that arrives in a recreated instance
        // still find its file.
        outState.putParcelable(KEY_CAPTURE_URI, captureUris[0]);

        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        try {
            // Runs after initData, which skipped loadCards for a saved state, so the lists come
            // only from this bundle. Any failure is logged, and the base restore still runs.
            int step = savedState.getInt(KEY_STEP);
            captureUris[0] = savedState.getParcelable(KEY_CAPTURE_URI);
            secondFrontPath = savedState.getString(KEY_SECOND_FRONT_FILE);
            secondReversePath = savedState.getString(KEY_SECOND_REVERSE_FILE);
            thirdFrontPath = savedState.getString(KEY_THIRD_FRONT_FILE);
            thirdReversePath = savedState.getString(KEY_THIRD_REVERSE_FILE);
            ArrayList<ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper> firstList =
                    (ArrayList<ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper>)
                            savedState.getSerializable(KEY_FIRST_CLASS_LIST);
            ArrayList<CFUserCardDetail> secondList =
                    (ArrayList<CFUserCardDetail>) savedState.getSerializable(KEY_SECOND_CLASS_LIST);
            Log.d(TAG, "[savedState] = " + step +
                    "\n[secondFrontPath] = " + secondFrontPath +
                    "\n[secondReversePath] = " + secondReversePath +
                    "\n[thirdFrontPath] = " + thirdFrontPath +
                    "\n[thirdReversePath] = " + thirdReversePath +
                    "\n[firstClassList] = " + (firstList != null ? firstList.size() : "") +
                    "\n[secondClassList] = " + (secondList != null ? secondList.size() : ""));
            // A missing or unknown step falls back to step one.
            currentStep = STEP_ONE;
            switch (step) {
                case STEP_ONE:
                    currentStep = STEP_ONE;
                    break;
                case STEP_TWO:
                    currentStep = STEP_TWO;
                    break;
                case STEP_THREE:
                    currentStep = STEP_THREE;
                    break;
            }

            firstClassAdapter.clear();
            secondClassAdapter.clear();

            // hasSelectedCard is rebuilt from the wrappers, while selectedCardWrapper stays null;
            // submission later finds the card by scanning the adapter.
            if (firstList != null) {
                for (ReplaceBankCardFirstClassAdapter.CFUserCardDetailWrapper wrapper : firstList) {
                    if (wrapper.isSelected()) {
                        hasSelectedCard = true;
                    }
                }

                firstClassAdapter.addAll(firstList);
            }

            if (secondList != null) {
                secondClassAdapter.addAll(secondList);
            }

            // Both stubs are inflated up front so the photo slot views below exist even when the
            // restored step is step one.
            initSecondStepViews();
            initThirdStepViews();

            // Redraws the header, layout and buttons for the restored step before the photo states
            // are re-marked below.
            setStep(currentStep);

            // Each saved path re-marks its slot and reloads the image; every
            // updateStepImageVisibility call rechecks the next button, so the button is correct
            // after the last slot.
            if (!TextUtils.isEmpty(secondFrontPath)) {
                secondUploadState.markStep2Done();
                loadImage(secondStepFrontImage, secondFrontPath);
                secondStepFrontSuccessLayout.setVisibility(View.VISIBLE);
                updateStepImageVisibility(1);
            }
            if (!TextUtils.isEmpty(secondReversePath)) {
                secondUploadState.markStep3Done();
                loadImage(secondStepReverseImage, secondReversePath);
                secondStepReverseSuccessLayout.setVisibility(View.VISIBLE);
                updateStepImageVisibility(2);
            }
            if (!TextUtils.isEmpty(thirdFrontPath)) {
                thirdUploadState.markStep2Done();
                loadImage(thirdStepFrontImage, thirdFrontPath);
                thirdStepFrontSuccessLayout.setVisibility(View.VISIBLE);
                updateStepImageVisibility(3);
            }
            if (!TextUtils.isEmpty(thirdReversePath)) {
                thirdUploadState.markStep3Done();
                loadImage(thirdStepReverseImage, thirdReversePath);
                thirdStepReverseSuccessLayout.setVisibility(View.VISIBLE);
                updateStepImageVisibility(4);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Called after the custom restore, so any state the base class restores is applied last.
        super.onRestoreInstanceState(savedState);
    }


    private void bindUploadService(@NonNull final ArrayList<String> strings, @NonNull final ArrayList<String> ids) {
        // The first submit builds the reply messenger and binds, and sends once connected; later
        // submits reuse the connection and send straight away through serviceMessenger.
        if (serviceConnection == null) {
            initReplyMessenger();
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    serviceMessenger = new Messenger(service);
                    try {
                        // A RemoteException is only logged, leaving the progress dialog open.
                        serviceMessenger.send(createUploadMessage(strings, ids));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clearing the connection makes the next submit bind again; serviceMessenger
                    // keeps its old value.
                    serviceConnection = null;
                }
            };

            Intent intent = new Intent(this, UploadService.class);
            // The action is set on an explicit component intent, and BIND_AUTO_CREATE starts the
            // service if it is not already running.
            intent.setAction("com.galmerex.ipc.upload");
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } else {
            try {
                serviceMessenger.send(createUploadMessage(strings, ids));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //  创建关掉的消息
    private Message createCancelMessage() {
        // Bare message with code 611 and no payload, sent from the progress dialog's cancel
        // button.
        return Message.obtain(null, 611);
    }

    private Message createUploadMessage(@NonNull ArrayList<String> imagePaths, @NonNull ArrayList<String> ids) {
        // Builds a message with code 609 whose data holds a SparseArray under
        // "bundle_upload_task_bundle": index 0 is the photo paths, 1 the card ids, and 2 the
        // common request parameters. The first two bundles use the same inner key, so the receiver
        // tells them apart by index.
        Message msg = Message.obtain(null, 609);
        // 放入的数据是分段的  用分段数组记载  用key 区分
        Bundle bundle = new Bundle();
        Bundle imagesBundle = new Bundle();
        imagesBundle.putStringArrayList("bundle_sparse_parcelable_bundle_array_list", imagePaths);

        Bundle ids2 = new Bundle();
        ids2.putStringArrayList("bundle_sparse_parcelable_bundle_array_list", ids);

        SparseArray<Bundle> parcelableArray = new SparseArray<>();  // 带顺序的数组

        Bundle paramsBundle = new Bundle();
        paramsBundle.putSerializable("bundle_sparse_parcelable_bundle_common_params",
                CFBaseRequestData.getCommonParamsMap(false));

        // 合并到一起
        parcelableArray.put(0, imagesBundle);
        parcelableArray.put(1, ids2);
        parcelableArray.put(2, paramsBundle);
        bundle.putSparseParcelableArray("bundle_upload_task_bundle", parcelableArray);
        msg.setData(bundle);
        // The service replies to this messenger, whose handler runs on the main looper.
        msg.replyTo = replyMessenger;
        return msg;
    }


    private void initReplyMessenger() {
        // Handles only message code 610, reading a status from "bundle_upload_task_call_back_code"
        // and driving uploadingDialog from it.
        replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            // Empty timeout listener; it replaces the success listener on error paths so a later
            // timeout does nothing.
            private UploadDialog.TimeoutCallback dismissCallback = new UploadDialog.TimeoutCallback() {
                @Override
                public void onTimeout(@NonNull UploadDialog dialog) {

                }
            };

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 610:
                        Bundle data = msg.getData();
                        int code = data.getInt("bundle_upload_task_call_back_code");
                        switch (code) {
                            case 200:
                                // Status 200 shows the success state, then after 1000 ms closes
                                // the dialog, calls buildCall(null) on the HTTP API, finishes and
                                // opens the result screen.
                                uploadingDialog.setTimeoutListener(new UploadDialog.TimeoutCallback() {
                                    @Override
                                    public void onTimeout(@NonNull UploadDialog dialog) {
                                        dialog.dismiss();
                                        ServiceLocator.getInstance().getHttpApi().buildCall(null);
                                        finish();
                                        ReplaceBankCardResultActivity.start(ReplaceBankCardActivity.this, 261, null, -1);
                                    }
                                });
                                uploadingDialog.setTimeout(1000L);
                                uploadingDialog.showLoading(true, "上传成功");
                                break;

                            // Status 712 closes the progress dialog and shows the service's text,
                            // or a fixed message when none is sent. Confirming finishes this
                            // screen and opens the same result screen as on success.
                            case 712:
                                String error1 = data.getString("bundle_upload_task_call_back_error_description");
                                uploadingDialog.setTimeoutListener(dismissCallback);
                                uploadingDialog.dismiss();
                                showDialogWithButton("", TextUtils.isEmpty(error1) ? "您的换卡申请已提交，请勿重复提交" : error1, "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                        ReplaceBankCardResultActivity.start(ReplaceBankCardActivity.this, 261, null, -1);
                                    }
                                });
                                break;

                            default:
                                // Any other status shows the service's error text, or a fixed
                                // retry message, in the dialog with a zero timeout and a
                                // do-nothing listener. The activity stays open, so submitting
                                // again reuses the bound service.
                                String error2 = data.getString("bundle_upload_task_call_back_error_description");
                                uploadingDialog.setTimeoutListener(dismissCallback);
                                uploadingDialog.setTimeout(0L);
                                uploadingDialog.showLoading(true, TextUtils.isEmpty(error2) ? "上传失败，请重新上传" : error2);
                                break;
                        }
                    // Case 610 runs on into this default, which only breaks, so nothing further
                    // happens.
                    default:
                        break;
                }
            }
        });
    }
}
