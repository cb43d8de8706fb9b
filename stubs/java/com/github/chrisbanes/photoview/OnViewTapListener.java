/*
 * Stand-in for PhotoView 2's OnViewTapListener (com.github.chrisbanes:PhotoView, which no registry
 * here serves).
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
