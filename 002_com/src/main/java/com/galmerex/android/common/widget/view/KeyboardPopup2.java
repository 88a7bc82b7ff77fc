/*
 * Shows a full-width numeric keypad popup whose keys insert strings such as "1", "00" or "." into
 * one EditText at its cursor, plus a delete key and a finish key. The constructor inflates the
 * keypad, wires the digit, double-zero, delete and finish keys to inputText or dismiss, and
 * registers itself as dismiss listener; the decimal-point key has no listener until bindDotKey is
 * called. Any dismissal, from the finish key or elsewhere, runs onDismiss, which undoes a positive
 * pendingScrollY on the activity's content view and then notifies the KeyboardListener set through
 * setDismissCallback.
 */
package com.galmerex.android.common.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;

/**
 * 数字键盘
 */
public class KeyboardPopup2 extends PopupWindow implements PopupWindow.OnDismissListener {

	private Context context;
	private EditText editText;
	private View parentView;
	private View keyboardView;
	private TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9 ,keyFinish , key00 , keyDot;
	private ImageView keyDelete;
	private int pendingScrollY = 0;
	/**
	 * Optional: onDismiss skips the callback while this is null, and each call to
	 * setDismissCallback replaces the previous one.
	 */
	private KeyboardListener dismissCallback = null;

	public KeyboardPopup2(){}

	public KeyboardPopup2(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Requires an Activity context because of this cast.
		parentView = ((Activity) this.context).getWindow().getDecorView().findViewById(android.R.id.content);
		keyboardView = LayoutInflater.from(this.context).inflate(R.layout.include_num_keyboard, null);

		key1 = (TextView) keyboardView.findViewById(R.id.btn_1);
		key2 = (TextView) keyboardView.findViewById(R.id.btn_2);
		key3 = (TextView) keyboardView.findViewById(R.id.btn_3);
		key4 = (TextView) keyboardView.findViewById(R.id.btn_4);
		key5 = (TextView) keyboardView.findViewById(R.id.btn_5);
		key6 = (TextView) keyboardView.findViewById(R.id.btn_6);
		key7 = (TextView) keyboardView.findViewById(R.id.btn_7);
		key8 = (TextView) keyboardView.findViewById(R.id.btn_8);
		key9 = (TextView) keyboardView.findViewById(R.id.btn_9);
		key0 = (TextView) keyboardView.findViewById(R.id.btn_0);
		key00 = (TextView) keyboardView.findViewById(R.id.btn_00);
		keyDot = (TextView) keyboardView.findViewById(R.id.btn_dot);
		keyDelete = (ImageView) keyboardView.findViewById(R.id.btn_del);
		keyFinish = (TextView) keyboardView.findViewById(R.id.btn_finish);

		key1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("1");
			}
		});
		key2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("2");
			}
		});
		key3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("3");
			}
		});
		key4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("4");
			}
		});
		key5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("5");
			}
		});
		key6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("6");
			}
		});
		key7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("7");
			}
		});
		key8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("8");
			}
		});
		key9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("9");
			}
		});
		key0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("0");
			}
		});
		key00.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The double-zero key reports an analytics event before inserting, and inputText
				// drops "00" while the field is empty, so a value never starts with it.
				MobileAnalysis.onEvent("cl_00_numkeyboard");
				inputText("00");
			}
		});
		
		keyDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText("delete");
			}
		});
		
		keyFinish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dismiss() runs onDismiss through the listener registered below, so the finish
				// key also fires the dismiss callback.
				MobileAnalysis.onEvent("cl_finish_numkeyboard");
				dismiss();
			}
		});

		setOutsideTouchable(false);
		update();
		setContentView(keyboardView);
		setOnDismissListener( this );
	}

	/**
	 * 根据按键值输入内容到“EditText”里面
	 */
	private void inputText(String inputText) {
		// 开启EditText光标
		editText.setCursorVisible(true);
		// 获取输入框选中的区间
		int selectStart = editText.getSelectionStart();
		int selectEnd = editText.getSelectionEnd();
		// 获取编辑框内容编辑对象
		Editable editable = editText.getEditableText();

		// Keys are told apart by string: "delete" and "deleteAll" are commands, and anything else
		// is text inserted at selectStart, ahead of any selected range rather than replacing it.
		if (("delete").equals(inputText)) {			// 普通删除键
			// 若文本框内有内容且当前所选择的光标位置大于0时，才执行删除动作。
			if (editText.length() > 0 && selectEnd > 0) {
				if (selectEnd > selectStart) {
					// 删除选中文本
					editable.delete(selectStart, selectEnd);
				} else {	// 只有光标，无选中文本删除
					// A comma before the caret is removed together with the digit ahead of it: for
					// "1,234" with the caret at 2, charAt(1) is ',', so delete(0, 2) leaves "234".
					if ( editable.charAt(selectEnd-1) == ',' )	// 1.若光标前一字符是逗号
						editable.delete(selectEnd-2, selectEnd);// 2.直接连逗号一起删除
					else
						editable.delete(selectEnd - 1, selectEnd);
				}
			}
		} else if (("deleteAll").equals(inputText)) {	// 删除所有键
			editText.setText("");
		}  else if ("00".equals(inputText) && editText.length()==0){// 输入框为空时不输入00
			
		} else {		// 普通字符输入
			// 根据字符值与获取的光标位置(selectStart)，插入字符到编辑框中
			editable.insert( selectStart, inputText);
		}
	}

	@Override
	public void onDismiss() {	// 在Popup窗口关闭时，复位之前滚动层的偏移量
		// The offset is zeroed before scrolling so a repeated dismiss restores nothing, and the
		// callback runs only after the scroll is restored.
		if (pendingScrollY > 0) {
			int offsetY = pendingScrollY;
			pendingScrollY = 0;
			if ( null != parentView )
				parentView.scrollBy( 0, -offsetY );
		}
		
		if (null!=dismissCallback) {
			dismissCallback.onDismissed();
		}
	}

	/**
	 * 绑定小数点监听
	 */
	public void bindDotKey() {
		// Only this call gives the dot key a listener; inputText makes no check on ".", so each
		// press inserts another one.
		keyDot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputText(".");
			}
		});
	}

	public void setDismissCallback(KeyboardListener dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	public interface KeyboardListener {
		void onDismissed();
	}
}
