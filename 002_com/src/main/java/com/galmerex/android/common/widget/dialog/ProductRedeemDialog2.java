/*
 * Shows a full-screen notice for matured investments. It has a spinning light image, the matured
 * count and amount, and a tappable band that opens either the balance page or the pending
 * principal-and-interest page. Callers pass data with setPopups before the first show. onCreate
 * then records the screen size, scales the views from design ratios, installs listeners, fills the
 * text and picks the target link, starts the rotation and plays a sound. A tap inside clickArea
 * opens the chosen link and dismisses, and dismissing releases the SoundPool.
 */
package com.galmerex.android.common.widget.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFProductRedeemPopups;

/**
 * 产品赎回提示弹框2
 */
public class ProductRedeemDialog2 extends Dialog {

    @Bind(R.id.layout_content)
    ViewGroup layoutContent;
    @Bind(R.id.image_light)
    ImageView imageLight;
    @Bind(R.id.image_close)
    ImageView imageClose;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_desc)
    TextView textDesc;
    @Bind(R.id.layout_benxi)
    LinearLayout layoutBenxi;
    @Bind(R.id.text_benxi)
    TextView textBenxi;
    @Bind(R.id.text_money)
    TextView textMoney;

    /**
     * Screen size in pixels, captured in onCreate before applyLayoutSizes derives every size from
     * it.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Largest finger travel, in pixels, for a down/up pair to still count as a tap; read in
     * applyLayoutSizes.
     */
    private int touchSlop;

    /**
     * Must be set through setPopups before onCreate. If it is null, populateContent returns at
     * once, the layout keeps its default texts and targetUrl stays null.
     */
    CFProductRedeemPopups popups; // 赎回提示弹框数据
    private Context context;
    private String targetUrl; // 点击 >> 按钮跳转地址

    private SoundPool soundPool;

    /**
     * Reference size of the content layout in design units. The ratios below place the link band
     * at x 240 to 690 and y 773 (945 − 172) to 897 (945 − 48) in these units.
     */
    private final int designLayoutWidth = 928;
    private final int designLayoutHeight = 945;

    private final double bottomInsetRatio = 48.0 / designLayoutHeight;

    private final double topInsetRatio = 172.0 / designLayoutHeight;

    private final double leftRatio = 240.0 / designLayoutWidth;

    private final double rightRatio = 690.0 / designLayoutWidth;


    /**
     * Link band in layoutContent's own coordinates, which are the coordinates its touch listener
     * receives.
     */
    private RectF clickArea = new RectF();

    public ProductRedeemDialog2(Context context, int theme) {
        super(context, theme);
    }

    public ProductRedeemDialog2(Context context) {
        this(context, R.style.NormalDialog);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_redeem2);
        context = getContext();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;

        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        // Order matters. applyLayoutSizes binds the views and needs the screen size, the listeners
        // and content need bound views, and populateContent sets targetUrl before any tap can read
        // it.
        applyLayoutSizes();

        setupListeners();

        populateContent();

        startRotateAnimation();

        playRedeemSound();

    }

    private void setupListeners() {
        imageClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close image dismisses without opening any link.
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Releases the SoundPool whenever the dialog is dismissed.
                if (null != soundPool) {
                    soundPool.release();
                }
            }
        });

        layoutContent.setOnTouchListener(new View.OnTouchListener() {

            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down records the start point. Up counts as a tap when it is within touchSlop of
                // the start on both axes. Returning true for every event keeps the view receiving
                // the whole gesture, including the up event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        final float upX = event.getX();
                        final float upY = event.getY();
                        final float deltaTouchX = Math.abs(upX - downX);
                        final float deltaTouchY = Math.abs(upY - downY);
                        if (deltaTouchX < touchSlop && deltaTouchY < touchSlop) {
                            handleTapAt(upX, upY);
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void handleTapAt(float x, float y) {
        // Taps outside the band are ignored and the dialog stays open.
        if (clickArea.contains(x, y)) {
            BundleUtil.jumpByUrl(context, targetUrl);
            dismiss();
        }
    }

    private void populateContent() {
        if (null == popups) {
            return;
        }

        final String num = Integer.toString(popups.getNum());

        String amount = NumberUtil.getDisplayNumberFraction2(popups.getAmount());

        textMoney.setText(amount);

        // With a num of 3 the title reads "您有3笔投资到期啦".
        textTitle.setText(String.format("您有%s笔投资到期啦", num));

        if (popups.isOnlyBalance()) {
            // 仅到账余额，显示描述，跳转到余额页
            textDesc.setVisibility(View.VISIBLE);

            targetUrl = "cf163://www.galmerex.com/balance?type=fromBack";
        } else {
            // 本息待收中，隐藏描述，跳转到本息待收页
            textDesc.setVisibility(View.GONE);

            targetUrl = "cf163://www.galmerex.com/userCreditor?tab=1";
        }

    }

    private void applyLayoutSizes() {
        ButterKnife.bind(this);

        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();

        ButterKnife.bind(this);

        // 弹框内容布局
        int dialogLayoutWidth = screenWidth * 920 / 1080;
        // On a 1080×1920 screen the width is 1080×920/1080 = 920 and the height is 920×945/928 =
        // 936 after integer division, which keeps the design's aspect ratio.
        int dialogLayoutHeight = dialogLayoutWidth * designLayoutHeight / designLayoutWidth; // 相同比例
        // These sizes also scale clickArea below: at 920×936 it spans x 237.9 to 684.1 and y 765.6
        // to 888.5, a band near the bottom of the content.
        ViewGroup.LayoutParams lp = layoutContent.getLayoutParams();
        if (null != lp) {
            lp.width = dialogLayoutWidth;
            lp.height = dialogLayoutHeight;
        }

        // 点击区域重新计算
        clickArea.set((float) (dialogLayoutWidth * leftRatio),
                (float) (dialogLayoutHeight * (1.0 - topInsetRatio)),
                (float) (dialogLayoutWidth * rightRatio),
                (float) (dialogLayoutHeight * (1.0 - bottomInsetRatio))
        );

        // 关闭按钮
        int paddingTop = screenHeight * 285 / 1920;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) imageClose.getLayoutParams();
        if (null != rlp) {
            // On 1080×1920 the close button gets a topMargin of 285 and a rightMargin of 110,
            // scaling with screen height and width respectively.
            int margin = screenWidth * 110 / 1080; // 10.2%
            rlp.rightMargin = margin;
            rlp.topMargin = paddingTop;
        }

        // 旋转光线
        paddingTop = screenHeight * 150 / 1920;
        rlp = (RelativeLayout.LayoutParams) imageLight.getLayoutParams();
        // The light image is a square as wide as the screen, placed 150 px down on a 1920 px tall
        // screen.
        int w = screenWidth;
        if (null != rlp) {
            rlp.topMargin = paddingTop;
            rlp.width = w;
            rlp.height = w;
        }

        // 标题文本
        rlp = (RelativeLayout.LayoutParams) textTitle.getLayoutParams();
        // The title and amount container offsets scale with content height: at 936 px the title
        // sits 133 px down and the container 364 px down (135 and 368 in design units).
        paddingTop = dialogLayoutHeight * 135 / 945;
        if (null != rlp) {
            rlp.topMargin = paddingTop;
        }

        // 本息容器
        rlp = (RelativeLayout.LayoutParams) layoutBenxi.getLayoutParams();
        paddingTop = dialogLayoutHeight * 368 / 945;
        if (null != rlp) {
            rlp.topMargin = paddingTop;
        }
    }

    /**
     * 注入数据
     * @param popups
     */
    public void setPopups(CFProductRedeemPopups popups) {
        this.popups = popups;
    }

    /**
     * 开始旋转光线图片
     */
    private void startRotateAnimation() {
        // 100 full turns over 400000 ms gives one turn every 4 seconds at constant speed. The run
        // repeats endlessly, restarting from 0 each time.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageLight, "rotation", 0.0f, 360.0f * 100);
        animator.setDuration(100 * 4000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(Animation.RESTART);
        animator.start();
    }

    private void playRedeemSound() {
        if (null == soundPool) {
            // Lollipop and later use the builder with AudioAttributes, and earlier versions use
            // the older constructor. Both allow one stream on the ring stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                AudioAttributes aa = null;
                final AudioAttributes.Builder aaBuilder = new AudioAttributes.Builder();
                aaBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
                aa = aaBuilder.build();
                builder.setAudioAttributes(aa);
                builder.setMaxStreams(1);
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            }
        }
        // Playback waits for the load-complete callback. play then uses full volume on both
        // channels, priority 1, no loop and normal rate.
        final int soundId = soundPool.load(context, R.raw.redeem, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                pool.play(soundId, 1, 1, 1, 0, 1);
            }

        });
    }


    @Override
    public void show() {
        // Exceptions thrown while showing and dismissing are printed and not rethrown.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
