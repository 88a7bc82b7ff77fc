/*
 * A bottom-anchored dialog with a title, a top row (text plus optional label), a center text and a
 * bottom text, configured through the nested Builder. Builder collects texts, colour resources,
 * visibility flags and click listeners and holds its Context weakly; create() builds the dialog
 * and then applies the cancel settings. The constructor reads every Builder field once, in
 * initViews, so the Builder must be complete before create() is called. Each row click goes
 * through a wrapper that dismisses the dialog first and then calls the caller's listener with the
 * dialog.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.R;

import java.lang.ref.WeakReference;

public class BankCardDialog extends Dialog
{
    private static final String TAG = BankCardDialog.class.getSimpleName();
    /**
     * Read only while the constructor runs initViews; changing the Builder afterwards does not
     * update views that already exist.
     */
    @NonNull
    private final Builder builder;

    private View coverView;
    private TextView titleView;
    private TextView topText;
    private TextView topLabel;
    private View topLayout;
    private TextView centerText;
    private TextView bottomText;
    private LinearLayout contentLayout;
    private View topLineView;
    private View centerLineView;

    /**
     * Mutable configuration shared with the dialog it creates; each setter returns this so calls
     * can be chained.
     */
    public static class Builder
    {
        private CharSequence title;
        private CharSequence topText;
        private CharSequence topLabelText;
        private CharSequence centerText;
        private CharSequence bottomText;
        private View customView;
        /**
         * A value of 0 means no colour was chosen, and initViews then leaves that view's layout
         * colour as it is.
         */
        @ColorRes
        private int topTextColor;
        @ColorRes
        private int centerTextColor;
        @ColorRes
        private int bottomTextColor;
        private TopClickListener topClickListener;
        private CenterClickListener centerClickListener;
        private BottomClickListener bottomClickListener;
        /**
         * Defaults: title and top label hidden, every other row and both divider lines shown, and
         * the dialog cancellable by back press and by touching outside.
         */
        private boolean titleVisible = false;
        private boolean topLayoutVisible = true;
        private boolean topLabelVisible = false;
        private boolean centerTextVisible = true;
        private boolean bottomTextVisible = true;
        private boolean topLineVisible = true;
        private boolean centerLineVisible = true;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        /**
         * Held weakly, so create() has to handle the case where the Context is gone by the time it
         * runs.
         */
        @NonNull
        private final WeakReference<Context> contextRef;

        public Builder(@NonNull Context context)
        {
            this.contextRef = new WeakReference<>(context);
        }

        public Builder setTitle(@NonNull CharSequence title)
        {
            this.title = title;
            return this;
        }

        public Builder setTopText(@NonNull CharSequence topText)
        {
            this.topText = topText;
            return this;
        }
        public Builder setTopLabelText(@NonNull CharSequence topLabelText)
        {
            this.topLabelText = topLabelText;
            return this;
        }
        public Builder setCenterText(@NonNull CharSequence centerText)
        {
            this.centerText = centerText;
            return this;
        }

        public Builder setBottomText(@NonNull CharSequence bottomText)
        {
            this.bottomText = bottomText;
            return this;
        }

        public Builder setTopTextColor(@ColorRes int topTextColor)
        {
            this.topTextColor = topTextColor;
            return this;
        }

        public Builder setCenterTextColor(@ColorRes int centerTextColor)
        {
            this.centerTextColor = centerTextColor;
            return this;
        }

        public Builder setBottomTextColor(@ColorRes int bottomTextColor)
        {
            this.bottomTextColor = bottomTextColor;
            return this;
        }

        public Builder setTopClickListener(@NonNull TopClickListener topClickListener)
        {
            this.topClickListener = topClickListener;
            return this;
        }

        public Builder setCenterClickListener(@NonNull CenterClickListener centerClickListener)
        {
            this.centerClickListener = centerClickListener;
            return this;
        }

        public Builder setTitleVisible(boolean titleVisible)
        {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setTopLayoutVisible(boolean topLayoutVisible)
        {
            this.topLayoutVisible = topLayoutVisible;
            return this;
        }

        public Builder setTopLabelVisible(boolean topLabelVisible)
        {
            this.topLabelVisible = topLabelVisible;
            return this;
        }

        public Builder setCancelable(boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
        {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTopLineVisible(boolean topLineVisible)
        {
            this.topLineVisible = topLineVisible;
            return this;
        }

        private Context getContext()
        {
            return contextRef.get();
        }

        /**
         * Returns null, after logging, when the weak Context has been cleared, so callers must
         * null-check before calling show().
         */
        public BankCardDialog create()
        {
            BankCardDialog dialog = null;
            Context context = getContext();
            if (context == null)
            {
                Log.e(TAG, "Context was null in Builder#create");
            } else {
                dialog = new BankCardDialog(context, this);
                // These calls run after the constructor's initViews has set both flags to true, so
                // the Builder's values are the ones that stay in effect.
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }

            return dialog;
        }
    }

    /**
     * Unlike a Dialog that builds its views in onCreate, this one inflates and binds everything at
     * once, before show() is ever called.
     */
    public BankCardDialog(@NonNull Context context, @NonNull Builder builder)
    {
        super(context, R.style.BottomDialog);
        this.builder = builder;
        initViews();
    }

    private void initViews()
    {
        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_bank_card_manage);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = null;
            dm = getContext().getResources().getDisplayMetrics();
            // Makes the window as wide as the screen with content height, and anchors it to the
            // bottom edge while centring it horizontally.
            window.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            window.setAttributes(lp);
        }

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        titleView = (TextView) findViewById(R.id.title_text);
        topText = (TextView) findViewById(R.id.bank_card_top_text);
        topLayout = findViewById(R.id.bank_card_top_layout);
        topLabel = (TextView) findViewById(R.id.bank_card_top_text_bottom_label_text);
        centerText = (TextView) findViewById(R.id.bank_card_center_text);
        bottomText = (TextView) findViewById(R.id.bank_card_bottom_text);
        coverView = findViewById(R.id.bank_card_cover_view);
        topLineView = findViewById(R.id.bank_card_top_line_view);
        centerLineView = findViewById(R.id.bank_card_center_line_view);

        // Index 0 puts the custom view above every child already in the content layout.
        if (builder.customView != null) {
            contentLayout.addView(builder.customView, 0);
        }
        // An unset (null) or empty Builder text becomes "", which clears any placeholder text from
        // the layout.
        setTextOrDefault(titleView, builder.title, "");
        setTextOrDefault(topText, builder.topText, "");
        setTextOrDefault(topLabel, builder.topLabelText, "");
        setTextOrDefault(centerText, builder.centerText, "");
        setTextOrDefault(bottomText, builder.bottomText, "");

        Context context = getContext();
        // Each colour is resolved through ContextCompat against the dialog's Context; an id of 0
        // skips the call, because 0 is not a valid resource id.
        if (builder.topTextColor != 0) {
            topText.setTextColor(ContextCompat.getColor(context, builder.topTextColor));
        }
        if (builder.centerTextColor != 0) {
            centerText.setTextColor(ContextCompat.getColor(context, builder.centerTextColor));
        }
        if (builder.bottomTextColor != 0) {
            bottomText.setTextColor(ContextCompat.getColor(context, builder.bottomTextColor));
        }

        // Each flag chooses GONE rather than INVISIBLE, so a hidden row takes up no space and the
        // rows below move up.
        titleView.setVisibility(builder.titleVisible ? View.VISIBLE : View.GONE);
        topLayout.setVisibility(builder.topLayoutVisible ? View.VISIBLE : View.GONE);
        centerText.setVisibility(builder.centerTextVisible ? View.VISIBLE : View.GONE);
        bottomText.setVisibility(builder.bottomTextVisible ? View.VISIBLE : View.GONE);
        topLineView.setVisibility(builder.topLineVisible ? View.VISIBLE : View.GONE);
        centerLineView.setVisibility(builder.centerLineVisible ? View.VISIBLE : View.GONE);
        topLabel.setVisibility(builder.topLabelVisible ? View.VISIBLE : View.GONE);

        // These run even when no listener was set; a wrapper built around a null listener only
        // dismisses the dialog when its row is tapped.
        bindTopClickListener(builder.topClickListener);
        bindCenterClickListener(builder.centerClickListener);
        bindBottomClickListener(builder.bottomClickListener);

        // Tapping the cover view dismisses the dialog without calling any listener.
        coverView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /**
     * Falls back only for null or zero-length text, as TextUtils.isEmpty tests; for example, a
     * text of " " is not empty and is shown as given.
     */
    protected void setTextOrDefault(@NonNull TextView view,
                                    @Nullable CharSequence text,
                                    @NonNull String defaultText)
    {
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        view.setText(text);
    }

    private void bindTopClickListener(@NonNull TopClickListener listener)
    {
        topLayout.setOnClickListener(new TopClickWrapper(this, listener));
    }
    private void bindCenterClickListener(@NonNull CenterClickListener listener)
    {
        centerText.setOnClickListener(new CenterClickWrapper(this, listener));
    }

    private void bindBottomClickListener(@NonNull BottomClickListener listener)
    {
        bottomText.setOnClickListener(new BottomClickWrapper(this, listener));
    }

    /**
     * Any exception from the platform show() is printed and swallowed, so a failed show leaves the
     * dialog hidden without crashing the caller.
     */
    @Override
    public void show()
    {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from dismissing are likewise printed and swallowed; the click wrappers and the
     * cover view all go through this method.
     */
    @Override
    public void dismiss()
    {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each callback receives the dialog, which is already dismissed by the time it is called.
     */
    public interface TopClickListener
    {
        void onTopClick(@NonNull BankCardDialog dialog);
    }
    public interface CenterClickListener
    {
        void onCenterClick(@NonNull BankCardDialog dialog);
    }

    public interface BottomClickListener
    {
        void onBottomClick(@NonNull BankCardDialog dialog);
    }

    /**
     * Keeps both the dialog and the listener weakly, so the view's click handler does not by
     * itself keep either object alive.
     */
    private static class TopClickWrapper implements View.OnClickListener
    {
        private final WeakReference<BankCardDialog> dialogRef;
        private final WeakReference<TopClickListener> listenerRef;

        private TopClickWrapper(@NonNull BankCardDialog dialog, @NonNull TopClickListener listener)
        {
            this.dialogRef = new WeakReference<>(dialog);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v)
        {
            BankCardDialog dialog = dialogRef.get();
            TopClickListener listener = listenerRef.get();

            // When the dialog has been collected nothing happens; when only the listener is gone,
            // the click still dismisses the dialog.
            if (dialog != null) {
                // Dismissing before the callback means the listener sees a closed dialog and can
                // open another screen or dialog straight away.
                dialog.dismiss();
                if (listener != null) {
                    listener.onTopClick(dialog);
                }
            }
        }
    }
    /**
     * Same dismiss-then-notify sequence as TopClickWrapper, bound to the center text.
     */
    private static class CenterClickWrapper implements View.OnClickListener
    {
        private final WeakReference<BankCardDialog> dialogRef;
        private final WeakReference<CenterClickListener> listenerRef;

        private CenterClickWrapper(@NonNull BankCardDialog dialog, @NonNull CenterClickListener listener)
        {
            this.dialogRef = new WeakReference<>(dialog);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v)
        {
            BankCardDialog dialog = dialogRef.get();
            CenterClickListener listener = listenerRef.get();

            if (dialog != null) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCenterClick(dialog);
                }
            }
        }
    }

    /**
     * Same dismiss-then-notify sequence as TopClickWrapper, bound to the bottom text.
     */
    private static class BottomClickWrapper implements View.OnClickListener
    {
        private final WeakReference<BankCardDialog> dialogRef;
        private final WeakReference<BottomClickListener> listenerRef;

        private BottomClickWrapper(@NonNull BankCardDialog dialog,
                                   @NonNull BottomClickListener listener)
        {
            this.dialogRef = new WeakReference<>(dialog);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v)
        {
            BankCardDialog dialog = dialogRef.get();
            BottomClickListener listener = listenerRef.get();

            if (dialog != null) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onBottomClick(dialog);
                }
            }
        }
    }
}
