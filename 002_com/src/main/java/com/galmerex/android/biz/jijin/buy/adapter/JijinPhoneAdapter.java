/*
 * Lists phone numbers with the middle digits masked, marks the chosen one, and reports a tapped
 * number to a listener. The caller passes the list, sets the selection through setSelectedPhone
 * and registers a PhoneSelectListener. getView renders each row from those fields and compares
 * entries by their verify app code. A tap only notifies the listener, so getSelectedPhone returns
 * whatever was last set.
 */
package com.galmerex.android.biz.jijin.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.service.model.CFFundCheckMobileList;

import java.util.ArrayList;
import java.util.Locale;

public class JijinPhoneAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CFFundCheckMobileList> phoneList;
    private CFFundCheckMobileList selectedPhone;

    private PhoneSelectListener listener;
    private int selectedColor, unselectedColor;

    public JijinPhoneAdapter(Context context, ArrayList<CFFundCheckMobileList> phoneList) {
        this.context = context;
        setPhoneList(phoneList);
        selectedColor = context.getResources().getColor(R.color.a2_blue);
        unselectedColor = context.getResources().getColor(R.color.b1_333);
    }

    /**
     * Null becomes an empty list so getCount is 0; otherwise the given list is kept by reference.
     */
    public void setPhoneList(ArrayList<CFFundCheckMobileList> phoneList) {
        if (phoneList == null) {
            this.phoneList = new ArrayList<>();
        } else {
            this.phoneList = phoneList;
        }
    }

    @Override
    public int getCount() {
        return phoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and gets a holder in its tag; a recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jijin_select_phone, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CFFundCheckMobileList phone = phoneList.get(position);
        holder.textPhone.setText(maskPhone(phone.getMobile()));
        // Selection is matched by getVrfyAppCode value, so an equal copy counts; unselected rows
        // use GONE, so the check image frees its space.
        if (selectedPhone != null && selectedPhone.getVrfyAppCode() != null && selectedPhone.getVrfyAppCode().equals(phone.getVrfyAppCode())) {
            holder.imageSelected.setVisibility(View.VISIBLE);
            holder.textPhone.setTextColor(selectedColor);
        } else {
            holder.imageSelected.setVisibility(View.GONE);
            holder.textPhone.setTextColor(unselectedColor);
        }
        // Rebound on every getView so a recycled row reports its current entry; a null listener
        // makes taps do nothing.
        holder.layout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhoneSelected(phone);
                }
            }
        });
        return convertView;
    }

    // Hides the middle four digits of an 11-digit number
    public static String maskPhone(String phone) {
        // Null yields an empty string, which setText can show.
        if (phone == null) {
            return "";
        }
        // Only exactly 11 characters are masked, e.g. 12345678901 becomes 123 **** 8901 with
        // spaces added; any other length is returned unchanged.
        if (phone.length() == 11) {
            phone = String.format(Locale.getDefault(), "%1$s %2$s %3$s", phone.substring(0, 3), "****", phone.substring(7, 11));
        }

        return phone;
    }

    public CFFundCheckMobileList getSelectedPhone() {
        return selectedPhone;
    }

    /**
     * Stores the selection only; visible rows update when the list view next asks for them.
     */
    public void setSelectedPhone(CFFundCheckMobileList selectedPhone) {
        this.selectedPhone = selectedPhone;
    }

    public void setListener(PhoneSelectListener listener) {
        this.listener = listener;
    }


    class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.text_phone)
        TextView textPhone;
        @Bind(R.id.image_selected)
        ImageView imageSelected;
        @Bind(R.id.view_line)
        View viewLine;
        @Bind(R.id.layout_phone)
        View layout_phone;
    }

    public interface PhoneSelectListener {
        void onPhoneSelected(CFFundCheckMobileList phone);
    }
}
