package com.hikvision.localupdate.ui.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hikvision.localupdate.ui.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps in a row: each step is an icon of its state with its text under it, and a line joins each
 * step to the next. The setters return the view so they can be chained.
 */
public class StepView extends View {

    private List<StepBean> mStepBeanList = new ArrayList<>();

    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;

    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.GRAY;
    private int mComplectedTextColor = Color.WHITE;
    private int mUnComplectedTextColor = Color.GRAY;

    private Paint mLinePaint;
    private Paint mTextPaint;

    /**
     * Sizes in px: the icon, the thickness of the lines and the gap between icon and text.
     */
    private int mIconSize;
    private int mLineHeight;
    private int mTextGap;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconSize = dp2px(24);
        mLineHeight = dp2px(2);
        mTextGap = dp2px(8);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp2px(14));
    }

    public StepView setStepViewTexts(List<StepBean> stepsBeanList) {
        mStepBeanList = stepsBeanList;
        requestLayout();
        invalidate();
        return this;
    }

    /**
     * textSize is in sp.
     */
    public StepView setTextSize(int textSize) {
        mTextPaint.setTextSize(sp2px(textSize));
        requestLayout();
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        mCompletedLineColor = completedLineColor;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        mUnCompletedLineColor = unCompletedLineColor;
        invalidate();
        return this;
    }

    public StepView setStepViewComplectedTextColor(int complectedTextColor) {
        mComplectedTextColor = complectedTextColor;
        invalidate();
        return this;
    }

    public StepView setStepViewUnComplectedTextColor(int unComplectedTextColor) {
        mUnComplectedTextColor = unComplectedTextColor;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        mCompleteIcon = completeIcon;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {
        mDefaultIcon = defaultIcon;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        mAttentionIcon = attentionIcon;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        int width = getPaddingLeft() + getPaddingRight() + mIconSize * 4 * Math.max(1, mStepBeanList.size());
        int height = getPaddingTop() + mIconSize + mTextGap + (fm.bottom - fm.top) + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Each step gets an equal share of the width, its icon at the centre of the share and its
     * text under the icon. The line to the next step is in the completed colour once this step is
     * done. The text is in the completed colour for a done or current step, else in the
     * uncompleted colour.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mStepBeanList.size();
        if (count == 0) {
            return;
        }
        float stepWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        int half = mIconSize / 2;
        int iconTop = getPaddingTop();
        float centerY = iconTop + half;
        float textBaseline = iconTop + mIconSize + mTextGap - mTextPaint.getFontMetricsInt().top;

        for (int i = 0; i < count - 1; i++) {
            float startX = getPaddingLeft() + stepWidth * (i + 0.5f) + half;
            float endX = getPaddingLeft() + stepWidth * (i + 1.5f) - half;
            mLinePaint.setColor(mStepBeanList.get(i).getState() == 1
                    ? mCompletedLineColor : mUnCompletedLineColor);
            canvas.drawRect(startX, centerY - mLineHeight / 2f, endX, centerY + mLineHeight / 2f, mLinePaint);
        }

        for (int i = 0; i < count; i++) {
            StepBean stepBean = mStepBeanList.get(i);
            int centerX = (int) (getPaddingLeft() + stepWidth * (i + 0.5f));
            Drawable icon;
            if (stepBean.getState() == 1) {
                icon = mCompleteIcon;
            } else if (stepBean.getState() == 0) {
                icon = mAttentionIcon;
            } else {
                icon = mDefaultIcon;
            }
            if (icon != null) {
                icon.setBounds(centerX - half, iconTop, centerX + half, iconTop + mIconSize);
                icon.draw(canvas);
            }
            mTextPaint.setColor(stepBean.getState() == -1
                    ? mUnComplectedTextColor : mComplectedTextColor);
            canvas.drawText(stepBean.getName(), centerX, textBaseline, mTextPaint);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
