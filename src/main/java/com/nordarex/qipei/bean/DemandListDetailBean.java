/*
 * A display line whose three values are set once by the constructor and never changed, since there
 * are no setters. Nothing here checks that type is 1, 2 or 3.
 */
package com.nordarex.qipei.bean;

/**
 * One line of a demand's detail: type 1 a name with its text, type 2 a name alone, type 3 an
 * image whose address is the content.
 */
public class DemandListDetailBean {
    private int type;
    private String name;
    private String content;

    public DemandListDetailBean(int type, String name, String content) {
        this.type = type;
        this.name = name;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
