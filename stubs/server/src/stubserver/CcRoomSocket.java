package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the class room's chat server (chat.room.example): socket.io over long polling (Engine.IO 4, no
 * upgrade). A client joins the namespace of its room ("/room1"); an event that the test hook /__test/cc/emit names
 * (room, event, data) goes to every client of that room as the teacher's message would; each event a client emits is
 * kept in "ccRoomEvents" (room, event, data).
 */
final class CcRoomSocket {
    private static final char SEP = '\u001e';
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    private static final class Session {
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        final Map<String, Boolean> namespaces = new ConcurrentHashMap<>();
    }

    private CcRoomSocket() {
    }

    static void register(Main m) {
        m.on("chat.room.example:/socket.io/", CcRoomSocket::poll);
        m.on("/__test/cc/emit", r -> {
            String ns = "/" + r.str("room", "");
            String packet = "42" + ns + "," + Json.write(java.util.List.of(r.str("event", ""), r.str("data", "")));
            int sent = 0;
            for (Session s : SESSIONS.values()) {
                if (s.namespaces.containsKey(ns)) {
                    s.out.add(packet);
                    sent++;
                }
            }
            return Store.row("sent", sent);
        });
        CcRoomSocket.store = m.store;
    }

    private static Store store;

    private static Object poll(Req r) throws InterruptedException {
        String sid = r.str("sid", "");
        if (sid.isEmpty()) {
            sid = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(sid, new Session());
            return text("0" + Json.write(Store.row("sid", sid, "upgrades", java.util.List.of(),
                    "pingInterval", 25000, "pingTimeout", 20000, "maxPayload", 1000000)));
        }
        Session s = SESSIONS.get(sid);
        if (s == null) {
            return new Main.Reply(400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}");
        }
        if (r.method.equals("POST")) {
            for (String packet : r.text.split(String.valueOf(SEP))) {
                receive(sid, s, packet);
            }
            return text("ok");
        }
        StringBuilder body = new StringBuilder();
        // An idle GET poll is held for up to 20 seconds and then answered with a ping ("2"). A
        // real Engine.IO 4 server sends pings on its own pingInterval timer, here advertised as
        // 25000 ms. It also closes a session whose pong does not arrive within pingTimeout. This
        // stub does neither of those things. It has no branch for pong ("3") packets and never
        // drops a silent session from SESSIONS.
        String first = s.out.poll(20, TimeUnit.SECONDS);
        body.append(first == null ? "2" : first);
        for (String next; (next = s.out.poll()) != null; ) {
            body.append(SEP).append(next);
        }
        return text(body.toString());
    }

    private static void receive(String sid, Session s, String packet) {
        if (packet.equals("1")) {
            SESSIONS.remove(sid);
            s.out.add("6");
        } else if (packet.startsWith("40")) {
            String ns = namespace(packet.substring(2));
            s.namespaces.put(ns, true);
            s.out.add("40" + (ns.equals("/") ? "" : ns + ",") + Json.write(Store.row("sid", UUID.randomUUID().toString())));
        } else if (packet.startsWith("41")) {
            s.namespaces.remove(namespace(packet.substring(2)));
        } else if (packet.startsWith("42")) {
            String rest = packet.substring(2);
            String ns = namespace(rest);
            int start = rest.indexOf('[');
            Object args = start < 0 ? null : Json.parse(rest.substring(start));
            if (args instanceof java.util.List && !((java.util.List<?>) args).isEmpty()) {
                java.util.List<?> list = (java.util.List<?>) args;
                store.insert("ccRoomEvents", Store.row("room", ns.substring(1), "event", list.get(0),
                        "data", list.size() > 1 ? Json.write(list.get(1)) : null));
            }
        }
    }

    /** "/room1,..." names /room1; a packet without one is for "/". */
    private static String namespace(String rest) {
        if (!rest.startsWith("/")) {
            return "/";
        }
        int comma = rest.indexOf(',');
        return comma < 0 ? rest : rest.substring(0, comma);
    }

    private static Main.Reply text(String body) {
        return new Main.Reply(200, "text/plain; charset=UTF-8", body);
    }
}
