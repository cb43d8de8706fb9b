/*
 * Collects a photo list, a starting index and a theme through chainable setters. When start runs,
 * it packs them into an intent and launches PreviewerActivity from the given activity; nothing is
 * sent before that call.
 */
package com.ixsara.erjia.android.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StyleRes
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.app.previewer.PreviewerActivity

class ErJiaPhotoPreviewer private constructor(
    private val context: Activity
) {

    /**
     * This keeps a reference to the caller's list, and start copies it into an array, so changes
     * made to a mutable list before start are included.
     */
    private var photoList: List<Uri> = listOf()
    private var index: Int = 0

    @StyleRes
    private var themeId: Int = R.style.ErJiaAppTheme_PhotoPreview

    fun photos(photoList: List<Uri>): ErJiaPhotoPreviewer {
        this.photoList = photoList
        return this
    }

    fun showIndex(index: Int): ErJiaPhotoPreviewer {
        this.index = index
        return this
    }

    fun theme(@StyleRes themeId: Int): ErJiaPhotoPreviewer {
        this.themeId = themeId
        return this
    }

    /**
     * With the defaults, an empty array, index 0 and the photo preview theme are sent.
     */
    fun start() {
        val intent = Intent(context, PreviewerActivity::class.java).apply {
            putExtra(EXTRA_INDEX, index)
            putExtra(EXTRA_THEME, themeId)
            putExtra(EXTRA_PHOTO_LIST, photoList.toTypedArray())
        }
        context.startActivity(intent)
    }

    companion object {
        const val EXTRA_PHOTO_LIST: String = "ErJia.Photo.Preview.List"
        const val EXTRA_INDEX: String = "ErJia.Photo.Preview.Index"
        const val EXTRA_THEME = "theme"
        fun of(context: Activity): ErJiaPhotoPreviewer = ErJiaPhotoPreviewer(context)
    }
}
