/*
 * Carries an answer's int status and a list of items whose type is borrowed from
 * RulesContentDataBean, so items from both answers are read through the same getters.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read: the invitation's introduction,
 * paragraphs of title and text as the rules answer gives them.
 */
public class InviteContentDataBean {
    private int status;
    private List<RulesContentDataBean.DataBean.IntroduceBean> data;

    public int getStatus() {
        return status;
    }

    public List<RulesContentDataBean.DataBean.IntroduceBean> getData() {
        return data;
    }
}
