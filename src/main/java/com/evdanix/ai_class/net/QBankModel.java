package com.evdanix.ai_class.net;

import com.evdanix.tool_core.net.BaseModel;

/** The answer envelope of the AI question-bank server (state, stateInfo, resInfo as the app's own server sends them). */
public class QBankModel<T> extends BaseModel<T> {

    static <T> QBankModel<T> of(BaseModel<T> model) {
        QBankModel<T> q = new QBankModel<>();
        if (model != null) {
            q.setState(model.getState());
            q.setStateInfo(model.getStateInfo());
            q.setResInfo(model.getResInfo());
        } else {
            q.setState(-1);
        }
        return q;
    }
}
