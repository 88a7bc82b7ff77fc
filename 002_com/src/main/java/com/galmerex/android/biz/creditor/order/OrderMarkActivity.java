/*
 * Edits a note for one order and saves it. initData reads orderId and any existing note from the
 * intent, trims the note to the length limit and opens the keyboard after a short delay. The
 * watcher trims every edit back to maxLength and refreshes the counter. preserve sends the text to
 * CFProductService; on success it returns the text as "mark_note" with RESULT_OK and finishes.
 */
package com.galmerex.android.biz.creditor.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFOrderUserNoteInfoParam;
import com.galmerex.android.service.response.CFOrderUserNoteInfoResponse;

public class OrderMarkActivity extends BaseActivity {

    /**
     * The limit is measured in calcCharLength units, so 10 allows 10 non-ASCII chars or 20 ASCII
     * chars.
     */
    private final int maxLength = 10;
    /**
     * text_num shows the count only once the length reaches 8 units.
     */
    private final int counterThreshold = 8;

    private String orderId;
    private Handler handler=new Handler();

    @Bind(R.id.content) EditText content;
    @Bind(R.id.text_num) TextView text_num;
    @Bind(R.id.preserve) TextView preserve;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order_mark;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("备注");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        String markNote = intent.getStringExtra("mark_note");
        // The watcher is added before setText at 276, so a preset note also passes through
        // afterTextChanged and initLayout.
        addContentWatcher();
        preserve.setOnClickListener(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openInputMethod(content);
            }
        },100);

        if(StringUtil.isNotEmpty(markNote)){
            String truncated = truncateToLimit(markNote);
            content.setText(truncated);
            content.setSelection(truncated.length());
        }
    }
    /**
     * Example with 11 non-ASCII chars: they count 11 units; findLimitIndex returns 11, and
     * substring(0, 10) keeps 10 chars. With 22 ASCII chars the index is 21 and 20 chars remain.
     */
    private String truncateToLimit(String source) {
        if(source == null){
            return null;
        }
        if(calcCharLength(source) > maxLength){
            int index = findLimitIndex(source);
            return source.substring(0, index -1);
        }
        return source;
    }

    /**
     * The loop starts at maxLength because each char counts at most 1, so no shorter prefix can
     * exceed the limit. It returns the length of the whole string when no shorter prefix goes
     * over.
     */
    private int  findLimitIndex(String source){
        for(int i = maxLength ; i < source.length(); i++){
            if (calcCharLength(source.substring(0, i)) > maxLength){
                return i;
            }
        }
        return source.length();
    }


    private void addContentWatcher() {
        content.addTextChangedListener(textWatcher);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before any delete, and the loop then moves it back itself.
            selectionStart = content.getSelectionStart();
            selectionEnd = content.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            content.removeTextChangedListener(textWatcher);
            // Each pass deletes from one before the cursor up to selectionEnd, which removes the
            // typed char plus any selection. Example: 10 units with the cursor at 11 after a new
            // CJK char; delete(10, 11) leaves 10 units and shows the alert.
            while (calcCharLength(s.toString()) > maxLength) { // 当输入字符个数超过限制的大小时，进行截断操作
                if(selectionStart <= 0){
                    s.delete(0, selectionEnd);
                }else {
                    s.delete(selectionStart - 1, selectionEnd);
                }
                selectionStart--;
                selectionEnd--;
                if(calcCharLength(s.toString()) ==  maxLength){
                    showShortAlert("您输入的内容超过字数限制");
                }
            }
            // The cursor goes to the start index after the loop has decremented it.
            content.setSelection(selectionStart);
            // 恢复监听器
            content.addTextChangedListener(textWatcher);
            initLayout();
        }
    };


    // ASCII字符算半个字，其他字符算一个字
    private long calcCharLength(CharSequence s){
        double length = 0;
        for(int i  = 0; i < s.length(); i++){
            char c = s.charAt(i);
            if(c > 0 && c < 127){
                length += 0.5;
            }else{
                length ++;
            }
        }
        return Math.round(length);
    }

    /**
     * Example: 9 units shows "9/10"; below 8 the counter is INVISIBLE, so it still keeps its
     * space.
     */
    private void initLayout(){
        long length = getContentLength();
        if (length >= counterThreshold){
            text_num.setVisibility(View.VISIBLE);
            text_num.setText(length + "/" + maxLength);
        }else {
            text_num.setVisibility(View.INVISIBLE);
        }
    }

    private long getContentLength(){
        String con = content.getText().toString();
        return calcCharLength(con);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == preserve){
           saveNote();
        }
    }

    /**
     * Loading stays on until the response arrives. The current text is sent as-is, already kept
     * within the limit by the watcher.
     */
    private void saveNote(){
        showLoading();
        CFOrderUserNoteInfoParam param = new CFOrderUserNoteInfoParam(orderId,content.getText().toString());
        CFProductService.getInstance().orderUserNote(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                CFOrderUserNoteInfoResponse response = (CFOrderUserNoteInfoResponse) baseResponse;
                handleSaveResult(response);
            }

            // Loading is dismissed before the result is checked. The "mark_note" extra uses the
            // same key that initData reads.
            public void handleSaveResult(CFOrderUserNoteInfoResponse response){
                dismissLoading();
                if(response.isSuccess()){
                   showShortAlert("保存成功");
                    Intent i = new Intent();
                    i.putExtra("mark_note",content.getText().toString());
                    setResult(RESULT_OK,i);
                    finish();
                }else{
                    showShortAlert("保存失败");
                }
            }
        });
    }
}
