/*
 * Feeds the family asset list, where each row shows a colored dot, the series name and its total
 * amount. getView recycles rows through a ViewHolder kept in the view tag. Dot drawables are built
 * once per series id from the activity's static seriesColors map and reused from drawableCache.
 */
package com.galmerex.android.biz.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.biz.family.FamilyTrusteeActivity;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.service.model.CFFamilyTrusteeAssetSeriesList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyTrusteeAssetAdapter extends BaseAdapter{

    private Context context;
    private List<CFFamilyTrusteeAssetSeriesList> list;
    /**
     * Keyed by series id, so rows of the same series share one drawable instance; entries are
     * never removed.
     */
    private HashMap<Integer,GradientDrawable> drawableCache = new HashMap<>();

    public FamilyTrusteeAssetAdapter(Context context, List<CFFamilyTrusteeAssetSeriesList> list) {
        this.context = context;
        setData(list);
    }

    /**
     * A null list becomes an empty one so getCount and getItem never see null; a non-null list is
     * kept by reference, not copied.
     */
    private void setData(List<CFFamilyTrusteeAssetSeriesList> list) {
        if(list != null) {
            this.list = list;
        }else {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_trustee_asset, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        CFFamilyTrusteeAssetSeriesList item = list.get(position);

        GradientDrawable mDrawable=drawableCache.get(item.getSeriesId());

        if (mDrawable==null){
            mDrawable=new GradientDrawable();
            mDrawable.setShape(GradientDrawable.OVAL);

            try {
                // If the series has no color entry or the string does not parse, the exception is
                // caught and the drawable keeps no fill color. It is still cached, so that series
                // is never retried.
                mDrawable.setColor(Color.parseColor(FamilyTrusteeActivity.seriesColors.get(item.getSeriesId())));
            }catch (Exception e){
                e.printStackTrace();
            }

            drawableCache.put(item.getSeriesId(),mDrawable);
        }

        holder.imageCircle.setBackgroundDrawable(mDrawable);

        holder.textName.setText(item.getSeriesName());

        // Resets the text size to the maximum before setting text, so a recycled row does not
        // carry over the size left by its earlier amount.
        holder.textMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.textMoney.getMaxTextSize());
        holder.textMoney.setText(NumberUtil.getDisplayNumberFraction2(item.getTotalAmount()) + "元");

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.image_circle)
        View imageCircle;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.text_money)
        AutoResizeTextView textMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
