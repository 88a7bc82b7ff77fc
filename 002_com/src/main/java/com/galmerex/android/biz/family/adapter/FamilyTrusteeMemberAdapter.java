/*
 * Feeds the family member list, where each row shows a nickname, a masked name with phone, a
 * status-dependent description and a check mark for the selected account, all inside a
 * SlideLayout2. getView recycles rows through a ViewHolder in the view tag and refills every state
 * on each call, then updateSlideState opens or closes the slide from the editMode flag.
 * setEditMode only stores that flag, so the caller must refresh the list for rows to change.
 * Clicks go to the OnItemActionListener given to setOnItemActionListener.
 */
package com.galmerex.android.biz.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.SlideLayout2;
import com.galmerex.android.service.model.CFFamilyTrusteeBinds;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextEllipsizer;
import unnamed.UserPreferences;

public class FamilyTrusteeMemberAdapter extends BaseAdapter {

    /**
     * Used only as the TextEllipsizer constructor argument below; it plays no part in slide
     * widths.
     */
    private final int slideCount = 4;
    private Context context;
    private List<CFFamilyTrusteeBinds> binds;
    private boolean editMode = false;
    private OnItemActionListener listener;
    private int screenWidth;
    private int slideMaxWidth;

    private TextEllipsizer nameMasker = new TextEllipsizer(slideCount);

    public FamilyTrusteeMemberAdapter(Context context, List<CFFamilyTrusteeBinds> binds) {
        this.context = context;
        screenWidth = DeviceInfo.getScreenWidth(context);
        // Twice the family_change_nickname_width dimension; for example, 90 px gives 180 px, which
        // becomes both the slide distance and the extra width of slide_layout.
        slideMaxWidth = 2 * context.getResources().getDimensionPixelSize(R.dimen.family_change_nickname_width);

        setBinds(binds);
    }

    private void setBinds(List<CFFamilyTrusteeBinds> binds) {
        if(binds != null) {
            this.binds = binds;
        }else {
            this.binds = new ArrayList<>();
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return binds.size();
    }

    @Override
    public Object getItem(int position) {
        return binds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_trustee_member, null);
            holder = new ViewHolder(convertView);
            //设置滑动宽度
            holder.slide_layout.setSlideWidth(slideMaxWidth);
            // slide_layout is made wider than the screen by slideMaxWidth while layoutItemBody
            // gets exactly the screen width, leaving an extra strip beyond the body. With a 1080
            // px screen and slideMaxWidth 180, the widths are 1260 and 1080. This is done only on
            // inflation because recycled rows keep these sizes.
            setViewWidth(holder.slide_layout, screenWidth + slideMaxWidth);
            setViewWidth(holder.layoutItemBody, screenWidth);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CFFamilyTrusteeBinds bind = binds.get(position);

        // Text sizes are reset to the maximum on every bind so a recycled row does not keep the
        // size it shrank to for earlier text.
        holder.textNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textNickname.getMaxTextSize());
        holder.textNickname.setText(bind.getEntrustNickname());
        holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textName.getMaxTextSize());

        String name = bind.getName();
        String phone = bind.getEntrustPhone();

        // With no name, only the phone shows; otherwise the row shows the ellipsized name, two
        // spaces and the phone, so an empty name never leaves leading spaces.
        if(TextUtils.isEmpty(name)) {
            holder.textName.setText(phone);
        }else {
            holder.textName.setText(nameMasker.ellipsize(name) + "  " + phone);
        }

        // Status 1 shows the fixed name description and no asset text; any other status shows
        // getAssetDesc. INVISIBLE rather than GONE keeps the hidden view in the layout.
        if(bind.getStatus() == 1) {
            holder.text_name_desc.setVisibility(View.VISIBLE);
            holder.text_asset_desc.setVisibility(View.INVISIBLE);
        }else {
            holder.text_asset_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.text_asset_desc.getMaxTextSize());
            holder.text_asset_desc.setText(bind.getAssetDesc());
            holder.text_asset_desc.setVisibility(View.VISIBLE);
            holder.text_name_desc.setVisibility(View.INVISIBLE);
        }

        // Read from UserPreferences for every row. With no account stored, row 0 gets the check
        // mark; otherwise only a row whose entrust account id equals the stored one does, and no
        // row is checked if none matches.
        String entrustAccountId = UserPreferences.getInstance().getUsernameEntrust();

        if(TextUtils.isEmpty(entrustAccountId)) {
            //没有选中的账号，第一个默认被选中
            if (position == 0) {
                holder.imageChecked.setVisibility(View.VISIBLE);
            } else {
                holder.imageChecked.setVisibility(View.INVISIBLE);
            }
        }else {
            if(entrustAccountId.equals(bind.getEntrustAccountId())) {
                //选中的账号
                holder.imageChecked.setVisibility(View.VISIBLE);
            }else {
                holder.imageChecked.setVisibility(View.INVISIBLE);
            }
        }

        updateSlideState(position, holder);

        // The divider is hidden under the last row only; recycled rows get it back in the else
        // branch.
        if(position == getCount() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind so a recycled row reports its current bind and
        // position rather than those it was created for; with no listener set, clicks do nothing.
        holder.layoutItemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(bind, position);
                }
            }
        });

        holder.textModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onModify(bind);
                }
            }
        });

        holder.textRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onRemove(bind);
                }
            }
        });

        return convertView;
    }

    private void setViewWidth(View view, int value) {
        // Edits existing layout params in place; a view without params gets new ones with
        // wrap-content height.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if(lp != null) {
            lp.width = value;
        }else {
            view.setLayoutParams(new ViewGroup.LayoutParams(value, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * In edit mode every row except row 0 opens; outside edit mode all rows close. Row 0 always
     * uses closeImmediately and other rows use close. Edit mode also swaps the pressed-state
     * selector background for plain white.
     */
    private void updateSlideState(int position, ViewHolder holder) {
        //第一个项目不可左滑
        if(editMode && position != 0) {
            holder.slide_layout.open();
        }else {
            if(position == 0) {
                holder.slide_layout.closeImmediately();
            }else {
                holder.slide_layout.close();
            }
        }

        if(editMode) {
            holder.layoutItemBody.setBackgroundColor(Color.WHITE);
        }else {
            holder.layoutItemBody.setBackgroundResource(R.drawable.selector_click_white);
        }
    }

    class ViewHolder {

        @Bind(R.id.slide_layout)
        SlideLayout2 slide_layout;
        @Bind(R.id.text_nickname)
        AutoResizeTextView textNickname;
        @Bind(R.id.text_name)
        AutoResizeTextView textName;
        @Bind(R.id.text_name_desc)
        TextView text_name_desc;
        @Bind(R.id.text_asset_desc)
        AutoResizeTextView text_asset_desc;
        @Bind(R.id.image_checked)
        ImageView imageChecked;
        @Bind(R.id.text_modify)
        TextView textModify;
        @Bind(R.id.text_remove)
        TextView textRemove;
        @Bind(R.id.layout_change)
        LinearLayout layoutChange;
        @Bind(R.id.layout_item_body)
        LinearLayout layoutItemBody;
        @Bind(R.id.view_line)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives clicks on a row's body and on its modify and remove views; only onItemClick also
     * gets the row position.
     */
    public interface OnItemActionListener {
        void onItemClick(CFFamilyTrusteeBinds binds, int position);
        void onModify(CFFamilyTrusteeBinds binds);
        void onRemove(CFFamilyTrusteeBinds binds);
    }
}
