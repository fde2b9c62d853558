/*
 * Span that keeps the text colour's RGB and sets its alpha byte to 255 times a clamped 0–1 value,
 * so 0.5 gives 127; the default 0 hides text.
 */
package com.evdanix.guide.view;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

class AlphaCharacterStyle extends CharacterStyle implements
        UpdateAppearance {

    private float alpha = 0;

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor((textPaint.getColor() & 0x00FFFFFF) | ((int) (255 * alpha) << 24));
    }

    public void setAlpha(float alpha) { // 透明度值, 0 ~ 1
        alpha = Math.max(Math.min(alpha, 1), 0);
        this.alpha = alpha;
    }
}
