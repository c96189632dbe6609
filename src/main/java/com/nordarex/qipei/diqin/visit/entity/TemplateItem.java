/*
 * Code, description and state have getters only; templateCode is an int, so callers tell the
 * templates apart by number.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** One visit template of a store visit (summary, closed store, electronic order check or a common template). */
public class TemplateItem {
    private int templateCode;
    private String templateDesc;
    private int state;

    public int getTemplateCode() {
        return templateCode;
    }

    public String getTemplateDesc() {
        return templateDesc;
    }

    public int getState() {
        return state;
    }
}
