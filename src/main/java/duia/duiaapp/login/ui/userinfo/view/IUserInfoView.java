package duia.duiaapp.login.ui.userinfo.view;

import unnamed.DestroyObserver;

public class IUserInfoView {

    public interface IUserView extends DestroyObserver{
        void uploadHeadPicSuccess(String result);
    }

    public interface IChangeNickView extends DestroyObserver{
        String getOldUserName();
        String getNewUserName();
        void changeNickSuccess(String newNickName);
    }

    public interface IChangePWView extends DestroyObserver{
         String getOldPassWord();

         String getNewPassWord();

         void changePwSuccess();
    }
}
