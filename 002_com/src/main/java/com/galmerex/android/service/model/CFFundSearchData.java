/*
 * Carries one page of fund search results with the search keyword, the current and total page
 * numbers and a login flag, each behind a plain getter and setter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 *搜索基金时返回的列表数据
 */

public class CFFundSearchData implements Serializable {
		
		private int currentPage;
		
		/*是否登录*/
		private boolean isLogin;
		
		/*搜索词*/
		private String keyWord;
		
		private List<CFFundSearchResult> result;
		
		/*总页数*/
		private int totalPage;

		public void setCurrentPage(int currentPage){
		this.currentPage = currentPage;
		}
		public int getCurrentPage(){
		return this.currentPage;
		}
		/**
		 * The matching getter is named isIsLogin; the flag reads false until this setter is
		 * called.
		 */
		public void setIsLogin(boolean isLogin){
		this.isLogin = isLogin;
		}
		public boolean isIsLogin(){
		return this.isLogin;
		}
		public void setKeyWord(String keyWord){
		this.keyWord = keyWord;
		}
		public String getKeyWord(){
		return this.keyWord;
		}
		public void setResult(List<CFFundSearchResult> result){
		this.result = result;
		}
		public List<CFFundSearchResult> getResult(){
		return this.result;
		}
		public void setTotalPage(int totalPage){
		this.totalPage = totalPage;
		}
		public int getTotalPage(){
		return this.totalPage;
		}

}
