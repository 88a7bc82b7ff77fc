/*
 * Lists information items from InfoBean entries, showing each one's title and publish time. The
 * list starts empty and is replaced as a whole by setList. getList returns that same list object,
 * so changes made through it change what the adapter shows.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.InfoBean;

import java.util.ArrayList;

/**
 * 资讯信息列表适配器
 */
public class InfoListAdapter extends BaseAdapter{
	
	private Context mContext ;
	private LayoutInflater mInflater;
	private ArrayList<InfoBean> mList = new ArrayList<InfoBean>();

	public InfoListAdapter(Context context) {
		this.mContext = context ;
		mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		// Gives the same result as mList.size(); an empty list yields zero rows.
		return mList.size()>0?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mList.size()>0?mList.get(position):0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null ;
		if (view == null) {   
        	holder = new ViewHolder();  
            view = mInflater.inflate(R.layout.fragment_info_list_item, null); 
            holder.title = (TextView) view.findViewById(R.id.info_list_title_tv);
            holder.media = (TextView) view.findViewById(R.id.info_list_media_tv);
            holder.time = (TextView) view.findViewById(R.id.info_list_publdate_tv);           
            view.setTag(holder);  
        } else {   
        	holder = (ViewHolder)view.getTag();  
        }
		 // The item is read through getItem, so the position must lie inside the current list.
		 InfoBean infoBean = (InfoBean) getItem(position);
	        holder.title.setText(infoBean.getTitle());
	        // The media line is collapsed on every bind. Its text is still filled in, but it takes
	        // no space in the row.
	        holder.media.setVisibility(View.GONE);
	        holder.media.setText(infoBean.getMedia());
	        holder.time.setText(infoBean.getDatetime());
	        
	        // The background selector is applied on each bind, to new and recycled rows alike.
	        view.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
	        return view;
	}
	
    public ArrayList<InfoBean> getList() {
        return mList;
    }

    public void setList(ArrayList<InfoBean> mList) {
        this.mList = mList;
    }
	
	public class ViewHolder {
	        public TextView title;  
	        public TextView media;   
	        public TextView time;   
	    }  
	
			
}
