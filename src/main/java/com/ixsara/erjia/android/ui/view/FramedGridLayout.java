/*
 * A GridLayout that draws divider lines of one width and color between its children, plus an
 * optional border on each of its four sides. The constructor reads the width, color and border
 * flags from styled attributes, builds a stroke Paint and widens padding to make room for each
 * enabled border. onMeasure reserves gaps as right and bottom child margins, and onDraw paints the
 * borders at the view's edges, then a line centered in each reserved gap. A child's row and column
 * come only from its index and getColumnCount, so children are expected to fill cells in index
 * order, one per cell.
 */
package com.ixsara.erjia.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.ixsara.erjia.android.R;

public class FramedGridLayout extends GridLayout {

    /**
     * divider width. default 1px
     */
    private int mDividerWidth;
    /**
     * divider color. default {@link R.color#colorFramedGridLayoutDivider}
     */
    private int mDividerColor;
    /**
     * true: draw the border of left side.
     * <br>
     * false: do not draw.
     */
    private boolean mDrawBorderLeft;
    /**
     * default true. <br>
     * param {@link FramedGridLayout#mDrawBorderLeft} same way.
     */
    private boolean mDrawBorderRight;
    /**
     * default true. <br>
     * param {@link FramedGridLayout#mDrawBorderLeft} same way.
     */
    private boolean mDrawBorderTop;
    /**
     * default true. <br>
     * param {@link FramedGridLayout#mDrawBorderLeft} same way.
     */
    private boolean mDrawBorderBottom;
    /**
     * paint
     */
    private Paint mPaint;

    public FramedGridLayout(Context context) {
        this(context, null);
    }

    public FramedGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FramedGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FramedGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // ViewGroups skip onDraw by default; without this call neither the borders nor the
        // dividers would be painted.
        setWillNotDraw(false);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FramedGridLayout, defStyleAttr, defStyleRes);
        // getDimension gives a float in pixels that the cast truncates, so 1.5px becomes 1; the
        // fallback of 1 is in raw pixels, not dp.
        mDividerWidth = (int) typedArray.getDimension(R.styleable.FramedGridLayout_dividerWidth, 1);
        mDividerColor = typedArray.getColor(R.styleable.FramedGridLayout_dividerColor,getContext().getColor(R.color.colorFramedGridLayoutDivider));
        mDrawBorderLeft = typedArray.getBoolean(R.styleable.FramedGridLayout_drawBorderLeft, true);
        mDrawBorderTop = typedArray.getBoolean(R.styleable.FramedGridLayout_drawBorderTop, true);
        mDrawBorderRight = typedArray.getBoolean(R.styleable.FramedGridLayout_drawBorderRight, true);
        mDrawBorderBottom = typedArray.getBoolean(R.styleable.FramedGridLayout_drawBorderBottom, true);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        // With a divider width of 0, Paint treats the stroke as a one-pixel hairline, yet the
        // margins and padding leave no gap for it.
        mPaint.setStrokeWidth(mDividerWidth);
        mPaint.setColor(mDividerColor);
        typedArray.recycle();
        // Must run after the border flags and width are read, because it derives padding from
        // them.
        resolveBorderPadding();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Margins are set on every measure, before super.onMeasure, so GridLayout reserves the
        // gaps the dividers are drawn into. The final child gets none, and the last-column check
        // wins over the last-row check. A side with no divider is set back to 0, so a child that
        // has become last, or moved into the last row or column, loses its earlier gap.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (!childIsLast(i)) {
                if (childIsLastColumn(i)) {
                    // 最后一列.没有 -> 右のmargin
                    lp.bottomMargin = mDividerWidth;
                    lp.rightMargin = 0;
                } else if (childIsLastRow(i)) {
                    // 最后一行.没有 -> 底部的
                     lp.rightMargin = mDividerWidth;
                     lp.bottomMargin = 0;
                } else {
                    lp.rightMargin = lp.bottomMargin = mDividerWidth;
                }
            } else {
                lp.rightMargin = lp.bottomMargin = 0;
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Adds nothing to GridLayout's layout; the child positions that onDraw reads come from
        // this pass.
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Raises each enabled side's padding to at least the divider width and keeps any larger value,
     * so padding 0 with width 2 becomes 2 while 8 stays 8. Disabled sides are left as they are. It
     * is called only from the constructor, so a later setPadding can undo it.
     */
    private void resolveBorderPadding() {
        setPadding(
                mDrawBorderLeft ? Math.max(getPaddingLeft(), mDividerWidth) : getPaddingLeft(),
                mDrawBorderTop ? Math.max(getPaddingTop(), mDividerWidth) : getPaddingTop(),
                mDrawBorderRight ? Math.max(getPaddingRight(), mDividerWidth) : getPaddingRight(),
                mDrawBorderBottom ? Math.max(getPaddingBottom(), mDividerWidth) : getPaddingBottom()
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centered on their line, so each border is moved half a divider inward: ceil
        // for the left and top, floor for the right and bottom. With width 3 on a 100px view, the
        // left line sits at 2 and the right at floor(98.5) = 98.
        float halfOfDivider = mDividerWidth * 1.f / 2;

        if (mDrawBorderLeft) {
            canvas.drawLine(
                    (float) Math.ceil(halfOfDivider), 0.f,
                    (float) Math.ceil(halfOfDivider), getHeight(),
                    mPaint);
        }
        if (mDrawBorderTop) {
            canvas.drawLine(
                    0.f, (float) Math.ceil(halfOfDivider),
                    getWidth(), (float) Math.ceil(halfOfDivider),
                    mPaint);
        }
        if (mDrawBorderRight) {
            canvas.drawLine(
                    (float) Math.floor(getWidth() - halfOfDivider), 0.f,
                    (float) Math.floor(getWidth() - halfOfDivider), getHeight(),
                    mPaint);
        }
        if (mDrawBorderBottom) {
            canvas.drawLine(
                    0.f, (float) Math.floor(getHeight() - halfOfDivider),
                    getWidth(), (float) Math.floor(getHeight() - halfOfDivider),
                    mPaint);
        }

        // Uses the same branch order as onMeasure, so lines land only in the gaps reserved there,
        // and the last child gets none.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (!childIsLast(i)) { // 这不是最后一个. 画右边和下边的divider
                if (childIsLastColumn(i)) {
                    // 如果这是最后一栏，画下边
                    drawBottomDivider(canvas, mPaint, view);
                } else if (childIsLastRow(i)) {
                    // 这是最后一行. 画右边
                    drawRightDivider(canvas, mPaint, view);
                } else {
                    drawRightDivider(canvas, mPaint, view);
                    drawBottomDivider(canvas, mPaint, view);
                }
            }
        }
    }

    /**
     * x is the child's right edge plus floor(width/2). For example, left 0, measured width 100 and
     * divider 3 give x = 101, the middle of the 100 to 103 gap. The line runs past the child's
     * bottom by one divider width so that it also fills the corner where it crosses the bottom
     * divider.
     */
    private void drawRightDivider(Canvas canvas, Paint paint, View child) {
        int top = child.getTop();
        int left = child.getLeft();
        float startX = left + child.getMeasuredWidth();
        float startY = top;
        float stopY = startY + child.getMeasuredHeight() + mDividerWidth;
        startX += (int) Math.floor(mDividerWidth / 2.0);
        float stopX = startX;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * Mirror of drawRightDivider: y is the child's bottom plus floor(width/2), and the line
     * extends right by one divider width to cover the corner.
     */
    private void drawBottomDivider(Canvas canvas, Paint paint, View child) {
        int top = child.getTop();
        int left = child.getLeft();
        float startX = left;
        float startY = top + child.getMeasuredHeight();
        float stopX = startX + child.getMeasuredWidth() + mDividerWidth;
        startY += (int) Math.floor(mDividerWidth / 2.0);
        float stopY = startY;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private boolean childIsLast(int index) {
        return index + 1 == getChildCount();
    }

    /**
     * True when no child sits a full row below. With 3 columns and 7 children, index 3 gives 6 >=
     * 7, which is false, but indices 4, 5 and 6 are all true, so a part-filled last row also drops
     * the bottom gap of the cells above its empty slots.
     */
    private boolean childIsLastRow(int index) {
        return index + getColumnCount() >= getChildCount();
    }

    /**
     * With 3 columns this is true for indices 2, 5, 8 and so on.
     */
    private boolean childIsLastColumn(int index) {
        return (index + 1) % getColumnCount() == 0;
    }

}
