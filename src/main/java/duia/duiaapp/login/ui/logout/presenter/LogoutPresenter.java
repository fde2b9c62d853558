/*
 * Wraps the LogoutImpl calls delUserMode, checkDelUser and deleteUser and forwards each outcome to
 * a listener. Each constructor fills only one of the two listener fields. So DelUserMode needs an
 * instance built with IDelUserModelResponse, and DeleteUser needs one built with
 * IDeleteUserResponse, because the other field stays null. checkDelUserMode instead takes its
 * listener per call and tolerates null. Server exceptions pass along their state info, while
 * thrown errors pass along e.toString().
 */
package duia.duiaapp.login.ui.logout.presenter;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.ui.logout.impl.LogoutImpl;

public class LogoutPresenter extends LogoutImpl{
    /**
     * Set only by the IDelUserModelResponse constructor and used only by DelUserMode.
     */
    LogoutResponse.IDelUserModelResponse delUserModelResponse;
    /**
     * Set only by the IDeleteUserResponse constructor and used only by DeleteUser.
     */
    LogoutResponse.IDeleteUserResponse deleteUserResponse;

    public void DelUserMode(long userId ) {
        delUserMode(userId, new MVPModelCallbacks<DelUserModeEntity>() {
            @Override
            public void onSuccess(DelUserModeEntity result) {
                delUserModelResponse.delUserModeSuccess(result);
            }

            @Override
            public void onException(BaseModel model) {
                delUserModelResponse.delUserModeError(model.getStateInfo());

            }

            @Override
            public void onError(Throwable e) {
                delUserModelResponse.delUserModeError(e.toString());

            }
        });
    }

    public LogoutPresenter(LogoutResponse.IDelUserModelResponse logoutResponse) {
        this.delUserModelResponse =logoutResponse;
    }

    public LogoutPresenter(LogoutResponse.IDeleteUserResponse deleteUserResponse) {
        this.deleteUserResponse = deleteUserResponse;
    }

    /**
     * A null listener is allowed and simply drops the result. Both failure paths report an empty
     * string, so the listener cannot tell a server refusal from a network error.
     */
    public void checkDelUserMode(long userId, final LogoutResponse.ICheckDeleteUserResponse iCheckDeleteUserResponse){
        checkDelUser(userId, new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (iCheckDeleteUserResponse!=null)
                iCheckDeleteUserResponse.checkDeleteUserSuccess(result);
            }

            @Override
            public void onException(BaseModel model) {
                if (iCheckDeleteUserResponse!=null)
                iCheckDeleteUserResponse.checkDeleteUserError("");
            }

            @Override
            public void onError(Throwable e) {
                if (iCheckDeleteUserResponse!=null)
                iCheckDeleteUserResponse.checkDeleteUserError("");

            }
        });

    }


    /**
     * phone, password and stage are forwarded unchanged, with no local validation.
     */
    public void DeleteUser(long userId,String phone,String password,int stage ){
        deleteUser(userId, phone, password, stage, new MVPModelCallbacks<DelUserModeEntity>() {
            @Override
            public void onSuccess(DelUserModeEntity result) {
                deleteUserResponse.deleteUserSuccess(result);
            }

            @Override
            public void onException(BaseModel model) {
                deleteUserResponse.deleteUserError(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                deleteUserResponse.deleteUserError(e.toString());

            }
        });
    }

}
