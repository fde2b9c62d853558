/*
 * Stand-in for ExpectAnim, its expectation factory, here under the name its callers in this project use (the
 * library's own name was lost): the end states a view can be expected to reach.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.expectanim.core.AnimExpectation;

public final class AnimHelper {
    private AnimHelper() {
    }

    public static AnimExpectation alpha(final float alpha) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                target.alpha = alpha;
            }
        };
    }

    public static AnimExpectation visible() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                target.alpha = 1f;
                target.visibility = View.VISIBLE;
            }
        };
    }

    public static AnimExpectation invisible() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                target.alpha = 0f;
                target.visibility = View.INVISIBLE;
            }
        };
    }

    public static AnimExpectation scale(final float scaleX, final float scaleY) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                target.scaleX = scaleX;
                target.scaleY = scaleY;
            }
        };
    }

    /** Top edge just under the other view. */
    public static AnimExpectation belowOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                target.top = other.getBottom() + other.getTranslationY() + marginPx(view);
            }
        };
    }

    /** Top edge level with the other view's top. */
    public static AnimExpectation alignTop(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                target.top = other.getTop() + other.getTranslationY() + marginPx(view);
            }
        };
    }

    /** Left edge just right of the other view. */
    public static AnimExpectation toRightOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                target.left = other.getRight() + other.getTranslationX() + marginPx(view);
            }
        };
    }

    public static AnimExpectation leftOfParent() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                ViewGroup parent = (ViewGroup) view.getParent();
                target.left = (float) (parent == null ? 0 : parent.getPaddingLeft()) + marginPx(view);
            }
        };
    }

    public static AnimExpectation bottomOfParent() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                ViewGroup parent = (ViewGroup) view.getParent();
                float bottom = parent == null ? view.getBottom() : parent.getHeight() - parent.getPaddingBottom();
                target.top = bottom - view.getHeight() - marginPx(view);
            }
        };
    }

    /** Just outside the parent on the given side (Gravity.TOP, BOTTOM, LEFT or RIGHT). */
    public static AnimExpectation outOfScreen(final int gravity) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target target) {
                ViewGroup parent = (ViewGroup) view.getParent();
                switch (gravity) {
                    case Gravity.TOP:
                        target.top = (float) -view.getHeight();
                        break;
                    case Gravity.BOTTOM:
                        target.top = (float) (parent == null ? view.getBottom() : parent.getHeight());
                        break;
                    case Gravity.LEFT:
                    case Gravity.START:
                        target.left = (float) -view.getWidth();
                        break;
                    default:
                        target.left = (float) (parent == null ? view.getRight() : parent.getWidth());
                        break;
                }
            }
        };
    }
}
