/*
 * Connects the five fields of SingleFundRecordAdapter.ViewHolder to a row's views through
 * ButterKnife. bind looks up each id in the source view and casts the four text fields to
 * TextView. unbind sets the same five fields back to null.
 */
package com.galmerex.android.biz.jijin.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class SingleFundRecordAdapter$ViewHolder$$ViewBinder<T extends SingleFundRecordAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // findRequiredView fails with an error naming the field when the id is absent, so the item
    // layout must contain all five ids.
    holder.nameText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name_text, "field 'nameText'"), R.id.name_text, "field 'nameText'"));
    holder.moneyText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.money_text, "field 'moneyText'"), R.id.money_text, "field 'moneyText'"));
    holder.timeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_text, "field 'timeText'"), R.id.time_text, "field 'timeText'"));
    holder.statusText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.status_text, "field 'statusText'"), R.id.status_text, "field 'statusText'"));
    holder.dividerView = ((View)finder.findRequiredView(source, R.id.divider_view, "field 'dividerView'"));
  }
  
  @Override
  public void unbind(T holder)
  {
    // Clearing the fields drops the holder's references to the row's views after unbinding.
    holder.nameText = null;
    holder.moneyText = null;
    holder.timeText = null;
    holder.statusText = null;
    holder.dividerView = null;
  }
}
