/*
 * Hosts a bottom dialog that offers a call to customer service, a feedback entry and a cancel
 * action, inside an activity with no opening transition. The number comes from the "telNumber"
 * extra when startWithTelNumber sets it, and otherwise from the global config. Every clickable
 * view cancels the dialog after acting. The dismiss listener then finishes the activity, which
 * plays a fade-out as it closes.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.model.config.ConMainUser;
import com.galmerex.android.plugin.utils.BundleUtil;

import java.util.Locale;

public class CustomServiceDialogActivity extends DialogActivity implements View.OnClickListener {

	/**
	 * telFormat turns a number into a dial URI, e.g. "12345" becomes "tel:12345".
	 */
	public CustomServiceDialogActivity() {
		telFormat = "tel:%s";
	}


	private View blankView;
	private TextView cancelButton;
	private TextView callButton;

	private TextView titleView;
	private TextView callServiceView;
	private Dialog dialog;
	private ConMainUser mainUser;

	private String telNumber;
	private final String telFormat;

    /**
     * Starts with no number extra, so the configured feedback number is used.
     */
    public static void startDialog(Context context) {
        Intent intent = new Intent(context, CustomServiceDialogActivity.class);
        context.startActivity(intent);
    }

    public static void startWithTelNumber( Context context,  String telNumber) {
        Intent intent = new Intent(context, CustomServiceDialogActivity.class);
        intent.putExtra("telNumber", telNumber);
        context.startActivity(intent);
    }

    @Override
	protected void doCreate( Bundle savedInstanceState) {

		// Passing 0, 0 suppresses the activity's opening transition.
		overridePendingTransition(0, 0);
		mainUser = AppManager.getGlobalText().getMainUser();

        telNumber = getIntent().getStringExtra("telNumber");
        // An absent or empty extra falls back to the configured feedback number.
        if(TextUtils.isEmpty(telNumber)){
            telNumber = mainUser.getHelpFeedbackPhoneNumber();
        }

		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_consult_tel, null);
		cancelButton = (TextView) layout.findViewById(R.id.cancel_btn);
		titleView = ( TextView ) layout.findViewById(R.id.text_title);
		callServiceView = ( TextView ) layout.findViewById(R.id.text_call_custom_service);
		callButton = ( TextView ) layout.findViewById(R.id.call_consult_tel_btn);
		this.blankView = layout.findViewById(R.id.blank);


        // The title is the configured dialog title followed by the working days, and the call
        // button shows its description followed by the number.
        titleView.setText(mainUser.getKefuDialogTitle() + mainUser.getHelpFeedbackWorkingDays());
        callServiceView.setText(mainUser.getKefuDialogConn());
        callButton.setText(mainUser.getKefuDialogNumDesc() + telNumber);

		this.cancelButton.setOnClickListener(this);
		this.callButton.setOnClickListener(this);
		this.callServiceView.setOnClickListener(this);
		this.blankView.setOnClickListener(this);
		// The dialog is built only if none exists yet.
		if (dialog == null) {
			dialog = createDialog( this, layout);
		}

		dialog.show();
		// Any dismissal finishes the activity, including the cancel() calls in onClick and Back,
		// since the dialog is cancelable.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				CustomServiceDialogActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			if (v == cancelButton) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} else if (v == callButton) {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(String.format(Locale.getDefault(), telFormat, telNumber)));
				startActivity(intent);
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} else if (v == blankView) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} else if (v == callServiceView) {  // 点击弹窗， 直接进入客级联系
				BundleUtil.startFeedback(this, CustomServiceDialogActivity.class.getName(), "客服弹窗");
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish so that the exit uses the fade-out animation.
		overridePendingTransition(0, R.anim.activity_fade_out2);
	}

	/**
	 * Sizes the window to the screen's pixel width with wrapped height and pins it to the bottom
	 * center; the content is added with bottom gravity.
	 */
	private Dialog createDialog( Activity context,  View layout) {
		Dialog dialog = new Dialog(context, R.style.PopupDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		LayoutParams paramsLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramsLayout.gravity = Gravity.BOTTOM;
		dialog.addContentView(layout, paramsLayout);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		window.setLayout(metric.widthPixels, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		window.setAttributes(lp);
		return dialog;
	}
}
