/*
 * Serializable, and so is the nested PersonModule, so the whole filter can be passed as one intent
 * extra; only state can change after creation, the person has no setter.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.io.Serializable;

/** The filter of the visit screens: the chosen person and the visit state. */
public class SelectBean implements Serializable {
    private PersonModule personModule;
    private int state;

    public PersonModule getPersonModule() {
        return personModule;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class PersonModule implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
