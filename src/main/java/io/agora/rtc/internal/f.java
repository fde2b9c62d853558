/*
 * Message types here convert fixed sets of fields to and from byte arrays through the push and pop
 * methods they inherit from e. Most types push their fields in a set order and then return
 * super.marshall(). In unmarshall, they call super.unmarshall(buffer) first and then pop the
 * fields back in that same order. Because the two sides mirror each other, reordering one side
 * alone shifts every later field. Variable-length parts are written as a short count followed by
 * the entries. q, f_2 and r only encode from a config object, while ad, ac, c, i and u push
 * nothing of their own in marshall and only read.
 */
package io.agora.rtc.internal;

import android.text.TextUtils;

import io.agora.rtc.live.LiveInjectStreamConfig;
import io.agora.rtc.live.LiveTranscoding;

import java.util.ArrayList;
import java.util.Map;

import unnamed.RtcEventTypes;

/**
 * Holds no state of its own; each message type is a static nested class, so it can be created
 * without an instance of f.
 */
public class f {

    /**
     * One-int message: a is the only field pushed and popped.
     */
    public static class g extends io.agora.rtc.internal.e {
        public int a;

        @Override
        public byte[] marshall() {
            // The push has to happen before super.marshall(), because that call's array is what
            // this method returns.
            pushInt(a);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            // super.unmarshall(buffer) runs before any pop, so the pops read from the buffer just
            // passed in.
            super.unmarshall(buffer);
            a = this.popInt();
        }
    }

    /**
     * Two ints on the wire, a then b, read back in the same order.
     */
    public static class h extends io.agora.rtc.internal.e {
        public int a;
        public int b;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
        }
    }

    /**
     * Seven strings in the order a to g. Encoding uses String.getBytes(), which uses the platform
     * default charset. Decoding uses popString16UTF8. A null field throws NullPointerException at
     * getBytes.
     */
    public static class b extends io.agora.rtc.internal.e {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;

        @Override
        public byte[] marshall() {
            pushBytes(a.getBytes());
            pushBytes(b.getBytes());
            pushBytes(c.getBytes());
            pushBytes(d.getBytes());
            pushBytes(e.getBytes());
            pushBytes(f.getBytes());
            pushBytes(g.getBytes());
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // The pop order must match the push order in marshall, or every later string lands in
            // the wrong field.
            a = this.popString16UTF8();
            b = this.popString16UTF8();
            c = this.popString16UTF8();
            d = this.popString16UTF8();
            e = this.popString16UTF8();
            f = this.popString16UTF8();
            g = this.popString16UTF8();
        }
    }

    // Written as four ints, read back as four ints
    public static class ab extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * Same four-int layout as ab: a, b, c, d both ways.
     */
    public static class z extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * One string followed by four ints. ae below uses the identical layout, so buffers from either
     * type decode the same way.
     */
    public static class af extends io.agora.rtc.internal.e {
        public String a;
        public int b;
        public int c;
        public int d;
        public int e;

        @Override
        public byte[] marshall() {
            // A null a throws NullPointerException here, before anything is pushed.
            pushBytes(a.getBytes());
            pushInt(b);
            pushInt(c);
            pushInt(d);
            pushInt(e);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popString16UTF8();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
            e = this.popInt();
        }
    }

    /**
     * Layout matches af: the bytes of a, then b, c, d, e as ints.
     */
    public static class ae extends io.agora.rtc.internal.e {
        public String a;
        public int b;
        public int c;
        public int d;
        public int e;

        @Override
        public byte[] marshall() {
            pushBytes(a.getBytes());
            pushInt(b);
            pushInt(c);
            pushInt(d);
            pushInt(e);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popString16UTF8();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
            e = this.popInt();
        }
    }

    /**
     * One string followed by three ints. w below has the identical layout.
     */
    public static class x extends io.agora.rtc.internal.e {
        public String a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushBytes(a.getBytes());
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popString16UTF8();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * Layout matches x: the bytes of a, then b, c, d.
     */
    public static class w extends io.agora.rtc.internal.e {
        public String a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushBytes(a.getBytes());
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popString16UTF8();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * Encode-only message built from a LiveInjectStreamConfig. It defines no unmarshall of its
     * own.
     */
    public static class q extends io.agora.rtc.internal.e {
        /**
         * Writes into data rather than this, so the same sequence can be pushed into any e
         * instance. The public overload passes this.
         */
        private void marshall(io.agora.rtc.internal.e data, LiveInjectStreamConfig config) {
            // Two fixed shorts, 0 then 25, lead the payload ahead of the config values.
            data.pushShort((short) 0);
            data.pushShort((short) 25);
            // Config ints go in the order a to e, then the converted sample rate, then g and h.
            data.pushInt(config.a);
            data.pushInt(config.b);
            data.pushInt(config.c);
            data.pushInt(config.d);
            data.pushInt(config.e);
            // config.f is turned into an int through AudioSampleRateType.getValue, so only the int
            // goes on the wire.
            data.pushInt(LiveInjectStreamConfig.AudioSampleRateType.getValue(config.f));
            data.pushInt(config.g);
            data.pushInt(config.h);
        }

        /**
         * Pushes the config into this instance, then returns the array from super.marshall().
         */
        public byte[] marshall(LiveInjectStreamConfig config) {
            marshall(this, config);
            return super.marshall();
        }
    }

    /**
     * Encode-only message: the source channel info first, then a short count, then one info per
     * destination.
     */
    public static class f_2 extends io.agora.rtc.internal.e {
        /**
         * Each channel info becomes two string16 values (a, b) and one int (c).
         */
        private void marshallChannelInfo(io.agora.rtc.internal.e data, io.agora.rtc.video.d info) {
            data.pushString16(info.a);
            data.pushString16(info.b);
            data.pushInt(info.c);
        }

        private void marshall(io.agora.rtc.internal.e data, io.agora.rtc.video.e config) {
            marshallChannelInfo(data, config.getSrcChannelMediaInfo());
            // The count is narrowed to short, so 40000 destinations would be written as -25536.
            this.pushShort((short)config.getDestChannelMediaInfos().size());
            // Only the map values are written, in the key set's iteration order. The keys
            // themselves are not written.
            for (String key: config.getDestChannelMediaInfos().keySet()) {
                marshallChannelInfo(data, config.getDestChannelMediaInfos().get(key));
            }
        }

        /**
         * Fills this instance from config, then returns super.marshall().
         */
        public byte[] marshall(io.agora.rtc.video.e config) {
            marshall(this, config);
            return super.marshall();
        }
    }

    /**
     * Encode-only message built from a LiveTranscoding config, with nested images, per-user
     * records and a feature map.
     */
    public static class r extends io.agora.rtc.internal.e {
        /**
         * An image record is one string16 (a) followed by four ints (b to e).
         */
        private void marshallImage(io.agora.rtc.internal.e data, io.agora.rtc.video.a image) {
            data.pushString16(image.a);
            data.pushInt(image.b);
            data.pushInt(image.c);
            data.pushInt(image.d);
            data.pushInt(image.e);
        }

        /**
         * A user record is six ints (a to f), then the double g, then the int h.
         */
        private void marshallUserConfig(io.agora.rtc.internal.e data, LiveTranscoding.a user) {
            data.pushInt(user.a);
            data.pushInt(user.b);
            data.pushInt(user.c);
            data.pushInt(user.d);
            data.pushInt(user.e);
            data.pushInt(user.f);
            data.pushDouble(user.g);
            data.pushInt(user.h);
        }

        /**
         * The push order here does not follow field letters. It is a, b, f, d, two enum-derived
         * ints, then c. Any reader must follow this exact sequence.
         */
        private void marshall(io.agora.rtc.internal.e data, LiveTranscoding config) {
            // Two fixed shorts, 0 then 23, come before the config values.
            data.pushShort((short) 0);
            data.pushShort((short) 23);
            data.pushInt(config.a);
            data.pushInt(config.b);
            data.pushInt(config.f);
            data.pushInt(config.d);
            // Profile and codec type are converted through their getValue helpers, so ints go on
            // the wire rather than the config fields m and n.
            data.pushInt(LiveTranscoding.VideoCodecProfileType.getValue(config.m));
            data.pushInt(LiveTranscoding.VideoCodecType.getValue(config.n));
            data.pushInt(config.c);

            // A null image is replaced on the caller's config object itself. Marshalling therefore
            // changes the LiveTranscoding it was given, and the image slot is always present in
            // the output.
            if (config.g == null) {
                config.g = new io.agora.rtc.video.a();
            }
            marshallImage(data, config.g);
            if (config.h == null) {
                config.h = new io.agora.rtc.video.a();
            }
            marshallImage(data, config.h);

            // e is written as a bool between the two images and the audio settings.
            data.pushBool(config.e);
            data.pushInt(LiveTranscoding.AudioSampleRateType.getValue(config.i));
            data.pushInt(config.j);
            data.pushInt(config.k);
            data.pushInt(LiveTranscoding.AudioCodecProfileType.getValue(config.l));
            // Only the low 24 bits of p are kept. For example, 0xFF336699 is written as
            // 0x00336699.
            data.pushInt(config.p & 0x00ffffff);

            // TextUtils.isEmpty is true for null or zero length. A null q is therefore stored back
            // on the config as "" before pushString16 sees it. r is handled the same way below.
            if (TextUtils.isEmpty(config.q)) {
                config.q = "";
            }
            data.pushString16(config.q);
            if (TextUtils.isEmpty(config.r)) {
                config.r = "";
            }
            data.pushString16(config.r);

            // A null or empty user list writes count 0 and no records. Otherwise the count comes
            // from getUserCount(), narrowed to short, followed by one record per element of
            // getUsers().
            if (config.getUsers() != null && config.getUsers().size() > 0) {
                this.pushShort((short) config.getUserCount());
                for (LiveTranscoding.a user: config.getUsers()) {
                    marshallUserConfig(data, user);
                }
            }
            else {
                this.pushShort((short) 0);
            }

            // Advanced features are a short count followed, per map entry, by the key as string16
            // and the value as a bool.
            this.pushShort((short)config.getAdvancedFeatures().size());
            for (Map.Entry<String, Boolean> entry: config.getAdvancedFeatures().entrySet()) {
                data.pushString16(entry.getKey());
                data.pushBool(entry.getValue());
            }
        }

        /**
         * Fills this instance from config, then returns super.marshall().
         */
        public byte[] marshall(LiveTranscoding config) {
            marshall(this, config);
            return super.marshall();
        }
    }

    /**
     * One-int message, like g, j and m.
     */
    public static class k extends io.agora.rtc.internal.e {
        public int a;

        @Override
        public byte[] marshall() {
            pushInt(a);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
        }
    }

    /**
     * One-int message: a is pushed and popped.
     */
    public static class j extends io.agora.rtc.internal.e {
        public int a;

        @Override
        public byte[] marshall() {
            pushInt(a);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
        }
    }

    /**
     * Two ints, a then b, in both directions.
     */
    public static class n extends io.agora.rtc.internal.e {
        public int a;
        public int b;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
        }
    }

    /**
     * Read-only in practice: marshall pushes nothing of its own, while unmarshall reads five ints
     * into a to e.
     */
    public static class ad extends io.agora.rtc.internal.e {
        int a;
        int b;
        int c;
        int d;
        int e;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
            e = this.popInt();
        }
    }

    /**
     * Unmarshall reads two ints, then a byte array through popBytes into c. marshall adds no
     * fields.
     */
    public static class ac extends io.agora.rtc.internal.e {
        int a;
        int b;
        byte[] c;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popBytes();
        }
    }

    /**
     * Unmarshall reads an int, then two UTF-8 strings into b and c. marshall adds no fields.
     */
    public static class c extends io.agora.rtc.internal.e {
        public int a;
        public String b;
        public String c;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popString16UTF8();
            c = this.popString16UTF8();
        }
    }

    /**
     * Four ints, a to d, in both directions. d, e, o and p below have the same layout.
     */
    public static class ah extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * Unmarshall reads two ints, then two counted lists: entries of four ints into c, and plain
     * ints into d.
     */
    public static class i extends io.agora.rtc.internal.e {
        /**
         * An entry of c, filled with four ints in the order a to d.
         */
        public static class a {
            public int a;
            public int b;
            public int c;
            public int d;
        }

        public int a;
        public int b;
        /**
         * Both arrays stay null unless the buffer carries a positive count for them.
         */
        a[] c = null;
        int[] d = null;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();

            // The count is a signed short. Zero or a negative value skips the loop and leaves c as
            // it was. A count of 2 reads 8 ints and fills two entries.
            short size = this.popShort();
            if (size > 0) {
                c = new a[size];
                for (int index = 0; index < size; index++) {
                    c[index] = new a();
                    c[index].a = this.popInt();
                    c[index].b = this.popInt();
                    c[index].c = this.popInt();
                    c[index].d = this.popInt();
                }
            }

            // The second count is reused from size and controls how many single ints go into d.
            size = this.popShort();
            if (size > 0) {
                d = new int[size];
                for (int index = 0; index < size; index++) {
                    d[index] = this.popInt();
                }
            }
        }
    }

    /**
     * Four ints, a to d, pushed and popped in the same order.
     */
    public static class d extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * Four ints, a to d, pushed and popped in the same order.
     */
    public static class e extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * Four ints, a to d, pushed and popped in the same order.
     */
    public static class o extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * One-int message: a is pushed and popped.
     */
    public static class m extends io.agora.rtc.internal.e {
        public int a;

        @Override
        public byte[] marshall() {
            pushInt(a);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
        }
    }

    /**
     * Three ints, a to c, in both directions.
     */
    public static class l extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
        }
    }

    /**
     * Four ints, a to d, pushed and popped in the same order.
     */
    public static class p extends io.agora.rtc.internal.e {
        public int a;
        public int b;
        public int c;
        public int d;

        @Override
        public byte[] marshall() {
            pushInt(a);
            pushInt(b);
            pushInt(c);
            pushInt(d);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
        }
    }

    /**
     * Wraps a LocalStats object created with the message. The layout is eleven ints, one byte, one
     * short and two more ints.
     */
    public static class t extends io.agora.rtc.internal.e {
        public RtcEventTypes.LocalStats a = new RtcEventTypes.LocalStats();

        @Override
        public byte[] marshall() {
            pushInt(a.first);
            pushInt(a.second);
            pushInt(a.third);
            pushInt(a.fourth);
            pushInt(a.fifth);
            pushInt(a.sixth);
            pushInt(a.seventh);
            pushInt(a.eighth);
            pushInt(a.ninth);
            pushInt(a.tenth);
            pushInt(a.eleventh);
            // The cast keeps only the low 8 bits, so 300 is written as 44 and 200 as -56.
            pushByte((byte) a.byteValue);
            // The cast keeps the low 16 bits, so 70000 is written as 4464.
            pushShort((short) a.shortValue);
            pushInt(a.twelfth);
            pushInt(a.thirteenth);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a.first = this.popInt();
            a.second = this.popInt();
            a.third = this.popInt();
            a.fourth = this.popInt();
            a.fifth = this.popInt();
            a.sixth = this.popInt();
            a.seventh = this.popInt();
            a.eighth = this.popInt();
            a.ninth = this.popInt();
            a.tenth = this.popInt();
            a.eleventh = this.popInt();
            // The byte and the short are read back between the eleventh and twelfth ints, matching
            // where marshall pushed them.
            a.byteValue = this.popByte();
            a.shortValue = this.popShort();
            a.twelfth = this.popInt();
            a.thirteenth = this.popInt();
        }
    }

    /**
     * Wraps a NetworkStats object: three ints, then one short.
     */
    public static class s extends io.agora.rtc.internal.e {
        public RtcEventTypes.NetworkStats a = new RtcEventTypes.NetworkStats();

        @Override
        public byte[] marshall() {
            pushInt(a.first);
            pushInt(a.second);
            pushInt(a.third);
            // The value is narrowed to short. Anything outside -32768 to 32767 wraps, for example
            // 40000 becomes -25536.
            pushShort((short) a.shortValue);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a.first = this.popInt();
            a.second = this.popInt();
            a.third = this.popInt();
            a.shortValue = this.popShort();
        }
    }

    /**
     * Wraps a RemoteAudioStats object as thirteen ints, first through thirteenth. aa uses the same
     * count and order.
     */
    public static class y extends io.agora.rtc.internal.e {
        public RtcEventTypes.RemoteAudioStats a = new RtcEventTypes.RemoteAudioStats();

        @Override
        public byte[] marshall() {
            pushInt(a.first);
            pushInt(a.second);
            pushInt(a.third);
            pushInt(a.fourth);
            pushInt(a.fifth);
            pushInt(a.sixth);
            pushInt(a.seventh);
            pushInt(a.eighth);
            pushInt(a.ninth);
            pushInt(a.tenth);
            pushInt(a.eleventh);
            pushInt(a.twelfth);
            pushInt(a.thirteenth);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a.first = this.popInt();
            a.second = this.popInt();
            a.third = this.popInt();
            a.fourth = this.popInt();
            a.fifth = this.popInt();
            a.sixth = this.popInt();
            a.seventh = this.popInt();
            a.eighth = this.popInt();
            a.ninth = this.popInt();
            a.tenth = this.popInt();
            a.eleventh = this.popInt();
            a.twelfth = this.popInt();
            a.thirteenth = this.popInt();
        }
    }

    /**
     * Wraps a RemoteVideoStats object as thirteen ints, in the same order as y.
     */
    public static class aa extends io.agora.rtc.internal.e {
        public RtcEventTypes.RemoteVideoStats a = new RtcEventTypes.RemoteVideoStats();

        @Override
        public byte[] marshall() {
            pushInt(a.first);
            pushInt(a.second);
            pushInt(a.third);
            pushInt(a.fourth);
            pushInt(a.fifth);
            pushInt(a.sixth);
            pushInt(a.seventh);
            pushInt(a.eighth);
            pushInt(a.ninth);
            pushInt(a.tenth);
            pushInt(a.eleventh);
            pushInt(a.twelfth);
            pushInt(a.thirteenth);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a.first = this.popInt();
            a.second = this.popInt();
            a.third = this.popInt();
            a.fourth = this.popInt();
            a.fifth = this.popInt();
            a.sixth = this.popInt();
            a.seventh = this.popInt();
            a.eighth = this.popInt();
            a.ninth = this.popInt();
            a.tenth = this.popInt();
            a.eleventh = this.popInt();
            a.twelfth = this.popInt();
            a.thirteenth = this.popInt();
        }
    }

    /**
     * Four shorts, a to d. Encoding goes through the overload that takes a target message.
     */
    public static class ag extends io.agora.rtc.internal.e {
        short a;
        short b;
        short c;
        short d;

        /**
         * Pushing into a given message lets these four shorts be embedded in another message's
         * buffer. The no-argument marshall passes this.
         */
        public void marshall(io.agora.rtc.internal.e data) {
            data.pushShort(a);
            data.pushShort(b);
            data.pushShort(c);
            data.pushShort(d);
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popShort();
            b = this.popShort();
            c = this.popShort();
            d = this.popShort();
        }

        @Override
        public byte[] marshall() {
            this.marshall(this);
            return super.marshall();
        }
    }

    /**
     * Encode-only record: four strings, seven ints, two more strings and a string list. Nulls are
     * replaced for l, m and n only.
     */
    public static class a extends io.agora.rtc.internal.e {
        String a = "";
        String b = "";
        String c = "";
        String d = "";
        int e;
        int f;
        int g;
        int h;
        int i;
        int j;
        int k;
        String l = "";
        String m = "";
        ArrayList<String> n = null;

        /**
         * Writes the fields into data, so the record can be embedded in another message.
         * marshall() passes this.
         */
        public void marshall(io.agora.rtc.internal.e data) {
            // a to d start as "" but are not null-checked. Setting one to null later throws
            // NullPointerException at getBytes.
            data.pushBytes(a.getBytes());
            data.pushBytes(b.getBytes());
            data.pushBytes(c.getBytes());
            data.pushBytes(d.getBytes());
            data.pushInt(e);
            data.pushInt(f);
            data.pushInt(g);
            data.pushInt(h);
            data.pushInt(i);
            data.pushInt(j);
            data.pushInt(k);
            // A null l or m is written as empty bytes. The field itself stays null.
            if (l != null && l instanceof String) {
                data.pushBytes(l.getBytes());
            }
            else {
                data.pushBytes("".getBytes());
            }

            if (m != null) {
                data.pushBytes(m.getBytes());
            }
            else {
                data.pushBytes("".getBytes());
            }

            // A null n is written as an empty list, so the list slot appears in the output either
            // way.
            if (n != null) {
                data.pushStringArray(n);
            }
            else {
                data.pushStringArray(new ArrayList<String>());
            }
        }

        @Override
        public byte[] marshall() {
            this.marshall(this);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
        }
    }

    /**
     * An int followed by a counted list of entries, each holding three ints and a string.
     */
    public static class v extends io.agora.rtc.internal.e {
        /**
         * A list entry: ints a, b, c, then the string d.
         */
        public static class a {
            public int a;
            public int b;
            public int c;
            public String d;
        }

        int a;
        a[] b;

        @Override
        public byte[] marshall() {
            pushInt(a);

            // b must be non-null, or b.length throws NullPointerException. The length is narrowed
            // to short when written as the count.
            int entryCount = b.length;
            this.pushShort((short)entryCount);
            for (int index = 0; index < entryCount; index++) {
                this.pushInt(b[index].a);
                this.pushInt(b[index].b);
                this.pushInt(b[index].c);
                this.pushString16(b[index].d);
            }
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            a = this.popInt();

            // A non-positive count leaves b unchanged, which is null on a fresh instance. A count
            // of 3 reads three groups of three ints plus a string.
            short entrySize = this.popShort();
            if (entrySize > 0) {
                b = new a[entrySize];
                for (int index = 0; index < entrySize; index++) {
                    b[index] = new a();
                    b[index].a = this.popInt();
                    b[index].b = this.popInt();
                    b[index].c = this.popInt();
                    b[index].d = this.popString16UTF8();
                }
            }
        }
    }

    /**
     * Read-only in practice: 23 values are read and marshall adds none.
     */
    public static class u extends io.agora.rtc.internal.e {
        int a;
        int b;
        int c;
        int d;
        int e;
        int f;
        int g;
        int h;
        int i;
        int j;
        int k;
        int l;
        int m;
        int n;
        int o;
        int p;
        int q;
        int r;
        int s;
        int t;
        int u;
        int v;
        int w;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // The read sequence is seven ints, nine shorts stored into int fields (h to p), then
            // seven ints (q to w).
            a = this.popInt();
            b = this.popInt();
            c = this.popInt();
            d = this.popInt();
            // The fifth int is stored in f and the sixth in e, so field letters do not follow wire
            // order here.
            f = this.popInt();
            e = this.popInt();
            g = this.popInt();
            // Each short is sign-extended into its int field, so a stored 0xFFFF arrives as -1,
            // not 65535.
            h = this.popShort();
            i = this.popShort();
            j = this.popShort();
            k = this.popShort();
            l = this.popShort();
            m = this.popShort();
            n = this.popShort();
            o = this.popShort();
            p = this.popShort();
            // After the nine shorts, the last seven values are ints again, filling q to w in
            // order.
            q = this.popInt();
            r = this.popInt();
            s = this.popInt();
            t = this.popInt();
            u = this.popInt();
            v = this.popInt();
            w = this.popInt();
        }
    }
}
