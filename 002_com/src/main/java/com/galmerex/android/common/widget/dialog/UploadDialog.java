/*
 * Shows a non-cancelable centered dialog with a status text, a spinning loading image and a cancel
 * image, configured through UploadDialogBuilder. The constructor inflates the layout and wires the
 * builder's cancel and timeout callbacks, so the views exist right after create. Calling
 * showLoading with true pins the root layout's size and schedules a timeout message on
 * TimeoutHandler. When that message arrives, the cancel image is re-enabled and the timeout
 * callback runs through UploadClickListener. Both helper classes hold the dialog and callbacks
 * weakly, and dismiss removes any pending timeout message.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;

import java.lang.ref.WeakReference;

/**
 * <H1>上传弹框</H1>
 */
public class UploadDialog extends Dialog {
    /**
     * These are distinct codes. CANCEL_ACTION is both the cancel-click action and the "what" of
     * the timeout message, while TIMEOUT_ACTION only selects the timeout branch in
     * UploadClickListener.
     */
    private static final int CANCEL_ACTION = 609;
    private static final int TIMEOUT_ACTION = 610;

    /**
     * Held strongly for the dialog's lifetime. This also keeps the builder's cancel and timeout
     * callbacks reachable, even though the listeners reach them only through weak references.
     */
    private final UploadDialogBuilder builder;
    private ImageView cancelImage;
    private TextView contentText;
    private ImageView loadingImage;
    private RelativeLayout rootLayout;
    private RotateAnimation loadingAnimation;
    private boolean loading = false;
    /**
     * Delay in milliseconds before the timeout callback fires once loading starts; initLayout
     * copies it from the builder.
     */
    private long timeout;
    private FrameLayout.LayoutParams imageLayoutParams;
    private TimeoutHandler timeoutHandler;
    // the timeout's listener and callback, which the handler holds only weakly
    private UploadClickListener timeoutClickListener;
    private TimeoutCallback timeoutCallback;

    public UploadDialog(@NonNull Context context, @NonNull UploadDialogBuilder builder) {
        super(context, R.style.NormalDialog);
        this.builder = builder;
        loading = false;
        initLayout();
    }

    /**
     * hideLoadingImage runs whatever the flag is, so the spinner is hidden in both cases and only
     * the text shows the state.
     */
    public void showLoading(boolean loading, @NonNull String text) {
        this.loading = loading;
        contentText.setText(text);
        hideLoadingImage();
        if (this.loading) {
            // The root layout's current width and height are captured on the first loading call
            // and reused afterwards, so later size changes are not applied.
            if (imageLayoutParams == null) {
                imageLayoutParams = new FrameLayout.LayoutParams(rootLayout.getWidth(), rootLayout.getHeight());
            }
            rootLayout.setLayoutParams(imageLayoutParams);
            startTimeout();
        }
    }

    private void startTimeout() {
        // Nothing is scheduled unless a timeout listener was set, because timeoutHandler
        // stays null until then.
        if (timeoutHandler == null) {
            return;
        }
        // The cancel image stays disabled until the timeout handler receives the message and
        // re-enables it.
        cancelImage.setEnabled(false);
        // With the default timeout of 0, the message is delivered on the next loop pass.
        timeoutHandler.sendEmptyMessageDelayed(CANCEL_ACTION, timeout);
    }

    public void hideLoadingImage() {
        if (loadingImage != null) {
            if (loadingAnimation != null) {
                loadingAnimation.cancel();
            }
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
        }
    }

    public void setCancelVisible(boolean visible) {
        if (cancelImage != null) {
            cancelImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Because of setCancelable(false), the back key does not reach this; it runs only on an
     * explicit cancel call and stops the animation before dismissing.
     */
    @Override
    public void cancel() {
        stopAndDismiss();
    }

    /**
     * 对话框消失操作
     */
    private void stopAndDismiss() {
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        loadingImage.clearAnimation();
        this.dismiss();
    }

    private void initViews() {
    }

    /**
     * The handler is built on Looper.myLooper(), so this must be called on a thread with a Looper,
     * normally the main thread. Calling it again replaces the handler and the strongly held
     * listener and callback.
     */
    public void setTimeoutListener(@NonNull TimeoutCallback timeoutCallback) {
        UploadClickListener clickListener = new UploadClickListener(this, TIMEOUT_ACTION, timeoutCallback);
        timeoutHandler = new TimeoutHandler(this, clickListener);
        this.timeoutClickListener = clickListener;
        this.timeoutCallback = timeoutCallback;
    }

    private void initLayout() {
        setContentView(R.layout.dialog_upload);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(layoutParams);

        cancelImage = (ImageView) findViewById(R.id.dialog_upload_cancel_image);
        contentText = (TextView) findViewById(R.id.dialog_upload_content_text);
        loadingImage = (ImageView) findViewById(R.id.dialog_upload_loading_image);
        rootLayout = (RelativeLayout) findViewById(R.id.dialog_upload_root_layout);
        // Without a cancel callback, the cancel image gets no listener and taps on it do nothing.
        if (builder.cancelListener != null) {
            UploadClickListener clickListener = new UploadClickListener(this, CANCEL_ACTION, builder.cancelListener);
            cancelImage.setOnClickListener(clickListener);
        }
        if (builder.timeoutListener != null) {
            setTimeoutListener(builder.timeoutListener);
        }
        setTimeout(builder.timeout);
        // The animation is only loaded here; show starts it on the loading image after the window
        // is shown.
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_ios_loading);
    }

    @Override
    public void show() {
        // Exceptions from showing are printed and swallowed, so callers never see a failure.
        try {
            super.show();
            if (loadingAnimation != null) {
                loadingImage.startAnimation(loadingAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Removing the pending message keeps the timeout callback from firing after the dialog is
        // gone.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(CANCEL_ACTION);
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers the delayed timeout message. If either the dialog or the listener has been
     * collected, the message is dropped without effect.
     */
    private static class TimeoutHandler extends Handler {
        private final WeakReference<UploadDialog> dialogRef;
        private final WeakReference<UploadClickListener> clickListenerRef;

        private TimeoutHandler(@NonNull UploadDialog dialog, @NonNull UploadClickListener clickListener) {
            super(Looper.myLooper());
            dialogRef = new WeakReference<>(dialog);
            clickListenerRef = new WeakReference<>(clickListener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (CANCEL_ACTION == msg.what) {
                UploadDialog dialog = dialogRef.get();
                if (dialog != null) {
                    UploadClickListener clickListener = clickListenerRef.get();
                    if (clickListener != null) {
                        dialog.cancelImage.setEnabled(true);
                        // Passing a null view is fine, because UploadClickListener never reads its
                        // argument.
                        clickListener.onClick(null);
                    }
                }
            }
        }
    }

    /**
     * Routes a click or a timeout to the matching callback by action. The casts rely on each
     * construction site pairing CANCEL_ACTION with a CancelCallback and TIMEOUT_ACTION with a
     * TimeoutCallback; a mismatch would throw ClassCastException.
     */
    private static class UploadClickListener implements View.OnClickListener {

        private final WeakReference<UploadDialog> dialogRef;
        private final WeakReference<UploadCallback> callbackRef;
        private final int action;

        private UploadClickListener(@NonNull UploadDialog dialog, int action, @NonNull UploadCallback callback) {
            this.action = action;
            dialogRef = new WeakReference<>(dialog);
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onClick(View v) {
            UploadDialog dialog = dialogRef.get();
            if (dialog != null) {
                UploadCallback callback = callbackRef.get();
                if (callback != null) {
                    switch (action) {
                        case CANCEL_ACTION:
                            ((CancelCallback) callback).onCancelClick(dialog);
                            break;
                        case TIMEOUT_ACTION:
                            ((TimeoutCallback) callback).onTimeout(dialog);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Empty common supertype that lets one listener class hold either kind of callback.
     */
    public interface UploadCallback {
    }

    public interface CancelCallback extends UploadCallback {
        void onCancelClick(@NonNull UploadDialog dialog);
    }

    public interface TimeoutCallback extends UploadCallback {
        void onTimeout(@NonNull UploadDialog dialog);
    }

    /**
     * Holds the context weakly, so a builder kept around does not keep that context reachable.
     */
    public static class UploadDialogBuilder {
        private final WeakReference<Context> contextRef;
        private String title;
        private CancelCallback cancelListener;
        private TimeoutCallback timeoutListener;
        private long timeout;

        public UploadDialogBuilder(@NonNull Context context) {
            contextRef = new WeakReference<>(context);
        }

        public UploadDialogBuilder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public UploadDialogBuilder setCancelListener(@NonNull CancelCallback cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        private Context getContext() {
            return contextRef.get();
        }

        /**
         * Returns null when the context has been collected, so callers must check the result
         * before showing it.
         */
        public UploadDialog create() {
            UploadDialog dialog = null;
            Context context = getContext();
            if (context == null) {
                Log.e("UploadDialog", "Context was null in Builder#create");
            } else {
                dialog = new UploadDialog(context, this);
            }
            return dialog;
        }
    }
}
