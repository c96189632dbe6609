/*
 * Plain mutable holder: setters store values as given and getters return them, with no checks, so
 * any field may be null; being Serializable, a picked person can travel in an Intent extra or a
 * Bundle.
 */
package com.nordarex.qipei.diqin.taskstatistics.personfilter.bean;

import java.io.Serializable;

/** A salesperson picked in the statistics filter: name, account pin and address. */
public class PersonBean implements Serializable {
    private String name;
    private String userPin;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPin() {
        return userPin;
    }

    public void setUserPin(String userPin) {
        this.userPin = userPin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
