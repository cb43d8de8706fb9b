package com.ixsara.erjia.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格布局
 */
public class NineGridLayout extends GridLayout {

    /**
     * 构造方法
     *
     * @param context context
     */
    public NineGridLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造方法
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Records, in order, the children accepted by addView.
     */
    private List<View> childs = new ArrayList<>(9);

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // 赋予子元素的候补位置布局参数
        child.setLayoutParams(params);
        // Only this addView overload is capped at nine; the single-argument ViewGroup forms route
        // elsewhere, which is why start() trims again.
        if (getChildCount() < 9) {
            // 加入 childs
            childs.add(child);
            super.addView(child, params);
        }
    }

    /**
     * 开始控制子元素的布局.
     */
    public void start() {
        // childCount 是 该 Layout 管理的子元素数量
        int childCount = getChildCount();
        // Removes from the end so the indices still to be removed stay valid.
        if (childCount > 9) {
            // 大于九个则做移出操作, 从末尾开始移除以免下标错位
            for (int i = childCount - 1; i >= 9; i--) {
                removeViewAt(i);
            }
            childCount = 9;
        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            // childCount < 3 即 像子元素是一个或者两个的时候
            if (childCount < 3) {
                // With one or two children, cells are fixed squares a third of the current width,
                // e.g. 900 gives 300; before layout getWidth() is 0, so call start() once the
                // width is known.
                layoutParams.width = (int) (getWidth() / 3F);
                layoutParams.height = (int) (getWidth() / 3F);
                // n rows
                // 满足两个子元素(例如) [(0,0)(0,1)], a single row
                layoutParams.rowSpec = GridLayout.spec(i / 3);
                // 满足两个子元素(例如) [(0,0)(0,1)] both `i = 0` && `i = 1` are columns.
                layoutParams.columnSpec = GridLayout.spec(i % 3);
            } else {
                // Zero size with weight 1 lets GridLayout split rows and columns evenly.
                layoutParams.width = 0;
                layoutParams.height = 0;
                // 按权重平分行和列
                layoutParams.rowSpec = GridLayout.spec(i / 3, 1.f);
                layoutParams.columnSpec = GridLayout.spec(i % 3, 1.f);
            }

            // 外间距
            int margin = 5;
            // Pixels, not dp: every cell gets a 5 px bottom margin, column 0 a right margin and
            // column 2 a left margin, so the gaps sit around the middle column.
            int lm = 0, rm = 0, tm = 0, bm = margin;

            if (i % 3 == 0) {
                rm = margin;
            }
            if (i % 3 == 2) {
                lm = margin;
            }
            layoutParams.setMargins(lm, tm, rm, bm);

            // Setting the params again makes the view request a new layout.
            child.setLayoutParams(layoutParams);
        }
        // 至此，布局配置参数设置完毕.
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }
}
