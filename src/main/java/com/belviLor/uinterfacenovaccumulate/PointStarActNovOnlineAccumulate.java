/*
 * A five-star rating bar drawn from two SDK asset bitmaps: touches along the bar set a mark from 0
 * to 5, which is redrawn and passed to an optional listener. The empty star's bitmap fixes the
 * layout, and the gap between stars is a quarter of its width.
 */
package com.belviLor.uinterfacenovaccumulate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.obdetix.goply.letag.ad.Res;
import com.obdetix.goply.letag.ad.channeltype.adself.util.SDKDrawableUtil;

/**
 * 评价界面的五星打分条，点击或滑动设置分数
 */
public class PointStarActNovOnlineAccumulate extends View {

    public interface OnPointStarChangeListener {
        void onPointStarChange(float mark);
    }

    private static final int STAR_COUNT = 5;

    private final Bitmap starEmpty;
    private final Bitmap starFull;
    /**
     * A quarter of the empty star's width, so a 40 px star gives a 10 px gap.
     */
    private final int starSpace;
    /**
     * When true, a touch rounds up to whole stars.
     */
    private boolean integerMark = false;
    private float mark = 0;
    private OnPointStarChangeListener listener;

    public PointStarActNovOnlineAccumulate(Context context) {
        super(context);
        starEmpty = SDKDrawableUtil.getInstance(context).getDrawable(Res.Drawable.ORDER_STAR, 1.0f).getBitmap();
        starFull = SDKDrawableUtil.getInstance(context).getDrawable(Res.Drawable.ORDER_STAR_PRESS, 1.0f).getBitmap();
        starSpace = starEmpty.getWidth() / 4;
    }

    public void setPointIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setOnStarChangeListener(OnPointStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars plus four gaps: with 40 px stars and 10 px gaps the wanted width is 240 px.
        setMeasuredDimension(resolveSize(STAR_COUNT * starEmpty.getWidth() + (STAR_COUNT - 1) * starSpace, widthMeasureSpec),
                resolveSize(starEmpty.getHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = starEmpty.getWidth() + starSpace;
        for (int i = 0; i < STAR_COUNT; i++) {
            // A star is full when its index is below the mark, so a mark of 2.3 fills stars 0, 1
            // and 2.
            canvas.drawBitmap(i < mark ? starFull : starEmpty, i * step, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Position counted in star steps: x = 125 with 50 px steps gives 2.5, which is clamped
            // to 0..5 and becomes 3 with integer marks.
            float value = event.getX() / (starEmpty.getWidth() + starSpace);
            value = Math.max(0, Math.min(STAR_COUNT, integerMark ? (float) Math.ceil(value) : value));
            // The listener hears only changes, not every move event.
            if (value != mark) {
                mark = value;
                invalidate();
                if (listener != null) {
                    listener.onPointStarChange(mark);
                }
            }
        }
        // Always consumes the event so that later move and up events keep reaching this view.
        return true;
    }
}
