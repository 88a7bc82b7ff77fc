/*
 * Renders an order-book ladder, sell levels above buy levels, from two parallel lists that the
 * caller fills through getPriceList and getAmountList. The row count comes from priceList. Rows 0
 * to 4 are sell levels counted down, later rows are buy levels counted up, and a divider sits
 * under the last sell row. Each price is coloured against the value from setYesterdayPrice and
 * formatted with the setType value. Volumes above 10000 use a different formatter. The values from
 * setTextSize, setType and setYesterdayPrice are read on each bind, so changes show on the next
 * redraw.
 */
package com.jalvirex.android.quotation.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘口买卖档位列表适配器
 */
public class HandicapAdapter extends BaseAdapter {

    public class ViewHolder {
        private TextView mNameTv;
        private TextView mNowTv;
        private View mLineImg;
        private TextView mVolumeTv;
    }

    /**
     * This is the number of sell levels and also the position where buy levels start.
     */
    private final static int NUMBER = 5; //固定值，用于现实"买"和"卖"时出现的个数
    private LayoutInflater mInflater;
    /**
     * Indexed by row position, in the same order as amountList.
     */
    private List<Double> priceList = null;
    /**
     * Holds Integer or Double volumes; a value of any other type leaves the volume text unchanged.
     */
    private List<Object> amountList = null;
    private double yesterdayPrice;
    private int type;
    private int textSize;
    private int mLayoutId;

    public HandicapAdapter(Activity activity, int layoutId) {
        mInflater = LayoutInflater.from(activity);
        this.priceList = new ArrayList<Double>();
        this.amountList = new ArrayList<Object>();
        this.mLayoutId = layoutId;
    }

    /**
     * 更新对应的价格颜色
     *
     * @param position
     * @param holder
     **/
    private void showPriceValueColor(int position, ViewHolder holder) {
        int priceLen = priceList.size();
        if (priceLen > 0) {
            double nowPrice = priceList.get(position);
            // A zero price shows "--" in grey.
            if (nowPrice == 0) {
                holder.mNowTv.setTextColor(Color.parseColor("#666666"));
                holder.mNowTv.setText("--");
            } else {
                int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                int flatColor = Color.parseColor("#666666");
                int resultColor = flatColor;
                // The colour comes from comparing with yesterdayPrice. With yesterdayPrice 10.00,
                // a price of 10.05 takes the up colour, 9.98 takes the down colour, and 10.00
                // stays grey.
                if (nowPrice > yesterdayPrice) {
                    resultColor = upColor;
                } else if (nowPrice < yesterdayPrice) {
                    resultColor = downColor;
                }

                holder.mNowTv.setTextColor(resultColor);
                holder.mNowTv.setText(NumberUtils.format(String.valueOf(nowPrice), type));
            }
        }
    }

    /**
     * 显示买卖档位标题
     *
     * @param position
     * @param holder
     **/
    private void showTitle(int position, ViewHolder holder) {
        // With NUMBER at 5, positions 0 to 4 read 卖5 down to 卖1, and positions 5 to 9 read 买1 up
        // to 买5.
        if (position < NUMBER) {
            holder.mNameTv.setText("卖" + (NUMBER - position));
        } else if (position >= NUMBER) {
            holder.mNameTv.setText("买" + (position + 1 - NUMBER));
        }
        // 卖盘最后一档下显示分隔线
        if (position == NUMBER - 1) {
            holder.mLineImg.setVisibility(View.VISIBLE);
        } else {
            holder.mLineImg.setVisibility(View.GONE);
        }
    }

    /**
     * 处理量的显示
     *
     * @param position
     * @param holder   void
     **/
    private void showVolume(int position, ViewHolder holder) {
        // An empty amountList leaves the volume text as it is. A non-empty one needs an entry for
        // every price position, because it is indexed by the same position.
        if (amountList.size() > 0) {
            // Integer and Double volumes follow the same rules. A 0 shows "--", values above 10000
            // go to formatToChinese with 2, and anything else, 10000 included, goes to format with
            // 0.
            if (amountList.get(position) instanceof Integer) {
                if (((Integer) amountList.get(position)).intValue() == 0) {
                    holder.mVolumeTv.setText("--");
                } else if (((Integer) amountList.get(position)).intValue() > 10000) {// 大于1W
                    holder.mVolumeTv.setText(NumberUtils.formatToChinese(String.valueOf(amountList.get(position)), 2, true));
                } else {
                    holder.mVolumeTv.setText(NumberUtils.format(String.valueOf(amountList.get(position)), 0, true));
                }
            } else if (amountList.get(position) instanceof Double) {
                if (((Double) amountList.get(position)).doubleValue() == 0) {
                    holder.mVolumeTv.setText("--");
                } else {
                    if ((Double) amountList.get(position) > 10000) {// 大于1W
                        holder.mVolumeTv.setText(NumberUtils.formatToChinese(String.valueOf(amountList.get(position)), 2, true));
                    } else {
                        holder.mVolumeTv.setText(NumberUtils.format(String.valueOf(amountList.get(position)), 0, true));
                    }
                }
            }

        }
    }

    /**
     * Returned as the live list, so callers load volumes by changing it and then redrawing.
     */
    public List<Object> getAmountList() {
        return amountList;
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Double getItem(int position) {
        return priceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returned as the live list, and its size sets the row count.
     */
    public List<Double> getPriceList() {
        return priceList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout given to the constructor must contain tv_name, tv_price, tv_volume and
            // divider.
            convertView = mInflater.inflate(mLayoutId, null);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mNowTv = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mVolumeTv = (TextView) convertView.findViewById(R.id.tv_volume);
            holder.mLineImg = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置字体大小
        holder.mNameTv.setTextSize(textSize);
        holder.mNowTv.setTextSize(textSize);
        holder.mVolumeTv.setTextSize(textSize);

        // 买卖文字显示
        showTitle(position, holder);
        // 更新价格颜色
        showPriceValueColor(position, holder);
        // 处理量的大小的显示
        showVolume(position, holder);
        return convertView;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置数据类型
     *
     * @param type
     **/
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置昨日价格
     *
     * @param yesterdayPrice
     **/
    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

}
