// Stand-in for the zhpan IndicatorView library (not served): a View that draws one slider per page and follows a ViewPager2.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = Color.parseColor("#8C18171C");
    private int checkedColor = Color.parseColor("#8C6C6D72");
    private float normalWidth;
    private float checkedWidth;
    private float sliderHeight;
    private float sliderGap;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub hands the attribute set only to View and reads no indicator attributes from XML.
     * The library styles its sliders from its own layout attributes, while here only the setters
     * change colours and sizes.
     */
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        normalWidth = checkedWidth = sliderHeight = sliderGap = 8 * dp;
    }

    public IndicatorView setSliderColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.checkedColor = selectedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float normalSliderWidth, float selectedSliderWidth) {
        normalWidth = normalSliderWidth;
        checkedWidth = selectedSliderWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
        return this;
    }

    public IndicatorView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /** Accepted for any mode: the selected slider always follows the page scroll here. */
    public IndicatorView setSlideMode(int slideMode) {
        return this;
    }

    /** Accepted for any style: sliders are always drawn with round ends here. */
    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        return this;
    }

    /** Follows the pager's scrolling and selection, and takes its page count. */
    public void setupWithViewPager(ViewPager2 viewPager) {
        if (viewPager.getAdapter() != null) pageSize = viewPager.getAdapter().getItemCount();
        currentPosition = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorView.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorView.this.onPageSelected(position);
            }
        });
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        slideProgress = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        slideProgress = 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = pageSize <= 0 ? 0 : (pageSize - 1) * (normalWidth + sliderGap) + checkedWidth;
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageSize <= 1) return;
        float radius = sliderHeight / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < pageSize; i++) {
            // the selected slider hands its extra width over to the next one while the page scrolls
            float grow = checkedWidth - normalWidth;
            float w = normalWidth;
            if (i == currentPosition) w += grow * (1 - slideProgress);
            else if (i == currentPosition + 1) w += grow * slideProgress;
            paint.setColor(i == currentPosition ? (slideProgress < 0.5f ? checkedColor : normalColor)
                    : i == currentPosition + 1 && slideProgress >= 0.5f ? checkedColor : normalColor);
            rect.set(left, top, left + w, top + sliderHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += w + sliderGap;
        }
    }
}
