/*
 * Serializable wrapper whose only content is one CFSurveyConfig; getSurveyConfig returns null
 * until setSurveyConfig stores a reference.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFSurveyConfigData implements Serializable {


	private CFSurveyConfig surveyConfig;
	
	public void setSurveyConfig(CFSurveyConfig surveyConfig){
		this.surveyConfig=surveyConfig;
	}
	
	public CFSurveyConfig getSurveyConfig(){
		return this.surveyConfig;
	}
}
