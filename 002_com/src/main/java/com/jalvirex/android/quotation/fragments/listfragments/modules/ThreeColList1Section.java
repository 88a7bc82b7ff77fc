/*
 * Builds a collapsible three-column list block whose title bar and list sit in the handle and
 * content parts of an HQListExpandableLayout. The constructor inflates the layout, binds a
 * ThreeColList1Adapter over the field dataList, applies the title and visibility flags, then wires
 * the click handlers. setData refills that same list object in place, notifies the adapter and
 * switches between the list and a no-data text. Clicking the expand area toggles the section and
 * swaps its arrow image. Clicks on the more icon and on rows go to the listeners set through the
 * setters, with this section passed as the source.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;
import com.jalvirex.android.quotation.views.ListInScrollView;

import java.util.ArrayList;

public class ThreeColList1Section implements ListModule {

    // 数据
    private ArrayList dataList = new ArrayList();
    private String title = "";
    /**
     * Holds the last array given to setSubtitles, even one shorter than three; stays null until
     * that call.
     */
    private String[] subtitles = null;
    private boolean dataVisible = false;
    // 适配器
    private ThreeColList1Adapter adapter = null;
    // 上下文
    private Context context = null;

    // 模块的类型
    private final int viewType = 1001;
    // 标题的显隐标志
    private boolean titleVisible = false;
    // 字段的显隐标志
    private boolean subtitleVisible = false;

    /**
     * Inflated with no parent in findViews; the host attaches it after fetching it through
     * getView.
     */
    private View rootView = null;

    // 或模块传递的标记
    private Object extra = null;

    // item点击的回调
    private ItemClickListener itemClickListener = null;
    // 更多click的回调
    private MoreClickListener moreClickListener = null;

    // view
    private RelativeLayout titleLayout = null;
    private HQListExpandableLayout expandableLayout;
    private ImageView titleExpandImage;
    private LinearLayout titleExpandLayout;
    private LinearLayout subtitleLayout = null;
    private TextView titleText = null;
    private ImageView moreImage = null;
    private ListInScrollView listView = null;
    private TextView subtitle1 = null, subtitle2 = null, subtitle3 = null;
    private TextView noDataText = null;

    /**
     * Protected, so instances are made from this package or subclasses.
     */
    protected ThreeColList1Section(Context context, String title, boolean titleShow, boolean subtitleShow) {
        this.context = context;
        this.title = title;
        this.subtitleVisible = subtitleShow;
        this.titleVisible = titleShow;
        // findViews must run first: initData and setListeners both use the view fields it fills,
        // and would fail on nulls otherwise.
        findViews();
        initData();
        setListeners();
    }


    /**
     * Passes the current title so a listener shared by several sections can tell which one asked
     * for more.
     */
    private void onMoreClicked(View v) {
        if (null != moreClickListener) {
            moreClickListener.onMoreClick(this, v, title);
        }
    }


    private void onItemClicked(Object data) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(this, data);
        }
    }


    private void findViews() {
        // With a null root the inflated tree is not attached anywhere here.
        rootView = LayoutInflater.from(context).inflate(R.layout.module_three_col_list_1_layout, null);
        expandableLayout = (HQListExpandableLayout) rootView.findViewById(R.id.module_three_col_1_expand);
        // Title-bar controls come from the handle view, while the list, column headers and no-data
        // text below come from the content view.
        titleLayout = (RelativeLayout) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
        titleExpandImage = (ImageView) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
        titleText = (TextView) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
        titleExpandLayout = (LinearLayout) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
        moreImage = (ImageView) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);
        listView = (ListInScrollView) expandableLayout.getContentView().findViewById(R.id.module_three_col_1_listview);
        subtitleLayout = (LinearLayout) expandableLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle_layout);
        subtitle1 = (TextView) expandableLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle1);
        subtitle2 = (TextView) expandableLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle2);
        subtitle3 = (TextView) expandableLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle3);
        noDataText = (TextView) expandableLayout.getContentView().findViewById(R.id.module_three_col_1_datanone);
    }


    private void initData() {
        // The adapter is created over dataList before anything can call setData, so later refills
        // reach it.
        adapter = new ThreeColList1Adapter(context, dataList);
        listView.setAdapter(adapter);

        // Pushes the constructor arguments into the views through the same setters callers use
        // later.
        setTitle(title);
        setTitleVisible(titleVisible);
        setSubtitleVisible(subtitleVisible);
    }


    private void setListeners() {
        titleExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean returned by toggle picks which of the two arrow images is shown
                // after the click.
                if (expandableLayout.toggle()) {
                    titleExpandImage.setImageResource(R.drawable.hq_market_expand);
                } else {
                    titleExpandImage.setImageResource(R.drawable.hq_market_received);
                }
            }
        });
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClicked(v);
            }
        });
        listView.setOnItemClickListener(new ListInScrollView.ListInScrollItemClickCallBack() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // adapter is assigned in initData before this listener is set and is never
                // cleared, so every row click reaches onItemClicked.
                if (null != adapter) {
                    onItemClicked(data);
                }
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
        this.title = title;
        titleText.setText(this.title);
    }


    @Override
    public void setData(ArrayList list) {
        // An empty list, e.g. size 0, hides the list and shows the no-data text; any non-empty
        // list does the reverse.
        if (list.size() <= 0) {
            setDataVisible(false);
        } else {
            setDataVisible(true);
        }
        // Clearing then adding keeps the adapter's reference valid; notifyDataSetChanged then
        // redraws the rows.
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setTitleVisible(boolean show) {
        this.titleVisible = show;
        if (titleVisible) {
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
        // With three or more texts the header row is shown and the first three fill the columns,
        // so for four texts the fourth is ignored. With fewer than three, the views and visibility
        // stay as they were.
        if (texts.length >= 3) {
            setSubtitleVisible(true);
            subtitle1.setText(texts[0]);
            subtitle2.setText(texts[1]);
            subtitle3.setText(texts[2]);
        }
        // Stored whatever the length, so getSubtitles returns exactly what was last passed.
        subtitles = texts;
    }


    @Override
    public View getView() {
        return rootView;
    }


    @Override
    public void setSubtitleVisible(boolean show) {
        this.subtitleVisible = show;
        if (subtitleVisible) {
            subtitleLayout.setVisibility(View.VISIBLE);
        } else {
            subtitleLayout.setVisibility(View.GONE);
        }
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
        // The list and the no-data text are always in opposite states, so exactly one of them
        // shows.
        this.dataVisible = show;
        if (dataVisible) {
            noDataText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }


    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void setMoreVisible(boolean show) {
        if (show) {
            moreImage.setVisibility(View.VISIBLE);
        } else {
            moreImage.setVisibility(View.GONE);
        }
    }


    @Override
    public String[] getSubtitles() {
        return subtitles;
    }

}
