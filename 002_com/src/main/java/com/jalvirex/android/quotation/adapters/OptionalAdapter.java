/*
 * Renders a watchlist of OptionalBean rows for an OptionalFragment's list, one inflated row per
 * stock, and flashes a row red or green when its price moved since the last rendered snapshot.
 * setOptionalList swaps in new data and keeps a snapshot in mOptionalListFB; getView binds each
 * row, compares prices against that snapshot, and posts a delayed message so the handler restores
 * the normal background 500 ms later through the position-to-view map. Tapping the value cell of
 * any row cycles the column between change percent, change amount and total market value, re-sorts
 * through the service and reloads the fragment. A long press opens a popup to delete, buy or sell,
 * and buy and sell send an AppMessage through MessageManager. The helpers showWhichCol,
 * showWhichColor and showWhichIcon read mItemView and mOptionalBean, so they only give correct
 * output inside getView after both are set.
 */
package com.jalvirex.android.quotation.adapters;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.OptionalFragment;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页自选层数adapter
 */
public class OptionalAdapter extends BaseAdapter {

    /**
     * 在点击切换数值时,点击几次才显示回初始状态
     */
    private static int CLICK_SWITCH_VALUE_COUNT = "".equals(QuotationConfigUtils.getConfigValue("CLICK_SWITCH_VALUE_COUNT")) ? 3 : Integer.parseInt(QuotationConfigUtils.getConfigValue("CLICK_SWITCH_VALUE_COUNT"));

    /**
     * 涨跌幅百分比
     */
    private static final short VALUE_TYPE_RISE_FALL_PERCENT = 0;

    /**
     * 股票停牌中
     */
    private static final short SUSPEND = 1;
    /**
     * 涨跌额
     */
    private static final short VALUE_TYPE_RISE_FALL_AMOUNT = 1;
    /**
     * 总市值
     */
    private static final short VALUE_TYPE_TOTAL_MARKET_VALUE = 2;

    /**
     * 展现数值类型(0涨跌百分比,1涨跌额,2总市值)
     */
    private int mValueType = VALUE_TYPE_RISE_FALL_PERCENT;

    /**
     * 代表每一行的ListView集合
     */
    private ArrayList<OptionalBean> mOptionalList = new ArrayList<>();
    /**
     * Snapshot of the prices last shown, compared against mOptionalList in getView. It stays null
     * until the first setOptionalList call, and getView refills it from the current list once the
     * last row is bound.
     */
    private ArrayList<OptionalBean> mOptionalListFB = null;


    /**
     * 上个代表开始股票行的RelativeLayout
     */
    private RelativeLayout mLastLinearLayoutStock;

    /**
     * 当前条目的ViewHolder
     */
    private ViewHolder mItemView;

    /**
     * 左滑移动的距离
     */
    private int SWIPE_OFFSET;

    /**
     * 判断位移时候的x边界值
     */
    private int X_SWIPE_CRITICAL_VALUE;

    /**
     * 判断位移时候的y边界值
     */
    private int Y_SWIPE_CRITICAL_VALUE;

    /**
     * 判断位移时候的y边界值
     */
    private int Y_LIST_SWIPE_CRITICAL_VALUE;

    /**
     * 上一个位移的还原位置
     */
    private int mLastposition;
    /**
     * 布局inflate
     */
    private LayoutInflater mInflater;

    /**
     * Bean of the row currently being bound by getView. The showWhich helpers read it instead of
     * taking a parameter.
     */
    private OptionalBean mOptionalBean;

    /**
     * 父FragmentActivity
     */
    private TKFragmentActivity mActivity;

    /**
     * 当前Fragment所在的父类
     */
    private OptionalFragment mOptionalFragment;

    /**
     * 更改针对价格的View头的内容
     */
    private TextView mValueHeader;

    private float downX;
    private float downY;

    /**
     * service层数据接口
     */
    private OptionalServiceImpl mOptionalService;

    /**
     * Maps a list position to the row view last bound at it, so the delayed handler message can
     * find the view whose background must be restored. Recycled views mean one view can sit under
     * several positions.
     */
    private Map<Integer, View> map = new HashMap<>();

    /**
     * The fragment must already be attached, because its activity is cast to TKFragmentActivity
     * and used to build the inflater and convert the dp thresholds to pixels.
     */
    public OptionalAdapter(final OptionalFragment optionalFragment, OptionalServiceImpl service, TextView valueHeader) {
        mOptionalFragment = optionalFragment;
        mActivity = (TKFragmentActivity) mOptionalFragment.getActivity();
        mInflater = LayoutInflater.from(mActivity);
        mValueHeader = valueHeader;
        mOptionalService = service;
        // 滑动出现的控件移动距离
        SWIPE_OFFSET = (int) ScreenUtil.dpToPx(mActivity, 120);
        // 如果想要实现点击事件手势判断，需要判断X轴的偏移是否小于这个值
        X_SWIPE_CRITICAL_VALUE = (int) ScreenUtil.dpToPx(mActivity, 10);
        // 滑动出现的控件向上拉到的范围值
        Y_SWIPE_CRITICAL_VALUE = (int) ScreenUtil.dpToPx(mActivity, 60);
        // The list-level vertical threshold reuses the item threshold of 60 dp rather than having
        // its own value.
        Y_LIST_SWIPE_CRITICAL_VALUE = Y_SWIPE_CRITICAL_VALUE;

    }


    /**
     * 删除股票，取消预警
     *
     * @param market
     * @param code
     */
    private void cancelWarn(String market, String code) {
        EarlyWarnServiceImpl service = new EarlyWarnServiceImpl(mActivity);
        EarlyWarnParam param = new EarlyWarnParam();
        // The warning service takes market and code joined by a semicolon, so market "A" with code
        // "123" becomes "A;123".
        param.setCodeMarket(market + ";" + code);
        service.setDetailParam(param);
        // Success needs no action. A failure shows the returned error code and message in a toast
        // on two lines.
        service.cancelWarn(new ICallBack() {
            @Override
            public void successCallBack(Object resultObj) {
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + errorMsg);
            }
        });
    }


    /**
     * 点击切换VALUE列值
     */
    private void changeCol() {
        // Cycles the column modulo the configured count. With the default of 3 the sequence is 0,
        // 1, 2, 0. A count of 2 alternates only percent and amount, and a count above 3 reaches
        // values that hit the default branch and set no sort column.
        ++mValueType;
        mValueType = mValueType % CLICK_SWITCH_VALUE_COUNT;
        // The sort direction is read before setSortCol and written back afterwards, so the
        // direction in effect before the switch is the one used for the new column.
        int mSortDirection = mOptionalService.getSortDirection();
        switch (mValueType) {
            case VALUE_TYPE_RISE_FALL_PERCENT:
                // The header view's tag is given the column index as an int, so code holding the
                // header can tell which column is shown.
                mOptionalFragment.getValueHeaderText().setTag((int) VALUE_TYPE_RISE_FALL_PERCENT);
                mOptionalService.setSortCol(VALUE_TYPE_RISE_FALL_PERCENT);
                break;
            case VALUE_TYPE_RISE_FALL_AMOUNT:
                mOptionalFragment.getValueHeaderText().setTag((int) VALUE_TYPE_RISE_FALL_AMOUNT);
                mOptionalService.setSortCol(VALUE_TYPE_RISE_FALL_AMOUNT);
                break;
            case VALUE_TYPE_TOTAL_MARKET_VALUE:
                mOptionalFragment.getValueHeaderText().setTag((int) VALUE_TYPE_TOTAL_MARKET_VALUE);
                mOptionalService.setSortCol(VALUE_TYPE_TOTAL_MARKET_VALUE);
                break;

            default:

                break;
        }

        mOptionalService.setSortDirection(mSortDirection);

        // Reloads the list sorted by the new column. On success the result is cast to a bean list
        // and handed to the fragment to redisplay. Failures are ignored, so the current rows stay
        // as they are.
        mOptionalService.getDataCache(1, new ICallBack() {
            @Override
            public void successCallBack(Object resultObj) {
                ArrayList<OptionalBean> list = (ArrayList<OptionalBean>) resultObj;
                mOptionalFragment.showOptionalListView(list);
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Queues the row position for the handler with a 500 ms delay (1000 / 2). This is how long a
     * price-change highlight stays visible.
     */
    private void sendMsgToHandler(int position) {
        Message msg = handler.obtainMessage();
        msg.arg1 = position;
        handler.sendMessageDelayed(msg, 1000 / 2);
    }

    /**
     * Built with no Looper argument, so it runs on the thread that created the adapter. If the
     * position is still mapped, its view gets the normal list-item background back. Otherwise the
     * whole map is cleared.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (map.containsKey(msg.arg1)) {
                View currentView = map.get(msg.arg1);
                currentView.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
            } else {
                map.clear();
            }
        }
    };

    @Override
    public int getCount() {
        return this.mOptionalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptionalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids change whenever the list is re-sorted or items
        // are removed.
        return position;
    }

    /**
     * Binds the buy and sell buttons of a row to send a trade message for the given bean. Market
     * and code are captured when this is called, not read again at click time.
     */
    private void setBuySellListener(TextView buy, TextView sell, OptionalBean optionalBean) {
        final OptionalBean mOptionalBean = optionalBean;
        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("moduleName", "trade");
                    data.put("funcNo", "60250");
                    data.put("type", "buy");
                    data.put("market", mOptionalBean.getMarket());
                    data.put("code", mOptionalBean.getCode());
                    // The JSON payload goes out as AppMessage 50101 through the activity's
                    // MessageManager. Handling the trade request is left to the receiver of that
                    // message.
                    AppMessage msg = new AppMessage(50101, data);
                    MessageManager.getInstance(mActivity).sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("moduleName", "trade");
                    data.put("funcNo", "60250");
                    data.put("type", "sell");
                    data.put("market", mOptionalBean.getMarket());
                    data.put("code", mOptionalBean.getCode());
                    AppMessage msg = new AppMessage(50101, data);
                    MessageManager.getInstance(mActivity).sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 点击进入股票详情
     *
     * @param convertView
     * @param position
     */
    private void setItemClick(View convertView, final int position) {

        // The fragment's optional service is stopped before the details screen opens. The bean is
        // then looked up by the position captured when the row was bound. Type and change ratio
        // are passed as strings by concatenating them with an empty string.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionalFragment.getOptionalService().onStop();
                OptionalBean optionalBean = (OptionalBean) getItem(position);
                Intent intent = new Intent(mActivity, StockDetailsFragmentActivity.class);
                intent.putExtra("stockName", optionalBean.getName());
                intent.putExtra("stockCode", optionalBean.getCode());
                intent.putExtra("stockMarket", optionalBean.getMarket());
                intent.putExtra("stockType", optionalBean.getType() + "");
                intent.putExtra("stockUPorDown", optionalBean.getChangeRatio() + "");
                mActivity.startActivity(intent);
                // Records a click for this stock by name, market and code after the details
                // activity has been started.
                mOptionalFragment.getOptionalService().insertClickedCount(optionalBean.getName(), optionalBean.getMarket(), optionalBean.getCode());
            }
        });
    }

    /**
     * 长按跳出整理菜单
     *
     * @param convertView
     * @param position
     */
    private void setOnLongClick(View convertView, final int position) {
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rows whose type is 15 or 7 get no popup. Returning true still consumes the long
                // press for every row, so no ordinary click follows it.
                if (mOptionalList.get(position).getType() == 15 || mOptionalList.get(position).getType() == 7) {
                } else {
                    showOptionalPOP(v, mActivity, position);
                }

                return true;
            }
        });
    }

    @Override
    public View getView(final int position, View mConvertView, ViewGroup parent) {
        // 如果mConvertView为空，那么我们给它一个条目的布局
        View currentView = null;
        // 利用ViewHolder的方式
        // 如果convertView为空，那么就从当前负责产生view对象的mInflater 找一个空白的条目对象
        if (mConvertView == null) {
            // 因为viewHolder是此类的内部类，可以拿到外部类的成员变量
            mItemView = new ViewHolder();

            // Inflated with a null parent, so the row takes the layout's own root size rather than
            // parameters from the ListView.
            mConvertView = mInflater.inflate(R.layout.fragment_optional_item, null);

            ///////////////////买卖布局内容初始化///////////////////
            mItemView.mLinearLayoutBuySell = (RelativeLayout) mConvertView.findViewById(R.id.activity_optional_item_buy_sell_ll);
            mItemView.buy = (TextView) mConvertView.findViewById(R.id.activity_optional_item_buy_tv);
            mItemView.sell = (TextView) mConvertView.findViewById(R.id.activity_optional_item_sell_tv);

            ///////////////////股票类型布局内容初始化///////////////////
            mItemView.mLinearLayoutStock = (RelativeLayout) mConvertView.findViewById(R.id.activity_optional_item_stock_ll);
            mItemView.mName = (TextView) mConvertView.findViewById(R.id.name);
            mItemView.mNow = (TextView) mConvertView.findViewById(R.id.now);
            mItemView.mValue = (TextView) mConvertView.findViewById(R.id.uppercent);
            mItemView.mCode = (TextView) mConvertView.findViewById(R.id.code);
            mItemView.mStockTypeIcon = (ImageView) mConvertView.findViewById(R.id.iv_stock_type);
            mItemView.mMarket = (TextView) mConvertView.findViewById(R.id.market);
            mItemView.mLine = mConvertView.findViewById(R.id.activity_optional_item_line);

            // The listener is attached once per new row view. A tap on the value cell of any row
            // switches the column for the whole list.
            mItemView.mValue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeCol();
                }
            });
            // 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            mItemView.buy.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            mItemView.sell.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

            mConvertView.setTag(mItemView);
            currentView = mConvertView;
        } else {

            mItemView = (ViewHolder) mConvertView.getTag();
            currentView = mConvertView;
        }

        // Registered before any highlight is posted, so the handler can find this view when the
        // delayed message for this position arrives.
        map.put(position, currentView);
        mOptionalBean = mOptionalList.get(position);

        // The divider under the last row is hidden. Because views are recycled, every other
        // position must set it visible again explicitly.
        if (getCount() - 1 == position) {
            mItemView.mLine.setVisibility(View.INVISIBLE);
        } else {
            mItemView.mLine.setVisibility(View.VISIBLE);
        }

        if (mOptionalBean != null) {
            showWhichColor();
            showWhichCol();
            showWhichIcon();

            // Runs after showWhichColor and showWhichCol, so for a suspended stock the "停牌" text
            // and gray background replace the value and color they set.
            if (mOptionalBean.getIsSuspend() == SUSPEND) {
                mItemView.mValue.setText("停牌");
                mItemView.mValue.setBackgroundResource(R.drawable.theme_circle_gray_text);
            }

            // The current price is formatted with the stock type passed to NumberUtils.format, so
            // different types can show different precision.
            mItemView.mNow.setText(NumberUtils.format(mOptionalBean.getNow(), mOptionalBean.getType()));
            if (mOptionalBean != null && mOptionalBean.getName() != null) {
                mItemView.mName.setText(mOptionalBean.getName());
            }
            if (mOptionalBean != null && mOptionalBean.getCode() != null) {
                mItemView.mCode.setText(mOptionalBean.getCode());
            }

            // 查看详情
            setItemClick(currentView, position);
            // Prices are compared only when the snapshot has the same size as the list. For
            // example, a snapshot price of 10.00 against a new 10.05 turns the row red, 9.95 turns
            // it green, and both revert after 500 ms. An equal price leaves the background as it
            // was.
            if (mOptionalListFB != null && mOptionalListFB.size() == mOptionalList.size()) {
                OptionalBean optionalBeanFB = mOptionalListFB.get(position);
                if (optionalBeanFB.getNow() < mOptionalBean.getNow()) {
                    currentView.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
                    sendMsgToHandler(position);
                } else if (optionalBeanFB.getNow() > mOptionalBean.getNow()) {
                    currentView.setBackgroundResource(R.drawable.theme_rect_green_optional_change);
                    sendMsgToHandler(position);
                }
            } else {
                // With no comparable snapshot, for example after the list size changed, the row
                // just gets the plain selector background.
                currentView.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
            }

            // Once the last position is bound, the snapshot becomes a copy of the current list, so
            // the next refresh compares against what was just shown. Rows never scrolled to the
            // end do not trigger this.
            if (mOptionalList.size() - 1 == position) {
                if (mOptionalListFB != null) {
                    mOptionalListFB.clear();
                    mOptionalListFB.addAll(mOptionalList);
                }
            }
        }
        return currentView;
    }

    /**
     * 判断当前更改列的值
     */
    private void showWhichCol() {
        // Percent mode scales the ratio by 100 before formatting, so 0.0123 becomes 1.23 and then
        // "+1.23%". Positive values get a leading "+", while negative ones keep the sign produced
        // by the formatter. The header text is reset on every bound row.
        if (mValueType == VALUE_TYPE_RISE_FALL_PERCENT) {
            String changeRatio = NumberUtils.format(mOptionalBean.getChangeRatio() * 100, 2, true);
            changeRatio = (mOptionalBean.getChangeRatio() > 0 ? "+" + changeRatio : changeRatio);
            mItemView.mValue.setText(changeRatio + "%");
            mValueHeader.setText("涨跌幅");
        } else if (VALUE_TYPE_RISE_FALL_AMOUNT == mValueType) {
            String changeValue = NumberUtils.format(mOptionalBean.getChangeValue(), 2, true);
            changeValue = (mOptionalBean.getChangeValue() > 0 ? "+" + changeValue : changeValue);
            mItemView.mValue.setText(changeValue);
            mValueHeader.setText("涨跌额");
        } else if (VALUE_TYPE_TOTAL_MARKET_VALUE == mValueType) {
            // Total market value is formatted by NumberUtils.formatToChinese with a precision
            // argument of 1 and no sign prefix.
            String totalValue = NumberUtils.formatToChinese(mOptionalBean.getTotalValue(), 1, true);
            mItemView.mValue.setText(totalValue);
            mValueHeader.setText("总市值");
        }
    }

    /**
     * 判断当前项背景的颜色
     */
    private void showWhichColor() {
        // The value badge is red for a positive change ratio, green for a negative one and gray
        // for exactly zero.
        if (mOptionalBean.getChangeRatio() > 0) {
            mItemView.mValue.setBackgroundResource(R.drawable.theme_circle_red_text);
        } else if (mOptionalBean.getChangeRatio() < 0) {
            mItemView.mValue.setBackgroundResource(R.drawable.theme_circle_green_text);
        } else if (mOptionalBean.getChangeRatio() == 0) {
            mItemView.mValue.setBackgroundResource(R.drawable.theme_circle_gray_text);
        }
    }

    /**
     * 判断当前显示的图标
     */
    private void showWhichIcon() {
        // Type 18 hides the market label, and type -2 shows it with the text "HK". Any other type
        // blanks the label and hides it, so a recycled row never keeps an old "HK".
        int mType = mOptionalBean.getType();
        if (mType == 18) {
            mItemView.mMarket.setVisibility(View.GONE);
        } else if (mType == -2) {
            mItemView.mMarket.setVisibility(View.VISIBLE);
            mItemView.mMarket.setText("HK");
        } else {

            mItemView.mMarket.setText("");
            mItemView.mMarket.setVisibility(View.GONE);
        }
    }

    /**
     * Needs API 11 for ObjectAnimator. When the last swiped stock layout carries tag 0, it slides
     * back from -SWIPE_OFFSET to 0 over 300 ms. It is then retagged 8, so a second call skips the
     * animation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetViewPosition() {

        if (mLastLinearLayoutStock != null) {
            int position = (Integer) mLastLinearLayoutStock.getTag();
            // 滑动到还原位置
            if (position == 0) {
                ObjectAnimator
                        .ofFloat(mLastLinearLayoutStock, "translationX", -SWIPE_OFFSET, 0f)
                        .setDuration(300)
                        .start();
                mLastLinearLayoutStock.setTag(8);
            }

        }
    }


    /**
     * 动态刷新OptionalList数据
     *
     * @param optionalList
     */
    public void setOptionalList(ArrayList<OptionalBean> optionalList) {
        // Keeps the caller's list by reference, with no copy. The snapshot is seeded on the first
        // call. It is reseeded, and the view map cleared, when the size changes. A list of the
        // same size takes the previously shown list as snapshot, so prices can be compared.
        ArrayList<OptionalBean> previousList = mOptionalList;
        // previousList must be captured before this assignment, because the same-size branch below
        // uses it as the price snapshot.
        mOptionalList = optionalList;
        if (mOptionalListFB == null) {
            mOptionalListFB = new ArrayList<>();
            mOptionalListFB.addAll(mOptionalList);
        } else if (mOptionalListFB.size() != optionalList.size()) {
            mOptionalListFB.clear();
            mOptionalListFB.addAll(mOptionalList);
            // After a size change the positions point at different stocks, so the old
            // position-to-view entries are dropped.
            map.clear();
        } else {
            mOptionalListFB.clear();
            mOptionalListFB.addAll(previousList);
        }
    }

    /**
     * Holds a row's looked-up child views and is stored as the row view's tag, so recycled views
     * skip findViewById. Only the stock-part views are filled by getView in practice.
     */
    public final class ViewHolder {

        /**
         * 带买卖按钮的布局
         */
        public RelativeLayout mLinearLayoutBuySell;
        public TextView buy;
        public TextView sell;

        /**
         * 不带按钮的布局
         */
        public RelativeLayout mLinearLayoutStock;
        public TextView mName;
        public TextView mNow;
        public TextView mValue;
        public TextView mCode;
        public ImageView mStockTypeIcon;
        public TextView mMarket;
        public View mLine;

    }

    /**
     * Opens a 250 by 50 dp popup with delete, buy and sell actions for the row at position. Each
     * action reads the bean from mOptionalList when it is clicked, not when the popup opens.
     */
    public void showOptionalPOP(View view, TKFragmentActivity activity, final int position) {
        final TKFragmentActivity mActivity = activity;
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_pop_optional_edit, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, (int) ScreenUtil.dpToPx(activity, 250), (int) ScreenUtil.dpToPx(activity, 50));
        RelativeLayout mDelLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_pop_optional_edit_del);
        RelativeLayout mBuyLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_pop_optional_edit_buy);
        RelativeLayout mSellLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_pop_optional_edit_sell);


        mDelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stock through a new edit service, toasts its name, and cancels its
                // price warning when config IS_WARN is "true". It then calls the fragment's
                // onResume so the list reloads without the removed stock.
                EditOptionalServiceImpl mOptionalService = new EditOptionalServiceImpl(mActivity);
                mOptionalService.deleteOptionalBean(mOptionalList.get(position));
                ToastUtils.Toast(mActivity, "成功删除" + mOptionalList.get(position).getName());
                if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")) {
                    cancelWarn(mOptionalList.get(position).getMarket(), mOptionalList.get(position).getCode());
                }
                mOptionalFragment.onResume();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


        // Sends the same buy message as the row buttons. The popup is dismissed only when building
        // the JSON succeeds, so a JSONException leaves it open.
        mBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("moduleName", "trade");
                    data.put("funcNo", "60250");
                    data.put("type", "buy");
                    data.put("market", mOptionalList.get(position).getMarket());
                    data.put("code", mOptionalList.get(position).getCode());
                    AppMessage msg = new AppMessage(50101, data);
                    MessageManager.getInstance(activity).sendMessage(msg);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Mirror of the buy action with type "sell". It also dismisses the popup afterwards.
        mSellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("moduleName", "trade");
                    data.put("funcNo", "60250");
                    data.put("type", "sell");
                    data.put("market", mOptionalList.get(position).getMarket());
                    data.put("code", mOptionalList.get(position).getCode());
                    AppMessage msg = new AppMessage(50101, data);
                    MessageManager.getInstance(activity).sendMessage(msg);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // The background together with focusable and outside-touchable lets a touch outside the
        // popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The x offset centers the 250 dp popup over the row's middle: a 1080 px row at 3x density
        // gives 540 - 375 = 165 px. The y offset lifts it above the anchor by half the row height
        // plus 50 dp, so a 150 px row gives -(75 + 150) = -225 px.
        popupWindow.showAsDropDown(view, view.getWidth() / 2 - (int) ScreenUtil.dpToPx(activity, 125), -(view.getHeight() / 2 + (int) ScreenUtil.dpToPx(activity, 50)));
    }
}
