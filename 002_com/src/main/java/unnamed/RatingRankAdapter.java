/*
 * Binds fund rating ranks to rows that show a name, a code and a rating bar, and reports row taps
 * to an OnRatingItemClickListener. getView inflates a row or reuses one, with its views cached in
 * a holder stored as the row's tag. bindView stores the current detail on that holder, and onClick
 * reads it back from the tapped view's tag.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.common.widget.rating.FundsRatingBar;
import com.galmerex.android.service.model.CFFundRateRankDetail;

public class RatingRankAdapter extends BaseItemAdapter implements View.OnClickListener {

    @NonNull
    public final Context context;
    /**
     * May be null. onClick checks it through hasListener before any call.
     */
    private OnRatingItemClickListener listener;

    public RatingRankAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setListener(@NonNull OnRatingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rating_ranking, parent, false);
            holder = new ViewHolder();
            // The root is kept so bindView can attach the click listener. Its tag is this holder,
            // which onClick reads.
            holder.itemView = convertView;
            holder.nameText = (TextView) convertView.findViewById(R.id.rating_ranking_fund_name_text);
            holder.codeText = (TextView) convertView.findViewById(R.id.rating_ranking_fund_code_text);
            holder.noRatingText = (TextView) convertView.findViewById(R.id.rating_ranking_fund_null_rating_text);
            holder.ratingBar = (FundsRatingBar) convertView.findViewById(R.id.rating_ranking_fund_rating_bar);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, @NonNull ViewHolder holder) {
        CFFundRateRankDetail detail = (CFFundRateRankDetail) getItemAt(position);
        // Stored on the holder so a tap on a recycled row reports the item it now shows.
        holder.detail = detail;
        holder.itemView.setOnClickListener(this);
        setTextOrDefault(holder.nameText, detail.getName());
        setTextOrDefault(holder.codeText, detail.getFundCode());
        int rating = detail.getFundSrLevel();
        // A level of 0 shows the no-rating text in place of the bar. INVISIBLE rather than GONE
        // keeps each view's space in the layout. Any other level, for example 3, is passed to
        // setNumber.
        if (rating == 0) {
            holder.noRatingText.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.INVISIBLE);
        } else {
            holder.noRatingText.setVisibility(View.INVISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setNumber(rating);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rating_ranking_item_root_layout:
                ViewHolder holder = (ViewHolder) v.getTag();
                // A detail is passed on only when a listener is set, the tag holds a holder, and
                // that holder has a detail.
                if (hasListener() && holder != null) {
                    CFFundRateRankDetail detail = holder.detail;
                    if (detail != null) listener.onItemClick(v, detail);
                }
                break;
        }
    }

    /**
     * Caches a row's views and the detail bound to it, so the view lookups run only at inflation.
     */
    private static class ViewHolder {
        private View itemView;
        private CFFundRateRankDetail detail;
        private TextView nameText, codeText, noRatingText;
        private FundsRatingBar ratingBar;
    }

    private boolean hasListener() {
        return listener != null;
    }

    public interface OnRatingItemClickListener {

        void onItemClick(@NonNull View view, @NonNull CFFundRateRankDetail detail);

    }
}
