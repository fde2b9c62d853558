/*
 * Model for the recent-notice list. It requests the open classes of the last seven days for the
 * current SKU and sorts them by start time. setTime then turns them into a flat list with a date
 * label before each day's classes, and the result goes to the presenter's callback.
 */
package unnamed;

import android.text.TextUtils;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentNoticeRepository implements RecentNoticeContract.RecentNoticeModel {

    @Override
    @SuppressWarnings("unchecked")
    public void getRecentNoticeByNet(final MVPModelCallbacks callback) {
        // When there is no SKU id, the callback gets null at once and in the same call, with no
        // request.
        if (SkuInfoHelper.getSkuId(AppHelper.context()) == 0L) {
            callback.onSuccess(null);
        } else {
            BaseObserver baseObserver = new BaseObserver<List<OpenClassesEntity>>() {
                @Override
                protected void onSuccess(List<OpenClassesEntity> openClasses) {
                    handleList(openClasses);
                }

                protected void handleList(List<OpenClassesEntity> openClasses) {
                    // A null or empty response is reported as success with null, not as an error.
                    if (openClasses == null || openClasses.size() <= 0) {
                        callback.onSuccess(null);
                        return;
                    }
                    // The response list is sorted in place, ascending by start time. setTime
                    // depends on this order, because it starts a new label only when adjacent
                    // items differ.
                    Collections.sort(openClasses, new Comparator<OpenClassesEntity>() {
                        @Override
                        public int compare(OpenClassesEntity lhs, OpenClassesEntity rhs) {
                            return Long.compare(lhs.getStartDate(), rhs.getStartDate());
                        }
                    });
                    // setTime must not get an empty list here. The check above guarantees that.
                    callback.onSuccess(setTime(openClasses));
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    // The base handling runs first, then the failure goes on to the presenter
                    // unchanged.
                    super.onException(baseModel);
                    callback.onException(baseModel);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    callback.onError(e);
                }
            };
            // Both branches request a 7-day window with the SKU id narrowed to int. The logged-in
            // branch also sends the user id as an int.
            if (UserInfoHelper.isLogin()) {
                //已登录
                ServiceGenerator.getService(OpenClassApi.class)
                        .getRecentOpenClasses((int) SkuInfoHelper.getSkuId(AppHelper.context()), 7, (int) UserInfoHelper.getUserId())
                        .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                        .subscribe(baseObserver);
            } else {
                //未登录
                ServiceGenerator.getService(OpenClassApi.class)
                        .getRecentOpenClasses((int) SkuInfoHelper.getSkuId(AppHelper.context()), 7)
                        .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                        .subscribe(baseObserver);
            }

        }

    }

    /**
     * Builds the display list in one pass. Each time an item's month-day label differs from the
     * previous one, the label is added before the item. Example: two classes on one day and one on
     * the next give [label1, c1, c2, label2, c3].
     */
    public static List<Object> setTime(List<OpenClassesEntity> openClassesList) {
        List<Object> result = new ArrayList<>();
        String beforeTag = null;
        for (OpenClassesEntity curOpenClass : openClassesList) {
            String curTag = DateUtils.getFormatDate(curOpenClass.getStartDate(), "MM月dd日");
            // The first item always gets a label, because beforeTag starts as null.
            if (TextUtils.isEmpty(beforeTag) || !beforeTag.equals(curTag)) {
                //还没分组或者上个分组不一样了，添加日期标签
                result.add(curTag);
                beforeTag = curTag;
            }
            //所有都添加当前真正对象
            result.add(curOpenClass);
        }
        return result;
    }
}
