/*
 * Chainable configuration holder for a point-of-interest picker, built from an activity or from a
 * fragment. Static helpers create an instance and read an InterestPoint back from a result intent.
 * The setters store an OkHttp client, a theme and a request code, and each returns the same
 * instance.
 */
package com.ixsara.erjia.android.app

import android.app.Activity
import android.content.Intent
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.location.InterestPoint
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient

class ErJiaPoiFinder {

    /**
     * Both constructors set this field, so it is always initialized once an instance exists.
     */
    private lateinit var activity: Activity
    private var fragment: Fragment? = null
    /**
     * Stays 0 unless requestCode is called.
     */
    private var requestCode: Int = 0
    /**
     * Null until okHttpClient is called.
     */
    private var okHttpClient: OkHttpClient? = null

    @StyleRes
    private var themeId: Int = R.style.ErJiaAppTheme_PoiFinder

    constructor(activity: Activity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
        // requireActivity throws when the fragment is not attached, so this constructor needs an
        // attached fragment.
        this.activity = fragment.requireActivity()
    }

    fun okHttpClient(okHttpClient: OkHttpClient): ErJiaPoiFinder {
        this.okHttpClient = okHttpClient
        return this
    }

    fun theme(@StyleRes themeId: Int): ErJiaPoiFinder {
        this.themeId = themeId
        return this
    }

    fun requestCode(requestCode: Int): ErJiaPoiFinder {
        this.requestCode = requestCode
        return this
    }

    companion object {
        @JvmStatic
        fun of(activity: Activity): ErJiaPoiFinder? {
            return ErJiaPoiFinder(activity)
        }

        @JvmStatic
        fun of(fragment: Fragment): ErJiaPoiFinder? {
            return ErJiaPoiFinder(fragment)
        }

        /**
         * A null intent gives null. An intent without the extra makes the non-null cast throw. The
         * key comes from com.ixsara.erjia.android.ErJiaPoiFinder, not EXTRA_INTEREST_POINT.
         */
        @JvmStatic
        fun getResult(intent: Intent?): InterestPoint? {
            return intent?.let {
                it.getSerializableExtra(com.ixsara.erjia.android.ErJiaPoiFinder.EXTRA_POI) as InterestPoint
            }
        }

        const val EXTRA_THEME_ID = "ErJia.POI.ThemeId"
        const val EXTRA_INTEREST_POINT = "ErJia.POI.InterestPoint"
        const val EXTRA_HTTP_CLIENT = "ErJia.POI.HttpClient"
    }
}
