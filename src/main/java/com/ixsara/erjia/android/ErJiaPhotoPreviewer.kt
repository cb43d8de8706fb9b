/*
 * Builds an intent that opens PreviewerActivity with a photo list, a starting index and a theme.
 * Each chainable setter stores one value and returns the same builder. Only start reads these
 * values, so the setters may be called in any order before it, and each start call builds a fresh
 * intent from the current values.
 */
package com.ixsara.erjia.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StyleRes
import com.ixsara.erjia.android.app.previewer.PreviewerActivity

class ErJiaPhotoPreviewer private constructor(
    private val context: Activity
) {

    private var photoList: List<Uri> = listOf()
    /**
     * This index is not checked against the list size: with three photos, showIndex(5) is still
     * sent as 5.
     */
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
