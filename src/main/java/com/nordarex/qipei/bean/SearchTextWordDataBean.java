/*
 * A bare list of word strings that is null when the answer omits it.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class SearchTextWordDataBean {
    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}
