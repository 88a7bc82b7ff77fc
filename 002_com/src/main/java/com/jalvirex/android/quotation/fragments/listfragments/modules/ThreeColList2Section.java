/*
 * Builds a list block with a three-cell column header above a ListInScrollView backed by
 * ThreeColList2Adapter. The constructor inflates the layout, binds the adapter to dataList,
 * applies the header visibility and wires the click handlers. A click on any header cell calls the
 * more listener with the clicked cell view and a null title, so the listener tells columns apart
 * by view; row clicks pass the row data to the item listener. setTitle, setSubtitleVisible and
 * setMoreVisible do nothing here, and setSubtitles writes the header texts. Public getters let
 * callers change the header images, the third header text and the list directly.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList2Adapter;
import com.jalvirex.android.quotation.views.ListInScrollView;

import java.util.ArrayList;

public class ThreeColList2Section implements ListModule {

    // 数据
    private ArrayList dataList = new ArrayList();
    /**
     * Read only once, in initData; setTitleVisible changes the header view without updating this
     * flag.
     */
    private boolean titleVisible = false;
    private boolean dataVisible = false;
    // 适配器
    private ThreeColList2Adapter adapter = null;
    // 上下文
    private Context context = null;

    // 模块的类型
    private final int viewType = 1002;

    private View rootView = null;

    // 或模块传递的标记
    private Object extra = null;

    // item点击的回调
    private ItemClickListener itemClickListener = null;
    // 更多click的回调
    private MoreClickListener moreClickListener = null;

    // view
    private LinearLayout titleLayout = null;
    /**
     * Clickable containers, one per header column; each holds that column's text and image.
     */
    private LinearLayout col1Layout = null, col2Layout = null, col3Layout = null;
    // 标题
    private TextView col1Text = null;
    private TextView col2Text = null;
    private TextView col3Text = null;
    private ImageView col3Image = null;
    private ImageView col1Image = null;
    private ImageView col2Image = null;
    private ListInScrollView listView = null;


    /**
     * findViews must precede initData and setListeners, which use the view fields it fills.
     */
    protected ThreeColList2Section(Context context, boolean titleShow) {
        this.context = context;
        this.titleVisible = titleShow;
        findViews();
        initData();
        setListeners();
    }


    /**
     * The title argument is null because this module has no title; the view argument identifies
     * which column container was clicked.
     */
    private void onColumnClicked(View v) {
        if (null != moreClickListener) {
            moreClickListener.onMoreClick(this, v, null);
        }
    }


    private void onItemClicked(Object data) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(this, data);
        }
    }


    private void findViews() {
        // Every view comes straight from rootView, since this layout has no expandable handle or
        // content parts.
        rootView = LayoutInflater.from(context).inflate(R.layout.module_three_col_list_2_layout, null);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.module_three_col_2_title_layout);
        listView = (ListInScrollView) rootView.findViewById(R.id.module_three_col_2_listview);
        col1Text = (TextView) rootView.findViewById(R.id.module_three_col_2_title_col1_tv);
        col2Text = (TextView) rootView.findViewById(R.id.module_three_col_2_title_col2_tv);
        col3Text = (TextView) rootView.findViewById(R.id.module_three_col_2_title_col3_tv);
        col1Image = (ImageView) rootView.findViewById(R.id.module_three_col_2_title_col1_img);
        col2Image = (ImageView) rootView.findViewById(R.id.module_three_col_2_title_col2_img);
        col3Image = (ImageView) rootView.findViewById(R.id.module_three_col_2_title_col3_img);
        col1Layout = (LinearLayout) rootView.findViewById(R.id.module_three_col_2_title_col1_ll);
        col2Layout = (LinearLayout) rootView.findViewById(R.id.module_three_col_2_title_col2_ll);
        col3Layout = (LinearLayout) rootView.findViewById(R.id.module_three_col_2_title_col3_ll);
    }


    private void initData() {
        adapter = new ThreeColList2Adapter(context, dataList);
        listView.setAdapter(adapter);
        // Applies the constructor flag to the header row.
        setTitleVisible(titleVisible);
    }


    private void setListeners() {
        // All three columns share one handler path and differ only in the view passed on.
        col1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onColumnClicked(v);
            }
        });
        col2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onColumnClicked(v);
            }
        });
        col3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onColumnClicked(v);
            }
        });
        listView.setOnItemClickListener(new ListInScrollView.ListInScrollItemClickCallBack() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Forwards the clicked row's data; the position is not passed on.
                onItemClicked(data);
            }
        });
    }


    @Override
    public int getModuleType() {
        return viewType;
    }


    @Override
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }


    @Override
    public void setMoreClickListener(MoreClickListener listener) {
        moreClickListener = listener;
    }


    @Override
    public void setTag(Object obj) {
        extra = obj;
    }


    @Override
    public void setTitle(String title) {

    }


    @Override
    public void setData(ArrayList list) {
        // An empty list hides the list view entirely; unlike ThreeColList1Section there is no
        // no-data text to show.
        if (list.size() <= 0) {
            setDataVisible(false);
        } else {
            setDataVisible(true);
        }
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setTitleVisible(boolean show) {
        if (show) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 至少需要传三个参数
     */
    @Override
    public void setSubtitles(String... texts) {
        // Fills the three header texts in order when at least three strings are given; fewer than
        // three change nothing. The texts are not stored.
        if (texts.length >= 3) {
            setSubtitleVisible(true);
            col1Text.setText(texts[0]);
            col2Text.setText(texts[1]);
            col3Text.setText(texts[2]);
        }
    }


    @Override
    public View getView() {
        return rootView;
    }


    @Override
    public void setSubtitleVisible(boolean show) {
    }


    @Override
    public Object getTag() {
        return extra;
    }


    /**
     * 显示模块内容时需要设置设置
     *
     * @param show true:内容显示,false:内容不显示
     */
    public void setDataVisible(boolean show) {
        // Toggles only the list; the header row keeps its own visibility.
        this.dataVisible = show;
        if (dataVisible) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }


    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void setMoreVisible(boolean show) {

    }


    @Override
    public String[] getSubtitles() {
        return new String[0];
    }


    /**
     * Exposes header images and the list so a caller can change them directly, for example
     * swapping a column's image after a header click.
     */
    public ImageView getCol3Image() {
        return col3Image;
    }


    public ImageView getCol1Image() {
        return col1Image;
    }


    public ImageView getCol2Image() {
        return col2Image;
    }


    public TextView getCol3Text() {
        return col3Text;
    }


    public ListInScrollView getListView() {
        return listView;
    }

}
