/*
 * Holds one string key and its string value as a plain mutable pair, with no checks on either.
 */
package com.jd.amon.sdk.JdBaseReporter.info;

public class KeyValue {

    /**
     * 描述：key的值
     */
    private String key;

    /**
     * 描述：key对应的值
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
