/*
 * A FrameLayout used as a GridLayout child that paints its own part of the grid lines. It reads a
 * border width and color into a stroke Paint. In onDraw it takes its index and the parent's column
 * count, then draws a top line only in the first row, a right line unless it is in the last
 * column, and always a bottom line. No left line is drawn. Outside a GridLayout, onDraw does
 * nothing at all, not even super.onDraw.
 */
package com.ixsara.erjia.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsara.erjia.android.R;

/**
 * GridLayout 的子元素控件, 根据自身在父 GridLayout 中的位置绘制边框.
 */
public class GridLayoutFramedElementView extends FrameLayout {

    // border drawing param.
    private Paint mPaint = new Paint();
    private int mBorderColor;
    private int mBorderWidth;

    public GridLayoutFramedElementView(@NonNull Context context) {
        this(context, null);
    }

    public GridLayoutFramedElementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayoutFramedElementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GridLayoutFramedElementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);

        // 设定默认画布参数
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GridLayoutFramedElementView, defStyleAttr, defStyleRes);
        // getDimensionPixelSize rounds to whole pixels; the fallback 1 is in raw pixels.
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.GridLayoutFramedElementView_borderWidth, 1);
        mBorderColor = typedArray.getColor(R.styleable.GridLayoutFramedElementView_borderColor, getContext().getColor(R.color.colorGridLayoutFramedElementBorder));

        // brush style.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(mBorderColor);

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // get the parent of Type GridLayout
        ViewParent parent = getParent();
        if (parent instanceof GridLayout) {
            super.onDraw(canvas);

            GridLayout gridLayout = (GridLayout) parent;
            // The index counts all of the parent's children, so any non-cell sibling before this
            // view shifts its computed row and column.
            int index = gridLayout.indexOfChild(this);
            int columnCount = gridLayout.getColumnCount();

            // draw top border.
            if (index < columnCount) {
                // Lines sit 1px inside the edge whatever mBorderWidth is.
                canvas.drawLine(
                        0.f, 1.f,
                        getWidth(), 1.f, mPaint);
            }

            // With 3 columns, indices 2, 5 and 8 skip the right line.
            if ((index + 1) % columnCount != 0) {
                // draw right border.
                canvas.drawLine(
                        getWidth() - 1, 1.f,
                        getWidth() - 1, getHeight(),
                        mPaint);
            }

            // draw bottom border.
            canvas.drawLine(0.f, getHeight() - 1,
                    getWidth(), getHeight() - 1,
                    mPaint);
        }
    }
}
