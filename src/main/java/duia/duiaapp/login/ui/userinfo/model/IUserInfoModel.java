/*
 * Holds the model contracts for profile edits: uploading a head picture, changing the nickname and
 * changing the password. Each is keyed by an int user id, answers asynchronously through an
 * MVPModelCallbacks, and extends Destroyable.
 */
package duia.duiaapp.login.ui.userinfo.model;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.io.File;
import java.util.List;

import unnamed.Destroyable;

public class IUserInfoModel {
    public interface  IUserModel extends Destroyable{
        void uploadHeadPic(int userId, File photo, MVPModelCallbacks<String> modelBack);
    }

    public interface  IChangeNickModel extends Destroyable {
        /**
         * The result arrives as a list of strings rather than a single string.
         */
        void changeNick(int userId, String oldNickName, String newNickName, MVPModelCallbacks<List<String>> modelBack);
    }

    public interface IChangePwModel extends Destroyable{

        void changePw(int userId, String oldPwd, String newPwd, MVPModelCallbacks<String> modelBack);
    }
}
