// Stand-in for com.balysv.materialmenu.MaterialMenuDrawable (material-menu), which no reachable
// repository serves. Only the members the search view calls: it draws a burger or a back arrow.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    /**
     * Only two states here; material-menu's own IconState also has X and CHECK.
     */
    public enum IconState { BURGER, ARROW }

    /** Line width in dp. */
    public enum Stroke {
        THIN(2);

        final int strokeDp;

        Stroke(int strokeDp) {
            this.strokeDp = strokeDp;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.strokeDp * density);
        size = Math.round(24 * density);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float left = bounds.left + bounds.width() * 0.2f;
        float right = bounds.left + bounds.width() * 0.8f;
        float centerY = bounds.exactCenterY();
        float gap = bounds.height() * 0.2f;
        if (iconState == IconState.BURGER) {
            for (int line = -1; line <= 1; line++) {
                canvas.drawLine(left, centerY + line * gap, right, centerY + line * gap, paint);
            }
        } else {
            // Shaft and the two halves of the head, pointing left.
            canvas.drawLine(left, centerY, right, centerY, paint);
            canvas.drawLine(left, centerY, left + gap * 1.5f, centerY - gap * 1.5f, paint);
            canvas.drawLine(left, centerY, left + gap * 1.5f, centerY + gap * 1.5f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
