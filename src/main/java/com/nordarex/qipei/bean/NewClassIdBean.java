/*
 * The id is set once by the constructor and only read after that; a null id is kept as given.
 */
package com.nordarex.qipei.bean;

/**
 * 跳转一级分类的事件: 分类页按这个id选中分组
 */
public class NewClassIdBean {
    private String id;

    public NewClassIdBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
