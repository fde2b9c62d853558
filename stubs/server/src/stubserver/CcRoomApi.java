/*
 * Registers request handlers on Main that all answer from the shared Store. Four rooms and two
 * IM-url rows are seeded only when those tables are empty, so rows that are already loaded are
 * kept. Calls must come in order: room/auth has to succeed first, because it inserts the
 * ccSessions row that room/join and logout look up, and once a session is logged out, join fails
 * with 1004. Config, room_desc and live/stat give 1001 for an unknown room, and live/stat's
 * success reply carries no data wrapper.
 */
package stubserver;

import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the small-class room servers (api.example): room authentication hands out a session
 * ("ccSessions") for a room of "ccRooms" whose password matches, logout ends it, room_desc describes a room,
 * room/config gives a room's settings, room/join the join data of a session (its user and role, the room's chat
 * server CcRoomSocket and the media platform: 1, the Agora engine's stand-in, unless the room names another),
 * live/stat whether a room's class is live ("live" 1), user/speak/result refuses a student's speak status,
 * mqtt/token the class-sync token, im-url the IM servers that "ccImUrls" keeps for a token (none known: no route).
 * A room's "versionCheck" 1 makes its config ask for a newer app.
 * Replies use that service's envelope: {"result":"OK","data":...} or {"result":"FAIL","error":{code,message}}.
 */
final class CcRoomApi {
    private static final String HOST = "api.example:";

    private CcRoomApi() {
    }

    static Map<String, Object> okData(Object data) {
        return row("result", "OK", "data", data);
    }

    static Map<String, Object> failure(int code, String message) {
        return row("result", "FAIL", "error", row("code", code, "message", message));
    }

    static void register(Main m) {
        Store s = m.store;
        if (s.t("ccRooms").isEmpty()) {
            s.insert("ccRooms", row("roomid", "room1", "name", "小班课 1", "desc", "Small class room", "password", "1234"));
            s.insert("ccRooms", row("roomid", "room2", "name", "小班课 2", "desc", "Needs a newer app", "password", "1234",
                    "versionCheck", 1, "updateDesc", "please update"));
            s.insert("ccRooms", row("roomid", "room3", "name", "小班课 3", "desc", "On a media platform the app lacks",
                    "password", "1234", "platform", 9));
            s.insert("ccRooms", row("roomid", "room4", "name", "小班课 4", "desc", "A class that is live", "password", "1234", "live", 1));
        }

        m.on(HOST + "/api/room/auth", r -> {
            Map<String, Object> room = s.first("ccRooms", "roomid", r.str("roomid", ""));
            if (room == null) return failure(1001, "room not found");
            if (!same(room.get("password"), r.str("password", ""))) return failure(1002, "wrong password");
            if (r.str("userid", "").isEmpty()) return failure(1003, "userid missing");
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            s.insert("ccSessions", row("sessionid", sessionId, "roomid", room.get("roomid"), "userid", r.str("userid"),
                    "role", r.str("role", "0"), "name", r.str("name", "")));
            return okData(row("sessionid", sessionId));
        });
        m.on(HOST + "/api/user/logout", r -> s.remove("ccSessions", x -> same(x.get("sessionid"), r.str("sessionid", "")))
                ? okData(null) : failure(1004, "session not found"));
        m.on(HOST + "/cloudclass-core-api/api/room/config", r -> {
            Map<String, Object> room = s.first("ccRooms", "roomid", r.str("roomId", ""));
            return room == null ? failure(1001, "room not found")
                    : okData(row("version_info", row("version_check", room.getOrDefault("versionCheck", 0),
                            "update_desc", room.getOrDefault("updateDesc", "")), "mirror_mode", 0, "auto_up", 0,
                            "whiteboard_type", 0, "group_status", 0));
        });
        m.on(HOST + "/api/room/join", r -> {
            Map<String, Object> session = s.first("ccSessions", "sessionid", r.str("sessionid", ""));
            if (session == null) return failure(1004, "session not found");
            Map<String, Object> room = s.first("ccRooms", "roomid", session.get("roomid"));
            String role = switch (String.valueOf(session.get("role"))) {
                case "0" -> "presenter";
                case "1" -> "talker";
                default -> "inspector";
            };
            Object sid = session.get("sessionid");
            return okData(row("chart_server", java.util.List.of("https://chat.room.example"), "doc_server", java.util.List.of(),
                    "service_platform", room.getOrDefault("platform", 1), "name", room.get("name"), "desc", room.get("desc"),
                    "live", row("id", "live-" + room.get("roomid"), "status", room.getOrDefault("live", 0), "ago_appid", "agora-app", "ago_token", sid),
                    "user", row("id", session.get("userid"), "uid", String.valueOf(Math.abs(String.valueOf(session.get("userid")).hashCode() % 100000)),
                            "name", session.get("name"), "role", role, "sessionid", sid, "roomid", room.get("roomid")),
                    "warm_video", row(), "media", row(), "mq_token", java.util.List.of("mq.room.example", sid)));
        });
        if (s.t("ccImUrls").isEmpty()) {
            s.insert("ccImUrls", row("token", "im-none", "servers", row()));
            s.insert("ccImUrls", row("token", "im-spaced", "servers", row("master", "im room.example")));
        }
        m.on(HOST + "/api/v1/w/im-url", r -> {
            Map<String, Object> im = s.first("ccImUrls", "token", String.valueOf(r.header("Authorization")).replace("Bearer ", ""));
            return im == null ? new Main.Reply(404, "text/plain", "no route") : okData(im.get("servers"));
        });
        m.on(HOST + "/api/live/stat", r -> {
            Map<String, Object> room = s.first("ccRooms", "roomid", r.str("roomid", ""));
            return room == null ? failure(1001, "room not found")
                    : row("result", "OK", "started", same(room.get("live"), 1), "liveid", "live-" + room.get("roomid"));
        });
        m.on(HOST + "/api/user/speak/result", r -> failure(1005, "not on the speaker list"));
        m.on(HOST + "/api/mqtt/token", r -> okData(row("token", "mq-" + r.str("liveid", "") + "-" + r.str("userid", ""))));
        CcRoomSocket.register(m);
        m.on(HOST + "/api/room/room_desc", r -> {
            Map<String, Object> room = s.first("ccRooms", "roomid", r.str("roomid", ""));
            return room == null ? failure(1001, "room not found")
                    : okData(row("roomid", room.get("roomid"), "name", room.get("name"), "desc", room.get("desc")));
        });
    }
}
