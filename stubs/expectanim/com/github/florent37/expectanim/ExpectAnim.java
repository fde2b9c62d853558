/*
 * Stand-in for ExpectAnim (com.github.florent37.expectanim.ExpectAnim), written from this project's callers:
 * views are expected to reach end states; the end values are worked out from the laid-out views the first time
 * they are needed, and setPercent puts every view at that share of the way (0 = as they were, 1 = expected),
 * start animates to 1 and reset goes back to 0.
 */
package com.github.florent37.expectanim;

import android.animation.ValueAnimator;
import android.view.View;

import com.github.florent37.expectanim.core.AnimExpectation;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimStartListener;

public class ExpectAnim {
    private final List<ViewExpectation> viewExpectations = new ArrayList<>();
    private final List<AnimStartListener> startListeners = new ArrayList<>();
    private final List<State> states = new ArrayList<>();
    private long duration = 300;
    private boolean calculated;
    private ValueAnimator animator;

    public ViewExpectation expect(View view) {
        ViewExpectation expectation = new ViewExpectation(this, view);
        viewExpectations.add(expectation);
        calculated = false;
        return expectation;
    }

    public ExpectAnim toAnimation() {
        return this;
    }

    public ExpectAnim setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ExpectAnim addStartListener(AnimStartListener listener) {
        startListeners.add(listener);
        return this;
    }

    private void calculate() {
        if (calculated) {
            return;
        }
        calculated = true;
        states.clear();
        for (ViewExpectation ve : viewExpectations) {
            View v = ve.view;
            if (v == null) {
                continue;
            }
            AnimExpectation.Target t = new AnimExpectation.Target();
            for (AnimExpectation e : ve.expectations) {
                e.apply(v, t);
            }
            State s = new State(v);
            s.fromAlpha = v.getAlpha();
            s.toAlpha = t.alpha != null ? t.alpha : s.fromAlpha;
            s.fromScaleX = v.getScaleX();
            s.toScaleX = t.scaleX != null ? t.scaleX : s.fromScaleX;
            s.fromScaleY = v.getScaleY();
            s.toScaleY = t.scaleY != null ? t.scaleY : s.fromScaleY;
            s.fromX = v.getTranslationX();
            s.toX = t.left != null ? t.left - v.getLeft() : s.fromX;
            s.fromY = v.getTranslationY();
            s.toY = t.top != null ? t.top - v.getTop() : s.fromY;
            s.fromVisibility = v.getVisibility();
            s.toVisibility = t.visibility;
            states.add(s);
        }
    }

    /** Puts every view at this share (0..1) of the way from its first state to the expected one. */
    public void setPercent(float percent) {
        calculate();
        float p = Math.max(0f, Math.min(1f, percent));
        for (State s : states) {
            s.view.setAlpha(s.fromAlpha + (s.toAlpha - s.fromAlpha) * p);
            s.view.setScaleX(s.fromScaleX + (s.toScaleX - s.fromScaleX) * p);
            s.view.setScaleY(s.fromScaleY + (s.toScaleY - s.fromScaleY) * p);
            s.view.setTranslationX(s.fromX + (s.toX - s.fromX) * p);
            s.view.setTranslationY(s.fromY + (s.toY - s.fromY) * p);
            if (s.toVisibility != null) {
                if (s.toVisibility == View.VISIBLE) {
                    s.view.setVisibility(p > 0 ? View.VISIBLE : s.fromVisibility);
                } else {
                    s.view.setVisibility(p >= 1f ? s.toVisibility : s.fromVisibility);
                }
            }
        }
    }

    /** Animates to the expected states over the duration. */
    public ExpectAnim start() {
        calculate();
        for (AnimStartListener listener : new ArrayList<>(startListeners)) {
            listener.onAnimationStart(this);
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercent((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        return this;
    }

    /** Back to the first states at once. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (calculated) {
            setPercent(0f);
        }
    }

    private static final class State {
        final View view;
        float fromAlpha;
        float toAlpha;
        float fromScaleX;
        float toScaleX;
        float fromScaleY;
        float toScaleY;
        float fromX;
        float toX;
        float fromY;
        float toY;
        int fromVisibility;
        Integer toVisibility;

        State(View view) {
            this.view = view;
        }
    }
}
