/*
 * Controls an activity's status bar: icon tint through ErJiaWindowHelper's system UI flag calls,
 * background color through the window, and height through QMUIStatusBarHelper. Light mode adds
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so icons draw dark, and dark mode removes that flag. Each
 * Fragment variant forwards to its host activity through requireActivity, so it throws when the
 * fragment is not attached.
 */
package com.ixsara.erjia.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * 使状态栏中的图标、字体颜色为深色调
 */
fun Activity.statusBarLightMode() = ErJiaWindowHelper.changeSystemUiVisibilityRetainFlag(this,
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

/**
 * 使状态栏中的图标、字体颜色为深色调
 */
fun Fragment.statusBarLightMode() = this.requireActivity().statusBarLightMode()

/**
 * 使状态栏中的图标、字体颜色为浅色调
 */
fun Activity.statusBarDarkMode() = ErJiaWindowHelper.removeSystemUiVisibilityRetainFlag(this,
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

/**
 * 使状态栏中的图标、字体颜色为浅色调
 */
fun Fragment.statusBarDarkMode() = this.requireActivity().statusBarDarkMode()

/**
 * 获取状态栏高度
 */
fun Context.statusBarHeight() = QMUIStatusBarHelper.getStatusbarHeight(this)

fun Activity.statusBarHeight() = QMUIStatusBarHelper.getStatusbarHeight(this)

fun Fragment.statusBarHeight() = this.requireActivity().statusBarHeight()

/**
 * Uses the Application as the Context, so it needs no activity or fragment.
 */
fun statusBarHeight() = app.statusBarHeight()

/**
 * 设置状态栏背景颜色
 */
fun Activity.statusBarColor(@ColorInt color: Int) {
    // Expects a resolved ARGB color, not a resource ID; the window must draw system bar
    // backgrounds for this to show.
    window.statusBarColor = color
}

/**
 * 设置状态栏背景颜色
 */
fun Activity.statusBarColorRes(@ColorRes color: Int) = statusBarColor(getColor(color))

/**
 * 设置状态栏透明
 */
fun Activity.statusBarTransparent(activity: Activity) = statusBarColor(Color.TRANSPARENT)

/**
 * 设置状态栏背景颜色
 */
fun Fragment.statusBarColor(@ColorInt color: Int) = this.requireActivity().statusBarColor(color)

/**
 * 设置状态栏背景颜色
 */
fun Fragment.statusBarColorRes(@ColorRes color: Int) = this.requireActivity().statusBarColorRes(color)

/**
 * 设置状态栏透明
 */
fun Fragment.statusBarTransparent(activity: Activity) = statusBarColor(Color.TRANSPARENT)
