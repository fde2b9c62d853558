/*
 * Stand-in for the Agora RTC SDK's stream-mixing settings (io.agora.rtc.live.LiveTranscoding): the output picture and
 * sound, and where each user's picture goes in it; see io.agora.rtc.video.VideoCanvas.
 */
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public int width;
    public int height;
    public int videoFramerate;
    public VideoCodecProfileType videoCodecProfile;
    public AudioSampleRateType audioSampleRate;
    public int audioChannels;
    public int audioBitrate;
    private final List<TranscodingUser> users = new ArrayList<>();

    public void setUsers(List<TranscodingUser> users) {
        this.users.clear();
        if (users != null) this.users.addAll(users);
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public int audioChannel;
    }

    public enum AudioSampleRateType {
        TYPE_32000,
        TYPE_44100,
        TYPE_48000
    }

    public enum VideoCodecProfileType {
        BASELINE,
        MAIN,
        HIGH
    }
}
