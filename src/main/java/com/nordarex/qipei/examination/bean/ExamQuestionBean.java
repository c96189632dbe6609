package com.nordarex.qipei.examination.bean;

/** One question of an exam as the exam detail gives it, with the answer given so far. */
public class ExamQuestionBean {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    private String peopleAnswer;

    public String getPeopleAnswer() {
        return peopleAnswer;
    }
}
