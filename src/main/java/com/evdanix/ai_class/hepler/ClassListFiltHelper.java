package com.evdanix.ai_class.hepler;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.SchoolInfoBean;
import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;

import unnamed.AiClassApi;

/**
 * What the class screens check before letting the student in. The roll card state of the signed-in user:
 * 1 filled in, 0 not, -1 not known yet (kept per user, as the class search keeps it). And the step a class
 * still asks for, the numbers the class service's filter status uses: 1 the opening notice, 2 the roll card,
 * 4 the course agreement, 5 the insurance, 0 none. The tips shown for each step lead to where it is done.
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

    /**
     * Asks the server for the student's roll card: filled in when it holds the student's name. When it is not
     * and a screen is given, the roll card tip shows on it.
     */
    public void getRollFillByNet(final FragmentActivity activity, final FragmentManager manager) {
        if (!UserInfoHelper.isLogin()) {
            return;
        }
        AiClassApi.getStudentName(new MVPModelCallbacks<SchoolInfoBean>() {
            @Override
            public void onSuccess(SchoolInfoBean info) {
                boolean filled = info != null && ToolUtils.checkString(info.getName());
                setIsRollFill(filled ? 1 : 0);
                if (!filled && activity != null && manager != null && !activity.isFinishing()) {
                    showRollCardTip(activity, manager);
                }
            }

            @Override
            public void onException(BaseModel model) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * The step a class of the list still asks for, from the list's own fields: an unread opening notice, an
     * unsigned course agreement (status 1), then an unsigned insurance; 0 when none is due.
     */
    public int isNeedIntercept(int classStudentId, int classOpenNoticeStatus, int agreementStatus, int agreementType,
                               int insuranceId, int signStatus) {
        if (classOpenNoticeStatus == 1 && !SharePreHelper.getClassOpenTip(classStudentId)) {
            return 1;
        }
        if (agreementType > 0 && agreementStatus == 1) {
            return 4;
        }
        if (insuranceId > 0 && signStatus == 0) {
            return 5;
        }
        return 0;
    }

    /** Whether the class (by its class student id) still has a step due, so the class service must say which. */
    public boolean isNeedInterceptByNet(int classStudentId) {
        ClassListBean bean = ClassListDataHelper.findDataByClassStudentId(classStudentId);
        return bean != null && isNeedIntercept(classStudentId, bean.getClassOpenNoticeStatus(), bean.getAgreementStatus(),
                bean.getAgreementType(), bean.getInsuranceId(), bean.getSignStatus()) != 0;
    }

    /** The class has opened: once confirmed, its opening notice is not asked for again. */
    public void showClassOpenTip(FragmentActivity activity, final int classStudentId, FragmentManager manager) {
        showTip(manager, activity.getString(R.string.ai_class_open_tip), activity.getString(R.string.ai_class_tip_know),
                new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        SharePreHelper.setClassOpenTip(classStudentId);
                    }
                });
    }

    /** The roll card is not filled in: the tip leads to the roll card screen. */
    public void showRollCardTip(final FragmentActivity activity, FragmentManager manager) {
        showTip(manager, activity.getString(R.string.ai_class_roll_card_tip), activity.getString(R.string.ai_class_tip_fill),
                new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, RollForClassActivity.class));
                    }
                });
    }

    /** The course agreement of the order is unsigned: the tip leads to the agreement page. */
    public void showXieYiTip(final FragmentActivity activity, final int classId, final int orderId, final int classStudentId,
                             FragmentManager manager) {
        showTip(manager, activity.getString(R.string.ai_class_agreement_tip), activity.getString(R.string.ai_class_tip_sign),
                new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        UrlHostHelper.jumpToAgreementInfo(activity, "" + classId, "" + orderId, "" + classStudentId);
                    }
                });
    }

    /** The course insurance of the order is unsigned: the tip leads to the insurance page. */
    public void showBaoXianTip(final FragmentActivity activity, final int classId, final int orderId, final int classStudentId,
                               FragmentManager manager) {
        showTip(manager, activity.getString(R.string.ai_class_insurance_tip), activity.getString(R.string.ai_class_tip_sign),
                new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        UrlHostHelper.jumpToInsuranceInfo(activity, "" + classId, "" + orderId, "" + classStudentId);
                    }
                });
    }

    private static void showTip(FragmentManager manager, String content, String action, BaseListeners.ClickCallback go) {
        TwoBtContentDialog.getInstance(false, false, Gravity.CENTER)
                .setContentTv(content)
                .setActionLeftTv("稍后")
                .setActionRightTv(action)
                .setActionRightColor(R.color.cl_E1BB69)
                .setOnRightClickListener(go)
                .show(manager, "");
    }
}
