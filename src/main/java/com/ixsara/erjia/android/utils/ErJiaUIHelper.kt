package com.ixsara.erjia.android.utils

import android.widget.Toast
import androidx.annotation.StringRes

/**
 * 显示[Toast]
 */
fun toast(message: String) = Toast.makeText(app, message, Toast.LENGTH_SHORT).show()

/**
 * 显示[Toast]
 */
fun toast(@StringRes message: Int) = Toast.makeText(app, message, Toast.LENGTH_SHORT).show()
