/*
 * Groups the presenter-to-screen callbacks, one interface per deletion call. Each success receives
 * the answer, and each error receives only a message text to show, not the failed answer.
 */
package duia.duiaapp.login.ui.logout.presenter;

import duia.duiaapp.login.core.model.DelUserModeEntity;

/**
 * What the account-deletion presenter tells its screens.
 */
public interface LogoutResponse {

    interface IDelUserModelResponse {
        void delUserModeSuccess(DelUserModeEntity model);

        void delUserModeError(String errorInfo);
    }

    interface IDeleteUserResponse {
        void deleteUserSuccess(DelUserModeEntity model);

        void deleteUserError(String errorInfo);
    }

    interface ICheckDeleteUserResponse {
        void checkDeleteUserSuccess(Boolean checking);

        void checkDeleteUserError(String errorInfo);
    }
}
