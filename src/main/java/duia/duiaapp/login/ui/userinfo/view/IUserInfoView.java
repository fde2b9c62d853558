/*
 * Groups the three view contracts for the user-info screens: avatar upload, nickname change and
 * password change. Each extends MvpView so its presenter can call back into the activity.
 */
package duia.duiaapp.login.ui.userinfo.view;

import unnamed.MvpView;

public class IUserInfoView {

    public interface IUserView extends MvpView{
        void uploadHeadPicSuccess(String result);
    }

    public interface IChangeNickView extends MvpView{
        String getOldUserName();
        String getNewUserName();
        void changeNickSuccess(String newNickName);
    }

    public interface IChangePWView extends MvpView{
         String getOldPassWord();

         String getNewPassWord();

         void changePwSuccess();
    }
}
