/*
 * Stand-in for GuideView's (binioter) Component (com.blog.www.guideview), written from this project's callers: a view
 * shown beside the highlighted target of a Guide: on which side of it (anchor), aligned how along that side (fit
 * position), moved by an offset in pixels.
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
