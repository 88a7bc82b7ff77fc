/*
 * Lets the user rearrange the home page's shortcut menu and reports the outcome to the screen that
 * opened it. onCreate runs findViews, initViews, initData and setListeners in that order.
 * initViews builds the grid and the ItemTouchHelper, and initData passes that helper to
 * ChannelAdapter along with the personal menu and the full menu, both read from cached JSON. The
 * text on tv_modify doubles as the edit-mode state: "管理" means browsing and "完成" means editing.
 * Leaving through the back arrow or back key rewrites both caches when isichange is set, while
 * tapping an entry returns that entry instead.
 */
package com.android.thinkive.invest_sd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.util.JsonParseUtil;
import com.android.thinkive.invest_sd.adapter.FristMenuEditAdapter;
import com.android.thinkive.invest_sd.beans.FristPageCicrleItemBean;
import com.android.thinkive.invest_sd.jsonbean.FristPageCicrleItemJsonbean;
import com.android.thinkive.invest_sd.util.FileCacheToSdcardUtil;
import com.android.thinkive.invest_sd.widget.LoadingDialog;
import com.android.thinkive.invest_sd.widget.recycleviewhelper.ChannelAdapter;
import com.android.thinkive.invest_sd.widget.recycleviewhelper.ItemDragHelperCallback;
import com.android.thinkive.invest_sd.widget.recycleviewhelper.ScaleInAnimator;
import com.jalvirex.android.trade_bz.utils.ToastUtil;
import com.jalvirex.test.zhangshangfuzun.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class EditeMenuItemActivity extends TKActivity {
    RecyclerView mRecy;
    TextView tv_modify;
    TextView tv_tip;
    ChannelAdapter adapter;
    /**
     * Personal menu list shown to the user; its size drives the 7 to 15 limit, and finishThis
     * serializes it to CACHE_PRIVATE_MENU.
     */
    List<FristPageCicrleItemBean> items;
    /**
     * Full menu list from CACHE_ALL_MENU, handed to the adapter as its second list.
     */
    List<FristPageCicrleItemBean> otherItems;
    FristPageCicrleItemJsonbean jsonbean;
    private LoadingDialog loadingDialog;
    private LayoutInflater mInfater;
    private ItemTouchHelper helper;
    private LinearLayout ll_edit_item_tctm;
    private TreeMap<Integer, List<FristPageCicrleItemBean>> datamap;
    private FristPageCicrleItemJsonbean netJsonbean;
    /**
     * Set true each time edit mode is left with at least 7 items, even when nothing moved, and by
     * the is_default click listener; finishThis writes the caches only when it is true.
     */
    boolean isichange = false;//数据是否发生变化
    /**
     * The mMenuStock* arrays are parallel, 11 entries each, and index i across all of them
     * describes one menu entry. initData loops over the name array's length, so a new entry needs
     * a value at the same index in every sibling array or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mMenuStockImageName = {"买入", "卖出", "委托撤单", "个人资产", "个人持仓",
            "当日委托", "当日成交", "银证转账", "自选股", "普通交易", "融资融券",
    };
    private String[] mMenuStockJumpUrl = {"trade/buying", "trade/sell", "trade/revocation", "trade/myhold",
            "trade/myhold", "trade/todayentrust", "trade/todaytrade", "trade/transferaccount", "price", "trade/normal", "trade/credit",
    };
    private String[] mMenuStockTctmName = {"股票", "股票", "股票", "股票", "股票",
            "股票", "股票", "股票", "自选股", "普通交易", "融资融券",
    };
    private int[] mMenuStockImageRes = {R.drawable.ic_menu_buy, R.drawable.ic_menu_sale, R.drawable.ic_menu_entrust_the_cancellations, R.drawable.ic_menu_personal_assets, R.drawable.ic_menu_personal_position, R.drawable.ic_menu_the_delegate,
            R.drawable.ic_menu_the_bargain, R.drawable.ic_menu_bank_securities_transfer, R.drawable.ic_menu_optional_stock, R.drawable.ic_menu_trade, R.drawable.ic_menu_securities_margin_trading,
    };
    private int[] mMenuStockFlag = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] mMenuStockIsDefault = {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1};
    private int[] mMenuStockIsOpean = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private int[] mMenuStockJumpType = {2, 2, 2, 2, 2, 2, 2, 2, 0, 3, 3,
    };
    private int[] mMenuStockTctmId = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
    };
    /**
     * Same per-index layout as the stock arrays, here 4 entries that form the "为您推荐" group.
     */
    private String[] mMenuImageName = {"新股申购", "行情", "现金宝", "理财商城",
    };
    private String[] mMenuJumpUrl = {"trade/newstock", "price", "m/index/index.html#!/xjb/index.html", "m/mall/index.html#!/account/mainPage.html",
    };
    private String[] mMenuTctmName = {"新股申购", "行情", "现金宝", "理财商城",
    };
    private int[] mMenuImageRes = {R.drawable.ic_menu_shengou, R.drawable.ic_menu_market, R.drawable.ic_menu_cash_treasure, R.drawable.ic_menu_financial_mall,
    };
    private int[] mMenuFlag = {1, 0, 1, 1,};
    private int[] mMenuIsDefault = {1, 1, 1, 1,};
    private int[] mMenuIsOpean = {1, 1, 1, 1,};
    private int[] mMenuJumpType = {2, 0, 1, 1,
    };
    private int[] mMenuTctmId = {1, 2, 1, 1,
    };
    /**
     * Same per-index layout, 3 entries that form the "其他" group.
     */
    private String[] mMenuOtherImageName = {"股票开户", "资讯", "富易贷",};
    private String[] mMenuOtherJumpUrl = {"m/open/index.html#!/business/index.html", "home-news", "m/xdt/index.html#!/more/firstGuide.html",};
    private String[] mMenuOtherTctmName = {"特色功能", "资讯", "富易贷",};
    private int[] mMenuOtherImageRes = {R.drawable.ic_menu_open_an_account, R.drawable.ic_menu_news, R.drawable.ic_menu_rich_easy_to_borrow,
    };
    private int[] mMenuOtherFlag = {0, 0, 0,};
    private int[] mMenuOtherIsDefault = {1, 0, 0,};
    private int[] mMenuOtherIsOpean = {1, 1, 1,};
    private int[] mMenuOtherJumpType = {1, 0, 1,};
    private int[] mMenuOtherTctmId = {1, 2, 1,};
    private FristMenuEditAdapter.EditeClickItemListener editeClickItemListener;

    /**
     * 点击完成的响应
     *
     * @throws IOException
     * @throws JSONException
     */
    final void finishThis() throws IOException, JSONException {
        // The caller always receives the isichange flag; -1 is Activity.RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("isichange", isichange);
        if (isichange) {
            FristPageCicrleItemJsonbean jsonbean = new FristPageCicrleItemJsonbean();
            jsonbean.setResults(items);
            // Both beans go through Jackson and back into a JSONObject, because the cache helper
            // stores a JSONObject. netJsonbean is saved alongside items so the two cached lists
            // are rewritten together. If any step throws, control leaves before setResult and
            // finish, so the screen stays open; callers only print the exception.
            String result = new ObjectMapper().writeValueAsString(jsonbean);
            String allJson = new ObjectMapper().writeValueAsString(netJsonbean);
            FileCacheToSdcardUtil.saveImageResponseJson("CACHE_PRIVATE_MENU", new JSONObject(result), EditeMenuItemActivity.this);
            FileCacheToSdcardUtil.saveImageResponseJson("CACHE_ALL_MENU", new JSONObject(allJson), EditeMenuItemActivity.this);
        }
        setResult(-1, intent);
        finish();
    }

    final void onItemClickFastMenu(FristPageCicrleItemBean item) {
        // Returns the tapped entry and closes without calling finishThis, so pending changes are
        // not written to the cache on this path.
        Intent intent = new Intent();
        intent.putExtra("FristPageCicrleItemBean", item);
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void findViews() {
        mRecy = (RecyclerView) findViewById(R.id.recy);
        ll_edit_item_tctm = (LinearLayout) findViewById(R.id.ll_edit_item_tctm);
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    /**
     * 加载数据，
     * 从缓存读取全部菜单和私有菜单，
     * 没有全部菜单的缓存时，先生成默认菜单并保存。
     */
    @Override
    protected void initData() {
        // 读取缓存的菜单数据
        JSONObject imageResponseJson = FileCacheToSdcardUtil.getImageResponseJson("CACHE_ALL_MENU", this);
        JSONObject imageResponseJson2 = FileCacheToSdcardUtil.getImageResponseJson("CACHE_PRIVATE_MENU", this);
        // With no full-menu cache, the default catalogue is built from the arrays. Each group
        // starts with a header made by the constructor taking 1 that carries only a group name,
        // giving 3 headers plus 4 + 11 + 3 entries, 21 items in total.
        if (imageResponseJson == null) {
            List<FristPageCicrleItemBean> bean = new ArrayList<FristPageCicrleItemBean>();
            FristPageCicrleItemBean item = new FristPageCicrleItemBean(1);
            item.setGroup_name("为您推荐");
            bean.add(item);
            for (int i = 0; i < mMenuImageName.length; i++) {
                FristPageCicrleItemBean item1 = new FristPageCicrleItemBean();
                item1.setImage_name(mMenuImageName[i]);
                item1.setIs_default(mMenuIsDefault[i]);
                item1.setJump_type(mMenuJumpType[i]);
                item1.setJump_url(mMenuJumpUrl[i]);
                item1.setImage_res(mMenuImageRes[i]);
                item1.setIs_open(mMenuIsOpean[i]);
                item1.setTctm_id(mMenuTctmId[i]);
                item1.setTctm_name(mMenuTctmName[i]);
                item1.setFlag(mMenuFlag[i]);
                bean.add(item1);
            }
            FristPageCicrleItemBean item2 = new FristPageCicrleItemBean(1);
            item2.setGroup_name("股票");
            bean.add(item2);
            for (int i = 0; i < mMenuStockImageName.length; i++) {
                FristPageCicrleItemBean item1 = new FristPageCicrleItemBean();
                item1.setImage_name(mMenuStockImageName[i]);
                item1.setIs_default(mMenuStockIsDefault[i]);
                item1.setJump_type(mMenuStockJumpType[i]);
                item1.setJump_url(mMenuStockJumpUrl[i]);
                item1.setImage_res(mMenuStockImageRes[i]);
                item1.setIs_open(mMenuStockIsOpean[i]);
                item1.setTctm_id(mMenuStockTctmId[i]);
                item1.setTctm_name(mMenuStockTctmName[i]);
                item1.setFlag(mMenuStockFlag[i]);
                bean.add(item1);
            }
            FristPageCicrleItemBean item3 = new FristPageCicrleItemBean(1);
            item3.setGroup_name("其他");
            bean.add(item3);
            for (int i = 0; i < mMenuOtherImageName.length; i++) {
                FristPageCicrleItemBean item1 = new FristPageCicrleItemBean();
                item1.setImage_name(mMenuOtherImageName[i]);
                item1.setIs_default(mMenuOtherIsDefault[i]);
                item1.setJump_type(mMenuOtherJumpType[i]);
                item1.setJump_url(mMenuOtherJumpUrl[i]);
                item1.setImage_res(mMenuOtherImageRes[i]);
                item1.setIs_open(mMenuOtherIsOpean[i]);
                item1.setTctm_id(mMenuOtherTctmId[i]);
                item1.setTctm_name(mMenuOtherTctmName[i]);
                item1.setFlag(mMenuOtherFlag[i]);
                bean.add(item1);
            }

            // A failed save is only printed; the re-read below then decides whether a catalogue is
            // available.
            try {
                FristPageCicrleItemJsonbean jsonbean = new FristPageCicrleItemJsonbean();
                jsonbean.setResults(bean);
                String allJson = new ObjectMapper().writeValueAsString(jsonbean);
                // 保存到私有目录下
                FileCacheToSdcardUtil.saveImageResponseJson("CACHE_ALL_MENU", new JSONObject(allJson), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is read back from the cache, so the first launch parses the same stored
            // form as later launches.
            imageResponseJson = FileCacheToSdcardUtil.getImageResponseJson("CACHE_ALL_MENU", this);

        }
        // The adapter is built only when both the full and the personal cache exist.
        if (imageResponseJson != null && imageResponseJson2 != null) {
            this.jsonbean = JsonParseUtil.parseJsonToObject(imageResponseJson2, FristPageCicrleItemJsonbean.class);
            netJsonbean = JsonParseUtil.parseJsonToObject(imageResponseJson, FristPageCicrleItemJsonbean.class);

            items = this.jsonbean.getResults();
            // Remaining slots are 15 minus the current count; for example, 9 personal items show
            // 6. The text is refreshed again only from onItemAddDelClik.
            tv_tip.setText("可定制7-15个,当前还可以定制 " + (15 - items.size()) + " 个");
            otherItems = netJsonbean.getResults();
            // helper is already set because initViews runs before initData in onCreate.
            adapter = new ChannelAdapter(this, helper, items, otherItems);
            adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
                @Override
                public void onItemClick(FristPageCicrleItemBean itembean) {
                    onItemClickFastMenu(itembean);
                }

                @Override
                public void onItemLongClik() {
                    // A long press enters edit mode like tapping "管理". The label must change too,
                    // because the back key decides the mode from this text.
                    adapter.startEditMode(mRecy);
                    tv_modify.setText("完成");
                }

                @Override
                public void onItemAddDelClik() {
                    tv_tip.setText("可定制7-15个,当前还可以定制 " + (15 - items.size()) + " 个");
                }
            });
            mRecy.setAdapter(adapter);
        }
    }

    @Override
    protected void initViews() {
        // The grid has 4 columns. View types 1 and 3 take one cell, so four of them fit per row;
        // every other type spans all 4 columns and gets a row of its own. The lookup reads adapter
        // at layout time, after initData has assigned it.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // 类型1和3占一格，其余占满一行
                return viewType != 1 && viewType != 3 ? 4 : 1;
            }
        });
        mRecy.setLayoutManager(manager);
        mRecy.setItemAnimator(new ScaleInAnimator(new OvershootInterpolator(1f)));
        ItemDragHelperCallback itemDragHelperCallback = new ItemDragHelperCallback();
        // The drag callback is attached now so the helper exists before initData passes it to the
        // adapter.
        helper = new ItemTouchHelper(itemDragHelperCallback);
        helper.attachToRecyclerView(mRecy);
        ScrollView sl_myscrollview = (ScrollView) findViewById(R.id.sl_myscrollview);
        // Starts the enclosing scroll view at the top.
        sl_myscrollview.smoothScrollTo(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        setContentView(R.layout.activity_meun_edit_page);
        mInfater = LayoutInflater.from(this);
        // Copies is_default from the clicked bean to every entry with the same id in the personal
        // list, and marks the data as changed.
        editeClickItemListener = new FristMenuEditAdapter.EditeClickItemListener() {
            @Override
            public void click(FristPageCicrleItemBean bean) {
                for (FristPageCicrleItemBean item : jsonbean.getResults()) {
                    if (item.getId() == bean.getId()) {
                        isichange = true;
                        item.setIs_default(bean.getIs_default());
                    }
                }
            }
        };
        // The order matters: views first, then the layout manager and drag helper, then data and
        // adapter, then click handlers that use the adapter.
        findViews();
        initViews();
        initData();
        setListeners();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true for the back key, so that key is consumed here; other keys fall through to
        // the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 手机返回标识和点击顶部标题栏左边的返回等效
            if ("管理".equals(tv_modify.getText().toString())) {
                try {
                    finishThis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (items.size() < 7) {
                    ToastUtil.showToast("目前最少可定制7个！");
                } else {
                    isichange = true;
                    adapter.cancelEditMode(mRecy);
                    tv_modify.setText("管理");
                }
            }
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void setListeners() {
        findViewById(R.id.iv_login_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finishThis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button checks adapter.isEditMode, while the back key checks the label text.
                // The label is therefore set at every transition to keep the two in agreement.
                if (!adapter.isEditMode) {
                    adapter.startEditMode(mRecy);
                    ((TextView) v).setText("完成");
                } else {
                    // Edit mode cannot be left with fewer than 7 items. At 7 or more the data is
                    // marked changed and the grid returns to browsing.
                    if (items.size() < 7) {
                        ToastUtil.showToast("目前最少可定制7个！");
                    } else {
                        isichange = true;
                        adapter.cancelEditMode(mRecy);
                        ((TextView) v).setText("管理");
                    }
                }
            }
        });
    }
}
