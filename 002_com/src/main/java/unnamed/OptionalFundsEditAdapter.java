/*
 * Lists optional funds with a checkbox each and lets the user toggle them, reporting how many are
 * selected. bindView sets the checkbox from the SelectableFund's own flag. onClick flips that flag
 * whether the row or the checkbox was tapped, counts the selected items over the whole list, and
 * passes the total to the OnCountChangedListener. The model flag decides the state, and the
 * checkbox is set from it after each toggle.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.jijin.optional.activity.OptionalFundsEditActivity.SelectableFund;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFFundProSelectedDetail;

import java.util.List;

public class OptionalFundsEditAdapter extends BaseItemAdapter implements View.OnClickListener {

    @NonNull
    private final Context context;
    private OnCountChangedListener listener;

    public OptionalFundsEditAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_optional_funds_edit, parent, false);
            // The row root's tag is this same holder, so a row tap and a checkbox tap reach the
            // same fund.
            holder.itemView = convertView;
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.optional_funds_edit_checkbox);
            holder.nameText = (TextView) convertView.findViewById(R.id.optional_funds_edit_funds_name_text);
            holder.codeText = (TextView) convertView.findViewById(R.id.optional_funds_edit_funds_code_text);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    public void setListener(OnCountChangedListener listener) {
        this.listener = listener;
    }

    private void bindView(int position, @NonNull ViewHolder holder) {
        SelectableFund selectable = (SelectableFund) getItemAt(position);
        holder.item = selectable;
        holder.itemView.setOnClickListener(this);
        // The checkbox listener is removed before its checked state is set and added again
        // afterwards.
        holder.checkBox.setOnClickListener(null);
        holder.checkBox.setChecked(selectable.isSelected());
        // The checkbox carries the holder too, so onClick can read either view's tag the same way.
        holder.checkBox.setTag(holder);
        holder.checkBox.setOnClickListener(this);
        CFFundProSelectedDetail detail = selectable.getDetail();
        setTextOrDefault(holder.nameText, detail.getName());
        setTextOrDefault(holder.codeText, detail.getFundCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.optional_funds_edit_root_layout:
            case R.id.optional_funds_edit_checkbox:
                ViewHolder holder = getHolder(v);
                SelectableFund selectable = holder.item;
                // Flips the model first. The checkbox is then set from the model, which keeps it
                // in step even when a tap on the checkbox has already toggled it.
                selectable.setSelected(!selectable.isSelected());
                // Sends the total number selected, not a change. For example, with two of five
                // funds selected, selecting a third sends 3.
                if (hasListener()) listener.onCountChanged(hasItems());
                holder.checkBox.setChecked(selectable.isSelected());
                break;
        }
    }

    // Counts the selected funds
    private int hasItems() {
        // Walks every item, so each tap costs one pass over the whole list.
        int number = 0;
        for (SelectableFund fund : (List<SelectableFund>) getItems()) {
            number = fund.isSelected() ? number + 1 : number;
        }
        return number;
    }

    private boolean hasListener() {
        return listener != null;
    }

    private ViewHolder getHolder(@NonNull View view) {
        return (ViewHolder) view.getTag();
    }

    private static class ViewHolder {
        private View itemView;
        private SelectableFund item;
        private CheckBox checkBox;
        private TextView nameText, codeText;
    }

    public interface OnCountChangedListener {

        /**
         * count is the total number of selected funds after the tap.
         */
        void onCountChanged(int count);

    }
}
