package com.galmerex.android.service.param;

import com.common.json.JsonSerializer;
import com.galmerex.android.service.model.CFFundRiskAnswerAnswers;

import java.util.HashMap;
import java.util.List;

/**
 * Risk questionnaire answers. The list goes out as its JSON text.
 */
public class CFFundRiskAnswerParam extends CFBaseParam {
    /** 答案列表 <br>必填 */
    public List<CFFundRiskAnswerAnswers> answers;
    /** 问卷编号 <br>必填 */
    public int paperId;

    public CFFundRiskAnswerParam() {}

    /**
     * Keeps the given list reference, so later edits to that list change what toMap produces.
     */
    public CFFundRiskAnswerParam(List<CFFundRiskAnswerAnswers> answers, int paperId) {
        this.answers = answers;
        this.paperId = paperId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // A null list is stored as a null entry without calling the serializer. Otherwise the list
        // is serialized each time toMap runs, so the text reflects its current contents.
        map.put("answers", answers == null ? null : JsonSerializer.getInstance().serialize(answers));
        map.put("paperId", paperId);

        return map;
    }
}
