/*
 * Stand-in for ExoPlayer 2.9's analytics listener, here under the name its callers in this project use (the
 * library's own name was lost): the player state changes, load errors and player errors that the served ExoPlayer
 * 2.19.1 reports to its AnalyticsListener, handed on in the 2.9 form (EventInfo for the event's time and place,
 * ExoPlaybackException for a player error).
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

public abstract class PlayerAnalyticsListener implements AnalyticsListener {
    /** When and where in the playback an event happened. */
    public static final class EventInfo {
        public final EventTime eventTime;

        EventInfo(EventTime eventTime) {
            this.eventTime = eventTime;
        }
    }

    public void onPlayerStateChanged(EventInfo eventTime, boolean playWhenReady, int playbackState) {
    }

    public void onLoadError(EventInfo eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
            IOException error, boolean wasCanceled) {
    }

    public void onPlayerError(EventInfo eventTime, ExoPlaybackException error) {
    }

    @Override
    public final void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        onPlayerStateChanged(new EventInfo(eventTime), playWhenReady, playbackState);
    }

    @Override
    public final void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
            IOException error, boolean wasCanceled) {
        onLoadError(new EventInfo(eventTime), loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    /** The player reports its errors as ExoPlaybackException; any other kind is wrapped as an unexpected one. */
    @Override
    public final void onPlayerError(EventTime eventTime, PlaybackException error) {
        ExoPlaybackException exo = error instanceof ExoPlaybackException
                ? (ExoPlaybackException) error : ExoPlaybackException.createForUnexpected(new RuntimeException(error),
                PlaybackException.ERROR_CODE_UNSPECIFIED);
        onPlayerError(new EventInfo(eventTime), exo);
    }
}
