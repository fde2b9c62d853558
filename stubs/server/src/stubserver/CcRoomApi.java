package stubserver;

import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the small-class room servers (api.example): room authentication hands out a session
 * ("ccSessions") for a room of "ccRooms" whose password matches, logout ends it, room_desc describes a room.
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
        m.on(HOST + "/api/room/room_desc", r -> {
            Map<String, Object> room = s.first("ccRooms", "roomid", r.str("roomid", ""));
            return room == null ? failure(1001, "room not found")
                    : okData(row("roomid", room.get("roomid"), "name", room.get("name"), "desc", room.get("desc")));
        });
    }
}
