/*
 * Gives top-level access to the Application and Resources held by ErJia and reads strings, colors,
 * drawables and integers through them. String lookups go through the Application and the other
 * lookups go through resources().
 */
package com.ixsara.erjia.android.utils

import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.ixsara.erjia.android.ErJia

/**
 * 获取[ErJia.app]实例
 */
val app: Application
    get() = ErJia.app()

/**
 * 获取[ErJia.app]实例
 */
fun app(): Application = ErJia.app()

/**
 * 获取[Resources]实例
 */
fun resources(): Resources = ErJia.resources()

fun stringRes(@StringRes res: Int): String = app.getString(res)

fun stringRes(@StringRes res: Int, vararg args: Any): String = app.getString(res, *args)

/**
 * A null theme resolves the color without applying any theme; the result is a packed ARGB Int, not
 * a resource ID.
 */
fun colorRes(@ColorRes res: Int) = ResourcesCompat.getColor(resources(), res, null)

/**
 * Uses the same null theme as colorRes.
 */
fun drawableRes(@DrawableRes res: Int): Drawable? = ResourcesCompat.getDrawable(resources(), res, null)

/**
 * 获取指定[IntegerRes]资源
 */
fun integerRes(@IntegerRes res: Int) = resources().getInteger(res)
