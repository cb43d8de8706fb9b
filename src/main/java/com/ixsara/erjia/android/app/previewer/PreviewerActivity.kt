/*
 * Shows the photo Uris passed in the launching intent as a swipeable pager, starting at a
 * requested index. Each tap on a photo slides the toolbar out or back in. onCreate reads the
 * theme, list and index extras and gives the list, with itself as tap listener, to a PagerAdapter.
 * It then posts the jump to the start page. The shown and animating flags change only in the
 * animation listener, which onViewTap depends on to choose and gate the next slide.
 */
package com.ixsara.erjia.android.app.previewer

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.animation.AnimationListenerAdapter
import com.ixsara.erjia.android.app.ErJiaPhotoPreviewer

class PreviewerActivity : AppCompatActivity(),
    PagerAdapter.OnPhotoViewTapListener {
    private lateinit var photoUris: List<Uri>
    private var photoShowIndex: Int = 0
    private var pagerAdapter: PagerAdapter? = null
    private lateinit var toolbarShowAnimation : Animation
    private lateinit var toolbarHideAnimation : Animation
    /**
     * Changes only when a slide animation ends, so it still shows the old state while a slide is
     * running.
     */
    private var isToolbarShown : Boolean = true
    /**
     * False from a slide's start to its end; onViewTap ignores taps while it is false, so slides
     * never overlap.
     */
    private var isAnimationEnd : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the window and views are
        // created; without the extra the photo-preview style is used.
        setTheme(intent.getIntExtra(ErJiaPhotoPreviewer.EXTRA_THEME, R.style.ErJiaAppTheme_PhotoPreview))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erjia_photo_preview)

        findViewById<Toolbar>(R.id.toolbar).let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val parcelables = intent.getParcelableArrayExtra(ErJiaPhotoPreviewer.EXTRA_PHOTO_LIST)
        // A missing array gives an empty list and so no pages; an element that is not a Uri throws
        // ClassCastException.
        photoUris = parcelables?.map { it as Uri } ?: emptyList()
        // Defaults to the first photo; the index is not compared with the list size here.
        photoShowIndex = intent.getIntExtra(ErJiaPhotoPreviewer.EXTRA_INDEX, 0)

        pagerAdapter = PagerAdapter().apply {
            photoUris = this@PreviewerActivity.photoUris
            onPhotoViewTapListener = this@PreviewerActivity
        }
        findViewById<ViewPager2>(R.id.viewPager).adapter = pagerAdapter
        // Jump to the requested photo once the pager has been laid out
        findViewById<ViewPager2>(R.id.viewPager).post {
            findViewById<ViewPager2>(R.id.viewPager)
                .setCurrentItem(photoShowIndex, false)
        }

        toolbarShowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_ej_toolbar_slide_show)
        toolbarHideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_ej_toolbar_slide_hide)
        // The true flag makes the show animation record the toolbar as shown when it ends; the
        // false flag makes the hide animation record it as hidden.
        toolbarShowAnimation.setAnimationListener(ToolbarSlideAnimationListener(true))
        toolbarHideAnimation.setAnimationListener(ToolbarSlideAnimationListener(false))
    }

    /**
     * Up navigation just finishes the activity and returns true to mark the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onViewTap(view: View, x: Float, y: Float) {
        // Toggle the toolbar, ignoring taps while an animation is running
        if (isAnimationEnd) {
            if (isToolbarShown) {
                findViewById<Toolbar>(R.id.toolbar).startAnimation(toolbarHideAnimation)
            } else {
                findViewById<Toolbar>(R.id.toolbar).startAnimation(toolbarShowAnimation)
            }
        }
    }

    /**
     * showFlag is the toolbar state this animation leaves behind, written to isToolbarShown in
     * onAnimationEnd.
     */
    private inner class ToolbarSlideAnimationListener(private val showFlag: Boolean) : AnimationListenerAdapter() {
        override fun onAnimationStart(animation: Animation) {
            isAnimationEnd = false
        }

        override fun onAnimationEnd(animation: Animation) {
            isToolbarShown = showFlag
            isAnimationEnd = true
        }
    }
}
