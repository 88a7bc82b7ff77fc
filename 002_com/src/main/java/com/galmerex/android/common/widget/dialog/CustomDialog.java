/*
 * Builds and shows a centered confirmation dialog with an optional title, a message and up to two
 * text buttons, all set through the nested CustomDialogBuilder. The builder collects texts,
 * gravity, listeners and flags. build() or show() then creates the dialog and gives it the
 * builder, which onCreate reads through initViews to fill and arrange the views. Button taps go
 * through CancelClickListener and OkClickListener, which may dismiss the dialog before calling the
 * builder's DialogInterface listeners. The show and dismiss overrides print and swallow exceptions
 * instead of letting them propagate.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.easecreate.com.basiclib.R;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.util.StringUtil;

import java.lang.ref.WeakReference;

public class CustomDialog extends Dialog {

    private TextView titleView;

    private TextView contentView;

    private TextView cancelButton;

    private TextView okButton;

    private View dividerView;

    private CustomDialogBuilder builder;

    private Context context;

    public CustomDialog(Context context) {
        // Uses the NormalDialog style from the library resources as the default theme.
        this(context, R.style.NormalDialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Dialog width is 840/1080 of the screen width.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        // For example, a 1080-pixel-wide screen gives 840 and a 720-pixel one gives 560; the
        // product is computed in double, then truncated.
        lp.width = (int) (840.0 * widthPixels / 1080);
        // FLAG_NOT_FOCUSABLE is not set, so this flag makes the window act as if it does not need
        // the input method, which lets it sit above the soft keyboard.
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        // This value is provisional: initViews, called next, replaces it with the builder's
        // cancelable flag. Touches outside the window never cancel the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    /**
     * This is the only place the builder field is filled. It must happen before the dialog is
     * first shown, because onCreate calls initViews, which reads the builder without a null check.
     */
    private void setBuilder(CustomDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * Back presses come here and only dismiss, so Dialog's own cancel step is skipped and an
     * OnCancelListener set on this dialog is not called.
     */
    @Override
    public void cancel() {
        dismissDialog();
    }

    private void dismissDialog() {
        dismiss();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        cancelButton = (TextView) findViewById(R.id.text_cancel);
        okButton = (TextView) findViewById(R.id.text_ok);
        dividerView = findViewById(R.id.line_vertical);
        // The title row collapses when StringUtil.isEmpty reports the title empty. The builder's
        // default title is "", so a builder without setTitle shows no title.
        titleView.setVisibility(
                StringUtil.isEmpty(builder.getTitle()) ? View.GONE : View.VISIBLE);
        titleView.setText(builder.getTitle());
        contentView.setText(builder.getMessage());
        // -1 is the builder's default and leaves the layout's own gravity on the message.
        if (builder.getGravity() != -1) {
            contentView.setGravity(builder.getGravity());
        }
        cancelButton.setText(builder.getCancelText());
        // A button appears only when its text was set to a non-empty value; both texts start as
        // null in the builder.
        cancelButton.setVisibility(
                StringUtil.isEmpty(builder.getCancelText()) ? View.GONE : View.VISIBLE);
        okButton.setText(builder.getOkText());
        okButton.setVisibility(
                StringUtil.isEmpty(builder.getOkText()) ? View.GONE : View.VISIBLE);
        setCancelable(builder.isCancelable());
        // Backgrounds follow the visible buttons. With both, the left and right selectors are used
        // and the vertical divider shows. With one, the bottom selector is used and the divider is
        // hidden. With neither, no branch runs and the divider keeps the visibility the layout
        // gives it.
        if (cancelButton.getVisibility() == View.VISIBLE
                && okButton.getVisibility() == View.VISIBLE) {
            cancelButton.setBackgroundResource(R.drawable.selector_dialog_bg_left);
            okButton.setBackgroundResource(R.drawable.selector_dialog_bg_right);
            dividerView.setVisibility(View.VISIBLE);
        } else if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setBackgroundResource(R.drawable.selector_dialog_bg_bottom);
            dividerView.setVisibility(View.GONE);
        } else if (okButton.getVisibility() == View.VISIBLE) {
            okButton.setBackgroundResource(R.drawable.selector_dialog_bg_bottom);
            dividerView.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(new CancelClickListener(this));
        okButton.setOnClickListener(new OkClickListener(this));

    }

    @Override
    public void show() {
        // Showing is skipped silently when the message is a String ending in " ERR(-10)"; other
        // CharSequence types such as spans are never tested. Any exception from the platform show
        // is printed and swallowed, so callers get no failure signal.
        if (builder == null || builder.getMessage() == null || !(builder.getMessage() instanceof String) || !((String) builder.getMessage()).endsWith(" ERR(-10)")) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from the platform dismiss are printed and dropped; cancel and both button
        // listeners also end up here.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class CancelClickListener implements android.view.View.OnClickListener {
        /**
         * The dialog is held weakly, so once it has been collected a tap does nothing.
         */
        WeakReference<CustomDialog> dialogRef;

        CancelClickListener(CustomDialog dialog) {
            this.dialogRef = new WeakReference<CustomDialog>(dialog);
        }

        @Override
        public final void onClick(View v) {
            if (dialogRef == null) {
                return;
            }
            CustomDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            CustomDialogBuilder builder = dialog.builder;
            // With no builder there are no listeners to run, so a tap only closes the dialog.
            if (builder == null) {
                if (dialog.isShowing()) {
                    dialog.dismissDialog();
                }
                return;
            }
            // 点击后默认执行消失
            if (builder.dismissOnCancel && dialog.isShowing()) {
                dialog.dismissDialog();
            }
            // The dialog is dismissed before the listener runs, and the listener receives 0 as
            // which, not a DialogInterface.BUTTON_* constant. After setDismissOnCancel(false) the
            // dialog stays open and the listener still runs.
            if (builder.getCancelListener() != null) {
                // 执行监听
                builder.getCancelListener().onClick(dialog, 0);
            }
        }

    }

    static class OkClickListener implements android.view.View.OnClickListener {
        WeakReference<CustomDialog> dialogRef;

        OkClickListener(CustomDialog dialog) {
            this.dialogRef = new WeakReference<CustomDialog>(dialog);
        }

        @Override
        public final void onClick(View v) {
            if (dialogRef == null) {
                return;
            }
            CustomDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            CustomDialogBuilder builder = dialog.builder;
            if (builder == null) {
                if (dialog.isShowing()) {
                    dialog.dismissDialog();
                }
                return;
            }
            // 点击后默认执行消失
            if (builder.dismissOnOk && dialog.isShowing()) {
                dialog.dismissDialog();
            }
            // Same order as the cancel path, but which is 1. dismissOnOk starts true and nothing
            // in this class changes it, so an OK tap always closes a showing dialog first.
            if (builder.getOkListener() != null) {
                // 执行监听
                builder.getOkListener().onClick(dialog, 1);
            }
        }
    }

    /**
     * The dialog keeps a reference to this builder rather than a copy, so setter calls made after
     * build() but before the first show still reach initViews.
     */
    public static class CustomDialogBuilder {

        private Context context;

        private String okText;

        private String cancelText;

        private int gravity = -1;               //内容文本的对齐方式，-1 表示不设置

        private String title = "";

        private CharSequence message = "";

        private boolean cancelable = true;

        private DialogInterface.OnClickListener okListener = null;

        private boolean dismissOnOk = true;

        private DialogInterface.OnClickListener cancelListener = null;

        private boolean dismissOnCancel = true;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Null or empty text hides the OK button. A null listener means a tap only dismisses.
         */
        public CustomDialogBuilder setOkButton(String text,
                                               DialogInterface.OnClickListener listener) {
            this.okListener = listener;
            this.okText = text;
            return this;
        }

        public CustomDialogBuilder setCancelButton(String text,
                                                   DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            this.cancelText = text;
            return this;
        }

        public CustomDialogBuilder setDismissOnCancel(boolean dismissOnCancel) {
            this.dismissOnCancel = dismissOnCancel;
            return this;
        }

        /**
         * Creates the dialog but does not show it; call show() on the result.
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }

        public DialogInterface.OnClickListener getOkListener() {
            return okListener;
        }

        public DialogInterface.OnClickListener getCancelListener() {
            return cancelListener;
        }

        /**
         * Always returns the new dialog, but does not show it when the context is an Activity that
         * is finishing; any other context is shown straight away.
         */
        public CustomDialog show() {
            CustomDialog dialog = new CustomDialog(context);
            if (dialog != null) {
                dialog.setBuilder(this);
                if (context != null && context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) dialog.show();
                } else {
                    dialog.show();
                }
            }
            return dialog;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CustomDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public int getGravity() {
            return this.gravity;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public String getTitle() {
            return title;
        }

        public CharSequence getMessage() {
            return message;
        }

        public String getCancelText() {
            return cancelText;
        }

        public String getOkText() {
            return okText;
        }
    }
}
