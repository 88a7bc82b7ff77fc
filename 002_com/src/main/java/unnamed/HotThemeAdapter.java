/*
 * Lays out fund themes as cells in rows of three. Each cell shows a name and a change value
 * coloured by its sign, and taps are reported to an OnHotThemeClickListener. getCount pads the
 * item count up to a multiple of three so the last row is full. bindView leaves the padding cells
 * blank and unclickable, and fills real cells from the item at their position. Each real cell's
 * container carries its holder as tag, and onClick reads that tag to hand the bound detail to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseListAdapter;
import com.galmerex.android.service.model.CFFundThemeListDetail;

public class HotThemeAdapter extends BaseListAdapter implements View.OnClickListener {

    @NonNull
    private final Context context;
    /**
     * neutralColor and emptyColor load the same resource, so only rising and falling values get
     * their own colours.
     */
    private final int emptyColor, upColor, downColor, neutralColor;
    /**
     * May be null. onClick checks it through hasListener before any call.
     */
    private OnHotThemeClickListener listener;

    public HotThemeAdapter(@NonNull Context context) {
        this.context = context;
        Resources resources = context.getResources();
        upColor = resources.getColor(R.color.money_color);
        downColor = resources.getColor(R.color.a5_green);
        emptyColor = resources.getColor(R.color.b3_999);
        neutralColor = resources.getColor(R.color.b3_999);
    }

    public void setListener(@NonNull OnHotThemeClickListener listener) {
        this.listener = listener;
    }

    // Pads the count up to a full row of three cells
    @Override
    public int getCount() {
        // For example, 7 items give last = 1 and a count of 9, so positions 7 and 8 are blank
        // cells. 6 items stay at 6, and an empty list stays at 0.
        int size = super.getCount();
        int last = size % 3;
        return size + (last == 0 ? 0 : 3 - last);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_theme, parent, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.hot_theme_content_layout);
            holder.topDivider = convertView.findViewById(R.id.hot_theme_top_divider_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.hot_theme_fund_name_text);
            holder.increaseText = (TextView) convertView.findViewById(R.id.hot_theme_fund_increase_text);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    private boolean hasItem(int position) {
        // Compares against the real item list, not against getCount, so padding positions return
        // false.
        return position < getItems().size();
    }

    private void bindView(int position, @NonNull ViewHolder holder) {
        // Only positions 0 to 2, the top row, show the top divider.
        holder.topDivider.setVisibility(position < 3 ? View.VISIBLE : View.INVISIBLE);
        if (!hasItem(position)) {
            holder.nameText.setText("");
            holder.increaseText.setText("");
            // Padding cells get a plain white background and no click listener. This also clears
            // what a recycled real cell carried.
            holder.container.setBackgroundColor(Color.WHITE);
            holder.container.setOnClickListener(null);
        } else {
            CFFundThemeListDetail detail = (CFFundThemeListDetail) getItemAt(position);
            holder.detail = detail;
            // The holder becomes the container's tag so onClick can get back to the bound detail.
            holder.container.setTag(holder);
            holder.container.setOnClickListener(this);
            holder.container.setBackgroundResource(R.drawable.selector_click_white);
            bindChange(detail, holder);
            setTextOrDefault(holder.nameText, detail.getName());
        }
    }

    private void bindChange(@NonNull CFFundThemeListDetail detail, @NonNull ViewHolder holder) {
        // The value's sign picks the colour, and an empty value is shown as "--".
        setTextOrDefault(holder.increaseText, applyChangeColor(holder.increaseText, detail.getPct()));
    }

    /**
     * Sets the colour as a side effect and returns the text to show. Empty or null text becomes
     * "--" in emptyColor. A leading "+" gets upColor, a leading "-" gets downColor, and anything
     * else gets neutralColor. For example, "+3.20%" is kept as it is and shown in upColor.
     */
    private String applyChangeColor(@NonNull TextView view, @NonNull String text) {
        if (TextUtils.isEmpty(text)) {
            text = "--";
            view.setTextColor(emptyColor);
        } else if (text.startsWith("+")) {
            view.setTextColor(upColor);
        } else if (text.startsWith("-")) {
            view.setTextColor(downColor);
        } else view.setTextColor(neutralColor);
        return text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_theme_content_layout:
                ViewHolder tag = (ViewHolder) v.getTag();
                // A detail is passed on only when a listener is set and the tag holds a holder
                // with a non-null detail.
                if (hasListener() && tag != null) {
                    CFFundThemeListDetail detail = tag.detail;
                    if (detail != null) listener.onItemClick(v, detail);
                }
                break;
        }
    }

    public static class ViewHolder {
        private RelativeLayout container;
        private CFFundThemeListDetail detail;
        private View topDivider;
        private TextView nameText;
        private TextView increaseText;
    }

    private boolean hasListener() {
        return listener != null;
    }

    public interface OnHotThemeClickListener {

        void onItemClick(@NonNull View view, @NonNull CFFundThemeListDetail detail);

    }
}
