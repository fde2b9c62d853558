/*
 * Pairs a model that submits compName, zpzw and email through a DataCallBack with a view that
 * shows and hides a waiting message.
 */
package unnamed;

import com.evdanix.recruit.api.DataCallBack;

public interface JoinCompanyContract {
    public interface JoinCompanyModel {

        void saveDate(String compName, String zpzw, String email, DataCallBack callBack);
    }

    public interface JoinCompanyLoadingView {

        void showWait(String msg);
        void hideWait(String msg);
    }
}
