/*
 * Plain result bean. Because flag is a primitive boolean, an unset flag reads false, and message
 * stays null until set.
 */
package com.weltetia.sdk.lib.settlement.entity;

/**
 * The gateway's answer to changing an address: whether it worked and its message.
 */
public class UpdateAddressAllInfo {
    private boolean flag;
    private String message;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
