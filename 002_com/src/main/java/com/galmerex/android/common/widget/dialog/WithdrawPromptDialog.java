/*
 * Shows a full-width prompt dialog with a content text and two tappable texts, top and bottom,
 * each wired to its own callback, and built only through WithdrawPromptBuilder. The constructor
 * inflates the layout, sizes the window to the screen width, and applies whichever builder texts
 * and listeners are set. Taps go through PromptClickListener, which hands the dialog to the
 * callback. The dialog does not dismiss itself on those taps, only on the back image or the back
 * key.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;

import java.lang.ref.WeakReference;

/**
 * <H1>取现提示对话框</H1>
 */
public class WithdrawPromptDialog extends Dialog {

    private static final String TAG = WithdrawPromptDialog.class.getSimpleName();

    private final WithdrawPromptBuilder builder;
    private TextView topText;
    private TextView bottomText;

    private WithdrawPromptDialog(@NonNull Context context, @NonNull WithdrawPromptBuilder builder) {
        super(context, R.style.NormalDialog);
        this.builder = builder;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_withdraw_prompt);

        // The back key closes the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        ImageView backImage = (ImageView) findViewById(R.id.back_image);
        TextView contentText = (TextView) findViewById(R.id.content_text);
        topText = (TextView) findViewById(R.id.top_text);
        bottomText = (TextView) findViewById(R.id.bottom_text);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        layoutParams.gravity = Gravity.CENTER;
        // The width matches the screen's pixel width, so the dialog spans the full display
        // horizontally while its height comes from the layout.
        layoutParams.width = dm.widthPixels;
        // FLAG_ALT_FOCUSABLE_IM on this focusable window keeps it from interacting with the soft
        // keyboard.
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(layoutParams);

        if (builder.topListener != null) {
            setTopListener(builder.topListener);
        }
        if (builder.bottomListener != null) {
            setBottomListener(builder.bottomListener);
        }
        // Empty or unset texts leave the layout's own text in place; only non-empty builder values
        // replace it.
        if (!TextUtils.isEmpty(builder.contentText)) {
            contentText.setText(builder.contentText);
        }
        if (!TextUtils.isEmpty(builder.topText)) {
            topText.setText(builder.topText);
        }
        if (!TextUtils.isEmpty(builder.bottomText)) {
            bottomText.setText(builder.bottomText);
        }
    }

    /**
     * The click listener holds the callback only weakly. One passed through the builder stays
     * reachable through the builder field, but the caller must keep a reference to one passed here
     * directly, or taps stop doing anything once it is collected.
     */
    public void setTopListener(@NonNull PromptCallback topListener) {
        topText.setOnClickListener(new PromptClickListener(this, topListener));
    }

    public void setBottomListener(@NonNull PromptCallback bottomListener) {
        bottomText.setOnClickListener(new PromptClickListener(this, bottomListener));
    }

    @Override
    public void show() {
        // Failures from show or dismiss are swallowed without logging, so such a call simply has
        // no effect.
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    private static class PromptClickListener implements View.OnClickListener {

        private final WeakReference<WithdrawPromptDialog> dialogRef;
        private final WeakReference<PromptCallback> callbackRef;

        private PromptClickListener(@NonNull WithdrawPromptDialog dialog, @NonNull PromptCallback callback) {
            dialogRef = new WeakReference<>(dialog);
            callbackRef = new WeakReference<>(callback);
        }

        /**
         * If the dialog or the callback has been collected, the tap is ignored.
         */
        @Override
        public void onClick(View v) {
            WithdrawPromptDialog dialog = dialogRef.get();
            if (dialog != null) {
                PromptCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onPromptClick(dialog);
                }
            }
        }
    }

    public interface PromptCallback {
        void onPromptClick(@NonNull WithdrawPromptDialog dialog);
    }

    public static class WithdrawPromptBuilder {
        private final WeakReference<Context> contextRef;
        /**
         * The content is a String, while the two button texts accept any CharSequence, so styled
         * text can be passed for the buttons.
         */
        @Nullable
        private String contentText;
        @Nullable
        private CharSequence topText;
        @Nullable
        private CharSequence bottomText;
        @Nullable
        private PromptCallback topListener;
        @Nullable
        private PromptCallback bottomListener;

        public WithdrawPromptBuilder(@NonNull Context context) {
            contextRef = new WeakReference<>(context);
        }

        public WithdrawPromptBuilder setContent(@NonNull String content) {
            this.contentText = content;
            return this;
        }

        public WithdrawPromptBuilder setTopText(@NonNull CharSequence topText) {
            this.topText = topText;
            return this;
        }

        public WithdrawPromptBuilder setBottomText(@NonNull CharSequence bottomText) {
            this.bottomText = bottomText;
            return this;
        }

        public WithdrawPromptBuilder setTopListener(@NonNull PromptCallback topListener) {
            this.topListener = topListener;
            return this;
        }

        public WithdrawPromptBuilder setBottomListener(@NonNull PromptCallback bottomListener) {
            this.bottomListener = bottomListener;
            return this;
        }

        private Context getContext() {
            return contextRef.get();
        }

        /**
         * Returns null when the weakly held context has been collected, so callers must check the
         * result before calling show.
         */
        public WithdrawPromptDialog create() {
            WithdrawPromptDialog dialog = null;
            Context context = getContext();
            if (context == null) {
                Log.e(TAG, "Context was null in Builder#create");
            } else {
                dialog = new WithdrawPromptDialog(context, this);
            }
            return dialog;
        }
    }
}
