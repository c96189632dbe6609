/*
 * Holds one report: a body string built from a key-value map, a tag (addRecord stores the path
 * there) and an integer type. The body starts as an empty string and changes only through either
 * setter.
 */
package com.weltetia.jdma.model;

import com.weltetia.jdma.common.utils.MapSerializer;

import java.util.HashMap;

public class ReportRecord {

    private String body = "";
    private String tag;
    private int type;
    /**
     * Replaces the body with the map's serialized form; the map is read at this point, so later
     * changes to it do not affect the body.
     */
    public void setBodyFromMap(HashMap<String,String> targetMap) {
        body = MapSerializer.serialize(targetMap);
    }
    public void setBody(String body) {
        this.body = body;
    }
    public String getBody() {
        return body;
    }
    public void setTag(String tag){
        this.tag = tag;
    }
    public String getTag(){
        return tag;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
