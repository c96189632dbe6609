/*
 * Mutable pair of an int and a text. intVal starts at 0 and strVal at null, so a result that sets
 * only one leaves the other at that default.
 */
package jd.wjlogin_sdk.model;

/** Data of a successful call: a number (e.g. the seconds until a new SMS code may be sent) and a text. */
public final class SuccessResult {
    private int intVal;
    private String strVal;

    public int getIntVal() {
        return intVal;
    }

    public void setIntVal(int intVal) {
        this.intVal = intVal;
    }

    public String getStrVal() {
        return strVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }
}
