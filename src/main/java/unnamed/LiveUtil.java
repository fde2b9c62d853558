/*
 * Static helpers for live sessions. They toggle a session subscription, choose one session to show
 * from today's list with recent sessions as a fallback, group and sort session lists by state and
 * start time, and keep small settings in SharedPrefUtil. Sessions are classified by getStates: 1,
 * 0 and 2 are treated as the live, not-started and replay groups named in sortAll's comment.
 * Network results arrive asynchronously through SubscribeCallback and LiveCallback, whose integer
 * codes are fixed by the branches below.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播模块的工具类
 */

public class LiveUtil {
    /**
     * SimpleDateFormat is not thread-safe, so getDateFormat and getTimeFormat lazily give each
     * thread its own instance. The sort comparators use them on every comparison.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<>();

    private static SimpleDateFormat getDateFormat() {
        SimpleDateFormat df = dateFormat.get();
        if (df == null) {
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateFormat.set(df);
        }
        return df;
    }

    private static SimpleDateFormat getTimeFormat() {
        SimpleDateFormat tf = timeFormat.get();
        if (tf == null) {
            tf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            timeFormat.set(tf);
        }
        return tf;
    }

    public static Context getContext() {
        return AppContextHolder.context();
    }

    /**
     * Toggles the subscription of openLive. When it is already subscribed and
     * getSubscribeCancelable is false, no request is sent, openLive is left unchanged and the
     * callback gets 4. Otherwise the callback gets 3 after subscribing or 2 after cancelling.
     * onFail leaves openLive as it was, because openLive is changed only inside onResult.
     */
    public static void subscribeLiving(final OpenLive openLive, final SubscribeCallback callback) {
        if (openLive.isSubscribe() && !getSubscribeCancelable()) {
            callback.onResult(4);
            return;
        }
        // The request carries the state before the toggle: 1 when currently subscribed, 0 when
        // not.
        requestSubscribe(openLive, openLive.isSubscribe() ? 1 : 0, new SubscribeCallback() {
            @Override
            public void onResult(int subscribeNum) {
                openLive.setSubscribe(!openLive.isSubscribe());
                // setState receives the new flag as 1 or 0, and the integer from the server
                // replaces the subscriber count.
                openLive.setState(openLive.isSubscribe() ? 1 : 0);
                openLive.setSubscribeNum(subscribeNum);
                // Persisted so isSubscribe can answer later without the object. For example, skuId
                // 5 and live id 88 give the key 5_88_IS_SUBSCRIBE.
                SharedPrefUtil.saveBooleanData(getSkuId() + "_" + openLive.getId() + "_IS_SUBSCRIBE", openLive.isSubscribe());
                callback.onResult(openLive.isSubscribe() ? 3 : 2);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Succeeds only when the response has a body with a non-null resInfo; that integer is passed
     * to onResult, and subscribeLiving stores it as the subscriber count. Transport errors and
     * empty bodies both end in onFail.
     */
    public static void requestSubscribe(OpenLive openLive, int state, final SubscribeCallback callback) {
        DuiaHttpClient.getDuiaHttp(getContext()).subscribeLiving(openLive.getId(), state, UserInfoHelper.getUserId()).enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                if (response.body() != null && response.body().getResInfo() != null) {
                    callback.onResult(response.body().getResInfo());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    /**
     * When never saved, cancelling reads as allowed, and the event flag below reads as off.
     */
    public static void setSubscribeCancelable(boolean enable) {
        SharedPrefUtil.saveBooleanData(getContext(), "ZHIBO_SUBSCRIBE_CANCELABLE_KEY", enable);
    }

    public static boolean getSubscribeCancelable() {
        return SharedPrefUtil.getBooleanData(getContext(), "ZHIBO_SUBSCRIBE_CANCELABLE_KEY", true);
    }

    public static void setSubscribeEventEnable(boolean enable) {
        SharedPrefUtil.saveBooleanData(getContext(), "ZHIBO_SUBSCRIBE_EVENT_ENABLE_KEY", enable);
    }

    public static boolean getSubscribeEventEnable() {
        return SharedPrefUtil.getBooleanData(getContext(), "ZHIBO_SUBSCRIBE_EVENT_ENABLE_KEY", false);
    }

    /**
     * Chooses one session from today's list in priority order: the first live session (code 2),
     * then the first not-started one (code 1), then the first playable replay (code 3). When none
     * qualifies, the list is null or empty, or the request fails, getRecentLive answers instead
     * with 4 or 5.
     */
    public static void getOffLastLive(final Context context, final LiveCallback callback, final LifecycleTransformer<BaseModle<List<OpenLive>>> lifecycle) {
        LiveCourseLoader.findTodayLiving(context, lifecycle, new ResultObserver<List<OpenLive>>() {
            @Override
            public void onSuccess(List<OpenLive> openLives) {
                if (openLives != null && openLives.size() > 0) {
                    OpenLive nowLive = getNowLiving(openLives);
                    OpenLive unSubLive = getUnSubLive(openLives);
                    OpenLive lastLive = getRecentLive(openLives);
                    if (nowLive != null) {
                        callback.getZhiBo(nowLive, 2);
                    } else if (unSubLive != null) {
                        callback.getZhiBo(unSubLive, 1);
                    } else if (lastLive != null) {
                        callback.getZhiBo(lastLive, 3);
                    } else {
                        getRecentLive(context, callback, lifecycle);
                    }
                } else {
                    getRecentLive(context, callback, lifecycle);
                }
            }

            @Override
            public void onFailed(int code, String msg, List<OpenLive> openLives) {
                super.onFailed(code, msg, openLives);
                getRecentLive(context, callback, lifecycle);
            }
        });
    }

    /**
     * Reports the first recent session with code 4. An empty or null list, or a failed request,
     * reports null with code 5.
     */
    public static void getRecentLive(final Context context, final LiveCallback callback, LifecycleTransformer<BaseModle<List<OpenLive>>> lifecycle) {
        LiveCourseLoader.findRecentLiving(context, lifecycle, new ResultObserver<List<OpenLive>>() {
            @Override
            public void onSuccess(List<OpenLive> lives) {
                if (lives != null && lives.size() > 0) {
                    callback.getZhiBo(lives.get(0), 4);
                } else {
                    callback.getZhiBo(null, 5);
                }
            }

            @Override
            public void onFailed(int code, String msg, List<OpenLive> openLives) {
                super.onFailed(code, msg, openLives);
                callback.getZhiBo(null, 5);
            }
        });
    }

    /**
     * Same as getOffLastLive without the replay step. With no live or not-started session today,
     * it goes straight to getRecentLive.
     */
    public static void getCetOffLastLive(final Context context, final LiveCallback callback, final LifecycleTransformer<BaseModle<List<OpenLive>>> lifecycle) {
        LiveCourseLoader.findTodayLiving(context, lifecycle, new ResultObserver<List<OpenLive>>() {
            @Override
            public void onSuccess(List<OpenLive> openLives) {
                if (openLives != null && openLives.size() > 0) {
                    OpenLive nowLive = getNowLiving(openLives);
                    OpenLive unSubLive = getUnSubLive(openLives);
                    if (nowLive != null) {
                        callback.getZhiBo(nowLive, 2);
                    } else if (unSubLive != null) {
                        callback.getZhiBo(unSubLive, 1);
                    } else {
                        getRecentLive(context, callback, lifecycle);
                    }
                } else {
                    getRecentLive(context, callback, lifecycle);
                }
            }

            @Override
            public void onFailed(int code, String msg, List<OpenLive> openLives) {
                super.onFailed(code, msg, openLives);
                getRecentLive(context, callback, lifecycle);
            }
        });
    }

    /**
     * Returns the first session, in list order, whose getStates is 1, or null if there is none.
     * getUnSubLive does the same for 0. The list must not be null.
     */
    public static OpenLive getNowLiving(List<OpenLive> openLives) {
        for (OpenLive item : openLives) {
            if (item.getStates() == 1) {
                return item;
            }
        }
        return null;
    }

    public static OpenLive getUnSubLive(List<OpenLive> list) {
        for (OpenLive item : list) {
            if (item.getStates() == 0) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first replay (state 2) that has the id its operator needs: operator 1 needs a
     * non-empty ccPlaybackId and operator 2 a non-empty recordRoomId. Replays with any other
     * operator value, or with the needed id empty, are skipped.
     */
    public static OpenLive getRecentLive(List<OpenLive> list) {
        for (OpenLive item : list) {
            if (item.getStates() == 2) {
                if (item.getOperatorCompany() == 1 && !TextUtils.isEmpty(item.getCcPlaybackId())) {
                    return item;
                } else if (item.getOperatorCompany() == 2 && !TextUtils.isEmpty(item.getRecordRoomId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Reads the flag that subscribeLiving stored under the current skuId. A null or empty id
     * returns false without a lookup.
     */
    public static boolean isSubscribe(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return SharedPrefUtil.getBooleanData(getSkuId() + "_" + id + "_IS_SUBSCRIBE", false);
    }

    public static int getSkuId() {
        return (int) SkuInfoHelper.getSkuId(AppContextHolder.context());
    }

    /**
     * Only the two listed environment codes map to test names; every other value gives release.
     */
    public static String getApiEnv() {
        if (AppInfoHelper.getEnvironment() == 127474) {
            return "test";
        } else if (AppInfoHelper.getEnvironment() == 193010) {
            return "rdtest";
        }
        return "release";
    }

    /**
     * When never saved, position reads as 2 and order as 1.
     */
    public static void setADLocation(int position, int order) {
        SharedPrefUtil.saveIntData("zhibo_ad_position", position);
        SharedPrefUtil.saveIntData("zhibo_ad_order", order);
    }

    public static int getADPosition() {
        return SharedPrefUtil.getIntData("zhibo_ad_position", 2);
    }

    public static int getADOrder() {
        return SharedPrefUtil.getIntData("zhibo_ad_order", 1);
    }

    public static boolean isNeedConsult() {
        return SharedPrefUtil.getBooleanData("zhibo_need_consult", false);
    }

    public static void setNeedConsult(boolean isNeedConsult) {
        SharedPrefUtil.saveBooleanData("zhibo_need_consult", isNeedConsult);
    }

    /**
     * Splits the list into live (1), not-started (0) and replay (2) groups, drops items with any
     * other state, and returns a new list. The input list is not modified, and a null or empty
     * input is returned as it is. Replays come earliest first when another group exists, but
     * latest first when they are the only group. For example, states [2, 0, 2] give the
     * not-started item followed by both replays in ascending order, while [2, 2] gives the replays
     * in descending order.
     */
    public static List<OpenLive> sortAll(List<OpenLive> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        /**
         * 分组排序规则：
         * 1、优先展示正在直播，按开播时间由早到晚排序;
         * 2、正在直播后是未开播，开播时间由早到晚排序；
         * 3、如果正在直播和未开播都没有，展示最近回看，回看顺序由晚到早排序；
         * 4、否则最近回看顺序由早到晚排序。
         */
        List<OpenLive> liveList = new ArrayList<>();// 正在直播
        List<OpenLive> videoList = new ArrayList<>();// 最近直播
        List<OpenLive> listTodo = new ArrayList<>();// 未开播
        // Iterates backwards, so each group starts in reverse input order. Collections.sort is
        // stable, so sessions with equal start times keep that reversed order.
        for (int i = list.size() - 1; i >= 0; i--) {
            OpenLive item = list.get(i);
            if (item.getStates() == 1) {
                liveList.add(item);
            } else if (item.getStates() == 2) {
                videoList.add(item);
            } else if (item.getStates() == 0) {
                listTodo.add(item);
            }
        }
        list = new ArrayList<>();
        boolean isEmpty = true;
        if (liveList.size() != 0) {
            sortByTime(liveList);
            list.addAll(liveList);
            isEmpty = false;
        }
        if (listTodo.size() != 0) {
            sortByTime(listTodo);
            list.addAll(listTodo);
            isEmpty = false;
        }
        if (videoList.size() != 0) {
            if (isEmpty) {
                sortByTimeReverse(videoList);
            } else {
                sortByTime(videoList);
            }
            list.addAll(videoList);
        }
        return list;
    }

    /**
     * Sorts in place, earliest start first. The explicit branches return -1, 0 or 1 without
     * subtracting the long values, so large differences cannot overflow.
     */
    public static void sortByTime(List<OpenLive> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Collections.sort(list, new Comparator<OpenLive>() {
            @Override
            public int compare(OpenLive o1, OpenLive o2) {
                long t1 = convertVideoListTime(o1);
                long t2 = convertVideoListTime(o2);
                if (t1 < t2) {
                    return -1;
                } else if (t1 == t2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * The same comparison with 1 and -1 swapped, sorting in place with the latest start first.
     */
    public static void sortByTimeReverse(List<OpenLive> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Collections.sort(list, new Comparator<OpenLive>() {
            @Override
            public int compare(OpenLive o1, OpenLive o2) {
                long t1 = convertVideoListTime(o1);
                long t2 = convertVideoListTime(o2);
                if (t1 < t2) {
                    return 1;
                } else if (t1 == t2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    //转换一下，以方便排序
    private static long convertVideoListTime(OpenLive item) {
        // Formats getStartDate, in milliseconds, as yyyy-MM-dd and appends a space and the
        // getStartTime text. The combined string is then parsed with yyyy-MM-dd HH:mm, so a start
        // time of "19:30" gives that day at 19:30 in the default time zone, and any time of day
        // inside getStartDate is discarded.
        String date = TimeUtils.millis2String(item.getStartDate(), getDateFormat()) + " ";
        String time = item.getStartTime();
        return TimeUtils.string2Millis(date + time, getTimeFormat());
    }

    /**
     * onResult receives a subscriber count from requestSubscribe, or one of the codes 2, 3 and 4
     * from subscribeLiving.
     */
    public interface SubscribeCallback {
        void onResult(int subscribeState);

        void onFail();
    }

    /**
     * state is a code from 1 to 5, as assigned by the pickers above. Only code 5 comes with a null
     * session.
     */
    public interface LiveCallback {
        void getZhiBo(OpenLive openLive, int state);
    }

}
