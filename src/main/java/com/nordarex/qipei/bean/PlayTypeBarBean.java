/*
 * A status code, a message and a list of DataBean entries, each an id and a type name. Unlike most
 * answer items here, each entry has setters and is Serializable, so a caller can build or change
 * one and pass it through Java serialization.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class PlayTypeBarBean {
    private int status;
    private String msg;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
