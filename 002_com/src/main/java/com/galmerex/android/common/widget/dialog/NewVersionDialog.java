/*
 * Shows an update prompt with a header image, release text, a version label and confirm and cancel
 * buttons. Callers set the content, version, confirm text and listeners first. onCreate then sizes
 * the window, binds the views, shifts the version label and copies the stored strings into the
 * views. Because updateTexts runs only from onCreate, setters called after the first show do not
 * reach the views. Either button runs its listener, if one is set, and then dismisses.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmerex.android.R;

public class NewVersionDialog extends Dialog {

    private Context context;

    private String content;

    private String version;

    private String confirmText;

    private View.OnClickListener confirmListener;

    private View.OnClickListener cancelListener;

    @Bind(R.id.text_confirm)
    TextView textConfirm;
    @Bind(R.id.text_cancel)
    TextView textCancel;
    @Bind(R.id.text_version)
    TextView textVersion;
    @Bind(R.id.image_head)
    ImageView imageHead;
    @Bind(R.id.text_content)
    TextView textContent;

    public NewVersionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public NewVersionDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Window width is 274/360 of the screen width: 274 × 1080 / 360 = 822 px on a 1080 px
        // screen.
        lp.width = (int) (274.0 * width / 360.0);

        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // With both cancel flags off, back presses and outside touches do nothing, so the two
        // buttons are the only way to close the dialog.
        setCancelable(false);

        /**绑定layout里面的所有事件**/
        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, because it reads textVersion's layout params.
        adjustVersionMargin();

        updateTexts();
    }

    private void adjustVersionMargin() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) textVersion.getLayoutParams();
        if (null != rlp) {
            // Pulls the label left by a fixed fraction of the badge drawable's intrinsic width:
            // 100 px gives 15.2, cast to 15, so the margin is -15.
            int leftMargin = -(int) (0.15217391304347827
                    * context.getResources().getDrawable(R.drawable.version_new).getIntrinsicWidth());
            rlp.leftMargin = leftMargin;
            textVersion.setLayoutParams(rlp);
        }
    }

    private void updateTexts() {
        if (null != content) {
            textContent.setText(content);
        }
        // Unlike the content and confirm text, the version is always written, with a "v" prefix
        // and no null check.
        textVersion.setText("v" + version);
        if (null != confirmText) {
            textConfirm.setText(confirmText);
        }
    }

    @Override
    public void show() {
        try {
            // Exceptions thrown while showing or dismissing are printed and not passed on to the
            // caller.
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

    @OnClick({R.id.text_confirm, R.id.text_cancel})
    public void onClick(View v) {
        // The listener runs before dismiss, so it runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.text_cancel:
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.text_confirm:
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    public void setContentAndVersion(String content, String version) {
        this.content = content;
        this.version = version;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

}
