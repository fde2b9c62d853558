package com.evdanix.ai_class.net;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;

/**
 * Unwraps an answer of the AI question-bank server: state 0 goes to onSuccess, any other state (or no
 * envelope) to onException with the server's model; transport failures go to onError.
 */
public abstract class QBankObserver<T> extends BaseObserver<T> {

    @Override
    protected final void onException(BaseModel<T> model) {
        onException(QBankModel.of(model));
    }

    protected void onException(QBankModel<T> model) {
    }
}
