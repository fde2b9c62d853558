package com.evdanix.ai_class.hepler;

import com.evdanix.frame.UserInfoHelper;

/**
 * What the class screens check before letting the student in; here the roll card state of the signed-in
 * user: 1 filled in, 0 not, -1 not known yet (kept per user, as the class search keeps it).
 */
public class ClassListFiltHelper {
    private static ClassListFiltHelper instance;

    private int isRollFill = -1;
    private long rollFillUser = -1;

    public static synchronized ClassListFiltHelper getInstance() {
        if (instance == null) {
            instance = new ClassListFiltHelper();
        }
        return instance;
    }

    public int getIsRollFill() {
        long userId = UserInfoHelper.getUserId();
        if (isRollFill == -1 || rollFillUser != userId) {
            rollFillUser = userId;
            isRollFill = SharePreHelper.getClassFillTip(userId, -1);
        }
        return isRollFill;
    }

    public void setIsRollFill(int isRollFill) {
        rollFillUser = UserInfoHelper.getUserId();
        if (isRollFill != -1) {
            SharePreHelper.setClassFillTip(rollFillUser, isRollFill);
        }
        this.isRollFill = isRollFill;
    }
}
