/*
 * Lists provinces as single text rows, highlights the chosen one with a background color and
 * reports a tapped province to a listener. The caller supplies the list, sets the selection
 * through setSelectedProvince and registers a ProvinceSelectListener. getView draws each row from
 * those fields and matches the selection by province code.
 */
package com.galmerex.android.biz.jijin.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.service.model.CFFundCheckProvinceList;

import java.util.ArrayList;

public class JijinProvinceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CFFundCheckProvinceList> provinceList;
    private CFFundCheckProvinceList selectedProvince;

    private ProvinceSelectListener listener;
    private int selectedColor, unselectedColor;

    /**
     * White marks the selected row's background and the bg_activity color marks the others.
     */
    public JijinProvinceAdapter(Context context, ArrayList<CFFundCheckProvinceList> provinceList) {
        this.context = context;
        setProvinceList(provinceList);
        selectedColor = context.getResources().getColor(R.color.white);
        unselectedColor = context.getResources().getColor(R.color.bg_activity);
    }

    /**
     * Null becomes an empty list so getCount is 0; a non-null list is kept by reference, so edits
     * to it appear on the next redraw.
     */
    public void setProvinceList(ArrayList<CFFundCheckProvinceList> provinceList) {
        if (provinceList == null) {
            this.provinceList = new ArrayList<>();
        } else {
            this.provinceList = provinceList;
        }
    }

    @Override
    public int getCount() {
        return provinceList.size();
    }

    @Override
    public Object getItem(int position) {
        return provinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and get a holder in their tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jijin_address_province, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CFFundCheckProvinceList province = provinceList.get(position);
        holder.textProvince.setText(province.getProvName());
        // Compared by province code, so an equal copy from elsewhere is still highlighted; a null
        // code in the selection matches nothing.
        if (selectedProvince != null && selectedProvince.getProvCode() != null && selectedProvince.getProvCode().equals(province.getProvCode())) {
            holder.textProvince.setBackgroundColor(selectedColor);
        } else {
            holder.textProvince.setBackgroundColor(unselectedColor);
        }
        // The text view itself takes the tap, and it is rebound each time so a recycled row
        // reports its current province.
        holder.textProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProvinceSelected(province);
                }
            }
        });
        return convertView;
    }

    /**
     * Only stores the value; highlighting changes on the next redraw of the rows.
     */
    public void setSelectedProvince(CFFundCheckProvinceList selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    public void setListener(ProvinceSelectListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.text_province)
        TextView textProvince;
    }

    public interface ProvinceSelectListener {
        void onProvinceSelected(CFFundCheckProvinceList province);
    }
}
