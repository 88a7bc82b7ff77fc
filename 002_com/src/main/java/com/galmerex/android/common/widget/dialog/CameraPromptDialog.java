package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;

import java.lang.ref.WeakReference;

/**
 * desc     : 相机拍照提示框
 */
public class CameraPromptDialog extends Dialog {

    private final CameraPromptBuilder builder;

    private TextView operationText;

    /**
     * The constructor is private; dialogs are made only through CameraPromptBuilder.create().
     */
    private CameraPromptDialog(@NonNull Context context, @NonNull CameraPromptBuilder builder) {
        super(context, R.style.NormalDialog);
        this.builder = builder;
        // Called in the constructor rather than onCreate, so the content is built as soon as the
        // dialog is constructed and operationText is ready before setOperationListener can be
        // called.
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }

    /**
     * Back-press cancels are routed to dismiss(), which has its own exception guard.
     */
    @Override
    public void cancel() {
        dismissSelf();
    }

    private void dismissSelf() {
        dismiss();
    }

    private void setupContent() {
    }

    private void initViews() {
        setContentView(R.layout.dialog_camera_prompt);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        ImageView backImage = (ImageView) findViewById(R.id.dialog_camera_prompt_back_image);
        TextView titleView = (TextView) findViewById(R.id.dialog_camera_prompt_title_text);
        TextView contentView = (TextView) findViewById(R.id.dialog_camera_prompt_content_text);
        operationText = (TextView) findViewById(R.id.dialog_camera_prompt_operation_text);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        titleView.setText(builder.title);
        // For types 612 and 613 both content and highlightText are null, so no text is set and the
        // drawable padding is set to 0 so only the icon shows. An unknown promptType leaves every
        // field at its default, including title and buttonText.
        if (builder.highlightText == null) {
            if (builder.content != null) {
                contentView.setText(builder.content);
            } else {
                contentView.setCompoundDrawablePadding(0);
            }
        } else {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(builder.content);
            String highlight = builder.highlightText;
            // Assumes highlightText occurs inside content. If it does not, indexOf gives -1 and
            // setSpan throws. Example: "横向拍摄" starts at index 1 of the 609 text, so the span
            // covers indexes 1 to 5.
            int highlightPos = builder.content.indexOf(highlight);
            textBuilder.setSpan(new ForegroundColorSpan(0xFFFB741A), highlightPos,
                    highlightPos + highlight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            contentView.setText(textBuilder);
        }
        // For an unknown type iconRes stays 0, so loadDrawable fails.
        setTopDrawable(builder.iconRes, contentView);

        // With no content, the top margin of the button is removed so it sits right under the
        // icon.
        if (TextUtils.isEmpty(builder.content)) {
            ((ViewGroup.MarginLayoutParams) operationText.getLayoutParams()).topMargin = 0;
        }

        operationText.setText(builder.buttonText);
        if (builder.listener != null) {
            setOperationListener(builder.listener);
        }
    }

    private void setTopDrawable(@DrawableRes int drawableRes, @NonNull TextView textView) {
        Drawable topDrawable =
                loadDrawable(getContext().getResources(), drawableRes, getContext()
                        .getTheme(), 3);

        // loadDrawable returns null after 3 retries that all hit OutOfMemoryError, and then this
        // line throws a NullPointerException.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable
                .getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * Loads a {@link Drawable} with {@link ResourcesCompat#getDrawable(Resources, int, Resources.Theme)}
     * If an {@link OutOfMemoryError} occurs during the call, {@link System#gc()} will be called
     * and {@code retries} more attempts will be made to load the drawable.
     *
     * @param resources The resources from which to load the drawable.
     * @param id        The resource identifier of the drawable to be loaded.
     * @param theme     The theme to use during loading.
     * @param retries   The number of further attempts to make after an
     *                  {@link OutOfMemoryError}.
     * @return The drawable whose resource id matches {@code id}, or {@code null} if {@link OutOfMemoryError}s
     * occurred on every attempt.
     */
    private Drawable loadDrawable(@NonNull Resources resources, @DrawableRes int id, @NonNull Resources.Theme theme, int retries) {
        Drawable drawable;
        try {
            drawable = ResourcesCompat.getDrawable(resources, id, theme);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            if (retries > 0) {
                System.gc();
                drawable = loadDrawable(resources, id, theme, retries - 1);
            } else {
                drawable = null;
            }
        }
        return drawable;
    }

    /**
     * Sets the on click listener for the operation text
     *
     * @param listener New listener.
     */
    public void setOperationListener(@NonNull CameraPromptClickListener listener) {
        // Replaces any earlier listener. The forwarder holds the listener strongly, so the
        // caller does not need to keep its own reference to it.
        operationText.setOnClickListener(new CameraPromptClickForwarder(this, listener));
    }

    /**
     * Exceptions are dropped silently, so a failed show leaves no trace.
     */
    @Override
    public void show() {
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

    /**
     * Interface for a click listener to be notified when {@link CameraPromptDialog}
     * receives a click
     */
    public interface CameraPromptClickListener {
        /**
         * Fires when the operation button is clicked.
         *
         * @param dialog The prompt dialog
         */
        void onPromptClick(@NonNull CameraPromptDialog dialog);
    }

    /**
     * Special listener wrapper that forwards the {@link android.view.View.OnClickListener}
     * to the registered listener, keeps track of the dialog reference, and prevents strong
     * references from causing memory leaks.
     */
    private static class CameraPromptClickForwarder implements View.OnClickListener {

        private final WeakReference<CameraPromptDialog> dialogRef;
        private final CameraPromptDialog.CameraPromptClickListener listener;

        private CameraPromptClickForwarder(
                @NonNull CameraPromptDialog dialog,
                @NonNull CameraPromptDialog.CameraPromptClickListener listener) {
            dialogRef = new WeakReference<>(dialog);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            CameraPromptDialog dialog = dialogRef.get();
            if (dialog != null && listener != null) {
                listener.onPromptClick(dialog);
            }
        }
    }

    /**
     * Builder for a camera prompt dialog
     */
    public static class CameraPromptBuilder {

        /**
         * Explicit null; the content branch in initViews tests highlightText against null.
         */
        private static final String NO_SUB_TEXT = null;

        @DrawableRes
        private int iconRes;
        private String title;
        private String content;
        private String buttonText;
        private String highlightText;
        private final int promptType;
        private CameraPromptClickListener listener;
        /**
         * Held weakly so a retained builder does not keep an Activity alive; create() returns null
         * once it has been collected.
         */
        private final WeakReference<Context> contextRef;

        /**
         * Constructs a CameraPromptBuilder
         *
         * @param context Reference to context
         */
        public CameraPromptBuilder(@NonNull Context context, int promptType) {
            contextRef = new WeakReference<>(context);
            this.promptType = promptType;
            applyPromptType(this.promptType);
        }

        /**
         * Sets the content/text fields for the builder based on the given type.
         *
         * @param promptType The prompt type for this builder.
         */
        private void applyPromptType(int promptType) {
            switch (promptType) {
                case 609:
                    this.title = "拍摄示范";
                    this.content =
                            "请横向拍摄，对准辅助线，保证照片中身份证边框完整，字体清晰，亮度均匀";
                    this.highlightText = "横向拍摄";
                    this.iconRes = R.drawable.img_camera_dialog_prompt;
                    this.buttonText = "开始拍摄";
                    break;
                case 610:
                    this.title = "错误提示";
                    this.content =
                            "请确保照片是本人身份证，且照片中身份证边框完整，文字清晰，无局部过亮";
                    this.highlightText = "本人身份证";
                    this.iconRes = R.drawable.img_camera_dialog_error_picture;
                    this.buttonText = "重新拍摄";
                    break;
                case 611:
                    this.title = "错误提示";
                    this.content =
                            "身份证信息比对错误，请确认您拍摄的身份证是与绑定银行卡是同一个人";
                    this.highlightText = NO_SUB_TEXT;
                    this.iconRes = R.drawable.img_camera_dialog_error_check;
                    this.buttonText = "重新拍摄";
                    break;
                case 612:
                    this.title = "手持身份证照片示例";
                    this.content = null;
                    this.highlightText = null;
                    this.iconRes = R.drawable.img_camera_bank_card_second_prompt;
                    this.buttonText = "我知道了";
                    break;
                case 613:
                    this.title = "手持身份证照片示例";
                    this.content = null;
                    this.highlightText = null;
                    this.iconRes = R.drawable.img_camera_bank_card_third_prompt;
                    this.buttonText = "我知道了";
                    break;
                default:
                    break;
            }
        }

        /**
         * Sets the click listener for the operation button in the dialog.
         *
         * @param listener new listener for the operation button.
         */
        public CameraPromptBuilder setListener(@NonNull CameraPromptClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Overrides the text for the button on the prompt.
         *
         * @param buttonText The new text for the button.
         */
        public CameraPromptBuilder setButtonText(@NonNull String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Convenience method for getting the Builder's context.
         */
        private Context getContext() {
            return contextRef.get();
        }

        /**
         * Constructs a new {@link CameraPromptDialog}
         *
         * @return The dialog built from this builder
         */
        public CameraPromptDialog create() {
            CameraPromptDialog dialog = null;
            Context context = getContext();
            if (context == null) {
                Log.e("CameraPromptDialog", "Context was null in Builder#create");
            } else {
                dialog = new CameraPromptDialog(context, this);
            }
            return dialog;
        }

    }
}
