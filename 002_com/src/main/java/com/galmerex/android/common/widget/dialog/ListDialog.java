/*
 * Builds a centered dialog with an optional title, a message rendered from HTML and a vertical
 * list of tappable text rows, all set through the nested ListDialogBuilder. The builder gathers
 * the title, content, header background and ListItem entries. build() gives the builder to a new
 * dialog, and onCreate reads it through initViews to inflate one row per item into the button
 * container. Tapping a row runs that item's listener and then dismisses the dialog.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.galmerex.android.R;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {

    private TextView titleView;

    private TextView contentView;

    private View headerView;

    private LinearLayout buttonContainer;

    private ListDialogBuilder builder;

    public ListDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    public ListDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Window gravity and the input-method flag are set here in the constructor, before
        // onCreate; no window width is set.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_list);
        initViews();
    }

    /**
     * Must be called before the first show, since initViews reads the builder without a null
     * check; build() is the only caller.
     */
    private void setBuilder(ListDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * Back presses only dismiss, so Dialog's own cancel step is skipped.
     */
    @Override
    public void cancel() {
        dismissDialog();
    }

    private void dismissDialog() {
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        headerView = findViewById(R.id.layout_header);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        buttonContainer = (LinearLayout) findViewById(R.id.lin_button);
        titleView.setVisibility(
                StringUtil.isEmpty(builder.getTitle()) ? View.GONE : View.VISIBLE);
        titleView.setText(builder.getTitle());
        // The plain content string is parsed as HTML first, and a non-null htmlContent then
        // replaces that text. For example, content "<b>Note</b>" shows the word in bold.
        contentView.setText(Html.fromHtml(builder.getContent()));

        if (builder.getHtmlContent() != null) {
            contentView.setText(builder.getHtmlContent());
        }

        // 0 is the default and keeps the header background the layout defines.
        if (builder.getHeaderBackground() != 0) {
            headerView.setBackgroundResource(builder.getHeaderBackground());
        }

        setCancelable(builder.isCancelable());
        // One row is inflated for each item, in insertion order. onCreate runs once per dialog, so
        // showing the same dialog again does not add the rows twice.
        for (final ListItem item : builder.getItems()) {
            LinearLayout itemLayout = (LinearLayout) View
                    .inflate(getContext(), R.layout.dialog_custom_list_item, null);
            TextView textView = (TextView) itemLayout.findViewById(R.id.text_op);
            textView.setText(item.getText());
            textView.setTextColor(item.getColor());
            textView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row passes 0 as which, so listeners cannot tell rows apart by that
                    // argument. The listener runs before the dialog closes, the reverse of
                    // CustomDialog's buttons.
                    if (item.getListener() != null) {
                        // 执行监听
                        item.getListener().onClick(ListDialog.this, 0);
                    }
                    if (isShowing()) {
                        dismissDialog();
                    }
                }
            });
            buttonContainer.addView(itemLayout);
        }
    }

    public static class ListDialogBuilder {

        private Context context;

        private String title = "";

        private String content = "";  // HTML content

        private Spanned htmlContent = null;

        private List<ListItem> items = new ArrayList<ListItem>();

        private boolean cancelable = true;

        private int headerBackground;

        /**
         * 构造方法
         *
         * @param context 创建Dialog所用的Context
         */
        public ListDialogBuilder(Context context) {
            this.context = context;
        }

        public List<ListItem> getItems() {
            return items;
        }

        /**
         * 添加ListItem
         *
         * @param text     ListItem显示的文本
         * @param listener ListItem的点击事件
         */
        public void addItem(String text, DialogInterface.OnClickListener listener) {
            if (items == null) {
                items = new ArrayList<ListItem>();
            }
            // Rows added here use the default text color 0xFF333333; addItemWithColor takes any
            // other ARGB color.
            ListItem item = new ListItem(text, 0xFF333333, listener);
            items.add(item);
        }

        /**
         * 添加ListItem
         *
         * @param text     ListItem显示的文本
         * @param color    ListItem的显示颜色
         * @param listener 配置ListItem的点击事件
         */
        public void addItemWithColor(String text, int color, DialogInterface.OnClickListener listener) {
            if (items == null) {
                items = new ArrayList<ListItem>();
            }
            ListItem item = new ListItem(text, color, listener);
            items.add(item);
        }

        //设置头部背景资源
        public void setHeaderBackground(int res) {
            headerBackground = res;
        }

        /**
         * Package-private; only initViews reads it.
         */
        int getHeaderBackground() {
            return headerBackground;
        }

        /**
         * Creates the dialog without showing it. Items added to this builder before the first show
         * still appear, because initViews iterates the builder's live list.
         */
        public ListDialog build() {
            ListDialog dialog = new ListDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }

        public ListDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ListDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public Spanned getHtmlContent() {
            return htmlContent;
        }
    }

    public static class ListItem {
        private String text;

        private DialogInterface.OnClickListener listener;

        private int color;

        public ListItem(String text, int color, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }
    }

}
