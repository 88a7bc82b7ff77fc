/*
 * Wires a ListFragment's tab navigator, view pager and header buttons together, with register
 * attaching this object to each view by a numeric code. A tab click moves the pager, and a page
 * selection moves the navigator's current index. A highlight change sets the fragment's title and
 * tells it which child page is showing. Header clicks open the edit or search screen, refresh the
 * child list on screen, or post an app message that names the home module.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.ListFragment;
import com.jalvirex.aqf.views.NavigaterView;

import org.json.JSONException;
import org.json.JSONObject;

public class ListFragmentController extends ListenerControllerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener, NavigaterView.OnTabClickListener, NavigaterView.OnTabLightChangeListener {

    private ListFragment fragment = null;
    private TKFragmentActivity activity;

    /**
     * The activity is taken from the fragment once, so the fragment must be attached here.
     */
    public ListFragmentController(ListFragment f) {
        this.fragment = f;
        this.activity = (TKFragmentActivity) fragment.getActivity();
    }

    @Override
    public void register(int listenerCode , View view) {
        // Codes 1 and 2 both expect a NavigaterView, one for highlight changes and one for tab
        // clicks. Code 3 expects a ViewPager, and 7974913 accepts any view for clicks. A wrong
        // view type throws on the cast.
        switch (listenerCode) {
            case 1:
                NavigaterView nav = (NavigaterView) view;
                nav.setOnTabLightChangeListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            case 2:
                NavigaterView nav2 = (NavigaterView) view;
                nav2.setOnTabClickListener(this);
                break;
            case 3:
                ViewPager pager = (ViewPager) view;
                pager.setOnPageChangeListener(this);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Branches on view id so one listener serves all four header buttons; other ids do
        // nothing.
        if (v.getId() == R.id.quntation_wrap_edit) {
            final Intent intent = new Intent(activity, EditOptionalActivity.class);
            activity.startActivity(intent);
        }else if(v.getId()==R.id.iv_search){
            Intent intent = new Intent(activity, StockCodeSearchActivity.class);
            activity.startActivity(intent);
        }else if (v.getId() == R.id.quntation_wrap_refresh) {
            int currentIndex = fragment.getNavigater().getCurrentIndex();
            // Skips the refresh when the navigator index is past the child list. For example, with
            // 3 children an index of 3 is skipped instead of throwing IndexOutOfBoundsException.
            if (currentIndex <= fragment.getFragmentList().size() - 1) {
                BasicListFragment listFragment = (BasicListFragment) fragment.getFragmentList().get(currentIndex);
                listFragment.onRefresh();
            }
        }else if(v.getId()==R.id.img_back){

            // Message 50101 carries moduleName home and is sent through the framework's
            // MessageManager; a JSONException is only printed.
            JSONObject bundle = new JSONObject();
            try {
                bundle.put("moduleName", "home");
                AppMessage sendMessage = new AppMessage(50101, bundle);
                MessageManager.getInstance(activity).sendMessage(sendMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the navigator in step when the user swipes between pages.
        fragment.getNavigater().setCurrentIndex(position);
        Log.i("DEBUG", "PageSelected=" + position);
    }

    @Override
    public void onTabClick(int index, String title) {
        // When the page actually changes, ViewPager then calls onPageSelected, which updates the
        // navigator.
        fragment.getPager().setCurrentItem(index);

    }

    @Override
    public void onTabLightChange(int index, String title) {
        fragment.setTitleStr(title);
        fragment.notifyFragmentIsResume(index);
        Log.i("DEBUG", "TabLightChange=" + index);
    }
}
