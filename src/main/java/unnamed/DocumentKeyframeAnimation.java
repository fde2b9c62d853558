/*
 * Picks DocumentData for a keyframe by stepping instead of blending: getValue overrides the
 * DataListAdapter hook and delegates to getDocumentValue.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

/**
 * Keyframe animation for {@link DocumentData} values.
 */
public class DocumentKeyframeAnimation extends DataListAdapter {
    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getDocumentValue(keyframe, keyframeProgress);
    }

    public DocumentKeyframeAnimation(List list) {
        super(list);
    }

    DocumentData getDocumentValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        // Progress 0.5 returns startValue; only exactly 1f with a non-null endValue returns
        // endValue.
        if (keyframeProgress == 1f && keyframe.endValue != null) {
            return keyframe.endValue;
        }
        return keyframe.startValue;
    }
}
