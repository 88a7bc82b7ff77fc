/*
 * Handles taps on the optional-stock list screen's toolbar: refresh, open search, enter and leave
 * edit mode, delete selected entries, and close the screen. Each action is delegated to the
 * fragment or its activity. register attaches the click listener for id 7974913, and list item
 * events are ignored.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.TNewOptionalFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;

public class OptionalListController extends BaseListItemListener implements View.OnClickListener {

    private TNewOptionalFragment fragment;

    public OptionalListController(TNewOptionalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListItemEvent(int id, ListModule module) {
    }

    @Override
    public void onClick(View view) {
        // Ids are compared one by one; a view whose id matches none of them is ignored.
        int id = view.getId();
        if (id == R.id.t_ibtn_refresh) {
            fragment.fresh();

        } else if (id == R.id.t_iv_search) {
            Intent intent = new Intent(fragment.getActivity(),
                    StockCodeSearchActivity.class);
            // Search is started from the fragment's activity, so the fragment must be attached
            // when the tap arrives.
            fragment.getActivity().startActivity(intent);

        } else if (id == R.id.t_btn_edit_zxg) {
            fragment.showEdit();

        } else if (id == R.id.t_iv_delete_zxgs) {// 删除自选股
            fragment.deleteOptional();

        } else if (id == R.id.t_btn_finish_edit) {
            fragment.closeEdit();

        } else if (id == R.id.t_img_back) {// 处理自选股点击返回事件
            fragment.getActivity().finish();
        }

    }

    @Override
    public void register(int id, View view) {
        // There is no default branch, so any id other than 7974913 leaves the view unregistered.
        switch (id) {
            // click listener
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }
}
