/*
 * Declares the three calls of account deletion; each answers through an MVPModelCallbacks.
 */
package duia.duiaapp.login.ui.logout.impl;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.DelUserModeEntity;

/**
 * Calls of the account deletion.
 */
public interface IDelUserModel {

    /**
     * code can be the one carried by a passed face check in FaceEntity.checkFaceLogoutEntity.
     */
    void deleteUser(long userId, String mobile, String code, int type, MVPModelCallbacks<DelUserModeEntity> callback);

    void delUserMode(long userId, MVPModelCallbacks<DelUserModeEntity> callback);

    void checkDelUser(long userId, MVPModelCallbacks<Boolean> callback);
}
