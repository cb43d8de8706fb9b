/*
 * Shares the Handler held by ErJia and schedules delayed actions on it.
 */
package com.ixsara.erjia.android.utils

import android.os.Handler
import com.ixsara.erjia.android.ErJia

/**
 * 获取全局[Handler]
 */
val globalHandler: Handler
    get() = ErJia.handler

/**
 * delay is in milliseconds, as Handler.postDelayed expects.
 */
fun doDelayed(delay: Long, action: () -> Unit) {
    globalHandler.postDelayed(action, delay)
}
