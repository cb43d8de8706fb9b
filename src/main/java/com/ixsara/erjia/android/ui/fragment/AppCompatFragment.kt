/*
 * Fragment base that stores its host as an AppCompatActivity in onCreate and throws if the host is
 * any other kind of activity. Subclasses can then call requireActivityIs to cast that host to a
 * class or interface they depend on.
 */
package com.ixsara.erjia.android.ui.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class AppCompatFragment : Fragment() {
    /**
     * Set only in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var activity: AppCompatActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().let { activity ->
            if (activity is AppCompatActivity) {
                this.activity = activity
            } else {
                throw IllegalArgumentException("${AppCompatFragment::class.java.simpleName} must attach to ${AppCompatActivity::class.java.simpleName}.")
            }

        }
    }

    protected fun <T> requireActivityIs(clazz: Class<T>): T {
        // isAssignableFrom accepts the host's own class or any supertype, so interfaces the
        // activity implements also pass.
        if (clazz.isAssignableFrom(activity.javaClass)) {
            return activity as T
        } else {
            throw IllegalArgumentException("${activity.javaClass.name} must implement ${clazz.name}.")
        }
    }
}
