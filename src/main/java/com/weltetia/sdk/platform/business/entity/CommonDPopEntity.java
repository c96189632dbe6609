/*
 * Holds the bottom sheet a common row opens: a title, a list of rows that share one pair of title
 * and text colours, and one button. The button's normal and pressed backgrounds are colour lists
 * in the form BusinessTools.getColorDrawable reads, such as "#FF0000,#00FF00".
 */
package com.weltetia.sdk.platform.business.entity;

import java.util.List;

/**
 * The bottom pop of a common row floor: its title, its rows (popInfo) with the colours of their titles and
 * texts, and its button with its text and press colours and its background gradients (comma-separated colours).
 */
public class CommonDPopEntity {
    public String ppTitle;
    public String ppTitleC;
    public List<CommonDPopInfoEntity> popInfo;
    public String subTitleC;
    public String subDesC;
    public String btn;
    public String btnC;
    public String btnPressC;
    public String btnBgcM;
    public String btnPressBgcM;
}
