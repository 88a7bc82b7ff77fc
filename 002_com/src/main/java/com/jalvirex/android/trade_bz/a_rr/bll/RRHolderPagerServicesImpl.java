/*
 * Fetches the credit account's asset summary for the holdings pager. requestMyHoldPager sends an
 * empty parameter map through RR303026 and hands the result to the fragment, or shows the server's
 * error text on failure.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.bean.RSelectPropertBean;
import com.jalvirex.android.trade_bz.a_rr.fragment.RRHolderPagerFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.RR303026;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.HashMap;

public class RRHolderPagerServicesImpl  {

	RRHolderPagerFragment mHoldPagerFragment = null ;
	
	
	public RRHolderPagerServicesImpl( RRHolderPagerFragment mHoldPagerFragment ){
		this.mHoldPagerFragment = mHoldPagerFragment ;
	}
	
	public void requestMyHoldPager( ){
	    
	    HashMap<String, String> map = new HashMap<String, String>() ;
	    
	    new RR303026(map, new IRequestAction( ) {
            @Override
            public void onSuccess( Context mContext,  Bundle bundle) {
                // The result is passed on without a null check, so a missing bundle entry reaches
                // showMoneyAccountData as null.
                RSelectPropertBean data = (RSelectPropertBean) bundle.getSerializable("Request303026_result");
                mHoldPagerFragment.showMoneyAccountData( data );
            } 
            @Override
            public void onFailed( Context mContext,  Bundle bundle) { 
                ToastUtils.toast(mContext,  bundle.getString( "error_info") );
            }
        }).request() ;
        
    
	}
	
}
