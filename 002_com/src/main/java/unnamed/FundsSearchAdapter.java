/*
 * Binds fund search results to rows that show a name, a code and an optional select control, and
 * passes taps on to an OnFundsSearchListener. getView inflates a row or reuses one, keeps its
 * views in a ViewHolder stored as the row's tag, and calls bindView to fill it from the item at
 * that position. When selectMode is on, bindSelectState draws each row's control from the result's
 * selected flag. onClick then decides whether a tap on that control counts as an item click or as
 * an operate request. Every bind sets the click listeners and the holder's result again, so a
 * recycled row reports the item it now shows.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFFundSearchResult;

public class FundsSearchAdapter extends BaseItemAdapter implements View.OnClickListener {

    @NonNull
    private final Context context;
    /**
     * Pixel left inset for the last row's divider, converted once from 14.4 through
     * Tools.getPixelFByDip.
     */
    private final int lastItemMargin;
    /**
     * Not final because setSelectMode changes it. Rows already on screen keep their old look until
     * they are bound again.
     */
    private boolean selectMode;
    /**
     * May stay null. Every use goes through hasListener, so taps do nothing until setListener is
     * called.
     */
    private OnFundsSearchListener listener;

    public FundsSearchAdapter(@NonNull Context context, boolean selectMode) {
        this.context = context;
        this.selectMode = selectMode;
        lastItemMargin = Tools.getPixelFByDip(context, 14.4f);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved as the tag is used again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_funds_search, parent, false);
            // The root is kept so bindView can attach the row click listener. The root's tag is
            // this holder, which onClick reads back.
            holder.itemView = convertView;
            holder.nameText = (TextView) convertView.findViewById(R.id.funds_search_name_text);
            holder.codeText = (TextView) convertView.findViewById(R.id.funds_search_code_text);
            holder.operateLayout = convertView.findViewById(R.id.funds_search_operate_layout);
            holder.operateText = (TextView) convertView.findViewById(R.id.funds_search_operate_text);
            holder.operateProgress = (ProgressBar) convertView.findViewById(R.id.funds_search_operate_progressbar);
            holder.operateImage = (ImageView) convertView.findViewById(R.id.funds_search_operate_image);
            holder.bottomDivider = convertView.findViewById(R.id.funds_search_bottom_divider_view);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    public void setListener(OnFundsSearchListener listener) {
        this.listener = listener;
    }

    private void bindView(int position, @NonNull ViewHolder holder) {
        CFFundSearchResult result = (CFFundSearchResult) getItemAt(position);
        holder.itemView.setOnClickListener(this);
        // Stored on the holder so onClick reports the item now in this row, not one that was bound
        // to it earlier.
        holder.result = result;
        setTextOrDefault(holder.nameText, result.getFullname());
        setTextOrDefault(holder.codeText, result.getWindcode());
        // After the select state is drawn, the last row's divider gets lastItemMargin as its left
        // margin and every other row gets 0. The 0 also clears the inset on a recycled row that
        // used to be last. For example, with 5 results only position 4 is inset.
        bindSelectState(result, holder);
        ((RelativeLayout.LayoutParams) holder.bottomDivider.getLayoutParams())
                .setMargins(position == getCount() - 1 ? lastItemMargin : 0, 0, 0, 0);
    }

    private void bindSelectState(@NonNull CFFundSearchResult result, @NonNull ViewHolder holder) {
        // Out of select mode the control is made INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        if (selectMode) {
            holder.operateLayout.setVisibility(View.VISIBLE);
            if (result.isIsSelected()) {
                // refer is null here, so drawing the selected state does not write to the model.
                setOperateState(260,
                        holder.operateText,
                        holder.operateImage,
                        holder.operateProgress, null);
                holder.operateText.setBackgroundResource(R.drawable.bg_fund_search_selected);
            } else {
                // Unselected rows show the empty background, with the image in place of any text.
                holder.operateText.setBackgroundResource(R.drawable.bg_funds_search_unselected);
                holder.operateText.setText("");
                holder.operateImage.setVisibility(View.VISIBLE);
            }
            holder.operateText.setClickable(true);
            holder.operateText.setOnClickListener(this);
            // The holder goes on the text's tag so onClick can reach the result and the row's
            // image and progress bar.
            holder.operateText.setTag(holder);
        } else holder.operateLayout.setVisibility(View.INVISIBLE);
    }

    // 260: selected, 261: unselected, 262: in progress
    public void setOperateState(int state,
                                @NonNull TextView operateText,
                                @NonNull ImageView operateImage,
                                @NonNull ProgressBar operateProgress,
                                @Nullable CFFundSearchResult refer) {
        // Takes the three views directly instead of a holder, so any code that holds them can
        // switch a row's state. Only 260 writes to refer, and only when refer is not null. 261 and
        // 262 leave the model flag as it is, and any other value changes nothing.
        switch (state) {
            case 260:
                if (refer != null) refer.setIsSelected(true);
                operateText.setClickable(true);
                operateText.setVisibility(View.VISIBLE);
                operateText.setText("已选");
                operateText.setOnClickListener(this);
                operateText.setBackgroundResource(R.drawable.bg_fund_search_selected);
                operateImage.setVisibility(View.INVISIBLE);
                operateProgress.setVisibility(View.INVISIBLE);
                break;

            case 261:
                operateText.setClickable(true);
                operateText.setVisibility(View.VISIBLE);
                operateText.setText("");
                operateText.setOnClickListener(this);
                operateText.setBackgroundResource(R.drawable.bg_funds_search_unselected);
                operateImage.setVisibility(View.VISIBLE);
                operateProgress.setVisibility(View.INVISIBLE);
                break;

            case 262:
                // While in progress, the text is made unclickable and loses its listener, so
                // further taps are ignored until another state is set. The progress bar takes the
                // place of the image.
                operateText.setClickable(false);
                operateText.setVisibility(View.VISIBLE);
                operateText.setText("");
                operateText.setOnClickListener(null);
                operateText.setBackgroundResource(R.drawable.bg_funds_search_unselected);
                operateImage.setVisibility(View.INVISIBLE);
                operateProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by view id. Only the root layout id and the operate text id are
        // handled.
        switch (v.getId()) {
            case R.id.funds_search_item_root_layout:
                // The root's tag is the holder set in getView. The null check drops views that
                // have no holder.
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder != null && hasListener()) listener.onItemClick(v, holder.result);
                break;
            case R.id.funds_search_operate_text:
                ViewHolder operate = (ViewHolder) v.getTag();
                if (operate != null && hasListener()) {
                    // A tap on a control that is already selected acts like a row tap. Only an
                    // unselected control asks the listener to start an operation, and it passes
                    // along the views the listener can update through setOperateState.
                    if (operate.result.isIsSelected())
                        listener.onItemClick(v, operate.result);
                    else listener.onOperateClick((TextView) v,
                            operate.operateImage, operate.operateProgress, operate.result);
                }
                break;
        }
    }

    private boolean hasListener() {
        return listener != null;
    }

    /**
     * Caches one row's views and the result now bound to it, so the view lookups run only when the
     * row is inflated.
     */
    private static class ViewHolder {

        private View itemView;
        private CFFundSearchResult result;
        private TextView nameText, codeText;
        private View operateLayout;
        private TextView operateText;
        private ImageView operateImage;
        private ProgressBar operateProgress;
        private View bottomDivider;

    }

    public interface OnFundsSearchListener {

        void onItemClick(@NonNull View view, @NonNull CFFundSearchResult result);

        /**
         * Reached only from an unselected control in select mode. The views passed in belong to
         * the row that was tapped.
         */
        void onOperateClick(@NonNull TextView textView,
                            @NonNull ImageView imageView,
                            @NonNull ProgressBar progressBar,
                            @NonNull CFFundSearchResult result);

    }
}
