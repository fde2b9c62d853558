/*
 * Static helpers for the open-class list and its share action. setTime turns a flat class list
 * into an adapter list, inserting a day-label String before each run of classes on the same day.
 * The two sort methods put classes into buckets by their states value (1, then 0, then 2) and
 * order each bucket by start date, then start time. They differ only in how the ended bucket
 * (state 2) is ordered. showHomeContent fetches share content, shows a four-platform share panel,
 * and reports a share task in the background whenever a platform is chosen.
 */
package com.evdanix.opencourse.other;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.library.share.selfshare.SelfPlatform;
import com.evdanix.library.share.selfshare.SelfShareBuilder;
import com.evdanix.library.share.selfshare.SelfShareContentCustomizeCallback;
import com.evdanix.library.share.selfshare.SelfShareItem;
import com.evdanix.opencourse.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.OpenClassHelper;
import unnamed.ShareContentEntity2;
import unnamed.ShareView;

/**
 * 开课工具
 */

public class OpenCourseShareUtils {


    /**
     * 给列表Item设置时间
     */
    public static List<Object> setTime(List<OpenClassesEntity> dataList) {
        // The result mixes String day labels and OpenClassesEntity items, so whoever consumes it
        // must check each element's type.
        List<Object> listData = new ArrayList<>();
        // nowDate holds the label of the current run; it starts null, so the first item always
        // gets a label, and an empty input gives an empty list.
        String nowDate = null;
        String nextDate = null;
        for (OpenClassesEntity data : dataList) {
            nextDate = DateUtils.getFormatDate(data.getStartDate(), "MM月dd日");
            // Only adjacent items are compared, so the input should already be ordered by date:
            // for days A, A, B, A the output is label A, item, item, label B, item, label A, item.
            if (TextUtils.isEmpty(nowDate) || !nowDate.equals(nextDate)) {
                listData.add(nextDate);
                nowDate = nextDate;
            }
            listData.add(data);
        }
        return listData;
    }


    /***
     * 排序:见近期开课按钮
     * 直播中>未开课>直播结束
     * 各组内按开课日期、开课时间升序排序
     * 直播状态:1直播中,0 未开课,2 直播结束
     */
    public static List<OpenClassesEntity> sortTodayOpenClassForRecent(List<OpenClassesEntity> items) {
        // Bucket mapping by states: notStartItems takes 1 and is emitted first, ingItems takes 0
        // and comes second, liveendItems takes 2 and comes last.
        List<OpenClassesEntity> notStartItems = new ArrayList<OpenClassesEntity>();//直播中
        List<OpenClassesEntity> ingItems = new ArrayList<OpenClassesEntity>();//未开课
        List<OpenClassesEntity> liveendItems = new ArrayList<OpenClassesEntity>();//直播结束
        for (OpenClassesEntity item : items) {
            switch (item.getStates()) {
                case 0:
                    ingItems.add(item);
                    break;
                case 1:
                    notStartItems.add(item);
                    break;
                case 2:
                    liveendItems.add(item);
                    break;
                // States other than 0, 1 and 2 go into no bucket and are left out of the result.
                default:
                    break;
            }
        }
        //升序
        Comparator<OpenClassesEntity> comparator = new Comparator<OpenClassesEntity>() {
            @Override
            public int compare(OpenClassesEntity lf,
                               OpenClassesEntity rg) {
                // Start dates are compared as exact long values, so two classes on the same
                // calendar day with different stored startDate values are ordered by startDate
                // alone and never reach the time comparison.
                if (lf.getStartDate() == rg.getStartDate()) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        // Integer.compare needs API level 19 (KitKat); older devices get the same
                        // ordering by subtracting the two getHourMinute values.
                        return Integer.compare(DateUtils.getHourMinute(lf.getStartTime()), DateUtils.getHourMinute(rg.getStartTime()));
                    } else {
                        return DateUtils.getHourMinute(lf.getStartTime()) - DateUtils.getHourMinute(rg.getStartTime());
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        return Long.compare(lf.getStartDate(), rg.getStartDate());
                    } else {
                        // Pre-KitKat equivalent of Long.compare: returns 0, 1 or -1 from the sign
                        // of the difference.
                        return lf.getStartDate() == rg.getStartDate() ? 0 : (lf.getStartDate() - rg.getStartDate() > 0 ? 1 : -1);
                    }
                }
            }
        };
        List<OpenClassesEntity> dataList = new ArrayList<>();
        // Worked example: states 2, 0, 1, 0, with the two 0s on day 5 and day 3, come out as the
        // 1, then the 0 from day 3, then the 0 from day 5, then the 2.
        if (notStartItems.size() > 0) {
            Collections.sort(notStartItems, comparator);
            dataList.addAll(notStartItems);
        }
        if (ingItems.size() > 0) {
            Collections.sort(ingItems, comparator);
            dataList.addAll(ingItems);
        }
        if (liveendItems.size() > 0) {
            // This comparator orders the same way as the one above, so all three buckets in this
            // method are ascending.
            Comparator<OpenClassesEntity> comparatorFalse = new Comparator<OpenClassesEntity>() {
                @Override
                public int compare(OpenClassesEntity lf,
                                   OpenClassesEntity rg) {
                    if (lf.getStartDate() == rg.getStartDate()) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            return Integer.compare(DateUtils.getHourMinute(lf.getStartTime()),
                                    DateUtils.getHourMinute(rg.getStartTime()));
                        } else {
                            return DateUtils.getHourMinute(lf.getStartTime())
                                    - DateUtils.getHourMinute(rg.getStartTime());
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            return Long.compare(lf.getStartDate(), rg.getStartDate());
                        } else {
                            return lf.getStartDate() == rg.getStartDate() ? 0 :
                                    (lf.getStartDate() - rg.getStartDate() > 0 ? 1 : -1);
                        }
                    }
                }
            };
            Collections.sort(liveendItems, comparatorFalse);
            dataList.addAll(liveendItems);
        }
        return dataList;
    }


    /***
     * 排序:见今日开课按钮
     * 1.直播中>未开课>已结束
     * 2.直播中、未开课:按开课日期、开课时间升序；
     * 3.已结束:第一项为今天时按开课日期、开课时间升序，否则降序；
     */
    public static List<OpenClassesEntity> sortTodayOpenClass(List<OpenClassesEntity> items) {
        List<OpenClassesEntity> notStartItems = new ArrayList<OpenClassesEntity>();//直播中
        List<OpenClassesEntity> ingItems = new ArrayList<OpenClassesEntity>();//未开课
        List<OpenClassesEntity> liveendItems = new ArrayList<OpenClassesEntity>();//直播结束
        // Same bucket mapping as the recent-list sort; with no default branch, states outside 0, 1
        // and 2 are again dropped.
        for (OpenClassesEntity item : items) {
            switch (item.getStates()) {
                case 0:
                    ingItems.add(item);
                    break;
                case 1:
                    notStartItems.add(item);
                    break;
                case 2:
                    liveendItems.add(item);
                    break;
            }
        }
        //升序
        Comparator<OpenClassesEntity> comparator = new Comparator<OpenClassesEntity>() {
            @Override
            public int compare(OpenClassesEntity lf,
                               OpenClassesEntity rg) {
                if (lf.getStartDate() == rg.getStartDate()) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        return Integer.compare(DateUtils.getHourMinute(lf.getStartTime()), DateUtils.getHourMinute(rg.getStartTime()));
                    } else {
                        return DateUtils.getHourMinute(lf.getStartTime()) - DateUtils.getHourMinute(rg.getStartTime());
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        return Long.compare(lf.getStartDate(), rg.getStartDate());
                    } else {
                        return lf.getStartDate() == rg.getStartDate() ? 0 : (lf.getStartDate() - rg.getStartDate() > 0 ? 1 : -1);
                    }
                }
            }
        };

        List<OpenClassesEntity> dataList = new ArrayList<>();
        if (notStartItems.size() > 0) {
            Collections.sort(notStartItems, comparator);
            dataList.addAll(notStartItems);
        }
        if (ingItems.size() > 0) {
            Collections.sort(ingItems, comparator);
            dataList.addAll(ingItems);
        }
        if (liveendItems.size() > 0) {
            // sameDay is decided once, from whichever ended item comes first in the input order
            // (before sorting), and is checked against ServerTimeHelper's clock rather than the
            // device clock.
            final boolean sameDay = DateUtils.isSameDay(liveendItems.get(0).getStartDate(), ServerTimeHelper.currentTimeMillis());
            Comparator<OpenClassesEntity> comparatorFalse = new Comparator<OpenClassesEntity>() {
                @Override
                public int compare(OpenClassesEntity lf,
                                   OpenClassesEntity rg) {
                    if (lf.getStartDate() == rg.getStartDate()) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // When sameDay is true the arguments keep their order, giving
                            // ascending order. When it is false, lf and rg swap places, giving
                            // descending order. Example: ended items on day 1 and day 2, where the
                            // first input item is not today, sort as day 2 then day 1.
                            return Integer.compare(sameDay ? DateUtils.getHourMinute(lf.getStartTime()) : DateUtils.getHourMinute(rg.getStartTime()),
                                    sameDay ? DateUtils.getHourMinute(rg.getStartTime()) : DateUtils.getHourMinute(lf.getStartTime()));
                        } else {
                            if (sameDay) {
                                return DateUtils.getHourMinute(lf.getStartTime()) - DateUtils.getHourMinute(rg.getStartTime());
                            } else {
                                return DateUtils.getHourMinute(rg.getStartTime()) - DateUtils.getHourMinute(lf.getStartTime());
                            }
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            return Long.compare(sameDay ? lf.getStartDate() : rg.getStartDate(), sameDay ? rg.getStartDate() : lf.getStartDate());
                        } else {
                            // The pre-KitKat branch gets the same reversal by swapping the order
                            // of the subtraction instead of the arguments.
                            return lf.getStartDate() == rg.getStartDate() ? 0 :
                                    ((sameDay ? lf.getStartDate() - rg.getStartDate() : rg.getStartDate() - lf.getStartDate()) > 0 ? 1 : -1);
                        }
                    }
                }
            };
            Collections.sort(liveendItems, comparatorFalse);
            dataList.addAll(liveendItems);
        }
        return dataList;
    }

    /**
     * shareView may be null; when it is given, it shows a loading state until the success,
     * exception or error path hides it.
     */
    public static void showHomeContent(final Context context,final ShareView shareView) {
        if (shareView != null) {
            shareView.showShareLoading();
        }
        // Requests share content with type 8; the raw BaseObserver hands onSuccess an Object,
        // which is cast to ShareContentEntity2.
        OpenClassHelper.getShareContent(8, new BaseObserver() {
            @Override
            protected void onSuccess(Object entity) {
                handleShareContent((ShareContentEntity2) entity);
            }

            protected void handleShareContent(ShareContentEntity2 shareContentEntity) {
                if (shareView != null) {
                    shareView.hideShareLoading();
                }
                if (shareContentEntity != null) {
                    String shareLinkUrl = "";
                    // The general link is used only when getUserOriLink() is 0; any other value
                    // leaves shareUrl as the empty string.
                    if (shareContentEntity.getUserOriLink() == 0) {
                        shareLinkUrl = shareContentEntity.getTxLink();
                    }
                    final String shareUrl = shareLinkUrl;
                    final String shareText = shareContentEntity.getTxContent();
                    final String sinaContent = shareContentEntity.getWeiboContent();
                    // Weibo falls back to the general share link when its own link fails
                    // ToolUtils.checkString.
                    final String sinaUrl = ToolUtils.checkString(shareContentEntity.getWeiboLink())
                            ? shareContentEntity.getWeiboLink() : shareUrl;
                    // Without a shareUrl that passes ToolUtils.checkString, no panel is shown and
                    // the not-supported toast appears instead.
                    if (ToolUtils.checkString(shareUrl)) {
                        // Panel entries in display order: WeChat friends, Moments, Weibo and QQ,
                        // each tied to its ShareSDK platform name.
                        List<SelfShareItem> sharePlatformsList = new ArrayList<>();
                        sharePlatformsList.add(
                                new SelfShareItem("微信好友",
                                        SelfPlatform.SELFPLATFORM_WX_ICON,
                                        Wechat.NAME,
                                        null));
                        sharePlatformsList.add(new SelfShareItem("朋友圈",
                                SelfPlatform.SELFPLATFORM_WXMENT_ICON,
                                WechatMoments.NAME,
                                null));
                        sharePlatformsList.add(new SelfShareItem("微博",
                                SelfPlatform.SELFPLATFORM_SINAWEIBO_ICON,
                                SinaWeibo.NAME,
                                null));
                        sharePlatformsList.add(new SelfShareItem("QQ",
                                SelfPlatform.SELFPLATFORM_QQ_ICON,
                                QQ.NAME,
                                null));
                        // Title, text, image and link come from the entity and apply to every
                        // platform unless onShare below overrides them.
                        ShareSdkUtil.showShare(
                                context,
                                new SelfShareBuilder().buildTitle(shareContentEntity.getTxTitle())
                                        .buildContentText(shareText)
                                        .buildShareImageUrl(shareContentEntity.getTxUrl())
                                        .buildShareUrl(shareUrl)
                                        .buildSharePlatformsList(sharePlatformsList)
                                        .buildShareIcLauncherResId(R.drawable.oci_v3_0_ic_share_launcher)
                                        .buildShareContentCustomizeCallback(
                                                new SelfShareContentCustomizeCallback() {
                                                    @Override
                                                    public void onShare(final Platform platform, Platform.ShareParams params) {
                                                        // Runs each time a platform is picked: a new thread
                                                        // waits 3 seconds, then calls
                                                        // ReuseCoreApi.completeTasks with the user id, 4 and
                                                        // -1. The catch makes the same call even if the
                                                        // sleep is interrupted.
                                                        new Thread() {
                                                            @Override
                                                            public void run() {
                                                                super.run();
                                                                try {
                                                                    Thread.sleep(3000);
                                                                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(),
                                                                            4, -1);
                                                                } catch (InterruptedException e) {
                                                                    e.printStackTrace();
                                                                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(),
                                                                            4, -1);
                                                                }
                                                            }
                                                        }.start();
                                                        // Moments uses the share text as both title and
                                                        // text. Weibo gets an empty URL and its own content
                                                        // with sinaUrl appended to the text. WeChat friends
                                                        // and QQ keep the builder's parameters.
                                                        if (platform.getName().equalsIgnoreCase(
                                                                WechatMoments.NAME)) {
                                                            params.setTitle(shareText); //朋友圈
                                                            params.setText(shareText);
                                                        } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) { //微博
                                                            params.setUrl("");
                                                            params.setText(sinaContent+sinaUrl);
                                                        }
                                                    }
                                                }));
                    } else {
                        SingleToastHelper.showCenterMessage("暂不支持分享");
                    }
                } else {
                    SingleToastHelper.showCenterMessage("暂不支持分享");
                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                // A server-reported failure hides the loading state and shows the same toast as an
                // unusable link.
                super.onException(baseModel);
                if (shareView != null) {
                    shareView.hideShareLoading();
                }
                SingleToastHelper.showCenterMessage("暂不支持分享");
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors end the same way as onException.
                super.onError(e);
                if (shareView != null) {
                    shareView.hideShareLoading();
                }
                SingleToastHelper.showCenterMessage("暂不支持分享");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is passed on to shareView so its owner can hold the subscription;
                // with no shareView, only the base class receives it.
                super.onSubscribe(d);
                if (shareView != null) {
                    shareView.onShareSubscribe(d);
                }
            }
        });
    }
}
