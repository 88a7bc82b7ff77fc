/*
 * Fills opinion list rows from SelectViewData entries. Each getView call inflates a new row and
 * copies the entry's title, introduction, author name, creation time, comment count and praise
 * count into text views. It then hands the small face image path to setImage. setImage prefixes
 * that path with a configured base address and fetches it with Volley through BitmapCache, or
 * shows a bundled drawable when the path is null. The data list comes from the constructor and can
 * be replaced with setlist.
 */
package com.android.thinkive.invest_sd.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.invest_sd.beans.SelectViewData;
import com.android.thinkive.invest_sd.util.BitmapCache;
import com.android.thinkive.invest_sd.widget.roundimageview.RoundedImageView;
import com.android.volley.toolbox.ImageLoader;
import com.jalvirex.test.zhangshangfuzun.R;

import java.util.List;

public class OpinionAdapter extends BaseAdapter {

    private LayoutInflater minflater;
    private Context context;
    List<SelectViewData> list;
    public interface ClickRootItemListener {
        void click(SelectViewData vo);
    }

    ClickRootItemListener listener;

    public OpinionAdapter(Context context, List<SelectViewData> list) {

        minflater = LayoutInflater.from(context);
        this.context = context;

        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is fixed at three whatever the list size, so getView and getItem only read
        // positions 0, 1 and 2.
        return 3;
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
    public View getView(final int position, View convertView, ViewGroup
            parent) {

        // A new row is inflated on every call and convertView is not reused, so each scroll
        // rebuilds the row and restarts its avatar load.
        View view = minflater.inflate(R.layout.item_select_view, null);

        TextView tv_tag = (TextView)view.findViewById(R.id.tv_title_tag_item_sv);
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title_item_sv);
        TextView tv_content = (TextView)view.findViewById(R.id.tv_content_item_sv);
        RoundedImageView iv_avatar = (RoundedImageView)view.findViewById(R.id.iv_user_avatar_item_sv);
        TextView tv_userName = (TextView)view.findViewById(R.id.tv_user_name_item_sv);
        TextView tv_userTime = (TextView)view.findViewById(R.id.tv_user_time_item_sv);
        TextView tv_comment = (TextView)view.findViewById(R.id.tv_comment_item_sv);
        TextView tv_like = (TextView)view.findViewById(R.id.tv_like_item_sv);

        SelectViewData data = (SelectViewData) list.get(position);
        tv_title.setText(data.getTitle());
        tv_content.setText(data.getIntrodution());
        tv_userName.setText(data.getUserName());
        tv_userTime.setText(data.getCreateTime());
        tv_comment.setText(data.getCommentNum());
        tv_like.setText(data.getPraiseNum());
        // A null face image path takes the bundled-drawable branch in setImage instead of a
        // network request.
        setImage(iv_avatar, data.getFaceImageSmall());

        return view;
    }

    public void setImage(ImageView iv, String url) {
        if (url == null) {
            iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_menu_test));
        } else {
            // This uses a different config key from the menu pager's image base, so avatars
            // resolve against their own base address.
            String key = ConfigManager.getInstance(context).getAddressConfigValue("URL_FRIST_DATAGD_IMAGE_URL");
            url = key + url;
            // A new ImageLoader is built on each call, while the bitmap cache comes from
            // BitmapCache.getInstance.
            ImageLoader loader = new ImageLoader(ThinkiveInitializer.getInstance()
                    .getRequestQueue(), BitmapCache.getInstance(context));
            // A default of 0 leaves the avatar empty while loading, and the rounded white drawable
            // appears on failure.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv, 0, R.drawable.circular_corner_white);
            loader.get(url, listener);
        }
    }

    public void setListener(ClickRootItemListener listener) {
        this.listener = listener;
    }


    /**
     * Only the reference is replaced, so the caller must call notifyDataSetChanged for visible
     * rows to refresh.
     */
    public void setlist(List<SelectViewData> list) {
        this.list = list;
    }
}
