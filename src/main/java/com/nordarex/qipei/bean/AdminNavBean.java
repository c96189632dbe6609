/*
 * Node of a navigation tree: name, url and type describe the entry, and children holds nodes of
 * the same class, so menus can nest to any depth; a leaf may have null children.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
import java.util.List;

public class AdminNavBean {
    private String name;
    private String url;
    private int type;
    private List<AdminNavBean> children;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public List<AdminNavBean> getChildren() {
        return children;
    }
}
