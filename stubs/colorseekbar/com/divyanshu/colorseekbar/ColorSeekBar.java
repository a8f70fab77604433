/*
 * Stand-in for the third-party colour bar com.divyanshu.colorseekbar.ColorSeekBar, which no
 * registry reachable here serves. Own code, written from its callers in this app: a horizontal
 * bar of colours; a touch or drag picks the colour under the finger and hands it to the listener.
 */
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View
{
    public interface OnColorChangeListener
    {
        void onColorChangeListener(int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint paint = new Paint();
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (listener != null && getWidth() > 0)
            listener.onColorChangeListener(colorAt(event.getX() / getWidth()));
        return true;
    }

    /** The colour of the gradient at a fraction (0..1) of the bar's width. */
    private static int colorAt(float fraction)
    {
        float position = Math.max(0, Math.min(1, fraction)) * (COLORS.length - 1);
        int i = Math.min((int) position, COLORS.length - 2);
        float t = position - i;
        int from = COLORS[i];
        int to = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
