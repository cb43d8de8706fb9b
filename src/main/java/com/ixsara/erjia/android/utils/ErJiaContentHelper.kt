package com.ixsara.erjia.android.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * 启动[clazz]的[Activity]
 */
fun Activity.startActivity(clazz: Class<*>) = startActivity(Intent(this, clazz))

/**
 * 启动[clazz]的[Activity]
 */
fun Fragment.startActivity(clazz: Class<*>) = startActivity(Intent(requireActivity(), clazz))

/**
 * 启动[clazz]的[Service]
 */
fun Activity.startService(clazz: Class<*>) = startService(Intent(this, clazz))
