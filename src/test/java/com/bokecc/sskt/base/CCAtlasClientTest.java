/*
 * Exercises the class-room SDK from its entry: AuthRequest yields a session, CCAtlasClient joins
 * the room with it, and each test leaves again. Outcome serves as the callback of every SDK call
 * and is polled with waitFor, which runs the main looper. SdkManager is initialised first in each
 * test that touches CCAtlasClient or IMManager. teacherSays sends chat through the room server's
 * test hook, and some tests reach private fields of the client by reflection to set up users and
 * read the media engine.
 */
package com.bokecc.sskt.base;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.common.application.SdkManager;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AuthRequest;
import unnamed.CCAtlasCallBack;
import unnamed.ChatListener;
import unnamed.DataCallback2;
import unnamed.IMManager;
import unnamed.LogoutRequest;
import unnamed.RemoteStreamInfo;
import unnamed.RequestResultCallback;
import unnamed.RtcEngineHolder;

/**
 * SDK-1: a student authenticates for a room, joins it through CCAtlasClient (room config, join data, the media
 * engine and the room's message channel), receives the teacher's chat message over that channel, and leaves, which
 * ends the session at the room server. A room whose config asks for a newer app, or that runs on a media platform
 * the app lacks, refuses the join with its code and text. The room server's FAIL envelope reaches the caller as its
 * code and message: a wrong password, a second logout of the same session. A subscribed stream is known by its
 * id; the view of a stream whose user the group mute silences leaves its audio and video muted. Nothing in the app calls the class-room SDK (README, AI classes): the test runs under the app's own Application
 * and begins at the SDK's entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CCAtlasClientTest {

    /**
     * One object serves all three callback interfaces. The fields are volatile because callbacks
     * may come on other threads while the test thread polls done. done is written last, so a
     * reader that sees it set also sees the data, code or message written before it.
     */
    static final class Outcome<T> implements CCAtlasCallBack<T>, RequestResultCallback<T>, DataCallback2<T> {
        volatile T data;
        /**
         * Stays 0 unless onFailure runs, so a code of 0 after await means success.
         */
        volatile int code;
        volatile String message;
        volatile boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            code = errCode;
            message = errMsg;
            done = true;
        }

        /**
         * Fails the test through waitFor's assertion if no callback arrives within its 20 seconds,
         * and answers this object so that a call can be chained.
         */
        Outcome<T> await() throws InterruptedException {
            waitFor(() -> done);
            return this;
        }
    }

    @Test
    public void joinsGetsTheTeachersMessageAndLeaves() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        Outcome<String> auth = new Outcome<>();
        new AuthRequest("room1", "stu7", 1, "Stu", "1234", auth);
        // The session id from the auth answer is what join takes below.
        String session = auth.await().data;

        CCAtlasClient client = CCAtlasClient.getInstance();
        AtomicReference<String> chat = new AtomicReference<>();
        client.setOnChatListener(new ChatListener() {
            @Override
            public void onChatMessage(String data) {
                chat.set(data);
            }

            @Override
            public void onGag(boolean isGag) {
            }

            @Override
            public void onGagOne(String userId, boolean isGagOne) {
            }

            @Override
            public void onChatImage(String imageurl) {
            }
        });
        client.setClearUserCache(true);

        Outcome<CCInteractBean> joined = new Outcome<>();
        client.join("room1", session, "stu7", "", joined);
        CCInteractBean bean = joined.await().data;
        assertEquals("stu7", bean.getUserId());
        assertEquals(1, client.getRole());

        assertEquals("{\"sent\":1}", teacherSays("hello"));
        // The hook answers at once, but the chat reaches the listener asynchronously, so it is
        // polled for.
        waitFor(() -> "hello".equals(chat.get()));

        Outcome<Void> left = new Outcome<>();
        client.leave(left);
        left.await();
        // The leave callback can come before the server has dropped the session, so the hook is
        // asked again, sending "bye" each time, until it reports {"sent":0}.
        waitFor(() -> teacherSays("bye").equals("{\"sent\":0}"));
    }

    @Test
    public void switchesToTheRearCameraInTheRoom() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        assertEquals("stu8", join("room1").data.getUserId());
        assertTrue(CCAtlasClient.getInstance().setCameraType(false));

        Outcome<Void> left = new Outcome<>();
        CCAtlasClient.getInstance().leave(left);
        left.await();
    }

    @Test
    public void refusesAJoinWhenTheRoomNeedsANewerAppOrAnotherPlatform() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        // Room 2's config refuses the join; onFailure leaves the code and text checked here.
        Outcome<CCInteractBean> newerApp = join("room2");
        assertEquals(8004, newerApp.code);
        assertEquals("please update", newerApp.message);

        Outcome<CCInteractBean> otherPlatform = join("room3");
        assertEquals(8001, otherPlatform.code);
        assertEquals("暂不支持该课堂的直播平台", otherPlatform.message);
    }

    @Test
    public void refusesAWrongPasswordAndASecondLogout() throws Exception {
        // This test never initialises SdkManager: AuthRequest and LogoutRequest run without it.
        Outcome<String> refused = new Outcome<>();
        new AuthRequest("room1", "stu1", 0, "Stu", "wrong", refused);
        refused.await();
        assertEquals(1002, refused.code);
        assertEquals("wrong password", refused.message);

        Outcome<String> auth = new Outcome<>();
        new AuthRequest("room1", "stu1", 0, "Stu", "1234", auth);
        String session = auth.await().data;
        Outcome<String> logout = new Outcome<>();
        new LogoutRequest(session, logout);
        // A successful logout answers an empty string.
        assertEquals("", logout.await().data);
        Outcome<String> again = new Outcome<>();
        new LogoutRequest(session, again);
        // The same session logged out a second time fails with 1004.
        assertEquals(1004, again.await().code);
    }

    @Test
    public void knowsASubscribedStreamByItsId() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        RemoteStreamInfo subscribed = new RemoteStreamInfo();
        // new String gives two distinct objects with equal text, so the lookup is shown to match
        // ids by equals rather than by identity.
        subscribed.setStreamId(new String("stream-1"));
        CCAtlasClient.getInstance().subscribedStreams.add(subscribed);
        RemoteStreamInfo asked = new RemoteStreamInfo();
        asked.setStreamId(new String("stream-1"));
        assertTrue(CCAtlasClient.getInstance().isSubscribeStream(asked));
    }

    @Test
    public void takesTheStreamDownWhenTheRoomRefusesTheSpeakStatus() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        join("room4");
        CCAtlasClient client = CCAtlasClient.getInstance();
        Outcome<Void> first = new Outcome<>();
        client.publish(first);
        // The first publish succeeds, so the outcome's code stays 0.
        assertEquals(0, first.await().code);
        // the room refuses the student's speak status: the stream comes down, so a later publish goes ahead
        AtomicReference<Outcome<Void>> again = new AtomicReference<>();
        waitFor(() -> {
            again.set(new Outcome<>());
            client.publish(again.get());
            // Each try gets a fresh Outcome, and its code is read straight after publish, so it is
            // 1007 only when the refusal came at once. The loop stops at the first try not refused
            // that way, and the next line awaits that try's result.
            return again.get().code != 1007;
        });
        assertEquals(0, again.get().await().code);

        Outcome<Void> left = new Outcome<>();
        client.leave(left);
        left.await();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void keepsAnotherGroupMutedWhenItsStreamIsRendered() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        join("room1");
        CCAtlasClient client = CCAtlasClient.getInstance();
        CCUser other = new CCUser();
        other.setMuteAudio(true);
        other.setMuteVideo(true);
        ((Map<String, CCUser>) field(client, "userMap")).put("42", other);
        RemoteStreamInfo stream = new RemoteStreamInfo();
        stream.setStreamId("s42");
        stream.setUserid("42");
        stream.setUserInfo(42);
        assertNotNull(client.setSubRender(RuntimeEnvironment.getApplication(), stream, 1));
        // The media engine is reached through the private liveManager field and its rtcEngine
        // holder.
        io.agora.rtc.RtcEngine engine = ((RtcEngineHolder) field(field(client, "liveManager"), "rtcEngine")).getRtcEngine();
        // Rendering the stream mutes uid 42, the number given to setUserInfo, because the user
        // behind it was stored muted.
        assertTrue(engine.mutedAudio.contains(42));
        assertTrue(engine.mutedVideo.contains(42));

        Outcome<Void> left = new Outcome<>();
        client.leave(left);
        left.await();
    }

    @Test
    public void failsTheImStartWhenTheServerListIsEmpty() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        Outcome<Object> im = new Outcome<>();
        IMManager.getInstance().initCCIM("im-none", "stu9", "", "", im);
        // A room whose server list is empty fails the IM start with code -1.
        assertEquals(-1, im.await().code);
    }

    @Test
    public void failsTheImStartWhenTheServerIsNoValidAddress() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        Outcome<Object> im = new Outcome<>();
        IMManager.getInstance().initCCIM("im-spaced", "stu9", "", "", im);
        assertEquals("invalid im url", im.await().message);
    }

    private static Outcome<CCInteractBean> join(String room) throws InterruptedException {
        Outcome<String> auth = new Outcome<>();
        new AuthRequest(room, "stu8", 1, "Stu", "1234", auth);
        Outcome<CCInteractBean> joined = new Outcome<>();
        CCAtlasClient.getInstance().join(room, auth.await().data, "stu8", "", joined);
        // Answers once the join has ended either way; callers read data on success or code and
        // message on refusal.
        return joined.await();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The room server's test hook sends a chat message to everyone in room1, as the teacher's would. */
    private static String teacherSays(String text) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(
                    "http://api.example/__test/cc/emit?room=room1&event=chatmessagelistener&data=" + text).openConnection();
            try (InputStream in = c.getInputStream()) {
                // Reads the whole reply body and decodes it as UTF-8.
                return new String(in.readAllBytes(), "utf-8");
            }
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError carrying the cause, so the calling test
            // fails rather than going on.
            throw new AssertionError(e);
        }
    }
}
