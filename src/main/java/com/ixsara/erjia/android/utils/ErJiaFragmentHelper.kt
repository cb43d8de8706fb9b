/*
 * Fragment versions of the ActionBar helpers, reaching the bar through the fragment's activity
 * property; the block is skipped when there is no support bar.
 */
package com.ixsara.erjia.android.utils

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.ixsara.erjia.android.ui.fragment.AppCompatFragment

/**
 * 更新[ActionBar]帮助类
 */
inline fun AppCompatFragment.updateActionBar(block: ActionBar.() -> Unit) {
    activity.supportActionBar?.apply {
        block.invoke(this)
    }
}

/**
 * 安装[ActionBar]帮助类
 */
inline fun AppCompatFragment.installActionBar(toolbar: Toolbar, block: ActionBar.() -> Unit) {
    // Set before the lookup below so that it returns this toolbar's bar.
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.apply {
        block.invoke(this)
    }
}
