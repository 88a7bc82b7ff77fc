/*
 * Shows a panel along the bottom of the screen that holds three texts whose last few characters
 * are tappable links. A buy screen opens it through start, which stores the caller's class name as
 * the fromActivity extra. initView reads that name back to choose the balance message and whether
 * rel_more_order shows, and then setLinkText puts a LinkSpan over the tail of each text.
 * LinkSpan.onClick picks what to open from which TextView was tapped, and it passes fromActivity
 * on when the balance link is used.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.mine.activity.BankAndLimitActivity;
import com.galmerex.android.biz.yue.buy.BuyYueActivity;
import com.galmerex.android.plugin.utils.BundleUtil;

public class BreakBankLimitDialog extends DialogActivity implements View.OnClickListener {

    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.balance_in_text)
    TextView balance_in_text;
    @Bind(R.id.check_bank_limit)
    TextView check_bank_limit;
    @Bind(R.id.check_detail)
    TextView check_detail;
    @Bind(R.id.rel_more_order)
    RelativeLayout rel_more_order;

    private String fromActivity;

    /**
     * Only the five listed buy activities get a fromActivity extra. Each branch stores the
     * caller's class name, and initView compares it against the same names.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BreakBankLimitDialog.class);
        if (activity instanceof BuyGushouActivity) {
            intent.putExtra("fromActivity", BuyGushouActivity.class.getName());
        } else if (activity instanceof BuyTransferActivity) {
            intent.putExtra("fromActivity", BuyTransferActivity.class.getName());
        } else if (activity instanceof BuyJinkuActivity) {
            intent.putExtra("fromActivity", BuyJinkuActivity.class.getName());
        } else if (activity instanceof BuyBankActivity) {
            intent.putExtra("fromActivity", BuyBankActivity.class.getName());
        } else if (activity instanceof BuyJijinActivity) {
            intent.putExtra("fromActivity", BuyJijinActivity.class.getName());
        }
        activity.startActivity(intent);
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // The slide-up entry animation is set before the content, and finish supplies the matching
        // slide-down exit.
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(R.layout.dialog_break_bank_limit);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set. It must also come before initView, which uses the bound fields.
        bindViews();

        initView();

        // Full width, content height and bottom gravity together make the window sit as a strip
        // along the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void bindViews() {
        // A binding failure is only printed, so creation goes on with whatever fields were left
        // unset.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        fromActivity = getIntent().getStringExtra("fromActivity");
        // Every branch except the BuyTransferActivity one shows rel_more_order. The
        // BuyJinkuActivity text uses a different sentence before the link phrase than the other
        // four.
        if (fromActivity.equals(BuyGushouActivity.class.getName())) {
            balance_in_text.setText("将钱分多笔充入余额，使用余额一次性购买本产品。去充值>");
            rel_more_order.setVisibility(View.VISIBLE);
        } else if (fromActivity.equals(BuyTransferActivity.class.getName())) {
            balance_in_text.setText("将钱分多笔充入余额，使用余额一次性购买本产品。去充值>");
            rel_more_order.setVisibility(View.GONE);
        } else if (fromActivity.equals(BuyJinkuActivity.class.getName())) {
            balance_in_text.setText("将钱分多笔充入余额，使用余额一次性转入金库。去充值>");
            rel_more_order.setVisibility(View.VISIBLE);
        } else if (fromActivity.equals(BuyBankActivity.class.getName())) {
            balance_in_text.setText("将钱分多笔充入余额，使用余额一次性购买本产品。去充值>");
            rel_more_order.setVisibility(View.VISIBLE);
        } else if (fromActivity.equals(BuyJijinActivity.class.getName())) {
            balance_in_text.setText("将钱分多笔充入余额，使用余额一次性购买本产品。去充值>");
            rel_more_order.setVisibility(View.VISIBLE);
        }

        // The link lengths assume each text ends with its link phrase: four characters for the
        // balance text and five for the other two, whose texts come from the layout.
        setLinkText(balance_in_text, balance_in_text.getText().toString(), 4);
        setLinkText(check_bank_limit, check_bank_limit.getText().toString(), 5);
        setLinkText(check_detail, check_detail.getText().toString(), 5);

        // Only the back image uses this listener; taps on the links are handled by LinkSpan
        // instead.
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == image_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This must run after super.finish so that the slide-down exit replaces the default
        // transition.
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    /**
     * Makes the last subLenth characters of text clickable. For a 20-character text and subLenth
     * 4, start is 16 and end is 20. The text must be at least subLenth long, or start goes
     * negative and setSpan rejects the range.
     */
    public void setLinkText(TextView mTextView, String text, int subLenth) {
        SpannableString spanableInfo = new SpannableString(text);
        int start = spanableInfo.length() - subLenth;
        int end = spanableInfo.length();
        spanableInfo.setSpan(new LinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spanableInfo);
        // A transparent highlight stops the tapped span from being tinted on press.
        // LinkMovementMethod is what routes touches to the ClickableSpan.
        clearHighlightColor(mTextView);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void clearHighlightColor(View v) {
        if (v instanceof TextView) {
            ((TextView) v).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * One span class serves all three texts. The view handed to onClick tells which link was
     * tapped, so every instance behaves the same whatever text it sits on.
     */
    class LinkSpan extends ClickableSpan {
        Activity activity;

        public LinkSpan(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (view == balance_in_text) {
                Intent intent = new Intent(activity, BuyYueActivity.class);
                // Forwards the caller's class name, as recorded by start, under the key
                // fromBuyType.
                intent.putExtra("fromBuyType", fromActivity);
                activity.startActivity(intent);
            } else if (view == check_bank_limit) {
                Intent intent = new Intent(activity, BankAndLimitActivity.class);
                activity.startActivity(intent);
            } else if (view == check_detail) {
                // Opens a fixed web page through BundleUtil, passing null as the third argument.
                BundleUtil.startWeb(activity, "https://www.app.example/nfop/decz/index.htm", null);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.text_color_blue));
        }
    }
}
