/*
 * Stand-in for ExpectAnim (com.github.florent37.expectanim.core.AnimExpectation), written from this project's
 * callers: one expected end state of a view (alpha, scale, visibility, or a place relative to its parent or
 * another view, with an optional margin).
 */
package com.github.florent37.expectanim.core;

import android.view.View;

public abstract class AnimExpectation {
    protected float marginDp;

    public AnimExpectation withMarginDp(float marginDp) {
        this.marginDp = marginDp;
        return this;
    }

    protected int marginPx(View view) {
        return Math.round(marginDp * view.getResources().getDisplayMetrics().density);
    }

    /** Writes this expectation's end values for the view into the target. */
    public abstract void apply(View view, Target target);

    /** End values of one view; null means unchanged. Positions are in the parent's coordinates. */
    public static final class Target {
        public Float alpha;
        public Float scaleX;
        public Float scaleY;
        public Float left;
        public Float top;
        public Integer visibility;
    }
}
