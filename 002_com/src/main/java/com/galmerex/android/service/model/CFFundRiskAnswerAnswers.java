/*
 * Records one answer as an int id, a string fillInQuestionAnswer and an int array
 * choiceQuestionAnswer.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundRiskAnswerAnswers implements Serializable {
    private int id;
    private String fillInQuestionAnswer;
    /**
     * The array is stored and returned by reference, so a caller that changes its elements changes
     * this object's answer; it is null until set.
     */
    private int[] choiceQuestionAnswer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFillInQuestionAnswer() {
        return fillInQuestionAnswer;
    }

    public void setFillInQuestionAnswer(String fillInQuestionAnswer) {
        this.fillInQuestionAnswer = fillInQuestionAnswer;
    }

    public int[] getChoiceQuestionAnswer() {
        return choiceQuestionAnswer;
    }

    public void setChoiceQuestionAnswer(int[] choiceQuestionAnswer) {
        this.choiceQuestionAnswer = choiceQuestionAnswer;
    }
}
