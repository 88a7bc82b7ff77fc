/*
 * Holds one risk-notice question: its text, its kind, either an option list or an input hint, a
 * preset answer and the forced-answer flag with its pop-up text. Each field is read and written
 * only through its own getter and setter with no checks, so unset fields read as null or 0.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *对每条风险提示返回的风险列表
 */

public class CFFundRiskPaperList implements Serializable {
		
		/***
		 * 对勾选题，前端预显示选项文本用，对非勾选题，值为(null)
		 */
		private List<String> answer;
		/***
		 * 非勾选题时的默认预显示答案，勾选题时值为null
		 */
		private String defaultBlankAnswer;
		/***
		 *勾选题时的默认预显示答案，非勾选题时值为null
		 */
		private int[] defaultChooseAnswer;
		/***
		 * 强制答题标志
		 */
		private int forceAnswer;
		/***
		 * 答错时弹窗展示的文字
		 */
		private String forceAnswerPopText;  
		/***
		 * 当前题目序号
		 */
		private int id;
		/***
		 * 非勾选题时输入框提示文字，勾选题时值为null
		 */
		private String placeholder;
		/***
		 * 题目正文
		 */
		private String topic;
		/***
		 * 题目类型：展示为勾选题还是填空题
		 */
		private int type;
	
		/**
		 * Stores the caller's list itself, not a copy, so later changes to that list show through
		 * getAnswer; null is accepted.
		 */
		public void setAnswer(List<String> answer){
		this.answer = answer;
		}
		public List<String> getAnswer(){
		return this.answer;
		}
		public void setDefaultBlankAnswer(String defaultBlankAnswer){
		this.defaultBlankAnswer = defaultBlankAnswer;
		}
		public String getDefaultBlankAnswer(){
		return this.defaultBlankAnswer;
		}
		/**
		 * The array is kept as given, so changing its elements afterwards changes what
		 * getDefaultChooseAnswer returns.
		 */
		public void setDefaultChooseAnswer(int[] defaultChooseAnswer){
		this.defaultChooseAnswer = defaultChooseAnswer;
		}
		public int[] getDefaultChooseAnswer(){
		return this.defaultChooseAnswer;
		}
		public void setForceAnswer(int forceAnswer){
		this.forceAnswer = forceAnswer;
		}
		public int getForceAnswer(){
		return this.forceAnswer;
		}
		public void setForceAnswerPopText(String forceAnswerPopText){
		this.forceAnswerPopText = forceAnswerPopText;
		}
		public String getForceAnswerPopText(){
		return this.forceAnswerPopText;
		}
		public void setId(int id){
		this.id = id;
		}
		public int getId(){
		return this.id;
		}
		public void setPlaceholder(String placeholder){
		this.placeholder = placeholder;
		}
		public String getPlaceholder(){
		return this.placeholder;
		}
		public void setTopic(String topic){
		this.topic = topic;
		}
		public String getTopic(){
		return this.topic;
		}
		/**
		 * Setting type does not clear the fields meant for the other kind of question, so callers
		 * keep them consistent.
		 */
		public void setType(int type){
		this.type = type;
		}
		public int getType(){
		return this.type;
		}

}
