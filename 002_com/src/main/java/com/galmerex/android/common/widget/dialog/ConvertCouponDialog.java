/*
 * Shows a bottom-anchored, full-width dialog for typing a coupon code, with the soft keyboard
 * forced visible. onCreate finds the views, then installs a watcher. As the user types, the
 * watcher strips every character other than ASCII letters and digits, and it enables the convert
 * button only while text remains. The caller may supply the convert listener before or after
 * creation, and reads the cleaned code through getCode when that listener fires.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ConvertCouponDialog extends Dialog {

    private TextView titleText;

    private TextView convertButton;

    private ClearableEditText codeEdit;

    private View.OnClickListener convertListener;

    public ConvertCouponDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_convert_coupon);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Asks for the soft keyboard to be shown when the window gains focus, so the code field is
        // ready for typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        window.setAttributes(params);
        initViews();
        // Must run after initViews, because the watcher uses codeEdit and convertButton, which
        // initViews assigns.
        setupInputWatcher();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_title);
        codeEdit = (ClearableEditText) findViewById(R.id.edittext_code);
        convertButton = (TextView) findViewById(R.id.textview_convert);

        // Handles a listener set before creation; setConvertListener handles one set afterwards.
        if (convertListener != null) {
            convertButton.setOnClickListener(convertListener);
        }

        ImageView backImage = (ImageView) findViewById(R.id.image_back);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupInputWatcher() {
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = codeEdit.getText().toString();
                String feitered = stripNonAlphanumeric(input.toString());
                // Rewriting only when something was stripped ends the recursion: setText fires
                // this watcher again, but the second pass finds nothing left to strip. Example:
                // typing ab-1 becomes ab1, with the cursor moved to the end.
                if (!input.equals(feitered)) {
                    codeEdit.setText(feitered);
                    codeEdit.setSelection(feitered.length());
                }
                // If nothing survives filtering, for example when only symbols or spaces were
                // typed, the button stays disabled.
                if ("".equals(codeEdit.getText().toString())) {
                    convertButton.setEnabled(false);
                } else {
                    convertButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting empty text runs the watcher once, so the convert button starts disabled.
        codeEdit.setText("");
    }

    /**
     * Works only after onCreate, because titleText is assigned in initViews.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public EditText getCodeEdit() {
        return codeEdit;
    }

    /**
     * Returns null before onCreate has found the field; after that, it returns the current text,
     * which the watcher has already filtered.
     */
    public String getCode() {
        return codeEdit != null ? codeEdit.getText().toString() : null;
    }

    public void setConvertListener(View.OnClickListener convertListener) {
        this.convertListener = convertListener;

        // If the dialog already exists, the listener is attached right away; otherwise initViews
        // attaches it during onCreate.
        if (convertButton != null) {
            convertButton.setOnClickListener(convertListener);
        }
    }
    
    /**
     * Removes every character outside a-z, A-Z and 0-9, then trims the result. Example: " A1-b2 "
     * gives "A1b2". The pattern is compiled anew on each call.
     */
    public static String stripNonAlphanumeric(String str) throws PatternSyntaxException {
        Pattern pt = Pattern.compile("[^a-zA-Z0-9]");
        Matcher mt = pt.matcher(str);        
        return mt.replaceAll("").trim();
    }
    
}
