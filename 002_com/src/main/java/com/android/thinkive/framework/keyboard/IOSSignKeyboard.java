/*
 * Builds a symbol keyboard entirely in code: a 30dp hint bar with a logo and caption, above four
 * rows of rounded keys, all inside one vertical root layout. The constructor must create the rows
 * before layout() attaches them. It must also fill the key tags before setListenersAndOthers walks
 * the tree, because styling and touch handling both read each key's Integer tag. Printable keys
 * carry a character code from mASCII2TagValue and function keys carry fixed negative codes. A
 * press highlights the key on ACTION_DOWN and restores it on release or cancel; on ACTION_UP,
 * onClick hands the tag to the registered KeyboardEventListener.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * onClick is reached from the per-key touch listeners on ACTION_UP, so every key, text or image,
 * reports through the same tag-to-listener path.
 */
public class IOSSignKeyboard extends IOSBaseKeyboard implements View.OnClickListener{
	
	private LinearLayout mRootLayout;
	private LinearLayout mLine1Layout;
	private LinearLayout mLine2Layout;
	private LinearLayout mLine3Layout;
	private LinearLayout mLine4Layout;
	private RelativeLayout mHintLayout;

	/**
	 * Row 1 keys, named by position; initTagValue gives them entries 0 to 9 of mASCII2TagValue, so
	 * they show symbols, not digits.
	 */
	private RoundedCornerTextView m0;
	private RoundedCornerTextView m1;
	private RoundedCornerTextView m2;
	private RoundedCornerTextView m3;
	private RoundedCornerTextView m4;
	private RoundedCornerTextView m5;
	private RoundedCornerTextView m6;
	private RoundedCornerTextView m7;
	private RoundedCornerTextView m8;
	private RoundedCornerTextView m9;
	private RoundedCornerTextView mAt;
	private RoundedCornerTextView mSpace;
	private RoundedCornerTextView mLRoundBrackets;
	private RoundedCornerTextView mRRoundBrackets;
	private RoundedCornerTextView mConfirm;
	private RoundedCornerTextView mQuestion;
	private RoundedCornerTextView mExclamation;
	
	/**
	 * Row 2 and row 3 keys take entries 10 to 24 by position; the label each shows comes from that
	 * index, not from the field name, so mHyphen displays '_'.
	 */
	private RoundedCornerTextView mColon;
	private RoundedCornerTextView mSemicolon;
	private RoundedCornerTextView mDoubleQuotes;
	private RoundedCornerTextView mSingleQuote;
	private RoundedCornerTextView mComma;
	private RoundedCornerTextView mSlash;
	private RoundedCornerTextView mHyphen;
	private RoundedCornerTextView mDot;
	private RoundedCornerTextView mAmpersand;
	private RoundedCornerTextView mDollar;
	private RoundedCornerTextView mABC;
	
	/**
	 * Shows "123" and carries the code -18; mDelete and mDigital are image keys and take the codes
	 * -5 and -15.
	 */
	private RoundedCornerTextView mShift;
	private RoundedCornerImageView mDelete;
	private RoundedCornerImageView mDigital;
	
	/** The char codes of the keys. */
	private int mASCII2TagValue[] = {//25
			   '[', ']', '{', '}', '#', '%', '^', '*', '+', '=',
			   '_', '\\', '|', '~', '<', '>', '\u00a5', '€', '£', '·',
			   '.', ',', '?', '!',
			   '\''
	};
	/**
	 * Boxed copy of mASCII2TagValue, filled in the constructor; initTagValue reads it by index, so
	 * it must hold at least 25 entries before that call.
	 */
	private List<Integer> mASCII2TagValueList = new ArrayList<Integer>();
	
	private Context mContext;
	private KeyboardEventListener mActionListener;
	/**key left and right margin*/
	private int mLeftRightMargin;
	/**cell spacing*/
	private int mLineSpacing;
	/**the key width*/
	private int mKeyWidth;
	//cell spacing
	private static final int LENGTH_LINE_SPACING = 8;
	//key margin
	private static final int LENGTH_KEY_MARGIN = 2;
	
	/**
	 * Order matters here: the margins and mKeyWidth must be set before the row builders read them,
	 * and every key tag must be set before setListenersAndOthers, whose unboxing of a null tag
	 * would throw.
	 */
	public IOSSignKeyboard(Context context){
	
		mContext = context;
		mLeftRightMargin = dp2Px(LENGTH_KEY_MARGIN);
		mLineSpacing = dp2Px(LENGTH_LINE_SPACING);
		// Estimated width of one key in a ten-key row: the screen width minus twenty 2dp side
		// margins, divided by ten. For example, at 1080px and 3x density, (1080 - 6*20) / 10 =
		// 96px; the fixed-width function keys in rows 3 and 4 are sized from this.
		mKeyWidth = (int) ((ScreenUtil.getScreenWidth(context)
				- ScreenUtil.dpToPx(mContext, 2) * 20) / 10);
		
		createLine0Layout();
		createLine1Layout();
		createLine2Layout();
		createLine3Layout();
		createLine4Layout();
		
		layout();
		
		for (int i = 0; i < mASCII2TagValue.length; i++) {
			mASCII2TagValueList.add(mASCII2TagValue[i]);
		}
		initTagValue();
		setListenersAndOthers(mRootLayout);
	}
	
	/**
	 * After the base class applies the theme, the whole key tree is walked again so that every key
	 * picks up the current sIOS colour and resource-name fields.
	 */
	@Override
	public void setTheme(short theme) {
		super.setTheme(theme);
		setListenersAndOthers(mRootLayout);
	}
	
	/**
	 * The hint bar is added without a weight, so it keeps its fixed 30dp height. The four key rows
	 * have height 0 and weight 1, so they split the rest of the KEYBOARD_HEIGHT evenly.
	 */
	private void layout(){
		mRootLayout = new LinearLayout(mContext);
		mRootLayout.setOrientation(LinearLayout.VERTICAL);
		mRootLayout.setBackgroundColor(sIOSColorKeyboardBg);
		mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(mContext, KeyboardManager.KEYBOARD_HEIGHT)));
		mRootLayout.setPadding(0, 0, 0, LENGTH_LINE_SPACING);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		mRootLayout.addView(mHintLayout);
		mRootLayout.addView(mLine1Layout, params);
		mRootLayout.addView(mLine2Layout, params);
		mRootLayout.addView(mLine3Layout, params);
		mRootLayout.addView(mLine4Layout, params);
	}
	
	/** 创建提示 or logo */
	private void createLine0Layout(){
		// A fixed 30dp bar whose logo and caption sit side by side in a wrap-content container,
		// centred by CENTER_IN_PARENT, with an 8dp gap before the text.
		mHintLayout = new RelativeLayout(mContext);
		mHintLayout.setBackgroundColor(sIOSColorCMBBg);
		RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, dp2Px(30));
		mHintLayout.setLayoutParams(hintParams);
		LinearLayout container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView logo = new ImageView(mContext);
		logo.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", "ic_keyboard_ios_cmb_logo"));
		logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.addView(logo, logoParams);
		TextView text = new TextView(mContext);
		text.setText("示例公司安全键盘");
		text.setTextColor(sIOSColorCMBFont);
		text.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		textParams.leftMargin = (int) ScreenUtil.dpToPx(mContext, 8);
		container.addView(text, textParams);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mHintLayout.addView(container, containerParams);
	}
	
	/**
	 * Ten keys share the row width equally through weight 1 and 0 width; each has a 2dp margin on
	 * both sides, giving 4dp between neighbours. The top padding spaces this row from the one
	 * above.
	 */
	private void createLine1Layout(){
		mLine1Layout = new LinearLayout(mContext);
		mLine1Layout.setOrientation(LinearLayout.HORIZONTAL);
		mLine1Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mLine1Layout.setPadding(0, mLineSpacing, 0, 0);
		m1 = new RoundedCornerTextView(mContext);
		m2 = new RoundedCornerTextView(mContext);
		m3 = new RoundedCornerTextView(mContext);
		m4 = new RoundedCornerTextView(mContext);
		m5 = new RoundedCornerTextView(mContext);
		m6 = new RoundedCornerTextView(mContext);
		m7 = new RoundedCornerTextView(mContext);
		m8 = new RoundedCornerTextView(mContext);
		m9 = new RoundedCornerTextView(mContext);
		m0 = new RoundedCornerTextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.leftMargin = mLeftRightMargin;
		params.rightMargin = mLeftRightMargin;
		mLine1Layout.addView(m1, params);
		mLine1Layout.addView(m2, params);
		mLine1Layout.addView(m3, params);
		mLine1Layout.addView(m4, params);
		mLine1Layout.addView(m5, params);
		mLine1Layout.addView(m6, params);
		mLine1Layout.addView(m7, params);
		mLine1Layout.addView(m8, params);
		mLine1Layout.addView(m9, params);
		mLine1Layout.addView(m0, params);
	}
	
	/**
	 * Same ten-equal-key layout as row 1; one LayoutParams object is reused for every key in the
	 * row.
	 */
	private void createLine2Layout(){
		mLine2Layout = new LinearLayout(mContext);
		mLine2Layout.setOrientation(LinearLayout.HORIZONTAL);
		mLine2Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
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
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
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
	 * Shift and delete have a fixed width of 5/4 of a key plus half a margin, and a wide inner
	 * margin that pushes the five weighted symbol keys toward the centre. With a 96px key and a
	 * 6px margin: width 120 + 3 = 123px and inner margin 72 + 54/10 = 77px (integer division).
	 */
	private void createLine3Layout(){
		mLine3Layout = new LinearLayout(mContext);
		mLine3Layout.setOrientation(LinearLayout.HORIZONTAL);
		mLine3Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mLine3Layout.setPadding(0, mLineSpacing, 0, 0);
		mShift = new RoundedCornerTextView(mContext);
		mDelete = new RoundedCornerImageView(mContext);
		mDot = new RoundedCornerTextView(mContext);
		mComma = new RoundedCornerTextView(mContext);
		mQuestion = new RoundedCornerTextView(mContext);
		mExclamation = new RoundedCornerTextView(mContext);
		mSingleQuote = new RoundedCornerTextView(mContext);
		LinearLayout.LayoutParams funcParams1 = new LinearLayout.LayoutParams(
				(mKeyWidth * 5 / 4) +  mLeftRightMargin / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		funcParams1.leftMargin = mLeftRightMargin;
		funcParams1.rightMargin = (mKeyWidth * 3 / 4) +  (9 * mLeftRightMargin / 10);
		LinearLayout.LayoutParams funcParams2 = new LinearLayout.LayoutParams(
				(mKeyWidth * 5 / 4) +  mLeftRightMargin / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		funcParams2.leftMargin = (mKeyWidth * 3 / 4) +  (9 * mLeftRightMargin / 10);
		funcParams2.rightMargin = mLeftRightMargin;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.leftMargin = mLeftRightMargin;
		params.rightMargin = mLeftRightMargin;
		mLine3Layout.addView(mShift, funcParams1);
		mLine3Layout.addView(mDot, params);
		mLine3Layout.addView(mComma, params);
		mLine3Layout.addView(mQuestion, params);
		mLine3Layout.addView(mExclamation, params);
		mLine3Layout.addView(mSingleQuote, params);
		mLine3Layout.addView(mDelete, funcParams2);
	}
	
	/**
	 * ABC and the digit switch are fixed at 5/4 key width plus half a margin. The confirm key is
	 * 5/2 key width plus three margins, so with a 96px key and a 6px margin it is 240 + 18 =
	 * 258px. Space takes whatever width is left through its weight.
	 */
	private void createLine4Layout(){
		mLine4Layout = new LinearLayout(mContext);
		mLine4Layout.setOrientation(LinearLayout.HORIZONTAL);
		mLine4Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mLine4Layout.setPadding(0, mLineSpacing, 0, 0);
		mABC = new RoundedCornerTextView(mContext);
		mDigital = new RoundedCornerImageView(mContext);
		mConfirm = new RoundedCornerTextView(mContext);
		mSpace = new RoundedCornerTextView(mContext);
		LinearLayout.LayoutParams funcParams = new LinearLayout.LayoutParams(
				(mKeyWidth * 5 / 4) +  mLeftRightMargin / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		funcParams.leftMargin = mLeftRightMargin;
		funcParams.rightMargin = mLeftRightMargin;
		mLine4Layout.addView(mABC, funcParams);
		mLine4Layout.addView(mDigital, funcParams);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.leftMargin = mLeftRightMargin;
		params.rightMargin = mLeftRightMargin;
		mLine4Layout.addView(mSpace, params);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				(mKeyWidth * 5 / 2) +  mLeftRightMargin * 3, LinearLayout.LayoutParams.MATCH_PARENT);
		confirmParams.leftMargin = mLeftRightMargin;
		confirmParams.rightMargin = mLeftRightMargin;
		mLine4Layout.addView(mConfirm, confirmParams);
	}
	
	/**
	 * Each key's tag is the Integer code sent to the listener, and its label is that code cast
	 * back to a char, so a key always shows the character it sends. The -5, -15, -16, -3 and -18
	 * codes mark function keys; 32 marks space.
	 */
	private void initTagValue() {
		List<Integer> list = mASCII2TagValueList;
		m1.setTag(list.get(0));
		m2.setTag(list.get(1));
		m3.setTag(list.get(2));
		m4.setTag(list.get(3));
		m5.setTag(list.get(4));
		m6.setTag(list.get(5));
		m7.setTag(list.get(6));
		m8.setTag(list.get(7));
		m9.setTag(list.get(8));
		m0.setTag(list.get(9));
		m1.setText(String.valueOf((char)(list.get(0).intValue())));
		m2.setText(String.valueOf((char)(list.get(1).intValue())));
		m3.setText(String.valueOf((char)(list.get(2).intValue())));
		m4.setText(String.valueOf((char)(list.get(3).intValue())));
		m5.setText(String.valueOf((char)(list.get(4).intValue())));
		m6.setText(String.valueOf((char)(list.get(5).intValue())));
		m7.setText(String.valueOf((char)(list.get(6).intValue())));
		m8.setText(String.valueOf((char)(list.get(7).intValue())));
		m9.setText(String.valueOf((char)(list.get(8).intValue())));
		m0.setText(String.valueOf((char)(list.get(9).intValue())));
		mHyphen.setTag(list.get(10));
		mSlash.setTag(list.get(11));
		mColon.setTag(list.get(12));
		mSemicolon.setTag(list.get(13));
		mLRoundBrackets.setTag(list.get(14));
		mRRoundBrackets.setTag(list.get(15));
		mDollar.setTag(list.get(16));
		mAmpersand.setTag(list.get(17));
		mAt.setTag(list.get(18));
		mDoubleQuotes.setTag(list.get(19));
		mHyphen.setText(String.valueOf((char)(list.get(10).intValue())));
		mSlash.setText(String.valueOf((char)(list.get(11).intValue())));
		mColon.setText(String.valueOf((char)(list.get(12).intValue())));
		mSemicolon.setText(String.valueOf((char)(list.get(13).intValue())));
		mLRoundBrackets.setText(String.valueOf((char)(list.get(14).intValue())));
		mRRoundBrackets.setText(String.valueOf((char)(list.get(15).intValue())));
		mDollar.setText(String.valueOf((char)(list.get(16).intValue())));
		mAmpersand.setText(String.valueOf((char)(list.get(17).intValue())));
		mAt.setText(String.valueOf((char)(list.get(18).intValue())));
		mDoubleQuotes.setText(String.valueOf((char)(list.get(19).intValue())));
		mDot.setTag(list.get(20));
		mComma.setTag(list.get(21));
		mQuestion.setTag(list.get(22));
		mExclamation.setTag(list.get(23));
		mSingleQuote.setTag(list.get(24));
		mDot.setText(String.valueOf((char)(list.get(20).intValue())));
		mComma.setText(String.valueOf((char)(list.get(21).intValue())));
		mQuestion.setText(String.valueOf((char)(list.get(22).intValue())));
		mExclamation.setText(String.valueOf((char)(list.get(23).intValue())));
		mSingleQuote.setText(String.valueOf((char)(list.get(24).intValue())));
		mSpace.setTag(32);
		mDelete.setTag(-5);
		mDigital.setTag(-15);
		mABC.setTag(-16);
		mConfirm.setTag(-3);
		mShift.setTag(-18);
		mShift.setText("123");
	}
	
	/**
	 * Recurses through nested rows and the hint bar. Text keys go to initKey and image keys to
	 * initImageKey; any other view, such as the logo ImageView or the caption TextView, is
	 * skipped.
	 */
	private void setListenersAndOthers(ViewGroup group){
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof ViewGroup) {
				setListenersAndOthers((ViewGroup) view);
			}
			else if (view instanceof RoundedCornerTextView) {
				initKey(view);
			}
			else if(view instanceof RoundedCornerImageView){
				// 带图标的Key
				initImageKey((RoundedCornerImageView) view);
			}
		}
	}
	
	/**
	 * 设置带图标的Key
	 */
	private void initImageKey(final RoundedCornerImageView imgkey) {
		// Only the -5 and -15 codes get an icon and a touch listener; an image key with any other
		// tag is only given the default function-key styling.
		final int tag = (Integer) imgkey.getTag();
		imgkey.setCornerRadius(dp2Px(1));
		imgkey.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
		imgkey.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
		imgkey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imgkey.setLongClickable(true);
		if (-5 == tag) {
			imgkey.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
			// Returns true so the event is consumed. The key reads as pressed from DOWN until any
			// non-MOVE action (UP or CANCEL), and only UP fires onClick. The icon is set again on
			// every change so it stays in step with the current resource name.
			imgkey.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						imgkey.setRoundedCornerBgColor(sIOSColorSelectedFuncKeyBg);
						imgkey.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
						imgkey.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
					}else if(MotionEvent.ACTION_MOVE != event.getAction()){
						imgkey.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
						imgkey.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
						imgkey.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameDelete));
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						onClick(v);
					}
					return true;
				}
			});
		} else if (-15 == tag) {
			imgkey.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
			// Same press, release and UP-to-onClick pattern as the delete key, using the
			// shift-function icon.
			imgkey.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						imgkey.setRoundedCornerBgColor(sIOSColorSelectedFuncKeyBg);
						imgkey.setBackgroundColor(sIOSColorSelectedFuncKeyBg);
						imgkey.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
					}else if(MotionEvent.ACTION_MOVE != event.getAction()){
						imgkey.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
						imgkey.setBackgroundColor(sIOSColorDefaultFuncKeyBg);
						imgkey.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sIOSResNameShiftFun));
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						onClick(v);
					}
					return true;
				}
			});
		} 
	}


	/**
	 * 初始化键盘按钮
	 */
	private void initKey(View view) {
		// Sets the default size, colour and corner radius first; the switch below then overrides
		// the label and size for space, confirm, ABC and the -17 and -18 codes. Printable keys
		// keep the label set by initTagValue.
		RoundedCornerTextView tv = (RoundedCornerTextView) view;
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(20);
		tv.setTextColor(sIOSColorDefaultFont);
		tv.setCornerRadius(dp2Px(1));
		setKeyBackgroundAndFontColor(tv, false);
		// Parses the tag through toString(), so it must already have been set by initTagValue, or
		// this throws.
		int keyvalue = Integer.valueOf(tv.getTag().toString());
		tv.setLongClickable(true);
		// 按下时高亮，抬起时触发点击
		tv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					setKeyBackgroundAndFontColor((RoundedCornerTextView)v, true);
				}else if(MotionEvent.ACTION_MOVE != event.getAction()){
					setKeyBackgroundAndFontColor((RoundedCornerTextView)v, false);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					onClick(v);
				}
				return true;
			}
		});
		switch (keyvalue) {
			
			case 32: {
				tv.setTextSize(14);
				tv.setText("空格");
			}
				break;
			case -3:{
				// The white text is set after setKeyBackgroundAndFontColor. The later press and
				// release colouring for -3 does not change the text colour, so the white stays.
				tv.setTextColor(0xFFFFFFFF);
				tv.setTextSize(14);
				tv.setText("确认");
			}
				break;
			case -16: {
				tv.setTextSize(14);
				tv.setText("ABC");
			}
				break;
			case -17:
			case -18: {
				tv.setTextSize(14);
			}
				break;
			default:break;
		} 

	}
	
	/**
	 * Confirm (-3) keeps its blue background in both states and only its foreground overlay
	 * changes: half alpha 0x7F when down, fully transparent when up. On release, other negative
	 * codes get the function-key background and codes of 0 or more, including space at 32, get the
	 * normal key background.
	 */
	private void setKeyBackgroundAndFontColor(RoundedCornerTextView tv, boolean key_down){
		int keyvalue = (Integer) tv.getTag();
		if(key_down){
			if(-3 == keyvalue){
				tv.setRoundedCornerBgColor(0xFF4A90E2);
				tv.setRoundedCornerFgColor(0x7F4A90E2);
			}else{
				tv.setRoundedCornerBgColor(sIOSColorSelectedKeyBg);
				tv.setTextColor(sIOSColorSelectedFont);
			}
		}else{
			if(keyvalue < 0){
				if(-3 == keyvalue){
					tv.setRoundedCornerBgColor(0xFF4A90E2);
					tv.setRoundedCornerFgColor(0x004A90E2);
				}else{
					tv.setRoundedCornerBgColor(sIOSColorDefaultFuncKeyBg);
					tv.setTextColor(sIOSColorDefaultFont);
				}
			}else{
				tv.setRoundedCornerBgColor(sIOSColorDefaultKeyBg);
				tv.setTextColor(sIOSColorDefaultFont);
			}
		}
	}

	/**
	 * Converts dp to whole pixels by truncation, for example 2dp at 3x density gives 6px; every
	 * margin and spacing in the layout goes through this.
	 */
	private int dp2Px(int dp){
		return (int) ScreenUtil.dpToPx(mContext, dp);
	}
	
	/**
	 * Can be replaced at any time; while it is null, key presses are dropped by onClick.
	 */
	public void setOnKeyboardActionListener(KeyboardEventListener listener){
		mActionListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getTag() != null){
			int keyvalue = (Integer) v.getTag();
			if(mActionListener != null){
				mActionListener.onKeyEvent(keyvalue);
			}
		}
	}

	/**
	 * Only changes the root's visibility; the views, tags and listeners built in the constructor
	 * stay in place between show and hide.
	 */
	public void show() {
		mRootLayout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// GONE rather than INVISIBLE, so the keyboard also gives up its layout space in the
		// parent.
		mRootLayout.setVisibility(View.GONE);
	}

	/**
	 * The caller attaches this root to its own hierarchy; the root's height is fixed to
	 * KEYBOARD_HEIGHT converted from dp.
	 */
	protected View getView() {
		return mRootLayout;
	}
}
