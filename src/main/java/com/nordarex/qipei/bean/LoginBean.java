/*
 * Wraps one fragment class name, set only through the constructor and never changed afterward
 * since there is no setter; null is stored as given.
 */
package com.nordarex.qipei.bean;

/**
 * Posted on the default event bus by a login form to ask for another login form, named by its
 * fragment class name.
 */
public class LoginBean {
    private String fragmentName;

    public LoginBean(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
