package unnamed;

import java.util.HashMap;

/**
 * The class SDK's event reports: each log() sends one event (name, code, cost, level and its
 * message) with the room's base info through EventLogRequest, under the business and version
 * that init() set.
 */
public class ReportLogger {
    private static final ReportLogger INSTANCE = new ReportLogger();

    private String business = "3001";
    private String version = "";
    private HashMap<String, Object> baseInfo = new HashMap<>();

    private ReportLogger() {
    }

    public static ReportLogger getInstance() {
        return INSTANCE;
    }

    public void init(String business, String version) {
        this.business = business;
        this.version = version;
    }

    public void setBaseInfo(HashMap<String, Object> baseInfo) {
        this.baseInfo = baseInfo == null ? new HashMap<String, Object>() : baseInfo;
    }

    public void log(String event, int code, long costTime, int level, Object msg) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("code", code);
        data.put("cost", costTime);
        data.put("level", level);
        if (msg != null) {
            data.put("data", msg);
        }
        new EventLogRequest(business, version, data, new HashMap<String, Object>(baseInfo), null);
    }
}
