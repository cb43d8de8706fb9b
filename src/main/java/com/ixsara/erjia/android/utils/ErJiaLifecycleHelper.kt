package com.ixsara.erjia.android.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 获取[T]实例
 */
fun <T : ViewModel> FragmentActivity.findViewModel(clazz: Class<T>): T = ViewModelProvider(this).get(clazz)


/**
 * 获取[T]实例
 */
fun <T : ViewModel> Fragment.findViewModel(clazz: Class<T>): T = ViewModelProvider(this).get(clazz)

/**
 * 获取[T]实例
 */
fun <T : ViewModel> Fragment.findViewModelByActivity(clazz: Class<T>): T =
        ViewModelProvider(this.requireActivity()).get(clazz)
