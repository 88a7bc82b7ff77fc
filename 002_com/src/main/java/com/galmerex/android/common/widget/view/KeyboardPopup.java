/*
 * Shows a full-width numeric keypad in a popup and writes each pressed key straight into one
 * EditText's Editable at its cursor or selection. The constructor inflates the keypad layout,
 * wires every key to inputKey with an int code (character codes for the digits and X, 1000 and
 * 1001 for delete and clear), then installs the layout and registers itself as dismiss listener.
 * inputKey reads the selection again on every press, so it follows wherever the user has put the
 * cursor. On dismiss, a positive pendingScrollY is scrolled back off the activity's content view.
 */
package com.galmerex.android.common.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmerex.android.R;

/**
 * Description    : 数字键盘专用popup
 */
public class KeyboardPopup extends PopupWindow implements PopupWindow.OnDismissListener {

	/**
	 * The context must be an Activity, since the constructor casts it to reach the window's
	 * content view.
	 */
	private Context context;
	private EditText editText;
	private View parentView;
	private View keyboardView;
	private TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyX;
	private TextView keyDelete;
	private int pendingScrollY = 0; // popup消失时需要复原的Y滚动偏移量

	// 是否显示“X”键
	private boolean showXKey = true;

	public KeyboardPopup(){}

	public KeyboardPopup(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		parentView = ((Activity) this.context).getWindow().getDecorView().findViewById(android.R.id.content);
		keyboardView = LayoutInflater.from(this.context).inflate(R.layout.popup_keyboard, null);

		key1 = (TextView) keyboardView.findViewById(R.id.bt_1);
		key2 = (TextView) keyboardView.findViewById(R.id.bt_2);
		key3 = (TextView) keyboardView.findViewById(R.id.bt_3);
		key4 = (TextView) keyboardView.findViewById(R.id.bt_4);
		key5 = (TextView) keyboardView.findViewById(R.id.bt_5);
		key6 = (TextView) keyboardView.findViewById(R.id.bt_6);
		key7 = (TextView) keyboardView.findViewById(R.id.bt_7);
		key8 = (TextView) keyboardView.findViewById(R.id.bt_8);
		key9 = (TextView) keyboardView.findViewById(R.id.bt_9);
		key0 = (TextView) keyboardView.findViewById(R.id.bt_0);
		keyX = (TextView) keyboardView.findViewById(R.id.bt_X);
		keyDelete = (TextView) keyboardView.findViewById(R.id.bt_del);

		key1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each digit key passes its character code, which inputKey casts back to char: 49
				// inserts "1", and 48 on the 0 key inserts "0".
				inputKey(49);
			}
		});
		key2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(50);
			}
		});
		key3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(51);
			}
		});
		key4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(52);
			}
		});
		key5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(53);
			}
		});
		key6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(54);
			}
		});
		key7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(55);
			}
		});
		key8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(56);
			}
		});
		key9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(57);
			}
		});

		// showXKey is read only here, so whether the X key is wired or hidden is fixed when the
		// popup is built.
		if (showXKey) {
			keyX.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputKey('X'); // 88
				}
			});
		} else {
			keyX.setVisibility(View.GONE);
		}

		key0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputKey(48);
			}
		});
		keyDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap sends 1000 to delete one character or the selection, and a long press
				// sends 1001 to clear everything; returning true from the long press keeps the tap
				// from firing as well.
				inputKey(1000);
			}
		});
		keyDelete.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				inputKey(1001);
				return true;
			}
		});

		setOutsideTouchable(false);
		update();
		setContentView(keyboardView);
		setOnDismissListener( this );
	}

	/**
	 * 根据按键值输入内容到“EditText”里面
	 * @param keyValue >= 1000时：
	 * 				        【1000】为普通删除键，若编辑框有光标或者选择则删除选中。
	 * 					    【1001】为删除所有（包括没有光标的情况）
	 */
	private void inputKey(int keyValue) {
		// 开启EditText光标
		editText.setCursorVisible(true);
		// 获取输入框选中的区间
		int selectStart = editText.getSelectionStart();
		int selectEnd = editText.getSelectionEnd();
		// 获取编辑框内容编辑对象
		Editable editable = editText.getEditableText();

		// 1000 and 1001 are checked first; any other value is treated as a char code and inserted
		// at selectStart, so with a range selected the character goes in front of it instead of
		// replacing it.
		if (keyValue == 1000) {			// 普通删除键
			// 若文本框内有内容且当前所选择的光标位置大于0时，才执行删除动作。
			if (editText.length() > 0 && selectEnd > 0) {
				if (selectEnd > selectStart) {
					// 删除选中文本
					editable.delete(selectStart, selectEnd);
				} else {	// 只有光标，无选中文本删除
					// A space before the caret is removed together with the character ahead of it:
					// for "12 34" with the caret at 3, charAt(2) is ' ', so delete(1, 3) leaves
					// "134".
					if ( editable.charAt(selectEnd-1) == ' ' )	// 1.若光标前一字符是空格
						editable.delete(selectEnd-2, selectEnd);// 2.直接连空格一起删除
					else
						editable.delete(selectEnd - 1, selectEnd);
				}
			}
		} else if (keyValue == 1001) {	// 删除所有键
			editText.setText("");
		} else {		// 普通字符输入
			// 根据字符值与获取的光标位置(selectStart)，插入字符到编辑框中
			editable.insert( selectStart+"".length(), Character.toString( (char)keyValue ) );
		}
	}

	@Override
	public void onDismiss() {	// 在Popup窗口关闭时，复位之前滚动层的偏移量
		// The offset is copied and the field zeroed before scrolling, so the restore happens once;
		// scrollBy with the negated value undoes an upward scroll of that many pixels.
		if (pendingScrollY > 0) {
			int offsetY = pendingScrollY;
			pendingScrollY = 0;
			if ( null != parentView )
				parentView.scrollBy( 0, -offsetY );
		}
	}
}
