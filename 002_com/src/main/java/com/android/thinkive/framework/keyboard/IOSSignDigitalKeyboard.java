/*
 * Builds, entirely in code, an on-screen keyboard of digits and punctuation and reports each key
 * press to a KeyboardEventListener as an integer code. The constructor creates the hint bar and
 * four key rows, and layout() then stacks them in mRootLayout. It tags every key with its code,
 * and only after that walks the view tree to style keys and attach touch listeners, because the
 * styling reads the tags. Character keys take their codes, in order, from mASCII1TagValue and show
 * that code as their label. Function keys carry negative codes and the space bar 32. Touch
 * listeners swap pressed and released colors and call onClick on release, which forwards the tag.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.util.ScreenUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * In the shown code, onClick is reached only through the touch listeners. It is never registered
 * with setOnClickListener, because those listeners consume every event.
 */
public class IOSSignDigitalKeyboard extends IOSBaseKeyboard implements View.OnClickListener {

    /**
     * Codes for the 25 character keys in on-screen order: row 1 takes indexes 0 to 9, row 2 takes
     * 10 to 19 and row 3 takes 20 to 24. Each value is sent unchanged to the listener and, cast to
     * char, becomes the key's label. Reordering or shortening it changes both, and fewer than 25
     * entries makes initTagValue throw.
     */
    private int[] mASCII1TagValue = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48, 45, 47, 58, 59, 40, 41, 36,
            38, 64, 34, 46, 44, 63, 33, 39};
    private Context mContext;
    /**
     * Stays null until setOnKeyboardActionListener is called; onClick silently drops presses while
     * it is null.
     */
    private KeyboardEventListener mActionListener;

    /**
     * Width of one weighted key in a ten-key row, used to size the fixed-width keys in rows 3 and
     * 4 so they line up with the rows above.
     */
    private int mKeyWidth;
    private int mLineSpacing;
    private int mLeftRightMargin;

    private LinearLayout mRootLayout;
    private RelativeLayout mHintLayout;
    private LinearLayout mLine1Layout;
    private LinearLayout mLine2Layout;
    private LinearLayout mLine3Layout;
    private LinearLayout mLine4Layout;
    private RoundedCornerImageView mDelete;
    private RoundedCornerImageView mDigital;
    private RoundedCornerTextView mAt;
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
    private RoundedCornerTextView mComma;
    private RoundedCornerTextView mSlash;
    private RoundedCornerTextView mColon;
    private RoundedCornerTextView mSemicolon;
    private RoundedCornerTextView mLRoundBrackets;
    private RoundedCornerTextView mRRoundBrackets;
    private RoundedCornerTextView mQuestion;
    private RoundedCornerTextView mExclamation;
    private RoundedCornerTextView mABC;
    private RoundedCornerTextView mSpace;
    private RoundedCornerTextView mConfirm;
    private RoundedCornerTextView mShift;
    private RoundedCornerTextView mDollar;
    private RoundedCornerTextView mAmpersand;
    private RoundedCornerTextView mHyphen;
    private RoundedCornerTextView mSingleQuote;
    private RoundedCornerTextView mDoubleQuotes;

    /**
     * Converted to pixels for the rows' top padding, and used unconverted as the root's bottom
     * padding.
     */
    private static final int LENGTH_LINE_SPACING = 8;
    private static final int LENGTH_KEY_MARGIN = 2;
    /**
     * Boxed copy of mASCII1TagValue, filled in the constructor; initTagValue reads it by index.
     */
    private List<Integer> mASCII1TagValueList = new ArrayList<>();

    /**
     * The steps must keep this order. The create methods fill the row fields that layout() adds to
     * the root, so calling layout() first would add null views. The list must be filled before
     * initTagValue indexes it. The tags must be set before setListenersAndOthers, whose initKey
     * and initImageKey read and unbox each tag.
     */
    public IOSSignDigitalKeyboard(Context context) {
        mContext = context;
        mLeftRightMargin = dp2Px(LENGTH_KEY_MARGIN);
        mLineSpacing = dp2Px(LENGTH_LINE_SPACING);
        // Screen width minus twenty key margins, divided by ten. Example: a 1080 px screen at 3 px
        // per dp gives a 6 px margin and (1080 - 120) / 10 = 96. Ten keys of 96 px plus 12 px of
        // margins each then fill exactly 1080 px.
        mKeyWidth = (int) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(mContext, LENGTH_KEY_MARGIN) * 20) / 10);
        createLine0Layout();
        createLine1Layout();
        createLine2Layout();
        createLine3Layout();
        createLine4Layout();
        layout();

        for (int i = 0; i < mASCII1TagValue.length;i++){
            mASCII1TagValueList.add(mASCII1TagValue[i]);
        }
        initTagValue();
        // Styles every key and attaches its touch listener; the same pass runs again from
        // setTheme.
        setListenersAndOthers(mRootLayout);
    }

    @Override
    public void setTheme(short theme) {
        // Re-running the tree walk after the base-class call reapplies colors and images from the
        // current sIOSColor and sIOSResName values. It also replaces each key's touch listener, so
        // keys built earlier pick up the new theme.
        super.setTheme(theme);
        setListenersAndOthers(mRootLayout);
    }

    /**
     * The root has a fixed height of KeyboardManager.KEYBOARD_HEIGHT dp. The hint bar keeps the 30
     * dp height from its own layout params, and the four rows share the remaining height equally
     * through weight 1 with a height of 0.
     */
    private void layout() {
        mRootLayout = new LinearLayout(mContext);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(sIOSColorKeyboardBg);
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)ScreenUtil.dpToPx(mContext, KeyboardManager.KEYBOARD_HEIGHT)));
        mRootLayout.setPadding(0, 0, 0, LENGTH_LINE_SPACING);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;

        // Added without params, so the RelativeLayout params set in createLine0Layout are
        // converted to LinearLayout params that keep the 30 dp height.
        mRootLayout.addView(mHintLayout);
        mRootLayout.addView(mLine1Layout, params);
        mRootLayout.addView(mLine2Layout, params);
        mRootLayout.addView(mLine3Layout, params);
        mRootLayout.addView(mLine4Layout, params);
    }

    /**
     * Hint bar across the top. A logo and the 示例安全键盘 title sit side by side in a horizontal group,
     * and that group is centered both ways inside the bar. It holds no keys, so the tree walk
     * styles nothing here.
     */
    private void createLine0Layout() {
        mHintLayout = new RelativeLayout(mContext);
        mHintLayout.setBackgroundColor(sIOSColorCMBBg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2Px(30));
        mHintLayout.setLayoutParams(params);
        LinearLayout hint = new LinearLayout(mContext);
        hint.setOrientation(LinearLayout.HORIZONTAL);
        hint.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView logo = new ImageView(mContext);
        logo.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", "ic_keyboard_ios_cmb_logo"));
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        hint.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(mContext);
        title.setText("示例安全键盘");
        title.setTextColor(sIOSColorCMBFont);
        title.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An 8 dp gap separates the title from the logo.
        params1.leftMargin = (int) ScreenUtil.dpToPx(mContext, 8);
        hint.addView(title, params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHintLayout.addView(hint,params2);
    }

    /**
     * Ten keys share one params object with weight 1 and zero width, so each gets an equal share
     * of the row. The margin on both sides leaves twice mLeftRightMargin between neighbours.
     */
    private void createLine1Layout() {
        mLine1Layout = new LinearLayout(mContext);
        mLine1Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine1Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Top padding on every row makes the vertical gap between rows. It is taken out of each
        // row's weighted height, so the keys themselves are shorter by that amount.
        mLine1Layout.setPadding(0, mLineSpacing, 0, 0);
        mKey1 = new RoundedCornerTextView(mContext);
        mKey2 = new RoundedCornerTextView(mContext);
        mKey3 = new RoundedCornerTextView(mContext);
        mKey4 = new RoundedCornerTextView(mContext);
        mKey5 = new RoundedCornerTextView(mContext);
        mKey6 = new RoundedCornerTextView(mContext);
        mKey7 = new RoundedCornerTextView(mContext);
        mKey8 = new RoundedCornerTextView(mContext);
        mKey9 = new RoundedCornerTextView(mContext);
        mKey0 = new RoundedCornerTextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = mLeftRightMargin;
        params.rightMargin = mLeftRightMargin;
        mLine1Layout.addView(mKey1, params);
        mLine1Layout.addView(mKey2, params);
        mLine1Layout.addView(mKey3, params);
        mLine1Layout.addView(mKey4, params);
        mLine1Layout.addView(mKey5, params);
        mLine1Layout.addView(mKey6, params);
        mLine1Layout.addView(mKey7, params);
        mLine1Layout.addView(mKey8, params);
        mLine1Layout.addView(mKey9, params);
        mLine1Layout.addView(mKey0, params);
    }

    /**
     * Same equal-width, ten-key arrangement as row 1, holding the second block of ten codes.
     */
    private void createLine2Layout() {
        mLine2Layout = new LinearLayout(mContext);
        mLine2Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine2Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mLine2Layout.setPadding(0, mLineSpacing, 0, 0);

        mHyphen = new RoundedCornerTextView(mContext);
        mSlash = new RoundedCornerTextView(mContext);
        mColon = new RoundedCornerTextView(mContext);
        mSemicolon = new RoundedCornerTextView(mContext);
        mLRoundBrackets = new RoundedCornerTextView(mContext);
        mRRoundBrackets = new RoundedCornerTextView(mContext);
        mDollar = new RoundedCornerTextView(mContext);
        mAmpersand = new RoundedCornerTextView(mContext);
        mAt = new RoundedCornerTextView(mContext);
        mDoubleQuotes = new RoundedCornerTextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = mLeftRightMargin;
        params.rightMargin = mLeftRightMargin;
        mLine2Layout.addView(mHyphen, params);
        mLine2Layout.addView(mSlash, params);
        mLine2Layout.addView(mColon, params);
        mLine2Layout.addView(mSemicolon, params);
        mLine2Layout.addView(mLRoundBrackets, params);
        mLine2Layout.addView(mRRoundBrackets, params);
        mLine2Layout.addView(mDollar, params);
        mLine2Layout.addView(mAmpersand, params);
        mLine2Layout.addView(mAt, params);
        mLine2Layout.addView(mDoubleQuotes, params);
    }

    /**
     * Row 3 mirrors a fixed-width key at each end: mShift on the left and mDelete on the right.
     * Each has a wide gap on its inner side, and the five punctuation keys between them share what
     * is left by weight.
     */
    private void createLine3Layout() {
        mLine3Layout = new LinearLayout(mContext);
        mLine3Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine3Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mLine3Layout.setPadding(0, mLineSpacing, 0, 0);
        mShift = new RoundedCornerTextView(mContext);
        mDelete = new RoundedCornerImageView(mContext);
        mDot = new RoundedCornerTextView(mContext);
        mComma = new RoundedCornerTextView(mContext);
        mQuestion = new RoundedCornerTextView(mContext);
        mExclamation = new RoundedCornerTextView(mContext);
        mSingleQuote = new RoundedCornerTextView(mContext);

        // One and a quarter key widths plus half a margin. With mKeyWidth 96 and margin 6 this is
        // 120 + 3 = 123 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mKeyWidth * 5 / 4 + mLeftRightMargin / 2, LayoutParams.MATCH_PARENT);
        params.leftMargin = mLeftRightMargin;
        // Inner gap of three quarters of a key plus nine tenths of a margin, using integer
        // division. With the same numbers it is 72 + 54 / 10 = 72 + 5 = 77 px.
        params.rightMargin = (mKeyWidth * 3 / 4) + (mLeftRightMargin * 9 / 10);
        // Mirror of params for the right-hand key: same width, with the wide gap moved to the left
        // side.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mKeyWidth * 5 / 4 + mLeftRightMargin / 2, LayoutParams.MATCH_PARENT);
        params1.leftMargin = (mKeyWidth * 3 / 4) + (mLeftRightMargin * 9 / 10);
        params1.rightMargin = mLeftRightMargin;
        // Five weighted keys share the remainder. On a 1080 px row, 1080 - 2 × (123 + 6 + 77) =
        // 668 px, about 121 px per key after its own 12 px of margins.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        params2.leftMargin = mLeftRightMargin;
        params2.rightMargin = mLeftRightMargin;
        mLine3Layout.addView(mShift, params);
        mLine3Layout.addView(mDot, params2);
        mLine3Layout.addView(mComma, params2);
        mLine3Layout.addView(mQuestion, params2);
        mLine3Layout.addView(mExclamation, params2);
        mLine3Layout.addView(mSingleQuote, params2);
        mLine3Layout.addView(mDelete, params1);
    }

    /**
     * Bottom row, left to right: two fixed-width function keys, a weighted space bar that takes
     * whatever width remains, and a wider fixed confirm key.
     */
    private void createLine4Layout() {
        mLine4Layout = new LinearLayout(mContext);
        mLine4Layout.setOrientation(LinearLayout.HORIZONTAL);
        mLine4Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mLine4Layout.setPadding(0, mLineSpacing, 0, 0);
        mABC = new RoundedCornerTextView(mContext);
        mDigital = new RoundedCornerImageView(mContext);
        mConfirm = new RoundedCornerTextView(mContext);
        mSpace = new RoundedCornerTextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mKeyWidth * 5 / 4 + mLeftRightMargin / 2, LayoutParams.MATCH_PARENT);
        params.leftMargin = mLeftRightMargin;
        params.rightMargin = mLeftRightMargin;
        mLine4Layout.addView(mABC, params);
        mLine4Layout.addView(mDigital, params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params1.weight = 1;
        params1.leftMargin = mLeftRightMargin;
        params1.rightMargin = mLeftRightMargin;
        mLine4Layout.addView(mSpace, params1);
        // Two and a half key widths plus three margins. With 96 and 6 this is 240 + 18 = 258 px.
        // On a 1080 px screen the space bar then gets 1080 - 2 × 135 - 270 - 12 = 528 px.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mKeyWidth * 5 / 2 + mLeftRightMargin * 3, LayoutParams.MATCH_PARENT);
        params2.leftMargin = mLeftRightMargin;
        params2.rightMargin = mLeftRightMargin;
        mLine4Layout.addView(mConfirm, params2);
    }

    /**
     * Each character key's tag and label both come from the same list entry. The Integer tag is
     * what onClick forwards, and the cast to char is what the key shows. The index ranges 0–9,
     * 10–19 and 20–24 follow the key order of rows 1, 2 and 3.
     */
    private void initTagValue() {
        List<Integer> ASCII1List = mASCII1TagValueList;
        mKey1.setTag(ASCII1List.get(0));
        mKey2.setTag(ASCII1List.get(1));
        mKey3.setTag(ASCII1List.get(2));
        mKey4.setTag(ASCII1List.get(3));
        mKey5.setTag(ASCII1List.get(4));
        mKey6.setTag(ASCII1List.get(5));
        mKey7.setTag(ASCII1List.get(6));
        mKey8.setTag(ASCII1List.get(7));
        mKey9.setTag(ASCII1List.get(8));
        mKey0.setTag(ASCII1List.get(9));
        mKey1.setText(String.valueOf((char)ASCII1List.get(0).intValue()));
        mKey2.setText(String.valueOf((char)ASCII1List.get(1).intValue()));
        mKey3.setText(String.valueOf((char)ASCII1List.get(2).intValue()));
        mKey4.setText(String.valueOf((char)ASCII1List.get(3).intValue()));
        mKey5.setText(String.valueOf((char)ASCII1List.get(4).intValue()));
        mKey6.setText(String.valueOf((char)ASCII1List.get(5).intValue()));
        mKey7.setText(String.valueOf((char)ASCII1List.get(6).intValue()));
        mKey8.setText(String.valueOf((char)ASCII1List.get(7).intValue()));
        mKey9.setText(String.valueOf((char)ASCII1List.get(8).intValue()));
        mKey0.setText(String.valueOf((char)ASCII1List.get(9).intValue()));
        mHyphen.setTag(ASCII1List.get(10));
        mSlash.setTag(ASCII1List.get(11));
        mColon.setTag(ASCII1List.get(12));
        mSemicolon.setTag(ASCII1List.get(13));
        mLRoundBrackets.setTag(ASCII1List.get(14));
        mRRoundBrackets.setTag(ASCII1List.get(15));
        mDollar.setTag(ASCII1List.get(16));
        mAmpersand.setTag(ASCII1List.get(17));
        mAt.setTag(ASCII1List.get(18));
        mDoubleQuotes.setTag(ASCII1List.get(19));
        mHyphen.setText(String.valueOf((char)ASCII1List.get(10).intValue()));
        mSlash.setText(String.valueOf((char)ASCII1List.get(11).intValue()));
        mColon.setText(String.valueOf((char)ASCII1List.get(12).intValue()));
        mSemicolon.setText(String.valueOf((char)ASCII1List.get(13).intValue()));
        mLRoundBrackets.setText(String.valueOf((char)ASCII1List.get(14).intValue()));
        mRRoundBrackets.setText(String.valueOf((char)ASCII1List.get(15).intValue()));
        mDollar.setText(String.valueOf((char)ASCII1List.get(16).intValue()));
        mAmpersand.setText(String.valueOf((char)ASCII1List.get(17).intValue()));
        mAt.setText(String.valueOf((char)ASCII1List.get(18).intValue()));
        mDoubleQuotes.setText(String.valueOf((char)ASCII1List.get(19).intValue()));
        mDot.setTag(ASCII1List.get(20));
        mComma.setTag(ASCII1List.get(21));
        mQuestion.setTag(ASCII1List.get(22));
        mExclamation.setTag(ASCII1List.get(23));
        mSingleQuote.setTag(ASCII1List.get(24));
        mDot.setText(String.valueOf((char)ASCII1List.get(20).intValue()));
        mComma.setText(String.valueOf((char)ASCII1List.get(21).intValue()));
        mQuestion.setText(String.valueOf((char)ASCII1List.get(22).intValue()));
        mExclamation.setText(String.valueOf((char)ASCII1List.get(23).intValue()));
        mSingleQuote.setText(String.valueOf((char)ASCII1List.get(24).intValue()));
        // Negative tags mark function keys
        mSpace.setTag(32);
        mDelete.setTag(-5);
        mDigital.setTag(-15);
        mABC.setTag(-16);
        mConfirm.setTag(-3);
        // mShift gets its #+= label here because initKey sets text only for the 32, -3 and -16
        // tags.
        mShift.setTag(-17);
        mShift.setText("#+=");
    }

    /**
     * Depth-first walk over the whole keyboard. Nested ViewGroups, including the hint bar and each
     * row, are descended into. Text keys go to initKey and image keys to initImageKey, and any
     * other view, such as the hint logo and title, is left alone. The ViewGroup check comes first,
     * so a key that were itself a ViewGroup would be descended into rather than styled.
     */
    private void setListenersAndOthers(ViewGroup rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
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
     * Both image keys get the default function-key background. Only tags -5 and -15 receive a
     * drawable and a touch listener; an image key with any other tag is shown with no icon and
     * sends nothing. The unboxing cast requires a non-null Integer tag.
     */
    private void initImageKey(final RoundedCornerImageView key) {
        final int TAG = (int) key.getTag();
        key.setCornerRadius(dp2Px(1));
        key.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
        key.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
        key.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        key.setLongClickable(true);

        if (-5 == TAG) {
            key.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
            key.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN shows the pressed color. Any later event except ACTION_MOVE,
                    // including ACTION_UP and ACTION_CANCEL, restores the default color, so a
                    // cancelled gesture does not leave the key stuck in the pressed state. The
                    // same drawable is set again in both branches.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setRoundedCornerBgColor(sIOSColorSelectedFuncKeyBg);
                        key.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        key.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                        key.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        key.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
                    }
                    // The press is reported on ACTION_UP only, and the event position is not
                    // checked. Lifting the finger after sliding off the key still sends its code.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        IOSSignDigitalKeyboard.this.onClick(v);
                    }
                    // Consuming every event is what lets ACTION_MOVE and ACTION_UP reach this
                    // listener. It also prevents long-click or click handling by the view itself.
                    return true;
                }
            });
        } else if (-15 == TAG) {
            // Same pressed and released handling as the -5 key, but with the sIOSResNameShiftFun
            // drawable.
            key.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
            key.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setRoundedCornerBgColor(sIOSColorSelectedFuncKeyBg);
                        key.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        key.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                        key.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        key.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
                    }

                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        IOSSignDigitalKeyboard.this.onClick(v);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The default text color and size are applied first, then the background for the released
     * state. The tag-specific branches at the end override text size, label and, for -3, text
     * color. Parsing the tag through toString() throws if a key has no tag, which is why
     * initTagValue must run first.
     */
    private void initKey(View key) {
        RoundedCornerTextView tvKey = (RoundedCornerTextView) key;
        tvKey.setGravity(Gravity.CENTER);
        tvKey.setTextSize(20);
        tvKey.setTextColor(sIOSColorDefaultFont);
        tvKey.setCornerRadius(dp2Px(1));
        setKeyBackgroundAndFontColor(tvKey, false);
        int TAG = Integer.valueOf(tvKey.getTag().toString());
        tvKey.setLongClickable(true);
        // Same press, release and ACTION_UP reporting rules as the image keys, but colors go
        // through setKeyBackgroundAndFontColor so each tag keeps its own palette.
        tvKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

        if (32 == TAG) {
            tvKey.setTextSize(14);
            tvKey.setText("空格");
        } else if (-3 == TAG) {
            // White text is set after the default color, and setKeyBackgroundAndFontColor never
            // changes text color for -3, so the confirm label stays white while pressed and
            // released.
            tvKey.setTextColor(Color.WHITE);
            tvKey.setTextSize(14);
            tvKey.setText("确认");
        } else if (-16 == TAG) {
            tvKey.setTextSize(14);
            tvKey.setText("ABC");
        } else if (-17 == TAG || -18 == TAG) {
            tvKey.setTextSize(14);
        }
    }

    /**
     * The tag decides the palette. -3 keeps a fixed blue background and changes only its
     * foreground overlay. Other negative tags use the function-key colors, and zero or positive
     * tags use the character-key colors. The pressed branch does not check the sign, so every key
     * except -3 uses the same pressed colors.
     */
    private void setKeyBackgroundAndFontColor(RoundedCornerTextView key, boolean keyDown) {
        int TAG = (int) key.getTag();
        if (keyDown) {
            if (-3 == TAG) {
                // The foreground has alpha 0x7f, so a half-transparent layer of the same blue
                // appears while the key is held.
                key.setRoundedCornerBgColor(0xff4a90e2);
                key.setRoundedCornerFgColor(0x7f4a90e2);
            } else {
                key.setRoundedCornerBgColor(sIOSColorSelectedKeyBg);
                key.setTextColor(sIOSColorSelectedFont);
            }
        } else {
            if (TAG < 0) {
                if (-3 == TAG) {
                    key.setRoundedCornerBgColor(0xff4a90e2);
                    // Alpha 0x00 makes the released foreground fully transparent, leaving only the
                    // solid background.
                    key.setRoundedCornerFgColor(0x4a90e2);
                } else {
                    key.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
                    key.setTextColor(sIOSColorDefaultFont);
                }
            } else {
                key.setRoundedCornerBgColor(sIOSColorDefaultKeyBg);
                key.setTextColor(sIOSColorDefaultFont);
            }
        }
    }

    /**
     * Truncates toward zero, so fractional pixel results are dropped; for example, 2.5 px becomes
     * 2.
     */
    private int dp2Px(int dp) {
        return (int) ScreenUtil.dpToPx(mContext, dp);
    }

    /**
     * Replaces any earlier listener. Passing null stops all key reports without error.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        mActionListener = listener;
    }

    /**
     * Views without a tag are ignored. Otherwise the Integer tag is unboxed and passed unchanged,
     * so the listener receives the character code for character keys and the negative code for
     * function keys.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            int TAG = (int) v.getTag();
            if (mActionListener != null) {
                mActionListener.onKeyEvent(TAG);
            }
        }
    }

    /**
     * Only the root's visibility changes. The keys, tags and listeners stay as built.
     */
    public void show() {
        mRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the keyboard's space in the parent layout.
     */
    public void hide() {
        mRootLayout.setVisibility(View.GONE);
    }

    /**
     * The same root instance on every call, to be attached to a parent by the caller. show and
     * hide act on this view.
     */
    protected View getView() {
        return mRootLayout;
    }
}
