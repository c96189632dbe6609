/*
 * Declares one callback: three success methods each hand over one bean, an AccountShoBean, a
 * MsgListDataBean or a DelMsgDataBean, while onFailure and onError pass only a message.
 */
package com.nordarex.qipei.callback;

import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.DelMsgDataBean;
import com.nordarex.qipei.bean.MsgListDataBean;

public interface MessageContract {

    interface MessageCallback {
        void onAccountShown(AccountShoBean demoAccountBean);

        void onMsgListLoaded(MsgListDataBean mMsgListDataBeanList);

        void onMsgDeleted(DelMsgDataBean delMsgDataBean);

        void onFailure(String msg);

        void onError(String msg);

    }

}
