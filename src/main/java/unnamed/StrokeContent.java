/*
 * Draws an animated Lottie stroke with a solid color. The base class handles width, caps, joins,
 * dashes and opacity. This class keeps the color animation and an optional color-filter animation
 * and applies both to the paint before each draw. addValueCallback lets callers override the
 * stroke color, or install or clear a color filter, while keeping the layer's animation list in
 * step.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.model.content.ShapeStroke;

public class StrokeContent extends BaseStrokeContent {
    private final com.airbnb.lottie.model.layer.BaseLayer layer;

    private final String name;
    private final boolean hidden;
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public StrokeContent(com.airbnb.lottie.LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, ShapeStroke stroke) {
        super(lottieDrawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(),
                stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(),
                stroke.getDashOffset());
        this.layer = layer;
        name = stroke.getName();
        hidden = stroke.isHidden();

        colorAnimation = stroke.getColor().createAnimation();
        // Listening makes color keyframe changes notify this content, and adding the animation to
        // the layer ties its progress to the layer.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        // Assumes the color animation is an IntegerKeyframeAnimation; getIntValue gives the ARGB
        // int the paint expects.
        paint.setColor(((IntegerKeyframeAnimation) colorAnimation).getIntValue());
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == com.airbnb.lottie.LottieProperty.STROKE_COLOR) {
            // The stroke color callback is installed on the existing color animation, with no new
            // animation created.
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == com.airbnb.lottie.LottieProperty.COLOR_FILTER) {
            // The old filter animation is removed from the layer first, so it does not keep
            // updating there.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                // A null callback clears the filter animation, and draw then skips setColorFilter.
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackColorFilter<>(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }
}
