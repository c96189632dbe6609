/*
 * Serializable, so a question can be passed whole in fragment arguments under "item". The answer
 * fields have setters, so the answer given can be written back onto the bean.
 */
package com.nordarex.qipei.examination.bean;

import java.io.Serializable;
import java.util.List;

/** One question of an exam as the exam detail gives it, with the answer given so far. */
public class ExamQuestionBean implements Serializable {
    private long itemId;
    private int itemType;
    private String itemName;
    /**
     * The options of a choice question. This may be null, and QuestionSingleFragment replaces null
     * with an empty list.
     */
    private List<ChooseQuestionBean> itemOptions;
    private String itemStandardAnswer;
    /**
     * QuestionAskFragment prefills its text box with this value when it is non-null.
     */
    private String peopleAnswer;
    private boolean hasDone;

    public long getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public List<ChooseQuestionBean> getItemOptions() {
        return itemOptions;
    }

    public String getItemStandardAnswer() {
        return itemStandardAnswer;
    }

    public void setItemStandardAnswer(String itemStandardAnswer) {
        this.itemStandardAnswer = itemStandardAnswer;
    }

    public String getPeopleAnswer() {
        return peopleAnswer;
    }

    public void setPeopleAnswer(String peopleAnswer) {
        this.peopleAnswer = peopleAnswer;
    }

    public boolean isHasDone() {
        return hasDone;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }
}
