/*
 * Builds a QWERTY letter keyboard in code as nested LinearLayouts: a title strip, three letter
 * rows and a bottom row of function keys, all sized from the screen width. Each key's tag holds
 * its key code. The constructor creates the rows, stacks them, assigns the tags, then walks the
 * view tree to style each key and attach a touch listener. The listeners consume every touch and
 * call onClick on release. onClick either toggles letter case in place, rewriting each letter
 * key's tag and text, or passes the code to the registered KeyboardEventListener. A separate key
 * preview view can be added to and removed from the window, with a flag keeping those calls
 * paired.
 */
package com.android.thinkive.framework.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.util.ScreenUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

public class IOSAlphabetKeyboard extends IOSBaseKeyboard implements View.OnClickListener {

    /**
     * Gap in dp on each side of every key; converted to pixels once in the constructor as
     * mKeyLeftRightMargin.
     */
    private static final int LENGTH_KEY_MARGIN = 2;
    /**
     * Gap in dp above each key row; converted to pixels as mLineSpacing and applied as each row's
     * top padding.
     */
    private static final int LENGTH_LINE_SPACING = 8;

    private int mKeyLeftRightMargin;
    /**
     * Approximate pixel width of one top-row key. The second row's indent and the fixed widths of
     * the shift, delete, 123, digital and confirm keys are all derived from it.
     */
    private int mKeyWidth;
    private int mLineSpacing;
    private Context mContext;
    private WindowManager mWindowManager;

    /**
     * True only while mPreviewView is attached to mWindowManager. It stops showKeyPreview from
     * adding the same view twice and dismissKeyPreview from removing a view that is not attached.
     */
    private boolean mIsKeyPreviewAddedToWindow;

    private LinearLayout mRootLayout;
    private LinearLayout mLine1Layout;
    private LinearLayout mLine2Layout;
    private LinearLayout mLine3Layout;
    private LinearLayout mLine4Layout;
    private RelativeLayout mHintLayout;

    private RoundedCornerImageView mDelete;
    private RoundedCornerImageView mDigital;
    private RoundedCornerTextView mConfirm;
    private RoundedCornerTextView mSpace;
    private RoundedCornerTextView m123;
    private RoundedCornerImageView mShift;

    private RoundedCornerTextView mQ;
    private RoundedCornerTextView mW;
    private RoundedCornerTextView mE;
    private RoundedCornerTextView mR;
    private RoundedCornerTextView mT;
    private RoundedCornerTextView mY;
    private RoundedCornerTextView mU;
    private RoundedCornerTextView mI;
    private RoundedCornerTextView mO;
    private RoundedCornerTextView mP;

    private RoundedCornerTextView mA;
    private RoundedCornerTextView mS;
    private RoundedCornerTextView mD;
    private RoundedCornerTextView mF;
    private RoundedCornerTextView mG;
    private RoundedCornerTextView mH;
    private RoundedCornerTextView mJ;
    private RoundedCornerTextView mK;
    private RoundedCornerTextView mL;

    private RoundedCornerTextView mZ;
    private RoundedCornerTextView mX;
    private RoundedCornerTextView mC;
    private RoundedCornerTextView mV;
    private RoundedCornerTextView mB;
    private RoundedCornerTextView mN;
    private RoundedCornerTextView mM;

    /**
     * Current case of the letter keys. onClick flips it only after shift() has rewritten the keys,
     * so during shift() it still holds the old case.
     */
    private boolean mIsLowerCase = true;
    private KeyInputPreviewView mPreviewView;
    private KeyboardEventListener mActionListener;

    public IOSAlphabetKeyboard(Context context) {
        super();
        mContext = context;
        mKeyLeftRightMargin = dp2Px(LENGTH_KEY_MARGIN);
        mLineSpacing = dp2Px(LENGTH_LINE_SPACING);
        // Screen width minus twenty key margins, divided by ten keys. For example, on a 1080 px
        // screen where 2 dp is 6 px: (1080 - 6*10*2) / 10 = 96.
        mKeyWidth = (int) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(mContext, LENGTH_KEY_MARGIN) * 10 * 2) / 10);

        // For an Activity context the Activity's own window manager is used, which the key preview
        // needs to attach to that Activity's window.
        if (mContext instanceof Activity) {
            mWindowManager = (WindowManager) ((Activity) mContext).getSystemService(Context.WINDOW_SERVICE);
        } else {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }

        // The rows must exist before layout() adds them to mRootLayout, and mRootLayout must exist
        // before the tree walk below.
        createLine0Layout();
        createLine1Layout();
        createLine2Layout();
        createLine3Layout();
        createLine4Layout();
        layout();

        // Tags are set before styling because initKey and initImageKey read each key's tag to
        // choose its label, image and listener. A key without a tag would fail there.
        initTagValue();
        setListenersAndOthers(mRootLayout);

        // Preview view used by showKeyPreview. It is created once and reused for every preview.
        mPreviewView = new KeyInputPreviewView(mContext);
        mPreviewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPreviewView.setBackgroundResource(ResourceUtil.getResourceID(mContext, "drawable", getResKeyPreviewBg()));
    }

    @Override
    public void setTheme(short themeType){
        // After the base class has applied the theme, the whole key tree is styled again. Keys
        // then pick up whatever colour and resource fields the base class now holds, and receive
        // fresh touch listeners. Labels are rebuilt from the current tags, so the current letter
        // case is kept.
        super.setTheme(themeType);
        setListenersAndOthers(mRootLayout);
    }

    /**
     * Stacks the title strip and the four rows vertically at the fixed keyboard height.
     */
    private void layout() {
        mRootLayout = new LinearLayout(mContext);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(sIOSColorKeyboardBg);
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ScreenUtil.dpToPx(mContext, KeyboardManager.KEYBOARD_HEIGHT)));
        mRootLayout.setPadding(0, 0, 0, LENGTH_LINE_SPACING);

        // One weighted params object is shared by all four rows. They split equally the height
        // left after the title strip.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        linearLayoutParams.weight = 1.0f;

        // The title strip is added with its own fixed 30 dp height, so it takes no share of the
        // weighted height.
        mRootLayout.addView(mHintLayout);
        mRootLayout.addView(mLine1Layout, linearLayoutParams);
        mRootLayout.addView(mLine2Layout, linearLayoutParams);
        mRootLayout.addView(mLine3Layout, linearLayoutParams);
        mRootLayout.addView(mLine4Layout, linearLayoutParams);
    }

    /**
     * Builds the title strip: a logo image and a text label side by side, centred in a 30 dp
     * RelativeLayout.
     */
    private void createLine0Layout(){
        mHintLayout = new RelativeLayout(mContext);
        mHintLayout.setBackgroundColor(sIOSColorCMBBg);
        mHintLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Px(30)));

        RelativeLayout.LayoutParams relativeLayoutParams;
        LinearLayout.LayoutParams linearLayoutParams;

        LinearLayout layoutForText = new LinearLayout(mContext);
        layoutForText.setOrientation(LinearLayout.HORIZONTAL);
        layoutForText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", "ic_keyboard_ios_cmb_logo"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutForText.addView(imageView, linearLayoutParams);

        TextView textView = new TextView(mContext);
        // Fixed title text shown next to the logo.
        textView.setText("示例公司安全键盘");
        textView.setTextColor(sIOSColorCMBFont);
        textView.setGravity(Gravity.CENTER);
        linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.leftMargin = (int) ScreenUtil.dpToPx(mContext, 8F);
        layoutForText.addView(textView, linearLayoutParams);

        relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHintLayout.addView(layoutForText, relativeLayoutParams);

    }

    /**
     * Top row: ten letter keys of equal weight, each with the key margin on both sides.
     */
    private void createLine1Layout() {
        mLine1Layout = new LinearLayout(mContext);
        mLine1Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine1Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mLine1Layout.setPadding(0, mLineSpacing, 0, 0);

        mQ = new RoundedCornerTextView(mContext);
        mW = new RoundedCornerTextView(mContext);
        mE = new RoundedCornerTextView(mContext);
        mR = new RoundedCornerTextView(mContext);
        mT = new RoundedCornerTextView(mContext);
        mY = new RoundedCornerTextView(mContext);
        mU = new RoundedCornerTextView(mContext);
        mI = new RoundedCornerTextView(mContext);
        mO = new RoundedCornerTextView(mContext);
        mP = new RoundedCornerTextView(mContext);

        // The same params object is passed to every addView here, so all ten keys share it. A
        // later change to it would affect every key in the row.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 1.0f;
        linearLayoutParams.leftMargin = mKeyLeftRightMargin;
        linearLayoutParams.rightMargin = mKeyLeftRightMargin;

        mLine1Layout.addView(mQ, linearLayoutParams);
        mLine1Layout.addView(mW, linearLayoutParams);
        mLine1Layout.addView(mE, linearLayoutParams);
        mLine1Layout.addView(mR, linearLayoutParams);
        mLine1Layout.addView(mT, linearLayoutParams);
        mLine1Layout.addView(mY, linearLayoutParams);
        mLine1Layout.addView(mU, linearLayoutParams);
        mLine1Layout.addView(mI, linearLayoutParams);
        mLine1Layout.addView(mO, linearLayoutParams);
        mLine1Layout.addView(mP, linearLayoutParams);
    }

    private void createLine2Layout() {
        mLine2Layout = new LinearLayout(mContext);
        mLine2Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine2Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The nine-key row is indented by half a key plus a margin on each side, so its keys line
        // up between the top-row keys. With mKeyWidth 96 and a margin of 6 this is 96/2 + 6 = 54
        // px per side.
        mLine2Layout.setPadding(mKeyWidth / 2 + mKeyLeftRightMargin,
                mLineSpacing, mKeyWidth / 2 + mKeyLeftRightMargin, 0);

        mA = new RoundedCornerTextView(mContext);
        mS = new RoundedCornerTextView(mContext);
        mD = new RoundedCornerTextView(mContext);
        mF = new RoundedCornerTextView(mContext);
        mG = new RoundedCornerTextView(mContext);
        mH = new RoundedCornerTextView(mContext);
        mJ = new RoundedCornerTextView(mContext);
        mK = new RoundedCornerTextView(mContext);
        mL = new RoundedCornerTextView(mContext);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 1.0f;
        linearLayoutParams.leftMargin = mKeyLeftRightMargin;
        linearLayoutParams.rightMargin = mKeyLeftRightMargin;

        mLine2Layout.addView(mA, linearLayoutParams);
        mLine2Layout.addView(mS, linearLayoutParams);
        mLine2Layout.addView(mD, linearLayoutParams);
        mLine2Layout.addView(mF, linearLayoutParams);
        mLine2Layout.addView(mG, linearLayoutParams);
        mLine2Layout.addView(mH, linearLayoutParams);
        mLine2Layout.addView(mJ, linearLayoutParams);
        mLine2Layout.addView(mK, linearLayoutParams);
        mLine2Layout.addView(mL, linearLayoutParams);
    }

    /**
     * Third row: shift, seven weighted letter keys, then delete. Shift and delete have fixed
     * widths and mirrored margins.
     */
    private void createLine3Layout() {
        mLine3Layout = new LinearLayout(mContext);
        mLine3Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine3Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mLine3Layout.setPadding(0, mLineSpacing, 0, 0);

        mShift = new RoundedCornerImageView(mContext);
        mDelete = new RoundedCornerImageView(mContext);
        mZ = new RoundedCornerTextView(mContext);
        mX = new RoundedCornerTextView(mContext);
        mC = new RoundedCornerTextView(mContext);
        mV = new RoundedCornerTextView(mContext);
        mB = new RoundedCornerTextView(mContext);
        mN = new RoundedCornerTextView(mContext);
        mM = new RoundedCornerTextView(mContext);

        // Shift width is a quarter key wider than a letter key. With 96 and 6: 5*96/4 + 6/2 = 120
        // + 3 = 123 px.
        LinearLayout.LayoutParams shiftLayoutParams = new LinearLayout.LayoutParams(5 * mKeyWidth / 4 + mKeyLeftRightMargin / 2,
                ViewGroup.LayoutParams.MATCH_PARENT);
        shiftLayoutParams.leftMargin = mKeyLeftRightMargin;
        // The wide inner margin, 96/4 + 6*3/2 = 24 + 9 = 33 px in the example, pushes the letters
        // inward. The delete key's left margin below mirrors it.
        shiftLayoutParams.rightMargin = mKeyWidth / 4 + mKeyLeftRightMargin * 3 / 2;

        LinearLayout.LayoutParams deleteLayoutParams = new LinearLayout.LayoutParams(5 * mKeyWidth / 4 + mKeyLeftRightMargin / 2,
                ViewGroup.LayoutParams.MATCH_PARENT);
        deleteLayoutParams.leftMargin = mKeyWidth / 4 + mKeyLeftRightMargin * 3 / 2;
        deleteLayoutParams.rightMargin = mKeyLeftRightMargin;

        // The seven letter keys share whatever width is left after the fixed shift and delete
        // keys.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 1.0f;
        linearLayoutParams.leftMargin = mKeyLeftRightMargin;
        linearLayoutParams.rightMargin = mKeyLeftRightMargin;

        mLine3Layout.addView(mShift, shiftLayoutParams);
        mLine3Layout.addView(mZ, linearLayoutParams);
        mLine3Layout.addView(mX, linearLayoutParams);
        mLine3Layout.addView(mC, linearLayoutParams);
        mLine3Layout.addView(mV, linearLayoutParams);
        mLine3Layout.addView(mB, linearLayoutParams);
        mLine3Layout.addView(mN, linearLayoutParams);
        mLine3Layout.addView(mM, linearLayoutParams);
        mLine3Layout.addView(mDelete, deleteLayoutParams);
    }

    private void createLine4Layout() {
        mLine4Layout = new LinearLayout(mContext);
        mLine4Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine4Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mLine4Layout.setPadding(0, mLineSpacing, 0, 0);

        m123 = new RoundedCornerTextView(mContext);
        mDigital = new RoundedCornerImageView(mContext);
        mConfirm = new RoundedCornerTextView(mContext);
        mSpace = new RoundedCornerTextView(mContext);

        LinearLayout.LayoutParams linearLayoutParams;

        // 123 and the digital key share one fixed-width params object, the same width as the shift
        // key.
        linearLayoutParams = new LinearLayout.LayoutParams(5 * mKeyWidth / 4 + mKeyLeftRightMargin / 2,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.leftMargin = mKeyLeftRightMargin;
        linearLayoutParams.rightMargin = mKeyLeftRightMargin;
        mLine4Layout.addView(m123, linearLayoutParams);
        mLine4Layout.addView(mDigital, linearLayoutParams);

        // The space key is the only weighted key in this row, so it absorbs all width the fixed
        // keys leave.
        linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 1.0f;
        linearLayoutParams.leftMargin = mKeyLeftRightMargin;
        linearLayoutParams.rightMargin = mKeyLeftRightMargin;
        mLine4Layout.addView(mSpace, linearLayoutParams);

        // The confirm key is two and a half keys wide plus three margins. With 96 and 6: 240 + 18
        // = 258 px.
        linearLayoutParams = new LinearLayout.LayoutParams(5 * mKeyWidth / 2 + 3 * mKeyLeftRightMargin,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.leftMargin = mKeyLeftRightMargin;
        linearLayoutParams.rightMargin = mKeyLeftRightMargin;
        mLine4Layout.addView(mConfirm, linearLayoutParams);
    }

    /**
     * Letter keys are tagged with their lowercase character code, and space with 32. Function keys
     * get negative codes, which onClick forwards unchanged except for the shift code -6.
     */
    private void initTagValue() {
        mQ.setTag((int) 'q');
        mW.setTag((int) 'w');
        mE.setTag((int) 'e');
        mR.setTag((int) 'r');
        mT.setTag((int) 't');
        mY.setTag((int) 'y');
        mU.setTag((int) 'u');
        mI.setTag((int) 'i');
        mO.setTag((int) 'o');
        mP.setTag((int) 'p');

        mA.setTag((int) 'a');
        mS.setTag((int) 's');
        mD.setTag((int) 'd');
        mF.setTag((int) 'f');
        mG.setTag((int) 'g');
        mH.setTag((int) 'h');
        mJ.setTag((int) 'j');
        mK.setTag((int) 'k');
        mL.setTag((int) 'l');

        mZ.setTag((int) 'z');
        mX.setTag((int) 'x');
        mC.setTag((int) 'c');
        mV.setTag((int) 'v');
        mB.setTag((int) 'b');
        mN.setTag((int) 'n');
        mM.setTag((int) 'm');

        // 32 is the character code of a space. It is positive, so initKey must test it before its
        // general positive-code branch.
        mSpace.setTag(32);
        mDelete.setTag(-5);
        mDigital.setTag(-15);
        m123.setTag(-18);
        mConfirm.setTag(-3);
        mShift.setTag(-6);
    }

    /**
     * Walks the view tree depth-first. Nested groups are searched, RoundedCornerTextView keys are
     * styled as text keys and RoundedCornerImageView keys as image keys. Plain TextView and
     * ImageView children, such as those in the title strip, are not matched.
     */
    private void setListenersAndOthers(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                setListenersAndOthers((ViewGroup) view);
            } else if (view instanceof RoundedCornerTextView) {
                initKey(view);
            } else if (view instanceof RoundedCornerImageView) {
                initImageKey((RoundedCornerImageView) view);
            }
        }
    }

    private void initImageKey(final RoundedCornerImageView keyView) {
        // The tag is unboxed directly, so every RoundedCornerImageView in the tree must carry an
        // Integer tag.
        int tagNum = (int) keyView.getTag();

        keyView.setCornerRadius(dp2Px(1));
        keyView.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
        keyView.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
        keyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        keyView.setLongClickable(true);

        // Delete (-5), shift (-6) and digital (-15) get identical listeners that differ only in
        // the drawable. Any other image-key code gets styling but no image or listener.
        if (-5 == tagNum) {
            keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
            keyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Press highlights the key, movement leaves it highlighted, and any other
                    // action (release or cancel) restores the default colour. Only release
                    // triggers onClick, so a cancelled touch sends no key.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        keyView.setRoundedCornerBgColor(sIOSColorSelectedFuncKeyBg);
                        keyView.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        keyView.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                        keyView.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
                    }

                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        IOSAlphabetKeyboard.this.onClick(v);
                    }
                    // Returning true consumes the whole touch sequence. Keys therefore never
                    // receive the framework's own click or long-click handling, and onClick runs
                    // only through the call above.
                    return true;
                }
            });
        } else if (-6 == tagNum) {
            keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftUpperCase));
            keyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        keyView.setRoundedCornerBgColor(sIOSColorSelectedFuncKeyBg);
                        keyView.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftUpperCase));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        keyView.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                        keyView.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftUpperCase));
                    }

                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        IOSAlphabetKeyboard.this.onClick(v);
                    }
                    return true;
                }
            });
        } else if (-15 == tagNum) {
            keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
            keyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        keyView.setRoundedCornerBgColor(sIOSColorSelectedFuncKeyBg);
                        keyView.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        keyView.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                        keyView.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        keyView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
                    }

                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        IOSAlphabetKeyboard.this.onClick(v);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Styles a text key, attaches its press/release listener and sets its label from its tag.
     */
    private void initKey(View view) {
        RoundedCornerTextView keyView = (RoundedCornerTextView) view;

        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(20f);
        keyView.setTextColor(sIOSColorDefaultFont);
        keyView.setCornerRadius(dp2Px(1));
        setKeyBackgroundAndFontColor(keyView, false);

        // The tag is read through its string form here. A missing tag would fail, which is why
        // initTagValue must run first.
        int tagNum = Integer.valueOf(keyView.getTag().toString());

        keyView.setLongClickable(true);
        keyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) view, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) view, false);
                }

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    IOSAlphabetKeyboard.this.onClick(view);
                }
                // The event is consumed here too, so onClick is reached only through the release
                // branch above.
                return true;
            }
        });

        // Space is tested first because 32 would otherwise fall into the letter branch and be
        // shown as a blank character.
        if (32 == tagNum) {
            keyView.setTextSize((float) 14);
            keyView.setText("空格");
        } else if (tagNum > 0) {
            keyView.setText(String.valueOf((char)tagNum));
        } else if (-3 == tagNum) {
            keyView.setTextColor(Color.WHITE);
            keyView.setTextSize((float) 14);
            keyView.setText("确认");
        } else if (-18 == tagNum){
            keyView.setTextSize((float) 14);
            keyView.setText("123");
        }
    }

    /**
     * Chooses the colours for a text key's pressed or released state from its tag. The confirm key
     * (-3) always keeps the same fixed background colour. Only its foreground colour changes, and
     * only in its alpha byte: 0x7F while pressed, 0x00 when released.
     */
    private void setKeyBackgroundAndFontColor(RoundedCornerTextView keyView, boolean isActivate) {
        int keyCode = (int) keyView.getTag();

        if (isActivate) {
            if (-3 == keyCode) {
                keyView.setRoundedCornerBgColor(0XFF4A90E2);
                keyView.setRoundedCornerFgColor(0X7F4A90E2);
            } else {
                // Pressed keys other than confirm, letters and function keys alike, share the
                // selected background and font colours.
                keyView.setRoundedCornerBgColor(sIOSColorSelectedKeyBg);
                keyView.setTextColor(sIOSColorSelectedFont);
            }
        } else {
            // When released, negative codes other than confirm get the function-key background.
            // Letters and space get the ordinary key background.
            if (keyCode < 0) {
                if (-3 == keyCode) {
                    keyView.setRoundedCornerBgColor(0XFF4A90E2);
                    keyView.setRoundedCornerFgColor(0X004A90E2);
                } else {
                    keyView.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                    keyView.setTextColor(sIOSColorDefaultFont);
                }
            } else {
                keyView.setRoundedCornerBgColor(sIOSColorDefaultKeyBg);
                keyView.setTextColor(sIOSColorDefaultFont);
            }
        }
    }

    /**
     * Shows the preview as a separate window positioned over the given key. It does nothing if the
     * preview is already attached.
     */
    private void showKeyPreview(View view) {
        if (!mIsKeyPreviewAddedToWindow) {
            int[] coordinate = new int[2];
            view.getLocationOnScreen(coordinate);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);

            // Without an Activity there is no application window to attach to, so a system alert
            // window type is requested instead.
            if (!(mContext instanceof Activity)) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // The preview is two thirds wider than the key plus 6 dp, and 2.2 times its height. A
            // 90x100 px key with 6 dp = 18 px gives 150 + 18 = 168 by 220 px.
            layoutParams.width = 5 * view.getWidth() / 3 + dp2Px(6);
            layoutParams.height = 11 * view.getHeight() / 5;

            // Shifted left by a third of the key plus 3 dp, half the extra 6 dp, so the preview
            // stays centred on the key. It is raised 1.6 key heights above the key's top (160 px
            // in the example).
            layoutParams.x = coordinate[0] - view.getWidth() / 3 - dp2Px(3);
            layoutParams.y = coordinate[1] - 16 * view.getHeight() / 10;

            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            // The flag is set only after addView returns, so a failed add leaves the state as not
            // attached.
            mWindowManager.addView(mPreviewView, layoutParams);
            mIsKeyPreviewAddedToWindow = true;
        }
    }

    private void dismissKeyPreview() {
        if (mIsKeyPreviewAddedToWindow) {
            // Removes the same view object that showKeyPreview added, then clears the flag so the
            // preview can be shown again.
            mWindowManager.removeView(mPreviewView);
            mIsKeyPreviewAddedToWindow = false;
        }
    }

    /**
     * Rewrites every letter key to the other case and updates the shift icon. It relies on
     * mIsLowerCase still holding the old case, so onClick flips the flag only afterwards.
     */
    private void shift(ViewGroup viewGroup) {
        if (mIsLowerCase){
            mShift.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftLowerCase));
        } else {
            mShift.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftUpperCase));
        }
        // Recurses like setListenersAndOthers. The shift icon is set again for each nested group
        // visited, always from the same unchanged flag, so every setting is the same.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                shift((ViewGroup) view);
            } else if (view instanceof RoundedCornerTextView) {
                doShift(view);
            }
        }
    }

    /**
     * Converts one text key between cases by shifting both its tag and its label, so later clicks
     * send the new code.
     */
    private void doShift(View view) {
        if (null == view.getTag()) {
            return;
        }

        int keyCode = (int) view.getTag();
        // Negative function codes and space are left unchanged. Only letter codes are shifted.
        if (keyCode < 0 || 32 == keyCode) {
            return;
        }

        RoundedCornerTextView keyView = (RoundedCornerTextView) view;
        if (mIsLowerCase) {
            // Adding 'A' - 'a' (-32) turns a lowercase code into uppercase, for example 'q' (113)
            // becomes 81, 'Q'. The tag is stored as the new code.
            keyView.setText(String.valueOf((char)(keyCode + 'A' - 'a')));
            keyCode = keyCode + 'A' - 'a';
            keyView.setTag(keyCode);
        } else {
            // The reverse step adds 32, for example 81 back to 113, 'q'. Here the tag is updated
            // before the label, but the result is the same.
            keyView.setTag(keyCode + 'a' - 'A');
            keyCode = keyCode + 'a' - 'A';
            keyView.setText(String.valueOf((char) keyCode));
        }
    }

    private int dp2Px(int dp) {
        return (int) ScreenUtil.dpToPx(mContext, dp);
    }

    /**
     * Replaces any previous listener. Passing null makes onClick drop every key except shift.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        mActionListener = listener;
    }

    /**
     * Receives each released key from the touch listeners. Shift is handled locally and every
     * other code is sent to the listener, including uppercase letter codes after a shift.
     */
    @Override
    public void onClick(View view) {
        if (null == view.getTag()) {
            return;
        }
        int keyCode = (int) view.getTag();
        // The case change is applied to the keys first, then the flag flips, matching what shift()
        // and doShift expect.
        if (-6 == keyCode) {
            shift(mRootLayout);
            mIsLowerCase = !mIsLowerCase;
        } else if (mActionListener != null){
            mActionListener.onKeyEvent(keyCode);
        }
    }

    /**
     * Only the root view's visibility changes. Keys, tags and the current case stay as they are.
     */
    public void show() {
        mRootLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mRootLayout.setVisibility(View.GONE);
    }

    /**
     * Exposes the root layout for the caller to place in its own hierarchy. The keyboard does not
     * attach it anywhere itself.
     */
    protected View getView() {
        return mRootLayout;
    }
}
