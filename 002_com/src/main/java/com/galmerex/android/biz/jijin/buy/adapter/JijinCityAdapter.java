/*
 * Shows a list of cities as rows with a name, a check mark and a divider, and reports a tapped
 * city to a listener. The caller supplies the list, marks one city through setSelectedCity and
 * registers a CitySelectListener. getView redraws each row from those fields, matching the
 * selected city by city code. The setters only change fields, so rows change once the list view
 * asks for them again.
 */
package com.galmerex.android.biz.jijin.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.service.model.CFFundCheckCityList;

import java.util.ArrayList;
import java.util.List;

public class JijinCityAdapter extends BaseAdapter {

    private Context context;
    private List<CFFundCheckCityList> cityList;
    private CFFundCheckCityList selectedCity;

    private CitySelectListener listener;
    private int selectedColor, unselectedColor;

    public JijinCityAdapter(Context context, List<CFFundCheckCityList> cityList) {
        this.context = context;
        setCityList(cityList);
        selectedColor = context.getResources().getColor(R.color.a2_blue);
        unselectedColor = context.getResources().getColor(R.color.b1_333);
    }

    /**
     * Null becomes an empty list so getCount returns 0 instead of failing; a non-null list is kept
     * by reference, so later edits to it show on the next redraw.
     */
    public void setCityList(List<CFFundCheckCityList> cityList) {
        if (cityList == null) {
            this.cityList = new ArrayList<>();
        } else {
            this.cityList = cityList;
        }
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so views are only looked up when a
        // new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jijin_address_city, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CFFundCheckCityList city = cityList.get(position);
        holder.textCity.setText(city.getCityName());
        // Matching is by city code, not by object, so a separate copy of the selected city still
        // shows as selected; a null code in the selection matches nothing.
        if (selectedCity != null && selectedCity.getCityCode() != null && selectedCity.getCityCode().equals(city.getCityCode())) {
            holder.textCity.setTextColor(selectedColor);
            holder.imageSelected.setVisibility(View.VISIBLE);
        } else {
            holder.textCity.setTextColor(unselectedColor);
            holder.imageSelected.setVisibility(View.INVISIBLE);
        }
        // The last row hides its divider; with five cities only position 4 does.
        if (position == cityList.size() - 1) {
            holder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so a recycled row reports the city it now shows; the
        // listener field is read at tap time, so one set later still receives taps.
        holder.layoutCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCitySelected(city);
                }
            }
        });
        return convertView;
    }

    public void setSelectedCity(CFFundCheckCityList selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setListener(CitySelectListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.text_city)
        TextView textCity;
        @Bind(R.id.image_selected)
        ImageView imageSelected;
        @Bind(R.id.layout_city)
        LinearLayout layoutCity;
        @Bind(R.id.view_line)
        View viewLine;
    }

    public interface CitySelectListener {
        void onCitySelected(CFFundCheckCityList city);
    }
}
