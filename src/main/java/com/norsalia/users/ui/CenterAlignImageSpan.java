/*
 * Draws an ImageSpan's drawable centred on the vertical middle of the text, instead of on the
 * baseline or the line bottom.
 */
package com.norsalia.users.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片在文字行内垂直居中的 ImageSpan（ImageSpan 只能按基线或底部对齐）。图片须先设置 bounds。
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字的中线 = (ascent + descent) / 2 相对基线 y，图片中心对齐到这里
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        // Example: baseline y 100, ascent -30 and descent 10 give a middle of 90, so a 20px-high
        // drawable gets transY 80 and spans 80–100. save/restore undoes the translate for later
        // drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
