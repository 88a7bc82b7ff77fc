/*
 * Fills each quick-menu cell with a label and an icon from a FristPageCicrleItemBean, using the
 * item_fast_menu layout passed to AbsBaseAdapter.
 */
package com.android.thinkive.invest_sd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.invest_sd.beans.FristPageCicrleItemBean;
import com.android.thinkive.invest_sd.util.ImageUtil;
import com.jalvirex.test.zhangshangfuzun.R;

/**
 * 快捷菜单适配器<br>
 * 继承了{@link AbsBaseAdapter}
 *
 */
public class FastMenuAdapter extends AbsBaseAdapter<FristPageCicrleItemBean> {

    /**
     * 初始化快捷菜单适配器<br>
     *
     * @param context 上下文对象
     */
    public FastMenuAdapter(Context context) {
        super(context, R.layout.item_fast_menu);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, FristPageCicrleItemBean data) {
        TextView textView = (TextView) holder.getComponentById(R.id.tv_menu_item);
        ImageView imageView = (ImageView) holder.getComponentById(R.id.iv_fast_menu_icon);

        // Built before the branch but used only when image_url is non-empty; the base address
        // comes from the URL_FRIST_IMAGEGD config key.
        String imagrUrl = ConfigManager.getInstance(getContext()).getAddressConfigValue("URL_FRIST_IMAGEGD") + data.getImage_url();
        // 如果该图标指向 全部 直接写死，否则写入其他界面
        if (data.getJump_type() == 4) {
            textView.setText("全部");
            imageView.setImageResource(R.drawable.ic_menu_all);
        } else {
            textView.setText(data.getImage_name());
            // Items with no image_url fall back to a local drawable id carried in the bean; the
            // others load the remote image through ImageUtil.
            if (TextUtils.isEmpty(data.getImage_url())) {
                imageView.setImageResource(data.getImage_res());
            } else {
                ImageUtil.setImage(imageView, imagrUrl, getContext());
            }
        }
    }
}
