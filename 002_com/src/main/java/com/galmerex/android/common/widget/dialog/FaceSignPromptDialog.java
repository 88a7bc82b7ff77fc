/*
 * Shows a cancelable, centered face-sign instructions dialog built through FaceSignPromptBuilder.
 * The builder collects optional content text and an optional click listener, and create() hands
 * the builder to the private constructor, which inflates and wires the views at once. Clicks on
 * the operation button pass through FaceSignClickForwarder, which holds the dialog only weakly;
 * the back image dismisses the dialog. show and dismiss drop any exception silently.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
 * desc     : 人脸识别签约说明弹框
 */
public class FaceSignPromptDialog extends Dialog {

    private final static String TAG = FaceSignPromptDialog.class.getSimpleName();

    private final FaceSignPromptBuilder builder;

    private TextView operationText;

    private FaceSignPromptDialog(@NonNull Context context, @NonNull FaceSignPromptBuilder builder) {
        super(context, R.style.NormalDialog);
        this.builder = builder;
        // Views are bound in the constructor rather than in onCreate, so setOperationListener can
        // be called as soon as create() returns.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_face_sign_prompt);
        setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);

        ImageView backImage = (ImageView) findViewById(R.id.back_image);
        TextView contentView = (TextView) findViewById(R.id.content_text);
        operationText = (TextView) findViewById(R.id.operation_text);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        // Without a listener the operation button gets no click handler, so tapping it does
        // nothing.
        if (builder.listener != null) {
            setOperationListener(builder.listener);
        }
        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(builder.content)) {
            contentView.setText(builder.content);
        }
    }

    /**
     * The forwarder holds the listener strongly, so the caller does not need to keep its own
     * reference to it.
     */
    public void setOperationListener(@NonNull FaceSignClickListener listener) {
        // Each call installs a new forwarder, which replaces any earlier listener on the button.
        operationText.setOnClickListener(new FaceSignClickForwarder(this, listener));
    }

    @Override
    public void show() {
        try {
            // Exceptions from show are dropped without logging, so a failed show leaves no trace.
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

    public interface FaceSignClickListener {
        void onPromptClick(@NonNull FaceSignPromptDialog dialog);
    }

    private static class FaceSignClickForwarder implements View.OnClickListener {

        private final WeakReference<FaceSignPromptDialog> dialogRef;
        private final FaceSignClickListener listener;

        private FaceSignClickForwarder(
                @NonNull FaceSignPromptDialog dialog,
                @NonNull FaceSignPromptDialog.FaceSignClickListener listener) {
            // The forwarder is attached to a view inside this dialog; holding the dialog weakly
            // keeps the view from referencing its dialog strongly.
            dialogRef = new WeakReference<>(dialog);
            this.listener = listener;
        }

        /**
         * Does nothing once the dialog has been collected.
         */
        @Override
        public void onClick(View view) {
            FaceSignPromptDialog dialog = dialogRef.get();
            if (dialog != null && listener != null) {
                listener.onPromptClick(dialog);
            }
        }
    }

    /**
     * Builder for a FaceSignPromptDialog
     */
    public static class FaceSignPromptBuilder {

        private FaceSignClickListener listener;
        /**
         * Only a weak reference to the context is kept, so create() returns null once the context
         * has been collected, and callers must check for null.
         */
        private final WeakReference<Context> contextRef;
        private String content;

        /**
         * Constructs a FaceSignPromptBuilder
         *
         * @param context Reference to context
         */
        public FaceSignPromptBuilder(@NonNull Context context) {
            contextRef = new WeakReference<>(context);
        }

        public FaceSignPromptBuilder setContent(@NonNull String content) {
            this.content = content;
            return this;
        }

        public FaceSignPromptBuilder setListener(@NonNull FaceSignClickListener listener) {
            this.listener = listener;
            return this;
        }

        private Context getContext() {
            return contextRef.get();
        }

        public FaceSignPromptDialog create() {
            FaceSignPromptDialog dialog = null;
            Context context = getContext();
            if (context == null) {
                Log.e(TAG, "Context was null in Builder#create");
            } else {
                dialog = new FaceSignPromptDialog(context, this);
            }
            return dialog;
        }

    }
}
