/*
 * Shows a ViewPager whose pages are grids of menu items. The outer list set through setlist holds
 * one inner list per page, and instantiateItem binds each inner list to a FastMenuAdapter on a
 * freshly inflated GridView. A tap on any grid cell is passed to the one OnItemClickListener
 * stored by setListener. So setlist has to run before the pager asks for a count, and setListener
 * before the first tap. setImage separately loads a relative image path through Volley, or shows a
 * bundled drawable when the path is null.
 */
package com.android.thinkive.invest_sd.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.invest_sd.beans.FristPageCicrleItemBean;
import com.android.thinkive.invest_sd.util.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.jalvirex.test.zhangshangfuzun.R;

import java.util.List;

public class MenuVPagerAdapter extends PagerAdapter {

    private LayoutInflater minflater;
    private Context context;

    /**
     * The outer index is the pager position, and each inner list is the full contents of that
     * page's grid.
     */
    List<List<FristPageCicrleItemBean>> list;

    private int[] mMoneyImage = new int[]{
            R.drawable.ic_r_m_b_yuan,
            R.drawable.ic_hong_kong_dollar,
            R.drawable.ic_u_s_dollar
    };
    private String[] mMoneyStr = new String[]{
            "人民币 (CNY)","港币 (HKD)","美元 (USD)"
    };

    public MenuVPagerAdapter(Context context) {

        minflater = LayoutInflater.from(context);
        this.context = context;
    }

    public interface OnItemClickListener {
        void onclick(FristPageCicrleItemBean item);
    }
    OnItemClickListener listener;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count equals the number of inner lists, so this reads the list assigned by
        // setlist.
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

           // This local shadows the field and holds only the items for this page.
           final List<FristPageCicrleItemBean> list = this.list.get(position);

            // The view is inflated without a parent and is attached to the container just before
            // it is returned.
            final View view = minflater.inflate(R.layout.item_vp_menu, null);
            GridView gv_menu = (GridView) view.findViewById(R.id.gv_menu);

            final FastMenuAdapter adapter = new FastMenuAdapter(context);

            adapter.setListData(list);
            adapter.notifyDataSetChanged();

            gv_menu.setAdapter(adapter);

            gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Here position is the cell index inside this page's grid, not the pager
                    // position, so the item comes from this page's own adapter.
                    final FristPageCicrleItemBean item = (FristPageCicrleItemBean) adapter.getItem(position);
                    listener.onclick(item);
                }
            });

        ((ViewPager)container).addView(view);
        // The page view itself serves as the page key, which isViewFromObject compares by identity
        // and destroyItem later removes.
        return view;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void setImage(ImageView iv, String url) {
        if (url == null) {
            iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_menu_test));
        } else {
            // The configured base address is joined to the relative path by plain concatenation,
            // with no separator added.
            String key = ConfigManager.getInstance(context).getAddressConfigValue("URL_FRIST_IMAGEGD");
            url = key + url;
            ImageLoader loader = new ImageLoader(ThinkiveInitializer.getInstance()
                    .getRequestQueue(), BitmapCache.getInstance(context));
            // A default image of 0 shows nothing while the image loads, and the rounded white
            // drawable appears if the load fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv,
                    0,R.drawable.circular_corner_white);
            loader.get(url, listener);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setlist(List<List<FristPageCicrleItemBean>> list) {
        this.list = list;
    }
}
