/*
 * A ReplacementSpan that draws its text range with its own sp size and color resource, centered
 * vertically in the line box instead of sitting on the baseline. getSize and draw both build their
 * paint through getCustomTextPaint, so the width reserved at layout matches what is drawn. getSize
 * leaves fm unchanged, so the line height still comes from the surrounding text.
 */
package com.evdanix.nps_sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.evdanix.library.duia_utils.ScreenUtil;

public class CustomVerticalCenterSpan extends ReplacementSpan {

    private int fontSizeSp;
    Context mContext;
    int mColorId;

    /**
     * @param context  context
     * @param fontSpSize 字体的大小，单位sp
     * @param colorId  字体的颜色
     */
    public CustomVerticalCenterSpan(Context context, int fontSpSize, int colorId) {
        this.fontSizeSp = fontSpSize;
        this.mContext = context;
        this.mColorId = colorId;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence textSub = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        return (int) textPaint.measureText(textSub.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        CharSequence textSub = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        // 获取 paint 指定的字体信息
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // The midpoint of the glyph box (y+ascent to y+descent) minus the midpoint of the line
        // (top to bottom). For example, with top 0, bottom 60, y 45, ascent -20 and descent 5, the
        // result is 75/2 - 30 = 7, so the baseline is drawn at 38 and the text spans 18 to 43.
        int transY = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - (bottom + top) / 2;
        // 绘制文字
        canvas.drawText(textSub.toString(), x, y - transY, textPaint);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // Works on a copy, so the caller's paint keeps its size and color.
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(ScreenUtil.sp2px(mContext, fontSizeSp));
        // mColorId is a color resource id resolved here, not an ARGB value.
        paint.setColor(mContext.getResources().getColor(mColorId));
        return paint;
    }
}
