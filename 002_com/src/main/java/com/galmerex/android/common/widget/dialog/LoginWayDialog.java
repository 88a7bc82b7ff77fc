/*
 * Shows a bottom-sheet dialog offering login choices, configured through its Builder. The caller
 * sets a title message, actions for the phone, urs and protocol entries, and a dismiss listener,
 * then calls create. The constructor inflates and wires everything at once, so the dialog is
 * complete before show. Each entry's click runs its action through a handler holding weak
 * references. Dismissing, whether by the cover view, the back image or a direct call, notifies the
 * builder's dismiss listener.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.Log.AppLog;
import com.galmerex.android.R;

import java.lang.ref.WeakReference;

public class LoginWayDialog extends Dialog {

    private static final String TAG = LoginWayDialog.class.getSimpleName();

    /**
     * Read by initViews and again at each dismiss. Because the dialog holds the builder strongly,
     * the builder's action listeners stay reachable for as long as the dialog does.
     */
    private final Builder builder;

    private View coverView;

    private ImageView backImage;

    private TextView titleText;

    private TextView phoneText;

    private TextView ursText;

    private TextView protocolText;

    /**
     * Shared by the cover view and the back image. It goes through the overridden dismiss, so the
     * dismiss listener fires.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Package-private and reached through Builder.create. Views are set up here rather than in
     * onCreate, so they exist as soon as create returns.
     */
    LoginWayDialog(@NonNull Context context, @NonNull Builder builder) {
        super(context, R.style.BottomDialog);
        this.builder = builder;
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {

        // Setting content in the constructor creates the window decor early, so the sizing below
        // applies before show.
        setContentView(R.layout.dialog_login_way);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            // Full screen width and wrapped height, pinned to the bottom centre.
            window.setLayout(getContext().getResources().getDisplayMetrics().widthPixels,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setAttributes(params);
        }

        this.coverView = findViewById(R.id.cover_view);
        this.backImage = (ImageView) findViewById(R.id.back_image);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.phoneText = (TextView) findViewById(R.id.phone_text);
        this.ursText = (TextView) findViewById(R.id.urs_text);
        this.protocolText = (TextView) findViewById(R.id.protocol_text);

        // With no message set, the title is blank.
        setTextOrDefault(this.titleText, builder.message, "");

        this.coverView.setOnClickListener(dismissClickListener);

        this.backImage.setOnClickListener(dismissClickListener);

        // An entry without an action gets no click listener, so tapping it does nothing.
        if (builder.phoneAction != null) {
            this.phoneText
                    .setOnClickListener(new ButtonClickHandler(this, builder.phoneAction));
        }

        if (builder.ursAction != null) {
            this.ursText.setOnClickListener(new ButtonClickHandler(this, builder.ursAction));
        }

        if (builder.protocolAction != null) {
            this.protocolText.setOnClickListener(new ButtonClickHandler(this,
                    builder.protocolAction));
        }
    }

    protected void setTextOrDefault(@NonNull TextView textView, @Nullable CharSequence text,
            @NonNull String defaultText) {
        textView.setText(!TextUtils.isEmpty(text) ? text : defaultText);
    }

    @Override
    public void show() {
        // Exceptions from the framework show are printed and swallowed.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // The listener is called only after the framework dismiss returned without throwing.
            // An exception thrown by the listener is caught and printed as well.
            if (builder != null && builder.dismissListener != null) {
                builder.dismissListener.onDismiss(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static interface ActionListener {
        void onAction(@NonNull LoginWayDialog dlg);
    }

    public static interface DismissListener {
        void onDismiss(@NonNull LoginWayDialog dlg);
    }

    /**
     * Holds weak references so that a click after either the dialog or the action has been
     * collected does nothing.
     */
    private static class ButtonClickHandler implements View.OnClickListener {
        private final WeakReference<LoginWayDialog> dialogRef;
        private final WeakReference<ActionListener> actionRef;

        private ButtonClickHandler(@NonNull LoginWayDialog dialog, @NonNull ActionListener action) {
            this.dialogRef = new WeakReference(dialog);
            this.actionRef = new WeakReference(action);
        }

        @Override
        public void onClick(View v) {
            LoginWayDialog dialog = this.dialogRef.get();
            ActionListener action = this.actionRef.get();
            // Skips the action when either reference has been cleared.
            if ((dialog != null) && (action != null)) {
                action.onAction(dialog);
            }
        }
    }

    public static class Builder {

        @Nullable
        private CharSequence message;

        @Nullable
        private ActionListener phoneAction;

        @Nullable
        private ActionListener ursAction;

        @Nullable
        private ActionListener protocolAction;

        @Nullable
        private DismissListener dismissListener;

        /**
         * Weak so that the builder does not keep its context alive; create returns null once the
         * context has been collected.
         */
        @NonNull
        private final WeakReference<Context> contextRef;

        public Builder(@NonNull Context context) {
            this.contextRef = new WeakReference(context);
        }

        public Builder setMessage(@NonNull CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPhoneAction(@NonNull ActionListener listener) {
            this.phoneAction = listener;
            return this;
        }

        public Builder setUrsAction(@NonNull ActionListener listener) {
            this.ursAction = listener;
            return this;
        }

        public Builder setProtocolAction(@NonNull ActionListener listener) {
            this.protocolAction = listener;
            return this;
        }

        public Builder setDismissListener(@NonNull DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        private Context getContext() {
            return contextRef.get();
        }

        /**
         * Logs an error and returns null when the context is gone, so callers must check the
         * result before calling show. The dialog keeps this builder: a later setDismissListener
         * still takes effect, but later message or action setters do not, because those values
         * were read in the constructor.
         */
        public LoginWayDialog create() {
            Context context = getContext();

            LoginWayDialog dialog = null;

            if (context == null) {
                AppLog.error(TAG, "Context was null in Builder#create");
            } else {
                dialog = new LoginWayDialog(context, this);
            }

            return dialog;
        }
    }
}
