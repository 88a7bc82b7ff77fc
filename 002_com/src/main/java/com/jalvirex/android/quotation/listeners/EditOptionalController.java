/*
 * Handles the edit screen for the optional-stock list. register wires a swipe layout, a ListView
 * or a clickable view to this object by id. The click handler finishes editing, deletes the
 * checked stocks or applies the select-all box. Deletion works from the service's selected list,
 * which is read, used to delete and then cleared. When the IS_WARN config value is "true", the
 * warnings for the stocks about to be deleted are cancelled first through a separate
 * EarlyWarnServiceImpl.
 */
package com.jalvirex.android.quotation.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;

public class EditOptionalController extends ListenerControllerAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, SwipeBackLinearLayout.SwipeListener
{
	
	private EditOptionalActivity	activity	= null;
	private EditOptionalServiceImpl	service		= null;

	public EditOptionalController( EditOptionalActivity activity, EditOptionalServiceImpl service )
	{
		super();
		this.activity = activity;
		this.service = service;
	}
	
	@Override
	public void register( int id, View view )
	{
		//按事件类型注册监听
		switch ( id )
		{
			case 1001:
				( (SwipeBackLinearLayout)view ).setOnSwipeListener( this );
				break;
			case 7974916:
				( (ListView)view ).setOnItemClickListener( this );
				break;
			case 7974913:
				view.setOnClickListener( this );
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick( View v )
	{
		if ( v.getId() == R.id.btn_finish_edit )
		{
			activity.setAnimType( 2 );
			activity.finish();
		}
		else if ( v.getId() == R.id.iv_delete_zxgs )
		{
			// An empty selection only shows a toast and leaves the list untouched.
			if ( service.getSelectedDeleteList().size() == 0 )
			{
				ToastUtils.Toast( activity, "请选择要删除的股票" );
			}
			else
			{
				
				if(QuotationConfigUtils.getConfigValue( "IS_WARN" ).equals( "true" )){
					// cancelDeletedWarns reads the selected list, so it has to run before that
					// list is cleared a few lines below.
					cancelDeletedWarns();
				}				
				service.deleteSelected();
				// The list view is redrawn after deletion and before the selection is emptied.
				activity.showEditListView();
				service.getSelectedDeleteList().clear();
				if ( service.getSelectedDeleteList().size() == 0 )
				{
					// Unchecks the select-all box so it does not stay checked over a selection
					// that was just cleared.
					activity.getmCheckAll().setChecked( false );
				}
			}
		}
		else if ( v.getId() == R.id.optional_warn_checkall_a )
		{
			CheckBox cb_allcheck = (CheckBox)v;
			if ( cb_allcheck.isChecked() )
			{
				// Both branches hand the box's new checked state to the adapter's check map.
				activity.getmAdapter().putToCheckMap( cb_allcheck.isChecked() );
			}
			else
			{
				activity.getmAdapter().putToCheckMap( cb_allcheck.isChecked() );
			}
		}
	}

	/**
	 * Row taps reach this listener but trigger nothing here.
	 */
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
	}
	
	@Override
	public void onSwipeBack()
	{
		activity.finish();
	}
	
	/*将股票拼接*/
	private String joinCodeMarkets( ArrayList<OptionalBean> deleteStocks )
	{
		StringBuilder builder = new StringBuilder();
		for ( OptionalBean deleteStock : deleteStocks )
		{
			builder.append( deleteStock.getCode() ).append( ";" ).append( deleteStock.getMarket() ).append( "|" );
		}
		String res = builder.toString();
		if ( res.toString().indexOf( "|" ) != -1 )
		{
			int len = res.length();
			res = res.substring( 0, len - 1 );
		}
		return res;
	}
	
	/*取消股票预警*/
	private void cancelDeletedWarns()
	{
		// A new warning service is built for each deletion. Its callbacks are empty and the caller
		// deletes right after this returns, so the deletion goes ahead whatever the cancellation
		// outcome.
		EarlyWarnServiceImpl warnService = new EarlyWarnServiceImpl(activity);
		EarlyWarnParam detailsParam = new EarlyWarnParam();
		detailsParam.setCodeMarket(joinCodeMarkets(service.getSelectedDeleteList()));
		warnService.setDetailParam( detailsParam);
		warnService.cancelWarn( new ICallBack()
    	{
			@Override
			public void successCallBack( Object obj )
			{
				
			}

			@Override
			public void failCallBack( String errorCode, String msg )
			{
			}
    	} );
	}
}
