/*
 * Supplies the current Path of an animated Lottie shape. The constructor registers the shape-path
 * animation with the layer and listens to it. setContents collects simultaneous trim paths from
 * earlier contents. getPath rebuilds the path only after a change and otherwise returns the cached
 * one. Every change from the shape animation or a trim calls invalidate, which clears the cache
 * flag and asks the drawable to redraw.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class PathTrimContent implements BaseKeyframeAnimation.AnimationListener, PathSource {

    private final String name;
    private final com.airbnb.lottie.LottieDrawable lottieDrawable;
    private final BaseKeyframeAnimation<?, Path> shapePathAnimation;
    private final boolean hidden;
    private final Path path = new Path();

    /**
     * True means path holds the built result; invalidate sets it to false so the next getPath
     * rebuilds.
     */
    private boolean pathDirty;

    private TrimPathContentCombiner trimPathModifier = new TrimPathContentCombiner();

    public PathTrimContent(com.airbnb.lottie.LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, com.airbnb.lottie.model.content.ShapePath shapePath) {
        this.name = shapePath.getName();
        this.hidden = shapePath.isHidden();
        this.lottieDrawable = lottieDrawable;

        shapePathAnimation = shapePath.getShapePath().createAnimation();
        layer.addAnimation(shapePathAnimation);
        shapePathAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    private void invalidate() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {

        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentNode content = contentsBefore.get(i);
            // Only trims of type SIMULTANEOUSLY that come before this shape apply; the shape
            // listens to each one, so trim changes also invalidate it.
            if (content instanceof ShapeTrimContent) {
                ShapeTrimContent trim = (ShapeTrimContent) content;
                if (trim.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    this.trimPathModifier.addTrimPath(trim);
                    trim.addListener(this);
                }
            }
        }

    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path, which is still cached.
        if (hidden) {
            pathDirty = true;
            return path;
        }

        path.set(shapePathAnimation.getValue());
        // Even-odd filling makes overlapping subpaths leave holes.
        path.setFillType(Path.FillType.EVEN_ODD);

        // The trims are applied after the shape is copied in, so they cut the freshly built path.
        trimPathModifier.apply(path);

        pathDirty = true;


        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
