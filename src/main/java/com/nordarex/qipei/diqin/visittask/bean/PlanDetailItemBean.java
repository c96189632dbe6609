/*
 * Holds one step's fixed texts and code, plus one mutable flag. Only the done flag can change
 * after construction, through setChoosen. equals is not overridden, so two items compare equal
 * only when they are the same object.
 */
package com.nordarex.qipei.diqin.visittask.bean;

/** One step of a store visit in the plan detail list: its template code, title, button text and whether it is done. */
public class PlanDetailItemBean {
    private int templateCode;
    private String title;
    private String buttonTitle;
    /**
     * The only field with a setter.
     */
    private boolean choosen;

    public PlanDetailItemBean(int templateCode, String title, String buttonTitle, boolean choosen) {
        this.templateCode = templateCode;
        this.title = title;
        this.buttonTitle = buttonTitle;
        this.choosen = choosen;
    }

    public int getTemplateCode() {
        return templateCode;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }
}
