/*
 * Shows a loading message and starts a spinning image shortly after the dialog starts. When no
 * message is set, it uses a fixed wait text. The message can be set before or after the view
 * exists: setMessage updates the view at once when it is present, and onAttachedToWindow applies
 * the stored message when the window attaches. Cancelling notifies an optional callback. Detaching
 * clears the stored message, so a later showing falls back to the default unless setMessage is
 * called again.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.galmerex.android.R;

public class LoadingDialog3 extends Dialog {

    private String message;

    private LoadingCancelListener cancelCallback;

    /**
     * Builds the dialog in the given context; only a subclass calls it.
     */
    protected LoadingDialog3(Context context) {
        super(context);
    }

    public void setCancelCallback(LoadingCancelListener cancelCallback) {
        this.cancelCallback = cancelCallback;
    }


    @Override
    public void cancel() {
        // The callback runs after the framework cancel, so it fires for back-key and outside-touch
        // cancels as well as direct calls.
        super.cancel();
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_loading);
        
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onDetachedFromWindow() {
    	
    	// Cleared so the next attach starts from the default text.
    	message = null;
    	
        super.onDetachedFromWindow();
    }

     @Override
    public void onAttachedToWindow() {
        
        TextView messageView = (TextView) findViewById(R.id.loading_content);

        if (messageView != null) {

            // When StringUtil.isEmpty reports the message empty, the default text is both stored
            // and shown.
            if (StringUtil.isEmpty(message)) {
                message = "请稍候...";
            }
            messageView.setText(message);
        }
        super.onAttachedToWindow();
    }

    public void setMessage(String message) {
        this.message = message;

        // Before the content view exists the lookup finds nothing, so only the field is stored,
        // and onAttachedToWindow shows it later.
        TextView messageView = (TextView) findViewById(R.id.loading_content);

        if (messageView != null) {

            if (StringUtil.isEmpty(this.message)) {
                this.message = "请稍候...";
            }
            messageView.setText(this.message);
        }
    }
    
    
    @Override
    protected void onStart() {
        super.onStart();
        // Starts the rotate animation 200 ms after onStart, using a linear interpolator so the
        // spin speed stays constant. The Handler posts to the looper of the thread running
        // onStart.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
              ImageView imageView = (ImageView) findViewById(R.id.image_loading);
              Animation circleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
              LinearInterpolator interpolator = new LinearInterpolator();
              circleAnim.setInterpolator(interpolator);
              imageView.startAnimation(circleAnim);
            }
        }, 200);
    }
}
