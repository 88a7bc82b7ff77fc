/*
 * Adds a paper id and an answers string to the base class map; all answers travel in that one
 * string, in whatever form the caller built.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFRiskAnswerParam extends CFBaseParam {
    public String paperId;
    public String answers;

    public CFRiskAnswerParam() {}

    public CFRiskAnswerParam(String paperId, String answers) {
        this.paperId = paperId;
        this.answers = answers;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("paperId", paperId);
        map.put("answers", answers);
        return map;
    }
}
