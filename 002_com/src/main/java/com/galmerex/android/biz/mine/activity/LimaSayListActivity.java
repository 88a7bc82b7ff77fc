/*
 * Lists study items handed over from another screen. start serializes the list to JSON under the
 * extra key "list", and initData deserializes that extra back into CFHomeStudyDetail items and
 * gives them to a LimaSayListAdapter on the bound ListView.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.common.json.JsonSerializer;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.adapter.LimaSayListAdapter;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHomeStudyDetail;

import java.util.ArrayList;
import java.util.List;

public class LimaSayListActivity extends BaseActivity
{
    private LimaSayListAdapter adapter;

    @Bind(R.id.list_lima_say)
    ListView   list_lima_say;

    public static void start(Activity from, List<CFHomeStudyDetail> list)
    {
        // The extra is written as JSON under "list", which is the form and key initData reads, so
        // callers should launch this screen through this method.
        Intent intent = new Intent(from, LimaSayListActivity.class);
        intent.putExtra("list", JsonSerializer.getInstance().serialize(list));
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId ()
    {
        return R.layout.ac_lima_say_list;
    }

    @Override
    protected boolean shouldShowTitleBar (TitleBar titleBar)
    {
        titleBar.setTitleText("理财立马说");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData (Bundle savedInstanceState)
    {
        String str = getIntent().getStringExtra("list");
        ArrayList<CFHomeStudyDetail> list = JsonSerializer.getInstance().jsonToList(str, CFHomeStudyDetail
                .class);
        adapter = new LimaSayListAdapter(activity);
        list_lima_say.setAdapter(adapter);
        adapter.setItems(list);
    }
}
