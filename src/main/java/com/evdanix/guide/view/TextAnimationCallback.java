/*
 * Two no-argument callbacks, one signalling a start and one a finish.
 */
package com.evdanix.guide.view;

public interface TextAnimationCallback {
    void onTextStart();
    void onTextFinish();
}
