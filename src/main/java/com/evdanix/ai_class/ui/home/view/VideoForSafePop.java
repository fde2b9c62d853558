package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.VideoView;

/**
 * The course-insurance explanation video, shown in a popup under the page's title bar: it starts playing the
 * video at videoUrl when shown; pause and play follow the page (network prompts, leaving the page), and it stops
 * when dismissed.
 */
public class VideoForSafePop extends PopupWindow {
    private final VideoView videoView;

    public VideoForSafePop(Context context, String videoUrl) {
        super(context);
        videoView = new VideoView(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        setContentView(videoView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(width * 9 / 16);
        setOutsideTouchable(false);
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    public void showAsDropDown(android.view.View anchor) {
        super.showAsDropDown(anchor);
        videoView.start();
    }

    public void play() {
        if (isShowing() && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void dismiss() {
        videoView.stopPlayback();
        super.dismiss();
    }
}
