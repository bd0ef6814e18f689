/*
 * Draws one dot per page of a bound ViewPager and follows page selection. setViewPager registers
 * the indicator as the pager's page-change listener and asks for a new measure, because the width
 * depends on the page count. onPageSelected moves the filled dot; the scroll callbacks are
 * ignored.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the bound pager; the current page's dot is filled, the others
 * are rings.
 */
public class CirclePageIndicator extends View implements PageIndicatorBinder {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius of 4 dp; at density 2 it is 8 pixels.
        radius = 4 * getResources().getDisplayMetrics().density;
        fill.setColor(Color.WHITE);
        ring.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        // Rings are stroked at half the radius, so 4 pixels at density 2.
        ring.setStrokeWidth(radius / 2);
    }

    @Override
    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        // This replaces any listener already set on the pager.
        pager.setOnPageChangeListener(this);
        current = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // With no pager bound this is 0, so nothing is drawn and the width asked for is 0; a bound
        // pager must already have an adapter.
        return pager == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a square cell four radii wide; at radius 8 and 5 pages the view asks for
        // 160 by 32 pixels.
        int gap = (int) (radius * 4);
        setMeasuredDimension(resolveSize(gap * getCount(), widthMeasureSpec), resolveSize(gap, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = radius * 4;
        for (int i = 0; i < getCount(); i++) {
            // Centres sit in the middle of each cell: with gap 32, dot 0 is at x 16 and dot 1 at x
            // 48.
            canvas.drawCircle(gap * i + gap / 2, getHeight() / 2f, radius, i == current ? fill : ring);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
