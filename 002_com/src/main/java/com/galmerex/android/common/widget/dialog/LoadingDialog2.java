/*
 * Shows a centered loading indicator whose progress image plays a frame animation, with an
 * optional line of text. Text given to setLoadingText is stored and applied at once if the view
 * exists, and refreshLoadingText applies it again in onStart. onDetachedFromWindow clears the
 * text, so it has to be set again before each showing. Cancelling resets and stops the animation,
 * then notifies the LoadingCancelListener.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.galmerex.android.R;

/**
 * desc   : 加载对话框，带旋转图案
 */
public class LoadingDialog2 extends Dialog {

    private ImageView progressImage;
    private LoadingCancelListener cancelListener;
    private String loadingText;

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public void setCancelListener(LoadingCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void cancel() {
        // super.cancel runs first, so the dialog's own cancel handling happens before the
        // animation reset and the listener callback.
        super.cancel();
        if (progressImage != null) {
            // The progress image's drawable must be an AnimationDrawable or this cast fails;
            // selecting frame 0 makes the next start begin from the first frame.
            AnimationDrawable anim = (AnimationDrawable) progressImage
                    .getDrawable();
            anim.selectDrawable(0);
            anim.stop();
        }
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_circle);
        progressImage = (ImageView) findViewById(R.id.progress);
        progressImage.setAlpha(0.7f);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        w.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        w.setAttributes(lp);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the text here means a later show without a new setLoadingText call shows no
        // text line.
        loadingText = null;
        super.onDetachedFromWindow();
    }

    /**
     * 设置或清空文字内容
     *
     * @param loadingText 显示的文字，为空时隐藏
     */
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        // Before onCreate the text view is not found, so only the stored text changes, and onStart
        // applies it.
        TextView textView = (TextView) findViewById(R.id.loading_content_circle);
        if (textView != null) {
            if (StringUtil.isEmpty(this.loadingText)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(this.loadingText);
            // Relayout of the parent lets the dialog resize when the text line appears or
            // disappears.
            textView.getParent().requestLayout();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshLoadingText();
        // The Handler uses the looper of the current thread, which is the UI thread for onStart,
        // and starts the animation 200 ms after the dialog starts.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(R.id.progress)).getDrawable();
                anim.start();
            }
        }, 200);
    }

    /**
     * Unlike setLoadingText, this also makes visible text 70% opaque, matching the progress image.
     */
    private void refreshLoadingText() {
        TextView textView = (TextView) findViewById(R.id.loading_content_circle);
        if (textView != null) {
            if (StringUtil.isEmpty(this.loadingText)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setAlpha(0.7f);
            }
            textView.setText(this.loadingText);
            textView.getParent().requestLayout();
        }
    }
}
