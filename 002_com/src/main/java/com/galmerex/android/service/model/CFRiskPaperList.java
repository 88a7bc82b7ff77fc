/*
 * Serializable record for one question: a topic string, a list of answer strings and a default
 * answer int.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFRiskPaperList implements Serializable {
    /**
     * Defaults to 0; nothing here ties it to the answer list or checks its range.
     */
    private int defaultAnswer;
    private String topic;
    private List<String> answer;

    public int getDefaultAnswer() {
        return defaultAnswer;
    }

    public void setDefaultAnswer(int defaultAnswer) {
        this.defaultAnswer = defaultAnswer;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }
}
