/*
 * Builds a numeric keypad entirely in code and forwards each key press as an integer code to a
 * KeyboardEventListener. The constructor's init creates the views and nests them under
 * mRootLayout. It then gives every key an Integer tag, and only after that walks the tree to style
 * keys and attach touch listeners, because that walk reads each tag. Digit keys are tagged with
 * the character codes of '0' to '9' and function keys with negative values. The tag decides both
 * how a key is drawn and what value reaches the listener. Touch handling paints pressed and
 * released colors and, on finger lift, calls onClick, which hands the tag to the listener. Colors
 * and drawable names come from the static fields of IOSBaseKeyboard.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.util.ScreenUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

public class IOSDigitalKeyboard extends IOSBaseKeyboard implements OnClickListener {

    /**
     * Root of the whole keypad. It is created in layout() during construction and used by show,
     * hide, getView and the theme repaint.
     */
    private LinearLayout mRootLayout;
    private RelativeLayout mHintLayout;
    private LinearLayout mNumLine1Layout;// 数字键盘第一行布局
    private LinearLayout mNumLine2Layout;// 数字键盘第二行布局
    private LinearLayout mNumLine3Layout;// 数字键盘第三行布局
    private LinearLayout mNumLine4Layout;// 数字键盘第四行布局
    private LinearLayout mFunLineLayout;// 数字键盘右侧功能键布局

    private RoundedCornerTextView oneKey;
    private RoundedCornerTextView twoKey;
    private RoundedCornerTextView threeKey;
    private RoundedCornerTextView fourKey;
    private RoundedCornerTextView fiveKey;
    private RoundedCornerTextView sixKey;
    private RoundedCornerTextView sevenKey;
    private RoundedCornerTextView eightKey;
    private RoundedCornerTextView nineKey;
    private RoundedCornerTextView mDot;//小数点
    private RoundedCornerTextView zeroKey;
    private RoundedCornerTextView mConfirm;//确认键
    private RoundedCornerImageView mDelete;//删除键
    private RoundedCornerImageView mFullKeyboard;//完整键盘

    /**
     * Receiver for key codes. It may stay null, in which case onClick drops presses.
     */
    private KeyboardEventListener mActionListener;
    /**
     * Left margin in raw pixels, not converted from dp, placed before the second and third key of
     * each row. The first key has no margin, so a row of three keys has two 1px gaps.
     */
    private int mKeyGap = 1;

    /**
     * Vertical spacing around rows in raw pixels. It is static, so every instance shares it.
     */
    private static int mLineLayoutPadding = 2;
    /**
     * Character codes of '0' through '9', indexed by digit. For example, mASCIITagValue[5] is 53,
     * which initKey renders as "5".
     */
    private int[] mASCIITagValue = {48,49,50,51,52,53,54,55,56,57};

    private Context mContext;

    /**
     * Builds the full view tree right away, so getView, show and hide are usable as soon as the
     * constructor returns.
     */
    public IOSDigitalKeyboard(Context context){
        mContext = context;
        init();
    }

    @Override
    public void setTheme(short theme) {
        super.setTheme(theme);
        setListenersAndOthers(mRootLayout);
    }

    /**
     * The row and column builders must run before layout(), which adds their containers to the
     * tree. initDefaultTagValue must run before setListenersAndOthers, since initKey and
     * initImageKey unbox each key's tag and need it present.
     */
    private void init(){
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

    private void layout(){
        mRootLayout = new LinearLayout(mContext);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(sIOSColorKeyboardBg);
        // The keypad has a fixed total height of KeyboardManager.KEYBOARD_HEIGHT dp. The 30dp hint
        // bar is measured first, and mainLinearlayout, at MATCH_PARENT, fills what remains.
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(mContext, KeyboardManager.KEYBOARD_HEIGHT)));

        LinearLayout numAndFunLayout = new LinearLayout(mContext);
        LayoutParams commNumLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        numAndFunLayout.setLayoutParams(commNumLayoutParams);
        numAndFunLayout.setOrientation(LinearLayout.VERTICAL);

        // Each of the four rows has weight 1, so they split the grid height equally. Margins of
        // mLineLayoutPadding on each inner edge give 2px + 2px = 4px between neighbouring rows and
        // none at the grid's outer top and bottom.
        LayoutParams line1Params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        line1Params.weight = 1f;
        line1Params.bottomMargin = mLineLayoutPadding;
        numAndFunLayout.addView(mNumLine1Layout, line1Params);

        // Rows two and three share this one params object, so editing it affects both rows.
        LayoutParams commLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        commLineParams.weight = 1f;
        commLineParams.topMargin = mLineLayoutPadding;
        commLineParams.bottomMargin = mLineLayoutPadding;
        numAndFunLayout.addView(mNumLine2Layout, commLineParams);
        numAndFunLayout.addView(mNumLine3Layout, commLineParams);

        LayoutParams line4Params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        line4Params.weight = 1f;
        line4Params.topMargin = mLineLayoutPadding;
        numAndFunLayout.addView(mNumLine4Layout,line4Params);

        LinearLayout mainLinearlayout = new LinearLayout(mContext);
        LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mainLinearlayout.setLayoutParams(mainLayoutParams);
        mainLinearlayout.setOrientation(LinearLayout.HORIZONTAL);
        // Top padding separates the key area from the hint bar.
        mainLinearlayout.setPadding(0, mLineLayoutPadding, 0, 0);

        // The weights 10:3 split the width between the digit grid and the function column. For
        // example, 1300px of width gives the grid 1000px and the column 300px.
        LayoutParams commmPartParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commmPartParams.weight = 10;
        mainLinearlayout.addView(numAndFunLayout,commmPartParams);

        commmPartParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commmPartParams.weight = 3;
        mainLinearlayout.addView(mFunLineLayout, commmPartParams);

        // The hint bar is added first so it sits above the keys in the vertical root.
        mRootLayout.addView(mHintLayout);
        mRootLayout.addView(mainLinearlayout);
    }

    /**
     * Each tag set here is the value sent to the listener on a press. Digits get their character
     * codes, so oneKey gets 49, and the function keys get the negative values below.
     */
    private void initDefaultTagValue(){
        zeroKey.setTag(mASCIITagValue[0]);
        oneKey.setTag(mASCIITagValue[1]);
        twoKey.setTag(mASCIITagValue[2]);
        threeKey.setTag(mASCIITagValue[3]);
        fourKey.setTag(mASCIITagValue[4]);
        fiveKey.setTag(mASCIITagValue[5]);
        sixKey.setTag(mASCIITagValue[6]);
        sevenKey.setTag(mASCIITagValue[7]);
        eightKey.setTag(mASCIITagValue[8]);
        nineKey.setTag(mASCIITagValue[9]);
        // 功能键使用负数键值
        mConfirm.setTag(-3);
        mDelete.setTag(-5);
        mDot.setTag(-26);
        mFullKeyboard.setTag(-19);
    }

    /**
     * Walks the tree depth-first. Containers are recursed into, rounded text keys go to initKey
     * and rounded image keys to initImageKey. Other views, such as the plain ImageView and
     * TextView in the hint bar, are left alone. The walk runs again on every theme change, so each
     * step in the key initializers must be safe to repeat.
     */
    private void setListenersAndOthers(ViewGroup parent) {
        for (int i=0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                setListenersAndOthers((ViewGroup) child);
            } else if (child instanceof RoundedCornerTextView){
                initKey(child);
            } else if (child instanceof RoundedCornerImageView){
                initImageKey((RoundedCornerImageView) child);
            }
        }
    }

    private void initImageKey(RoundedCornerImageView keyImageView){
        // The Integer cast needs the tag that initDefaultTagValue set. Only tags -5 and -19 get a
        // drawable and a touch listener below. An image key with any other tag receives just the
        // background, scale type and long-clickable flag.
        int keyValuetag = (Integer) keyImageView.getTag();
        keyImageView.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
        keyImageView.setScaleType(ScaleType.CENTER_INSIDE);
        keyImageView.setLongClickable(true);
        if (-5 == keyValuetag){
            keyImageView.setImageResource(ResourceUtil.getResourceID(mContext, DRAWABLE, sIOSResNameDelete));
            // ACTION_DOWN shows the pressed background. Any later action other than ACTION_MOVE,
            // including ACTION_UP and ACTION_CANCEL, restores the default, so dragging keeps the
            // pressed look. Only ACTION_UP calls onClick, so a cancelled gesture sends no code.
            // Returning true consumes the gesture, so the view's own onTouchEvent does not run and
            // codes come only from this call.
            keyImageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //手指按下状态
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        keyImageView.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        // The drawable name is read from the static field at event time, so it
                        // always reflects the current theme value.
                        keyImageView.setImageResource(ResourceUtil.getResourceID(mContext, DRAWABLE, sIOSResNameDelete));
                    }else if(event.ACTION_MOVE != event.getAction()){// 手指移动时保持按下颜色，其余动作恢复默认颜色
                        keyImageView.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        keyImageView.setImageResource(ResourceUtil.getResourceID(mContext, DRAWABLE, sIOSResNameDelete));
                    }
                    //按下后抬起
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onClick(v);
                    }
                    return true;
                }
            });
        } else if(-19 == keyValuetag){
            // Press handling matches the delete key, but uses the full-keyboard drawable.
            keyImageView.setImageResource(ResourceUtil.getResourceID(mContext, DRAWABLE, sIOSResNameShiftFullKeyboard));
            keyImageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //手指按下状态
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        keyImageView.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
                        keyImageView.setImageResource(ResourceUtil.getResourceID(mContext, DRAWABLE, sIOSResNameShiftFullKeyboard));
                    } else if(event.ACTION_MOVE != event.getAction()){
                        keyImageView.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
                        keyImageView.setImageResource(ResourceUtil.getResourceID(mContext, DRAWABLE, sIOSResNameShiftFullKeyboard));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onClick(v);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Styles a text key, then sets its label from the tag. A positive tag is shown as the
     * character with that code, -3 gets the confirm label, and -26 gets a dot.
     */
    private void initKey(View child) {
        RoundedCornerTextView key = (RoundedCornerTextView) child;
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setTextColor(sIOSColorDefaultFont);
        // These are the initial released colors. For tag -3, the white text set below persists
        // because setKeyBackgroundAndFontColor never changes text color for that tag.
        setKeyBackgroundAndFontColor(key,false);

        // Reads the tag through its string form, which yields the same number the other helpers
        // obtain by casting to Integer.
        int keyValuetag = Integer.valueOf(key.getTag().toString());
        key.setLongClickable(true);
        // Gesture rules match the image keys: pressed colors on ACTION_DOWN, released colors on
        // any other non-move action, and onClick only on ACTION_UP.
        key.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //手指按下状态
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) v,true);
                } else if(event.ACTION_MOVE != event.getAction()){
                    setKeyBackgroundAndFontColor((RoundedCornerTextView) v,false);
                }
                //按下后抬起
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onClick(v);
                }
                return true;
            }
        });
        // Tag 53, for example, becomes (char)53 and is shown as "5".
        if(keyValuetag > 0){
            key.setText(String.valueOf((char)keyValuetag));
        }else if(-3 == keyValuetag){
            key.setTextColor(Color.WHITE);
            key.setTextSize(14);
            key.setText("确认");
        }else if(-26 == keyValuetag){
            key.setText(".");
        }
    }

    /**
     * Picks colors from the key's tag and pressed state. Tag -3 keeps the same opaque background
     * in both states and changes only its foreground, whose alpha byte is 0x7F while pressed and
     * 0x00 when released; its text color is left as set in initKey. Other negative tags get
     * 0xFFDDDDDD when released, and non-negative tags get the default key background. Pressed keys
     * other than -3 all take the selected background and selected font color.
     */
    private void setKeyBackgroundAndFontColor(RoundedCornerTextView keyTextView,boolean pressed){
        int tag = (Integer)keyTextView.getTag();
        if (pressed){
            if (-3 == tag){
                keyTextView.setRoundedCornerBgColor(0xFF4A90E2);
                keyTextView.setRoundedCornerFgColor(0x7F4A90E2);
            }else{
                keyTextView.setRoundedCornerBgColor(sIOSColorSelectedKeyBg);
                keyTextView.setTextColor(sIOSColorSelectedFont);
            }
        }else {
            if (tag < 0){
                if (-3 == tag){
                    keyTextView.setRoundedCornerBgColor(0xFF4A90E2);
                    keyTextView.setRoundedCornerFgColor(0x004A90E2);
                }else {
                    keyTextView.setRoundedCornerBgColor(0xFFDDDDDD);
                    keyTextView.setTextColor(sIOSColorDefaultFont);
                }
            }else {
                keyTextView.setRoundedCornerBgColor(sIOSColorDefaultKeyBg);
                keyTextView.setTextColor(sIOSColorDefaultFont);
            }
        }
    }

    /**
     * Builds the 30dp strip above the keys: a logo and a label placed side by side and centered as
     * one unit. These plain views are skipped by setListenersAndOthers, so their colors are taken
     * only here.
     */
    private void createHintLayout(){
        mHintLayout = new RelativeLayout(mContext);
        mHintLayout.setBackgroundColor(sIOSColorCMBBg);
        RelativeLayout.LayoutParams hintLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2Px(30));
        mHintLayout.setLayoutParams(hintLayoutParams);

        LinearLayout subHintLayout = new LinearLayout(mContext);
        subHintLayout.setOrientation(LinearLayout.HORIZONTAL);
        subHintLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView cmbLogoView = new ImageView(mContext);
        // The logo drawable is looked up by name through ResourceUtil, like the key drawables.
        cmbLogoView.setImageResource(ResourceUtil.getResourceID(mContext, DRAWABLE, "ic_keyboard_ios_cmb_logo"));
        cmbLogoView.setScaleType(ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        subHintLayout.addView(cmbLogoView, logoParams);

        TextView hint = new TextView(mContext);
        hint.setText("示例公司安全键盘");
        hint.setTextColor(sIOSColorCMBFont);
        hint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Leaves an 8dp gap between the logo and the label.
        hintTextLayoutParams.leftMargin = (int) ScreenUtil.dpToPx(mContext, 8);
        subHintLayout.addView(hint, hintTextLayoutParams);
        RelativeLayout.LayoutParams hintTextlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintTextlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHintLayout.addView(subHintLayout, hintTextlayoutParams);
    }

    /**
     * Builds the right-hand column, with delete above confirm. Both share one weight-1 params
     * object, so they split the column height equally with no gap between them.
     */
    private void createFunLayout() {
        LayoutParams commLineParams;
        mFunLineLayout = new LinearLayout(mContext);
        mFunLineLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFunLineLayout.setOrientation(LinearLayout.VERTICAL);
        commLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        commLineParams.weight = 1;

        mConfirm = new RoundedCornerTextView(mContext);
        mDelete = new RoundedCornerImageView(mContext);
        mConfirm.setLayoutParams(commLineParams);
        mDelete.setLayoutParams(commLineParams);
        mFunLineLayout.addView(mDelete);
        mFunLineLayout.addView(mConfirm);
    }

    /**
     * Builds the first digit row. oneKey gets params without a margin, and a fresh params object
     * with the mKeyGap left margin is shared by twoKey and threeKey. Rows two to four repeat this
     * pattern.
     */
    private void createLine1Layout() {
        mNumLine1Layout = new LinearLayout(mContext);
        LayoutParams mNumLine1LayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mNumLine1Layout.setLayoutParams(mNumLine1LayoutLayoutParams);
        mNumLine1Layout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams commKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commKeyParams.weight = 1;

        oneKey = new RoundedCornerTextView(mContext);
        twoKey = new RoundedCornerTextView(mContext);
        threeKey = new RoundedCornerTextView(mContext);
        
        oneKey.setLayoutParams(commKeyParams);
        commKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commKeyParams.weight = 1;
        commKeyParams.leftMargin = mKeyGap;
        
        twoKey.setLayoutParams(commKeyParams);
        threeKey.setLayoutParams(commKeyParams);

        mNumLine1Layout.addView(oneKey);
        mNumLine1Layout.addView(twoKey);
        mNumLine1Layout.addView(threeKey);
    }

    private void createLine2Layout() {
        mNumLine2Layout = new LinearLayout(mContext);
        LayoutParams mNumLine2LayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mNumLine2Layout.setLayoutParams(mNumLine2LayoutLayoutParams);
        mNumLine2Layout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams commKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commKeyParams.weight = 1;
        fourKey = new RoundedCornerTextView(mContext);
        fiveKey = new RoundedCornerTextView(mContext);
        sixKey = new RoundedCornerTextView(mContext);
        
        fourKey.setLayoutParams(commKeyParams);
        commKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commKeyParams.weight = 1;
        commKeyParams.leftMargin = mKeyGap;
        fiveKey.setLayoutParams(commKeyParams);
        sixKey.setLayoutParams(commKeyParams);
        
        mNumLine2Layout.addView(fourKey);
        mNumLine2Layout.addView(fiveKey);
        mNumLine2Layout.addView(sixKey);
    }
    
    private void createLine3Layout() {
        mNumLine3Layout = new LinearLayout(mContext);
        LayoutParams mNumLine3LayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mNumLine3Layout.setLayoutParams(mNumLine3LayoutLayoutParams);
        mNumLine3Layout.setOrientation(LinearLayout.HORIZONTAL);


        LayoutParams commKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commKeyParams.weight = 1;
        sevenKey = new RoundedCornerTextView(mContext);
        eightKey = new RoundedCornerTextView(mContext);
        nineKey = new RoundedCornerTextView(mContext);
        
        sevenKey.setLayoutParams(commKeyParams);
        commKeyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commKeyParams.weight = 1;
        commKeyParams.leftMargin = mKeyGap;
        eightKey.setLayoutParams(commKeyParams);
        nineKey.setLayoutParams(commKeyParams);
        
        mNumLine3Layout.addView(sevenKey);
        mNumLine3Layout.addView(eightKey);
        mNumLine3Layout.addView(nineKey);
    }
    
    /**
     * Builds the bottom row: dot, then zero, then the full-keyboard image key tagged -19, with the
     * same margin pattern as the digit rows.
     */
    private void createLine4Layout() {
        mNumLine4Layout = new LinearLayout(mContext);
        LayoutParams mNumLine4LayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mNumLine4Layout.setLayoutParams(mNumLine4LayoutLayoutParams);
        mNumLine4Layout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams commLineParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commLineParams.weight = 1;

        mDot = new RoundedCornerTextView(mContext);
        zeroKey = new RoundedCornerTextView(mContext);
        mFullKeyboard = new RoundedCornerImageView(mContext);
        
        mDot.setLayoutParams(commLineParams);
        commLineParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        commLineParams.weight = 1;
        commLineParams.leftMargin = mKeyGap;
        zeroKey.setLayoutParams(commLineParams);
        mFullKeyboard.setLayoutParams(commLineParams);
        
        mNumLine4Layout.addView(mDot);
        mNumLine4Layout.addView(zeroKey);
        mNumLine4Layout.addView(mFullKeyboard);
    }

    /**
     * Truncates the float from ScreenUtil.dpToPx. For example, 30dp at density 2.75 gives 82.5,
     * stored as 82.
     */
    private int dp2Px(int dp){
        return (int) ScreenUtil.dpToPx(mContext, dp);
    }

    /**
     * Replaces any earlier listener. Passing null makes onClick drop every press.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        mActionListener = listener;
    }

	/**
	 * Called by the touch listeners on ACTION_UP. A view with no tag is ignored, and without a
	 * listener the press is dropped. Otherwise the tag goes out unchanged, for example 49 for
	 * oneKey or -5 for delete.
	 */
	@Override
    public void onClick(View v) {
		if(v.getTag() != null){
			int tag = (Integer) v.getTag();
			if(mActionListener != null){
				mActionListener.onKeyEvent(tag);	
			}
		}
    }

    public void show(){
        mRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the keypad also gives up its space in the parent layout.
     */
    public void hide(){
        mRootLayout.setVisibility(View.GONE);
    }

    /**
     * Root view for a host to attach. It is set during construction, so it is non-null from then
     * on.
     */
    protected View getView (){
        return mRootLayout;
    }
}
