/*
 * Builds, in code, a digit keyboard view whose ten digit keys get a new random order for each
 * instance, plus decimal point, delete, confirm and a key to switch to the full keyboard. The
 * constructor draws a random permutation of 0 to 9, builds the hint bar, four digit rows and a
 * function column, and nests them under one vertical root. It then tags each key with its code and
 * walks the view tree to style the keys and attach touch handlers. Each key press ends in onClick,
 * which passes the key's integer tag to the registered KeyboardEventListener: character codes for
 * digits, negative codes for function keys. Hosts get the root through getView and toggle it with
 * show and hide.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.util.ScreenUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 数字随机键盘
 */
public class IOSDigitalRandomKeyboard extends IOSBaseKeyboard implements View.OnClickListener {

    private Context mContext;
    /**
     * Receives every key code from onClick; it stays null until setOnKeyboardActionListener is
     * called, and until then presses are dropped.
     */
    private KeyboardEventListener mActionListener;

    /**
     * Root of the whole keyboard: hint bar on top, then the digit pad and function column side by
     * side; getView returns it.
     */
    private LinearLayout mRootLayout;
    private LinearLayout mNumLine1Layout;
    private LinearLayout mNumLine2Layout;
    private LinearLayout mNumLine3Layout;
    private LinearLayout mNumLine4Layout;
    private LinearLayout mFunLineLayout;
    private RelativeLayout mHintLayout;

    private RoundedCornerTextView mConfirm;
    private RoundedCornerImageView mDelete;
    private RoundedCornerTextView mKey1;
    private RoundedCornerTextView mKey2;
    private RoundedCornerTextView mKey3;
    private RoundedCornerTextView mKey4;
    private RoundedCornerTextView mKey5;
    private RoundedCornerTextView mKey6;
    private RoundedCornerTextView mKey7;
    private RoundedCornerTextView mKey8;
    private RoundedCornerTextView mKey9;
    private RoundedCornerTextView mKey0;
    private RoundedCornerTextView mDot;
    private RoundedCornerImageView mFullKeyboard;

    /**
     * Horizontal gap in raw pixels, not dp. It is set as the left margin of the second and third
     * key in each row, so the first key sits flush with the row edge.
     */
    private int mKeyGap = 1;
    /**
     * Vertical margin in raw pixels between rows. Adjacent rows add a bottom and a top margin, so
     * rows end up 4 px apart, and the content row also gets this value as top padding.
     */
    private static int mLineLayoutPadding = 2;
    /**
     * Indexed by a digit, this gives that digit's character code, so index 7 gives 55, the code of
     * '7'. These codes become the digit keys' tags.
     */
    private int[] mASCIITagValue = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Builds the complete view at once, so getView, show and hide can be used right after
     * construction.
     */
    public IOSDigitalRandomKeyboard(Context context) {
        super();
        this.mContext = context;
        init();
    }

    @Override
    public void setTheme(short theme) {
        super.setTheme(theme);
        setListenersAndOthers(mRootLayout);
    }

    private void init() {
        // Order matters. The permutation must exist before tags are assigned, and every row and
        // the function column must exist before layout nests them. Tags must be set before
        // setListenersAndOthers, because initKey and initImageKey read each key's tag and act on
        // its value.
        generateRandom();
        createHintLayout();
        createLine1Layout();
        createLine2Layout();
        createLine3Layout();
        createLine4Layout();
        createFunLayout();
        layout();
        initDefaultTagValue();
        setListenersAndOthers(mRootLayout);
    }

    /**
     * Holds a permutation of 0 to 9, where entry i is the digit shown on key mKeyi. Its
     * initializer runs before the constructor body calls init, so the list is empty when
     * generateRandom starts.
     */
    List<Integer> randomList = new ArrayList<Integer>();
    private void generateRandom() {
        SecureRandom ran = new SecureRandom();

        // Rejection sampling draws from 0 to 9 and keeps only unseen values until all ten appear,
        // which gives a uniform shuffle. Duplicates are discarded, so it takes about 29 draws on
        // average.
        while (randomList.size() < 10) {
            int tmpRan = ran.nextInt(10);
            if (!randomList.contains(tmpRan)) {
                randomList.add(tmpRan);
            }
        }
    }

    private void layout() {
        //np分别为自然键盘（nature keyboard）和功能键盘（function keyboard）的缩写
        LinearLayout.LayoutParams rootLp;
        LinearLayout.LayoutParams npLp;
        LinearLayout.LayoutParams npnLp;
        LinearLayout.LayoutParams nplLp;
        LinearLayout.LayoutParams npfLp;
        LinearLayout.LayoutParams nfLp;

        //绘制主布局
        mRootLayout = new LinearLayout(mContext);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(sIOSColorKeyboardBg);
        // Total height is KeyboardManager.KEYBOARD_HEIGHT in dp. The hint bar takes 30 dp of it,
        // and the MATCH_PARENT content row takes the rest.
        rootLp =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) ScreenUtil.dpToPx(mContext, KeyboardManager.KEYBOARD_HEIGHT));
        mRootLayout.setLayoutParams(rootLp);

        //绘制左侧区域
        LinearLayout npLineLayout = new LinearLayout(mContext);
        npLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        npLineLayout.setLayoutParams(npLp);
        npLineLayout.setOrientation(LinearLayout.VERTICAL);
        // Each row gets weight 1 and zero height, so the four rows split the pad's height equally.
        // Row 1 has only a bottom margin and row 4 only a top one, so the outer edges carry no
        // extra row margin.
        nplLp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        nplLp.weight = 1;
        nplLp.bottomMargin = mLineLayoutPadding;
        npLineLayout.addView(mNumLine1Layout, nplLp);
        npnLp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        npnLp.weight = 1;
        npnLp.topMargin = mLineLayoutPadding;
        npnLp.bottomMargin = mLineLayoutPadding;
        npLineLayout.addView(mNumLine2Layout, npnLp);
        // Rows 2 and 3 share one LayoutParams object, since both need the same weight and margins.
        npLineLayout.addView(mNumLine3Layout, npnLp);
        npfLp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        npfLp.weight = 1;
        npfLp.topMargin = mLineLayoutPadding;
        npLineLayout.addView(mNumLine4Layout, npfLp);

        //整合左侧区域和右侧区域
        LinearLayout contentLineLayout = new LinearLayout(mContext);
        contentLineLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLineLayout.setPadding(0, mLineLayoutPadding, 0, 0);

        // Width weights of 10 to 3 give the digit pad 10/13 of the width and the function column
        // 3/13; the column spans all four rows.
        nfLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        nfLp.weight = 10;
        contentLineLayout.addView(npLineLayout, nfLp);
        nfLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        nfLp.weight = 3;
        contentLineLayout.addView(mFunLineLayout, nfLp);

        //将浮动区域和主布局整合
        mRootLayout.addView(mHintLayout);
        mRootLayout.addView(contentLineLayout);
    }

    /**
     * 初始化键位默认tag值
     */
    private void initDefaultTagValue() {
        // Key positions stay fixed while their digits come from the permutation. If randomList
        // starts 3, 7, then mKey0 gets tag 51 and shows '3', and mKey1 gets tag 55 and shows '7'.
        mKey0.setTag(mASCIITagValue[randomList.get(0)]);
        mKey1.setTag(mASCIITagValue[randomList.get(1)]);
        mKey2.setTag(mASCIITagValue[randomList.get(2)]);
        mKey3.setTag(mASCIITagValue[randomList.get(3)]);
        mKey4.setTag(mASCIITagValue[randomList.get(4)]);
        mKey5.setTag(mASCIITagValue[randomList.get(5)]);
        mKey6.setTag(mASCIITagValue[randomList.get(6)]);
        mKey7.setTag(mASCIITagValue[randomList.get(7)]);
        mKey8.setTag(mASCIITagValue[randomList.get(8)]);
        mKey9.setTag(mASCIITagValue[randomList.get(9)]);
        // Function keys carry negative codes, so they never clash with the positive digit codes:
        // confirm -3, delete -5, decimal point -26, full keyboard switch -19. These values are
        // sent to the listener and tested in the styling methods.
        mConfirm.setTag(-3);
        mDelete.setTag(-5);
        mDot.setTag(-26);
        mFullKeyboard.setTag(-19);
    }


    /**
     * Depth-first walk: containers are recursed into, rounded text views are styled as text keys
     * and rounded image views as image keys. The plain ImageView and TextView in the hint bar
     * match neither type and are left unchanged.
     */
    private void setListenersAndOthers(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setListenersAndOthers((ViewGroup) child);
            } else if (child instanceof RoundedCornerTextView) {
                initKey(child);
            } else if (child instanceof RoundedCornerImageView) {
                initImageKey((RoundedCornerImageView) child);
            }
        }
    }

    /**
     * 初始化图片键位，设置图片、背景色及按下时的切换
     * @param keyView 键盘键位控件
     */
    private void initImageKey(RoundedCornerImageView keyView) {
        final RoundedCornerImageView view = keyView;
        // The tag must be a non-null Integer here. Only the delete (-5) and switch (-19) keys are
        // rounded image views; any other tag would get the background but no icon or touch
        // handler.
        int tag = (int) view.getTag();

        view.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setLongClickable(true);

        if (-5 == tag) {
            view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down shows the pressed background, move leaves it as it is, and any other
                    // action, such as up or cancel, restores the default. The icon is set again
                    // with each change.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        view.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
                    }
                    // Only an up event emits the key, wherever the finger is lifted. Returning
                    // true consumes the whole gesture, so onClick is called directly rather than
                    // through a click listener.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    return true;
                }
            });

        } else if (-19 == tag) {
            // Same press handling as delete, but with the full keyboard switch icon; its up event
            // emits -19.
            view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFullKeyboard));
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFullKeyboard));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        view.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFullKeyboard));
                    }
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    return true;
                }
            });

        }
    }


    private void initKey(View cellView) {
        final RoundedCornerTextView keyView = (RoundedCornerTextView) cellView;

        keyView.setGravity(Gravity.CENTER);
        // Base text styling; the confirm key overrides size and colour below.
        keyView.setTextSize(20);
        keyView.setTextColor(sIOSColorDefaultFont);
        setKeyBackgroundAndFontColor(keyView, false);

        Object tagObj = keyView.getTag();
        // Reads the tag through its string form, so a key with no tag would throw here; this is
        // why tags are assigned before the walk.
        int tag = Integer.valueOf(tagObj.toString());
        keyView.setLongClickable(true);
        // Touch flow matches the image keys: down highlights, move keeps the state, any other
        // action restores it, and up emits the key through onClick. The handler consumes every
        // event.
        keyView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) v, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) v, false);
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(v);
                }
                return true;
            }
        });

        // Digit tags are positive character codes, so casting back to char gives the label; for
        // example, 51 becomes "3".
        if (tag > 0) {
            keyView.setText(String.valueOf((char) tag));
        } else if (-3 == tag) {
            keyView.setTextColor(Color.WHITE);
            keyView.setTextSize(14);
            keyView.setText("确认");
        } else if (-26 == tag) {
            keyView.setText(".");
        }
    }


    /**
     * 切换按键背景色和文本的前景色
     *
     * @param keyView 键盘键位控件
     * @param press  是否为按下状态
     */
    private void setKeyBackgroundAndFontColor(RoundedCornerTextView keyView,
                                              boolean press) {
        // Called both before the touch handler exists and from inside it, each time on a key whose
        // Integer tag is already set.
        int tag = (int) keyView.getTag();

        // When pressed, confirm keeps its fixed base colour and gets an overlay of the same hue at
        // alpha 0x7f. Every other key, digit or dot, takes the selected colours.
        if (press) {
            if (-3 == tag) {
                keyView.setRoundedCornerBgColor(0xff4a90e2);
                keyView.setRoundedCornerFgColor(0x7f4a90e2);
            } else {
                keyView.setRoundedCornerBgColor(sIOSColorSelectedKeyBg);
                keyView.setTextColor(sIOSColorSelectedFont);
            }
        } else {
            if (tag < 0) {
                if (-3 == tag) {
                    keyView.setRoundedCornerBgColor(0xff4a90e2);
                    // Released confirm uses the same hue at alpha 0x00, so the overlay disappears.
                    keyView.setRoundedCornerFgColor(0x004a90e2);
                } else {
                    // Other negative tags, here only the decimal point, use the function key
                    // background so they stand apart from the digits.
                    keyView.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                    keyView.setTextColor(sIOSColorDefaultFont);
                }
            } else {
                // Digits (positive tags) use the ordinary key colours.
                keyView.setRoundedCornerBgColor(sIOSColorDefaultKeyBg);
                keyView.setTextColor(sIOSColorDefaultFont);
            }
        }
    }


    private void createHintLayout() {
        mHintLayout = new RelativeLayout(mContext);
        mHintLayout.setBackgroundColor(sIOSColorCMBBg);
        RelativeLayout.LayoutParams hintRlLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dp2Px(30));
        mHintLayout.setLayoutParams(hintRlLp);

        LinearLayout hinLineLayout = new LinearLayout(mContext);
        hinLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        hinLineLayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView hintImg = new ImageView(mContext);
        hintImg.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", "ic_keyboard_ios_cmb_logo"));
        hintImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        hinLineLayout.addView(hintImg, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        TextView hintTv = new TextView(mContext);
        hintTv.setText("示例安全键盘");
        hintTv.setTextColor(sIOSColorCMBFont);
        hintTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        hlp.leftMargin = (int) ScreenUtil.dpToPx(mContext, 8);
        hinLineLayout.addView(hintTv, hlp);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the icon and caption group inside the strip.
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHintLayout.addView(hinLineLayout, rlp);
    }


    private void createFunLayout() {
        mFunLineLayout = new LinearLayout(mContext);
        mFunLineLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFunLineLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0); //按比例来定框高度
        lp.weight = 1;

        mConfirm = new RoundedCornerTextView(mContext);
        mDelete = new RoundedCornerImageView(mContext);

        mConfirm.setLayoutParams(lp);
        // Both keys share one LayoutParams with weight 1 and zero height.
        mDelete.setLayoutParams(lp);

        // Delete is added before confirm so it sits on top; equal weights give each key half the
        // column height.
        mFunLineLayout.addView(mDelete);
        mFunLineLayout.addView(mConfirm);
    }


    private void createLine1Layout() {
        mNumLine1Layout = new LinearLayout(mContext);
        mNumLine1Layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNumLine1Layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        // 初始化数字键位布局
        mKey1 = new RoundedCornerTextView(mContext);
        mKey2 = new RoundedCornerTextView(mContext);
        mKey3 = new RoundedCornerTextView(mContext);

        // Only the first key lacks a left margin, so mKeyGap appears between keys but not at the
        // row edge. The three keys share the width equally.
        mKey1.setLayoutParams(lp);
        lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.leftMargin = mKeyGap;
        mKey2.setLayoutParams(lp);
        mKey3.setLayoutParams(lp);

        // 三个数字键加入第一行布局
        mNumLine1Layout.addView(mKey1);
        mNumLine1Layout.addView(mKey2);
        mNumLine1Layout.addView(mKey3);

    }


    private void createLine2Layout() {
        mNumLine2Layout = new LinearLayout(mContext);
        mNumLine2Layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNumLine2Layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        // 初始化数字键位布局
        mKey4 = new RoundedCornerTextView(mContext);
        mKey5 = new RoundedCornerTextView(mContext);
        mKey6 = new RoundedCornerTextView(mContext);

        // Same margin scheme as row 1: the gap is placed before the fifth- and sixth-position keys
        // only.
        mKey4.setLayoutParams(lp);
        lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.leftMargin = mKeyGap;
        mKey5.setLayoutParams(lp);
        mKey6.setLayoutParams(lp);

        // 三个数字键加入第二行布局
        mNumLine2Layout.addView(mKey4);
        mNumLine2Layout.addView(mKey5);
        mNumLine2Layout.addView(mKey6);
    }


    private void createLine3Layout() {
        mNumLine3Layout = new LinearLayout(mContext);
        mNumLine3Layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNumLine3Layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        // 初始化数字键位布局
        mKey7 = new RoundedCornerTextView(mContext);
        mKey8 = new RoundedCornerTextView(mContext);
        mKey9 = new RoundedCornerTextView(mContext);

        // Same margin scheme again, so gaps fall only between the three keys of this row.
        mKey7.setLayoutParams(lp);
        lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.leftMargin = mKeyGap;
        mKey8.setLayoutParams(lp);
        mKey9.setLayoutParams(lp);

        // 三个数字键加入第三行布局
        mNumLine3Layout.addView(mKey7);
        mNumLine3Layout.addView(mKey8);
        mNumLine3Layout.addView(mKey9);
    }


    private void createLine4Layout() {
        mNumLine4Layout = new LinearLayout(mContext);
        mNumLine4Layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNumLine4Layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        // 初始化第四行键位布局
        mDot = new RoundedCornerTextView(mContext);
        mKey0 = new RoundedCornerTextView(mContext);
        mFullKeyboard = new RoundedCornerImageView(mContext);

        // The bottom row reads decimal point, the 0-position key, then the switch key; the middle
        // key still shows a random digit.
        mDot.setLayoutParams(lp);
        lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.leftMargin = mKeyGap;
        mKey0.setLayoutParams(lp);
        mFullKeyboard.setLayoutParams(lp);

        // 小数点、数字0和全键盘切换键加入第四行布局
        mNumLine4Layout.addView(mDot);
        mNumLine4Layout.addView(mKey0);
        mNumLine4Layout.addView(mFullKeyboard);
    }


    /**
     * Converts dp to whole pixels for this keyboard's context, dropping any fraction.
     */
    private int dp2Px(int dp) {
        return (int) ScreenUtil.dpToPx(mContext, dp);
    }


    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        mActionListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Keys without a tag are ignored. Tagged keys forward their int code, for example 55 for a
        // key showing '7' or -5 for delete.
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            if (mActionListener != null) {
                mActionListener.onKeyEvent(tag);
            }
        }
    }


    public void show() {
        mRootLayout.setVisibility(View.VISIBLE);
    }


    public void hide() {
        // GONE rather than INVISIBLE, so the hidden keyboard takes no layout space.
        mRootLayout.setVisibility(View.GONE);
    }


    /**
     * The host attaches this root view, which exists from construction on.
     */
    protected View getView() {
        return mRootLayout;
    }
}
