/*
 * Builds report payloads for room, live, microphone, connection, publish and pull events and hands
 * each one to the shared ReportLogger instance. Every method is static and builds fresh HashMaps
 * on each call, so this class keeps nothing between calls. Success variants pass 200 as the logged
 * code and failure variants pass 400, with the caller's own code and error text nested in a
 * "responsemsg" map. A few methods pass the caller's code straight through instead. setBaseInfo is
 * the only method here that calls init on the logger; all the others only call log.
 */
package unnamed;

import java.util.HashMap;

/**
 * Has no fields or instance state; every member is a static helper.
 */
public class StatsReporter {


    /**
     * 初始化上报并设置基本信息
     *
     * @param appid           appid唯一标识码
     * @param role            用户角色
     * @param roomId          房间号
     * @param userId          用户id
     * @param userName        用户名称
     * @param servicePlatform 服务平台
     * @param cdn             cdn
     */
    public static void setBaseInfo(String appid, String role, String roomId, String userId, String userName, int servicePlatform, String cdn) {
        // init runs before setBaseInfo on every call, so the logger is initialised in the same
        // call that receives the base map; the fixed id and version strings are passed as they
        // stand.
        ReportLogger.getInstance().init("3001", "6.7.2");
        // Map keys are all lowercase, so roomId goes in as "roomid". servicePlatform is boxed as
        // an Integer.
        HashMap<String, Object> msg = new HashMap<>();
        msg.put("appid", appid);
        msg.put("role", role);
        msg.put("roomid", roomId);
        msg.put("userid", userId);
        msg.put("username", userName);
        msg.put("serviceplatform", servicePlatform);
        msg.put("cdn", cdn);
        ReportLogger.getInstance().setBaseInfo(msg);
    }

    /**
     * 上报加入房间成功
     */
    public static void reportJoin(String roomId, String sessionId, long costTime) {
        // The payload is nested: an outer map holds the request map under "requestmsg", giving
        // {requestmsg: {appId: roomId, sessionid: sessionId}}. Success is logged with code 200 and
        // the caller's costTime.
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        request.put("appId", roomId);
        request.put("sessionid", sessionId);
        msg.put("requestmsg", request);
        ReportLogger.getInstance().log("join", 200, costTime, 4, msg);
    }

    public static void reportJoinFailed(String roomId, String sessionId, int code, String error, long costTime) {
        // Builds the same request map as reportJoin, plus a response map under "responsemsg"
        // holding errorMsg and code. The logged code stays 400 whatever code the caller passes, so
        // the real code appears only inside the payload.
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        request.put("appId", roomId);
        request.put("sessionid", sessionId);
        msg.put("requestmsg", request);
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", error);
        response.put("code", code);
        msg.put("responsemsg", response);
        ReportLogger.getInstance().log("join", 400, costTime, 4, msg);
    }

    /**
     * 开始直播 startlive
     */
    public static void reportStartLive(String roomId, String userId, int isRecord, long costTime) {
        // isRecord is an int kept as given and placed in the request map next to roomid and
        // userid.
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        request.put("roomid", roomId);
        request.put("userid", userId);
        request.put("isRecord", isRecord);
        msg.put("requestmsg", request);
        ReportLogger.getInstance().log("startLive", 200, costTime, 4, msg);
    }

    public static void reportStartLiveFailed(String roomId, String userId, int isRecord, int code, String error, long costTime) {
        // Mirrors reportStartLive and adds the response map; the logged code is fixed at 400.
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        request.put("roomid", roomId);
        request.put("userid", userId);
        request.put("isRecord", isRecord);
        msg.put("requestmsg", request);
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", error);
        response.put("code", code);
        msg.put("responsemsg", response);
        ReportLogger.getInstance().log("startLive", 400, costTime, 4, msg);
    }

    /**
     * 上报更新麦克风结果
     */
    public static void reportMicUpdateResult(String roomId, String userId, int type, int code, String error, long costTime) {
        // Unlike the join and live methods, this passes the caller's code to log as the status as
        // well as inside the response map, so one method covers both outcomes; for example, code 0
        // is logged as 0, not as 200 or 400. The type argument is stored under the "streamid" key.
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        request.put("roomid", roomId);
        request.put("userid", userId);
        request.put("streamid", type);
        msg.put("requestmsg", request);
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", error);
        response.put("code", code);
        msg.put("responsemsg", response);
        ReportLogger.getInstance().log("updateMicResult", code, costTime, 4, msg);
    }

    /**
     * Uses a flat payload with socketUrl and domain. Cost time is always 0, and the caller's code
     * is the logged status.
     */
    public static void reportPusher(int code, String socketUrl, String domain) {
        HashMap<String, Object> msg = new HashMap<>();
        msg.put("socketUrl", socketUrl);
        msg.put("domain", domain);
        ReportLogger.getInstance().log("pusher", code, 0L, 4, msg);
    }

    /**
     * Has the same shape as reportPusher and differs only in the event name.
     */
    public static void reportImPusher(int code, String socketUrl, String domain) {
        HashMap<String, Object> msg = new HashMap<>();
        msg.put("socketUrl", socketUrl);
        msg.put("domain", domain);
        ReportLogger.getInstance().log("im-pusher", code, 0L, 4, msg);
    }

    /**
     * Builds no payload map; null is passed as the last argument.
     */
    public static void reportStreamConJoin() {
        ReportLogger.getInstance().log("streamConJoin", 200, 0L, 4, null);
    }

    /**
     * Only the code is nested under responsemsg, with no errorMsg; the status is fixed at 400.
     */
    public static void reportStreamConJoinFailed(int code) {
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("code", code);
        msg.put("responsemsg", response);
        ReportLogger.getInstance().log("streamConJoin", 400, 0L, 4, msg);
    }

    /**
     * Builds no payload and logs with 200.
     */
    public static void reportStreamJoinChannel() {
        ReportLogger.getInstance().log("streamJoinChannel", 200, 0L, 4, null);
    }

    /**
     * The event name differs from the one used by reportStreamJoinChannel, so success and failure
     * are logged as separate event names; the status is 400 with the code nested.
     */
    public static void reportStreamJoinChannelFail(int code) {
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("code", code);
        msg.put("responsemsg", response);
        ReportLogger.getInstance().log("streamJoinChannelFail", 400, 0L, 4, msg);
    }

    public static void reportPublishSuccess(int service, String streamId) {
        // The initial value is also what any unmatched service code gets: service 2, and codes
        // such as 3 or 5, all keep it. Services 6, 7 and 8 share one name; for example, service 7
        // fails the checks for 2 and 1 and takes the third branch.
        String enterName = "zegoPublish";
        if (service == 2) {
            enterName = "zegoPublish";
        } else if (service == 1) {
            enterName = "agoraPublish";
        } else if (service == 6 || service == 7 || service == 8) {
            enterName = "trtcPublish";
        } else if (service == 4) {
            enterName = "altasPublish";
        }

        // streamId is placed at the top level of the payload, not under requestmsg.
        HashMap<String, Object> msg = new HashMap<>();
        msg.put("streamId", streamId);
        ReportLogger.getInstance().log(enterName, 200, 0L, 4, msg);
    }

    public static void reportPublishFailed(int service, String streamId, int code, String error) {
        // Uses the same service-to-name mapping as reportPublishSuccess, so both outcomes for one
        // service are logged under the same event name.
        String enterName = "zegoPublish";
        if (service == 2) {
            enterName = "zegoPublish";
        } else if (service == 1) {
            enterName = "agoraPublish";
        } else if (service == 6 || service == 7 || service == 8) {
            enterName = "trtcPublish";
        } else if (service == 4) {
            enterName = "altasPublish";
        }
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", error);
        response.put("code", code);
        msg.put("responsemsg", response);
        // streamId sits beside responsemsg at the top level of the payload.
        msg.put("streamId", streamId);
        ReportLogger.getInstance().log(enterName, 400, 0L, 4, msg);
    }

    public static void reportPullSuccess(int service, String streamId) {
        // Here the initial value is the service-1 name, so an unmatched code such as 3 is logged
        // under the service-1 pull name; the publish methods instead fall back to the service-2
        // name.
        String pullName = "agoraPull";
        if (service == 1) {
            pullName = "agoraPull";
        } else if (service == 2) {
            pullName = "zegopull";
        } else if (service == 4) {
            pullName = "altasPull";
        } else if (service == 6 || service == 7 || service == 8) {
            pullName = "trtcPull";
        }

        HashMap<String, Object> msg = new HashMap<>();
        msg.put("streamId", streamId);
        ReportLogger.getInstance().log(pullName, 200, 0L, 4, msg);
    }

    public static void reportPullFailed(int service, String streamId, int code, String error) {
        // Uses the same mapping as reportPullSuccess, including its fallback for unmatched codes.
        String pullName = "agoraPull";
        if (service == 1) {
            pullName = "agoraPull";
        } else if (service == 2) {
            pullName = "zegopull";
        } else if (service == 4) {
            pullName = "altasPull";
        } else if (service == 6 || service == 7 || service == 8) {
            pullName = "trtcPull";
        }
        HashMap<String, Object> msg = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", error);
        response.put("code", code);
        msg.put("responsemsg", response);
        msg.put("streamId", streamId);
        ReportLogger.getInstance().log(pullName, 400, 0L, 4, msg);
    }

    public static void reportUserJoined(RemoteStreamInfo info) {
        // The RemoteStreamInfo object itself is the payload, not a map built around it.
        ReportLogger.getInstance().log("onUserJoined", 200, 0L, 4, info);
    }

    public static void reportUserOffline(RemoteStreamInfo info) {
        // Works the same way as reportUserJoined but under a different event name.
        ReportLogger.getInstance().log("onUserOffline", 200, 0L, 4, info);
    }

    public static void reportServerDisconnected(int reason) {
        // reason is passed as the logged status code, and the payload is null.
        ReportLogger.getInstance().log("serverDisconnected", reason, 0L, 4, null);
    }

    public static void reportTeacherSwitchPlatform() {
        // Builds no payload; the status is 200 and the cost time is 0.
        ReportLogger.getInstance().log("teacherSwitchPlatform", 200, 0L, 4, null);
    }

    public static void reportStudentSwitchPlatform() {
        // Works the same way as reportTeacherSwitchPlatform but under its own event name.
        ReportLogger.getInstance().log("studentSwitchPlatform", 200, 0L, 4, null);
    }
}
