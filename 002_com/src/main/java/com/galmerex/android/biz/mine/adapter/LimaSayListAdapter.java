/*
 * Lists study entries with a title, subtitle and picture, and each row opens its entry's URL when
 * tapped. setItems replaces the rows and refreshes. getView binds the current item into a
 * ButterKnife-bound ViewHolder and loads the picture with Picasso. It shows the default drawable
 * when the picture is empty or the load fails.
 */
package com.galmerex.android.biz.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFHomeStudyDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheKeyTransformation;

/**
 * 利马讲显示适配器
 *
 */
public class LimaSayListAdapter extends BaseAdapter {


    private Context context;
    private List<CFHomeStudyDetail> items = new ArrayList<>();
    private final int placeholderResId = R.drawable.lima_say_default;


    public LimaSayListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置数据
     */
    public void setItems(List<CFHomeStudyDetail> detailList) {
        // Null or empty input is ignored and the current rows stay, so this method cannot clear
        // the list.
        if (detailList != null && !detailList.isEmpty()) {
            items.clear();
            items.addAll(detailList);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lima_say_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CFHomeStudyDetail detail = (CFHomeStudyDetail) getItem(position);
        holder.textTitle.setText(detail.getTitle());
        holder.textDesc.setText(detail.getSubtitle());
        if (TextUtils.isEmpty(detail.getPic())) {
            holder.image.setImageResource(placeholderResId);
        } else {
            // The cache key given to CacheKeyTransformation is the picture URL itself.
            Picasso
                    .with(context)
                    .load(detail.getPic())
                    .transform(new CacheKeyTransformation(detail.getPic()))
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.image);
        }
        // Set again on every bind so a recycled row opens the item it now shows; detail is final
        // so the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleUtil.jumpByUrl(context, detail.getUrl());
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_desc)
        TextView textDesc;
        @Bind(R.id.image)
        ImageView image;

        ViewHolder(View view) {
            // Fills the @Bind fields through the generated ViewBinder, which throws if a required
            // view id is not in the row.
            ButterKnife.bind(this, view);
        }
    }

}
