/*
 * Renders each fund row of a list with its name, code, unit value and last-day change, and
 * forwards row taps and long presses to an OnFundItemListener. getView inflates or reuses a row
 * and keeps its ViewHolder as the root view's tag, and bindItem refills the holder. The click
 * handlers read that same tag back to find the fund bound to the tapped row.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFFundProSelectedDetail;

import java.text.DecimalFormat;

public class OptionalFundsAdapter extends BaseItemAdapter implements View.OnClickListener,
    View.OnLongClickListener {

  private final Context context;
  private final DecimalFormat decimalFormat;

  private final int errorColor;
  private final int darkTextColor;
  private final int grayColor;
  private final int whiteColor;

  private OnFundItemListener listener;

  public OptionalFundsAdapter(@NonNull Context context) {
    super();
    this.context = context;
    this.grayColor = ContextCompat.getColor(context, R.color.b3_999);
    this.darkTextColor = ContextCompat.getColor(context, R.color.b1_333);
    // Error text uses the same gray as a missing unit value.
    this.errorColor = grayColor;
    this.whiteColor = ContextCompat.getColor(context, R.color.white);
    // Four fixed decimals: 1.23456 formats as "1.2346" and 0.5 as "0.5000".
    this.decimalFormat = new DecimalFormat("#0.0000");
  }

  public void setListener(OnFundItemListener listener) {
    this.listener = listener;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder viewHolder;

    if (convertView == null) {
      viewHolder = new ViewHolder();

      convertView =
          LayoutInflater.from(context).inflate(R.layout.item_optional_funds, parent, false);
      viewHolder.rootView = convertView;
      viewHolder.lastDayIncreaseText =
          (TextView) convertView.findViewById(R.id.optional_funds_last_day_increase_text);
      viewHolder.unitValueText = (TextView) convertView.findViewById(R.id.optional_funds_unit_value_text);
      viewHolder.nameText = (TextView) convertView.findViewById(R.id.optional_funds_name_text);
      viewHolder.codeText = (TextView) convertView.findViewById(R.id.optional_funds_code_text);

      // The holder goes on the root view, where onClick and onLongClick fetch it, since the
      // listeners are set on the root.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    bindItem(position, viewHolder);

    return convertView;
  }

  private void bindItem(int position, @NonNull ViewHolder holder) {

    CFFundProSelectedDetail item = (CFFundProSelectedDetail) getItemAt(position);
    // Overwritten on every bind, so a recycled row reports the item it now shows.
    holder.fund = item;
    holder.rootView.setOnClickListener(this);
    holder.rootView.setOnLongClickListener(this);

    setTextOrDefault(holder.nameText, item.getName());
    setTextOrDefault(holder.codeText, item.getFundCode());

    // A unit value of zero or below shows the placeholder dashes in gray instead of a number.
    String unitValue = item.getfNavUnit() > 0 ? formatUnitValue(item.getfNavUnit()) : "\u2014\u2014";
    setTextOrDefault(holder.unitValueText, unitValue);
    holder.unitValueText.setTextColor("\u2014\u2014".equals(holder.unitValueText.getText())
        ? grayColor : darkTextColor);

    String lastDayIncrease = item.getPctChgRecent1D();
    bindChangeText(holder.lastDayIncreaseText, lastDayIncrease);
  }

  private void bindChangeText(TextView textView, String value) {

    String text = TextUtils.isEmpty(value) ? "\u2014\u2014" : value;
    textView.setText(text);

    // The sign prefix picks the style: "+" gets the increase background and "-" the fall
    // background, both with white text. Anything else, including the placeholder for an empty
    // value, gets the error background and gray text.
    if (text.startsWith("+")) {
      textView.setBackgroundResource(R.drawable.bg_optional_funds_increase_value);
      textView.setTextColor(whiteColor);
    } else if (text.startsWith("-")) {
      textView.setBackgroundResource(R.drawable.bg_optional_funds_fall_value);
      textView.setTextColor(whiteColor);
    } else {
      textView.setBackgroundResource(R.drawable.bg_optional_funds_error_value);
      textView.setTextColor(errorColor);
    }
  }

  private String formatUnitValue(double origin) {
    return decimalFormat.format(origin);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Reacts only when the row root in the item layout carries this id; other views are ignored.
      case R.id.optional_funds_item_root_layout:
        ViewHolder holder = getHolder(v);
        if (holder != null && hasItems()) {
          listener.onItemClick(v, holder.fund);
        }
        break;
    }
  }

  @Override public boolean onLongClick(View v) {
    switch (v.getId()) {
      case R.id.optional_funds_item_root_layout:
        ViewHolder holder = getHolder(v);
        if (holder != null && hasItems()) {
          listener.onItemLongClick(v, holder.fund);
        }
        // Long presses on a row are consumed even when no listener is set.
        return true;
    }

    return false;
  }

  /**
   * True only when a listener is set; both click handlers check it before calling.
   */
  private boolean hasItems() {
    return listener != null;
  }

  private ViewHolder getHolder(@NonNull View v) {
    return (ViewHolder) v.getTag();
  }

  private final static class ViewHolder {

    private View rootView;
    private CFFundProSelectedDetail fund;

    private TextView lastDayIncreaseText;
    private TextView unitValueText;
    private TextView nameText;
    private TextView codeText;
  }

  public interface OnFundItemListener {

    void onItemClick(@NonNull View v, @NonNull CFFundProSelectedDetail fund);

    void onItemLongClick(@NonNull View v, @NonNull CFFundProSelectedDetail fund);
  }
}
