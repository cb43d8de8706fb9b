package com.ixsara.erjia.android.utils;

/**
 * UI 方向
 */
public enum ErJiaUIDirection {

    /**
     * Each constant names a start edge and an end edge of a movement.
     */
    LEFT_TO_RIGHT,//从左到右

    TOP_TO_BOTTOM,//从上到下

    RIGHT_TO_LEFT,//从右到左

    BOTTOM_TO_TOP//从下到上

}
