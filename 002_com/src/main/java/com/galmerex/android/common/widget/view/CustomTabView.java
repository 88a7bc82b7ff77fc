/*
 * Builds a horizontal row of tabs with equal widths from XML attributes. The constructor reads the
 * attributes and then runs buildTabs once. Each tab is a LinearLayout child holding an optional
 * icon, a TextView kept in tabViews at the same index, and an optional badge. Selection swaps the
 * background and text color across all tabs. onClick finds the tab that was touched, restyles the
 * row and passes the tab's index and TextView tag (set with setTags) to the listener. If the
 * titles attribute is missing, no tabs are built and tabViews stays null.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;

/**
 * 一个自定义的tabview 用于排版一排的tab按钮
 *
 */
public class CustomTabView extends LinearLayout implements View.OnClickListener
{
    private int columnCount = 1;

    private Drawable selectedBackground;

    private Drawable normalBackground;

    private ColorStateList selectedTextColor;

    private ColorStateList normalTextColor;

    /**
     * Drawable resource names from the attribute, split on ';' like the titles.
     */
    private String[] iconNames;

    private Drawable[] icons;

    private String[] titles;

    /**
     * Methods that loop over getChildCount() use the same index into this array, so the children
     * must be exactly the tabs built by buildTabs.
     */
    private TextView[] tabViews;

    private Object[] tabTags;

    private OnTabClickListener tabClickListener;

    /**
     * When true, each tab gets an ImageView with no image, stored as that tab container's tag.
     */
    private boolean showBadge;

    /**
     * Held in pixels and applied with COMPLEX_UNIT_PX; it stays 0 if the attribute is not set.
     */
    private int textSize;

    /**
     * Passed to Tools.getPixelByDip for the badge's left margin; it stays 0 if the attribute is
     * not set.
     */
    private int badgeMargin;

    public interface OnTabClickListener
    {
        /**
         * The tag is the one setTags put on the tab's TextView, or null if none was set.
         */
        public void onTabClick(int index, Object tag);
    }

    public CustomTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // This runs after super has applied any XML background, so the row starts out white either
        // way.
        this.setBackgroundColor(Color.WHITE);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTabView);
        if (attributes != null)
        {
            // getIndexCount covers only attributes actually set in XML, so absent ones keep their
            // field initial values and the defaults passed to the getters are not used.
            int count = attributes.getIndexCount();
            for (int i = 0; i < count; i++)
            {
                int key = attributes.getIndex(i);
                String temp;
                // indices into R.styleable.CustomTabView
                switch (key)
                {
                // Titles are split on ';', so "A;B;C" gives three tabs.
                case 1:
                    temp = attributes.getString(key);
                    if (!StringUtil.isEmpty(temp))
                    {
                        titles = temp.split(";");
                    }
                    break;
                case 10:
                    temp = attributes.getString(key);
                    if (!StringUtil.isEmpty(temp))
                    {
                        iconNames = temp.split(";");
                        // Icons are only built for two or more names; a single name leaves icons
                        // null, so no tab shows an icon.
                        if (iconNames != null && iconNames.length > 1)
                        {
                            icons = new Drawable[iconNames.length];
                            for (int j = 0; j < iconNames.length; j++)
                            {
                                // getIdentifier returns 0 for an unknown name, which leaves that
                                // icon slot null.
                                int id = getResources().getIdentifier(context.getPackageName() + ":drawable/" + iconNames[j], null, null);
                                if (id > 0)
                                {
                                    icons[j] = ResourcesCompat.getDrawable(getResources(), id, getContext().getTheme());
                                }
                            }
                        }
                    }
                    break;
                case 0:
                    columnCount = attributes.getInteger(key, 1);
                    break;
                case 3:
                    normalBackground = attributes.getDrawable(key);
                    break;
                case 2:
                    selectedBackground = attributes.getDrawable(key);
                    break;
                case 6:
                    normalTextColor = attributes.getColorStateList(key);
                    break;
                case 5:
                    selectedTextColor = attributes.getColorStateList(key);
                    break;
                case 4:
                    textSize = (int) attributes.getDimension(key, 14);
                    break;
                case 8:
                    showBadge = attributes.getBoolean(key, false);
                    break;
                case 9:
                    badgeMargin = attributes.getInteger(key, 5);
                    break;
                default:
                    break;
                }
            }
        }
        if (attributes != null)
        {
            // The TypedArray is recycled once all values have been copied into fields.
            attributes.recycle();
        }
        buildTabs();
    }

    private void buildTabs()
    {
        if (titles != null)
        {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            tabViews = new TextView[titles.length];
            // Caps each label at screen width / (tabs × 1.5); with 1080 px and 3 tabs that is 240
            // px, and longer text is cut off with an ellipsis.
            int maxTabWidth = (int) (width / (titles.length * 1.5));
            for (int i = 0; i < titles.length; i++)
            {
                LinearLayout linearLayout = new LinearLayout(getContext());
                // A width of 0 with weight 1 splits the row's width equally among the tabs.
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(lp);
                linearLayout.setBackgroundDrawable(normalBackground);
                TextView textView = new TextView(getContext());
                tabViews[i] = textView;
                // Icons are added only when there is exactly one per title.
                if (icons != null && icons.length > 0 && icons.length == titles.length)
                {
                    LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    iconLp.rightMargin = Tools.getPixelByDip(getContext(), 5);
                    ImageView iconView = new ImageView(getContext());
                    iconView.setImageDrawable(icons[i]);
                    linearLayout.addView(iconView, iconLp);
                }
                LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp2);
                // A transparent background lets the container's normal or selected drawable show
                // through.
                textView.setBackgroundColor(0X00000000);
                textView.setMaxWidth(maxTabWidth);
                textView.setText(titles[i]);
                textView.setTextColor(normalTextColor);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The click listener sits on the container, so onClick receives the container and
                // matches it against each TextView's parent.
                linearLayout.setOnClickListener(this);
                linearLayout.addView(textView);
                if (showBadge)
                {
                    ImageView badge = new ImageView(getContext());
                    LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    badgeParams.leftMargin = Tools.getPixelByDip(getContext(), badgeMargin);
                    // The badge is stored as the container's tag, and onClick reads it back from
                    // there.
                    linearLayout.setTag(badge);
                    linearLayout.addView(badge, badgeParams);
                }
                addView(linearLayout);
            }
            // The first tab starts out selected, with both its background and its text color
            // switched.
            ViewGroup selectedTab = (ViewGroup) getChildAt(0);
            selectedTab.setBackgroundDrawable(selectedBackground);
            tabViews[0].setTextColor(selectedTextColor);
        }
    }

    /**
     * Only the background marks the chosen tab here: every label gets the normal color, and the
     * listener is not called.
     */
    public void setDefault(int defaultIndex)
    {
        for (int i = 0; i < this.getChildCount(); i++)
        {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            tab.setBackgroundDrawable(normalBackground);
            TextView textView = tabViews[i];
            textView.setTextColor(normalTextColor);
            if (i == defaultIndex)
            {
                tab.setBackgroundDrawable(selectedBackground);
            }
        }
    }

    /**
     * texts must hold at least as many entries as there are titles.
     */
    public void setTexts(String[] texts)
    {
        for (int i = 0; i < titles.length; i++)
        {
            tabViews[i].setText(texts[i]);
        }
    }

    public void setText(String text, int index)
    {
        // An index outside the range of titles is ignored.
        if (index >= 0 && index < titles.length)
        {
            tabViews[index].setText(text);
        }
    }

    /**
     * Restyles background and text for the chosen tab without calling the listener; an index that
     * matches no tab leaves every tab unselected.
     */
    public void setSelection(int index)
    {
        for (int i = 0; i < this.getChildCount(); i++)
        {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            tab.setBackgroundDrawable(normalBackground);
            TextView textView = tabViews[i];
            textView.setTextColor(normalTextColor);
            if (i == index)
            {
                tab.setBackgroundDrawable(selectedBackground);
                textView.setTextColor(selectedTextColor);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int tabIndex = 0;
        int tabCount = getChildCount();
        TextView clickedTab = null;
        ImageView badge = null;
        for (int i = 0; i < tabCount; i++)
        {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            tab.setBackgroundDrawable(normalBackground);
            TextView textView = tabViews[i];
            textView.setTextColor(normalTextColor);
            // v is the clicked container, which is the parent of exactly one tab's TextView.
            if (textView.getParent() == v)
            {
                tab.setBackgroundDrawable(selectedBackground);
                textView.setTextColor(selectedTextColor);
                badge = (ImageView) tab.getTag();
                if (badge != null)
                {

                }
                clickedTab = textView;
                tabIndex = i;
            }
            else
            {
                textView.setTextColor(normalTextColor);
                badge = (ImageView) tab.getTag();
                if (badge != null)
                {

                }
            }

        }
        // The listener is called only when a matching tab was found, so the initial tabIndex of 0
        // is never reported for a miss.
        if (tabClickListener != null && clickedTab != null)
        {
            tabClickListener.onTabClick(tabIndex, clickedTab.getTag());
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener)
    {
        this.tabClickListener = listener;
    }

    /**
     * Ignored unless tags is as long as titles; each tag goes on the matching TextView, and
     * onClick hands it to the listener.
     */
    public void setTags(Object[] tags)
    {
        if (titles != null && tags != null && titles.length == tags.length)
        {
            int tabCount = tags.length;
            tabTags = new Object[tabCount];
            for (int i = 0; i < tabCount; i++)
            {
                tabTags[i] = tags[i];
                TextView v = tabViews[i];
                v.setTag(tabTags[i]);
            }
        }
    }
}
