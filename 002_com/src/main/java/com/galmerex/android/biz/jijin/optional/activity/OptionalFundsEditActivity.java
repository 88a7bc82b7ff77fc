/*
 * Lets the user select several of their funds and delete them in one request. The fund list
 * arrives as a serializable intent extra, is wrapped in SelectableFund objects and is handed to
 * OptionalFundsEditAdapter. The adapter reports the selection count back through onCountChanged.
 * That count drives the delete button's enabled state, the highlighted count text and the
 * confirmation message. The codes sent to the server come from the selected flags of the adapter's
 * items, and on success the deleted codes are returned as the activity result.
 */
package com.galmerex.android.biz.jijin.optional.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundProSelectedDetail;
import com.galmerex.android.service.param.CFFundProSelectedOprateInfoParam;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.OptionalFundsEditAdapter;

public class OptionalFundsEditActivity extends BaseActivity implements OptionalFundsEditAdapter.OnCountChangedListener {

    /**
     * Intent key shared by start, which writes the list, and initLayout, which reads it back.
     */
    private static String EXTRA_DETAIL_LIST = "detail_list";

    @Bind(R.id.optional_funds_edit_list_view)
    ListView listView;
    @Bind(R.id.optional_funds_edit_bottom_delete_text)
    TextView deleteText;
    @Bind(R.id.optional_funds_edit_bottom_selected_text)
    TextView selectedText;

    private OptionalFundsEditAdapter adapter;
    private int selectedCount = 0;

    public static void start(@NonNull Activity activity, @NonNull LinkedList<CFFundProSelectedDetail> items) {
        Intent intent = new Intent(activity, OptionalFundsEditActivity.class);
        // LinkedList is Serializable, so the list travels as a Serializable extra and initLayout
        // casts it back to a List.
        intent.putExtra(EXTRA_DETAIL_LIST, items);
        activity.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_optional_funds_edit;
    }

    @Override protected boolean shouldShowTitleBar(TitleBar topBar) {
        topBar.setTitleText("自选编辑");
        topBar.hideLeftImage();
        topBar.showRightText();
        topBar.setRightText("完成");
        topBar.getRightText().setOnClickListener(this);
        return true;
    }

    /**
     * initLayout must run first because it creates the adapter that initList attaches to the
     * list.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        initLayout();
        initList();
    }

    private void initList() {
        listView.setAdapter(adapter);
        // Shows the starting count of 0 before any selection is made.
        updateSelectedText(selectedCount);
    }

    private void initLayout() {
        // The cast assumes the extra was written by start. Every wrapped fund starts unselected.
        List<CFFundProSelectedDetail> detailList = (List<CFFundProSelectedDetail>) getIntent().getSerializableExtra(EXTRA_DETAIL_LIST);
        List<SelectableFund> optionalList = new ArrayList<>();
        for (CFFundProSelectedDetail detail : detailList) {
            SelectableFund fund = new SelectableFund(detail);
            optionalList.add(fund);
        }

        adapter = new OptionalFundsEditAdapter(this);
        adapter.replaceAll(optionalList);
        adapter.setListener(this);
    }

    @OnClick(R.id.optional_funds_edit_bottom_delete_text) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_right_titlebar:
                finish();
                break;
            case R.id.optional_funds_edit_bottom_delete_text:
                // Collects the codes of items whose selected flag is set, in list order.
                final ArrayList<String> selectedCodes = new ArrayList<>();
                List<SelectableFund> allItems = adapter.getItems();
                for (SelectableFund item : allItems) {
                    if (item.selected) {
                        selectedCodes.add(item.getDetail().getFundCode());
                    }
                }

                final String codes = joinCodes(selectedCodes);
                // The number in the message comes from selectedCount, last set by onCountChanged.
                showDialogWithTwoButtons("", String.format(AppConfig.defloc, "确认删除这%d个基金吗", selectedCount), "确认", new DialogInterface.OnClickListener() {

                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        showLoading();
                        final CFFundProSelectedOprateInfoParam param = new CFFundProSelectedOprateInfoParam();
                        param.fundCodes = codes;
                        param.operateType = -1;

                        CFProductService.getInstance().fundProductSelectedOprate(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {

                            @Override public void onRequestComplete(CFBaseResponse response) {
                                if (!isFinishing()) {
                                    dismissLoading();

                                    if (response.isSuccess()) {
                                        // The screen closes only on success; on failure the
                                        // selection stays so the user can try again.
                                        finishWithResult(selectedCodes);
                                    } else {
                                        showShortAlert(response.getRetdesc());
                                    }
                                }
                            }
                        });
                    }
                }, "取消", new DialogInterface.OnClickListener() {

                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void finishWithResult(@NonNull ArrayList<String> codes) {
        Intent intent = new Intent();
        // Returns the deleted codes under deleted_codes_list together with RESULT_OK.
        intent.putExtra("deleted_codes_list", codes);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins codes with semicolons and no trailing separator. For A, B, C it appends A;, B; and
     * then C alone, giving A;B;C, and a single code is returned unchanged.
     */
    private String joinCodes(@NonNull List<String> codeList) {
        final StringBuilder sB = new StringBuilder();
        for (int i = 0; i < codeList.size(); i++) {
            sB.append(codeList.get(i));
            if(i != codeList.size() - 1) {
                sB.append(";");
            }
        }
        return sB.toString();
    }

    @Override public void onCountChanged(int count) {
        // Delete is enabled only while at least one fund is selected, and the count is kept for
        // the confirmation message.
        deleteText.setEnabled(count > 0);
        selectedCount = count;
        updateSelectedText(count);
    }

    private void updateSelectedText(int count) {
        final String sourceText = String.format(AppConfig.defloc, "已选 %d 只", count);
        // highlight the number between the spaces
        final int start = sourceText.indexOf(" ") + " ".length();
        final int end = start + String.valueOf(count).length();
        SpannableStringBuilder sSB = new SpannableStringBuilder(sourceText);
        sSB.setSpan(new ForegroundColorSpan(0xFF0D3EA0), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        selectedText.setText(sSB);
    }

    /**
     * Pairs a fund detail with a selection flag. The detail is fixed at construction, and the flag
     * starts false and changes only through setSelected.
     */
    public static class SelectableFund {

        @NonNull
        private final CFFundProSelectedDetail detail;
        private boolean selected = false;

        SelectableFund(@NonNull CFFundProSelectedDetail detail) {
            this.detail = detail;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @NonNull public CFFundProSelectedDetail getDetail() {
            return detail;
        }
    }
}
