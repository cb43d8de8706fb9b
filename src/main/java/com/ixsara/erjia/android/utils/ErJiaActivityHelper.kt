/*
 * Extensions that apply a configuration block to the activity's support ActionBar, skipping the
 * block when no bar exists.
 */
package com.ixsara.erjia.android.utils

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * 更新[ActionBar]帮助类
 */
inline fun AppCompatActivity.updateActionBar(block: ActionBar.() -> Unit) {
    supportActionBar?.apply {
        block.invoke(this)
    }
}

/**
 * 安装[ActionBar]帮助类
 */
inline fun AppCompatActivity.installActionBar(toolbar: Toolbar, block: ActionBar.() -> Unit) {
    // Runs first so the lookup below returns this toolbar's bar.
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        block.invoke(this)
    }
}
