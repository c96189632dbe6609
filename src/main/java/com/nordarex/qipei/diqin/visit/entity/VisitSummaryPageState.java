/*
 * An immutable snapshot built in one constructor call with no setters; description n goes with
 * photo list n, for n from 1 to 3. The lists are stored as the same objects the caller passed, so
 * later changes to those lists show through here.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.util.ArrayList;

/** A visit form's draft as kept between visits: up to three descriptions and their photo groups. */
public class VisitSummaryPageState {
    private String problemDec1;
    private String problemDec2;
    private String problemDec3;
    private ArrayList<ImageBean> photoPaths1;
    private ArrayList<ImageBean> photoPaths2;
    private ArrayList<ImageBean> photoPaths3;

    public VisitSummaryPageState(String problemDec1, String problemDec2, String problemDec3,
                                 ArrayList<ImageBean> photoPaths1, ArrayList<ImageBean> photoPaths2, ArrayList<ImageBean> photoPaths3) {
        this.problemDec1 = problemDec1;
        this.problemDec2 = problemDec2;
        this.problemDec3 = problemDec3;
        this.photoPaths1 = photoPaths1;
        this.photoPaths2 = photoPaths2;
        this.photoPaths3 = photoPaths3;
    }

    public String getProblemDec1() {
        return problemDec1;
    }

    public String getProblemDec2() {
        return problemDec2;
    }

    public String getProblemDec3() {
        return problemDec3;
    }

    public ArrayList<ImageBean> getPhotoPaths1() {
        return photoPaths1;
    }

    public ArrayList<ImageBean> getPhotoPaths2() {
        return photoPaths2;
    }

    public ArrayList<ImageBean> getPhotoPaths3() {
        return photoPaths3;
    }

    @Override
    public String toString() {
        // Only the three descriptions are printed; the photo lists are left out, and a null
        // description prints as null.
        return "VisitSummaryPageState{" + problemDec1 + ", " + problemDec2 + ", " + problemDec3 + "}";
    }
}
