package com.ixsara.erjia.android.utils.ktx

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 显示软键盘
 */
fun View.showSoftInput(flags: Int) =
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, flags)

/**
 * 隐藏软键盘
 */
fun View.hideSoftInput(flags: Int) =
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, flags)
