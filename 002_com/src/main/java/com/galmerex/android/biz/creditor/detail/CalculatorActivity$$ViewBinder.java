/*
 * Connects CalculatorActivity's view fields to the views in its layout and later clears them,
 * using Butter Knife. bind looks up every view by its resource id, casts it to the field's type
 * and stores it on the activity; unbind nulls the same twenty-three fields so the activity no
 * longer holds its views. The quoted field names are only used in the messages Butter Knife
 * produces when a lookup or cast fails.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;

/**
 * The type parameter lets the same binder serve CalculatorActivity and any subclass of it, since
 * it only touches fields declared there.
 */
public class CalculatorActivity$$ViewBinder<T extends CalculatorActivity> implements ButterKnife.ViewBinder<T>
{

    /**
     * obj is the source searched for views; the finder decides how it is searched, so this method
     * does not depend on whether obj is the activity itself or some other root.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj)
    {
        // findRequiredView fails instead of returning null when the id is not in the layout, so a
        // layout missing any of these ids stops binding at that field rather than leaving it
        // unset.
        t.image_close = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.image_close, "field 'image_close'"), R.id.image_close, "field 'image_close'");
        t.edit_money = (ClearableEditText)finder.castView((View)finder.findRequiredView(obj, R.id.edit_money, "field 'edit_money'"), R.id.edit_money, "field 'edit_money'");
        t.expected_return_title = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.expected_return_title, "field 'expected_return_title'"), R.id.expected_return_title, "field 'expected_return_title'");
        t.expected_return_text = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.expected_return_text, "field 'expected_return_text'"), R.id.expected_return_text, "field 'expected_return_text'");
        t.lin_insurance_return_rate_type = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.lin_insurance_return_rate_type, "field 'lin_insurance_return_rate_type'"), R.id.lin_insurance_return_rate_type, "field 'lin_insurance_return_rate_type'");
        t.tax_amount = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tax_amount, "field 'tax_amount'"), R.id.tax_amount, "field 'tax_amount'");
        t.insurance_return_rate_type = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.insurance_return_rate_type, "field 'insurance_return_rate_type'"), R.id.insurance_return_rate_type, "field 'insurance_return_rate_type'");
        t.img_initial_fee_desc = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.img_initial_fee_desc, "field 'img_initial_fee_desc'"), R.id.img_initial_fee_desc, "field 'img_initial_fee_desc'");
        t.lin_bank_return = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.lin_bank_return, "field 'lin_bank_return'"), R.id.lin_bank_return, "field 'lin_bank_return'");
        t.bank_return_text = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.bank_return_text, "field 'bank_return_text'"), R.id.bank_return_text, "field 'bank_return_text'");
        // The keypad keys btn_1 to btn_9, btn_00 and btn_0 are bound as TextViews, while btn_del
        // is an ImageView; changing a key's view type in the layout means changing its cast here
        // too, or castView fails.
        t.btn_1 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_1, "field 'btn_1'"), R.id.btn_1, "field 'btn_1'");
        t.btn_2 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_2, "field 'btn_2'"), R.id.btn_2, "field 'btn_2'");
        t.btn_3 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_3, "field 'btn_3'"), R.id.btn_3, "field 'btn_3'");
        t.btn_4 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_4, "field 'btn_4'"), R.id.btn_4, "field 'btn_4'");
        t.btn_5 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_5, "field 'btn_5'"), R.id.btn_5, "field 'btn_5'");
        t.btn_6 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_6, "field 'btn_6'"), R.id.btn_6, "field 'btn_6'");
        t.btn_7 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_7, "field 'btn_7'"), R.id.btn_7, "field 'btn_7'");
        t.btn_8 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_8, "field 'btn_8'"), R.id.btn_8, "field 'btn_8'");
        t.btn_9 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_9, "field 'btn_9'"), R.id.btn_9, "field 'btn_9'");
        t.btn_00 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_00, "field 'btn_00'"), R.id.btn_00, "field 'btn_00'");
        t.btn_0 = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_0, "field 'btn_0'"), R.id.btn_0, "field 'btn_0'");
        t.btn_del = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.btn_del, "field 'btn_del'"), R.id.btn_del, "field 'btn_del'");
        t.buy_text = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.buy_text, "field 'buy_text'"), R.id.buy_text, "field 'buy_text'");
    }

    /**
     * Call this only after bind; it does not check that the fields were set.
     */
    @Override
    public void unbind(T t)
    {
        // Nulling the fields drops the references to the views, and the activity's fields are null
        // after this, so code that runs later must not use them.
        t.image_close = null;
        t.edit_money = null;
        t.expected_return_title = null;
        t.expected_return_text = null;
        t.lin_insurance_return_rate_type = null;
        t.tax_amount = null;
        t.insurance_return_rate_type = null;
        t.img_initial_fee_desc = null;
        t.lin_bank_return = null;
        t.bank_return_text = null;
        t.btn_1 = null;
        t.btn_2 = null;
        t.btn_3 = null;
        t.btn_4 = null;
        t.btn_5 = null;
        t.btn_6 = null;
        t.btn_7 = null;
        t.btn_8 = null;
        t.btn_9 = null;
        t.btn_00 = null;
        t.btn_0 = null;
        t.btn_del = null;
        t.buy_text = null;
    }
}
