/*
 * Opens PreviewerActivity from the intent that ErJiaPhotoPreviewer starts on a bare host activity.
 * The first test checks the page shown, the size of the photo loaded, and that taps hide and show
 * the toolbar with an animation that a tap can interrupt. The second test checks that an empty
 * list still gives a pager and that the home button closes the screen.
 */
package com.ixsara.erjia.android.app.previewer

import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.chrisbanes.photoview.PhotoView
import com.ixsara.erjia.android.ErJiaPhotoPreviewer
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.idle
import com.ixsara.erjia.android.rebindErJia
import com.ixsara.erjia.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewerTest {
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        rebindErJia()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Takes the host's last started intent, so the previewer must have been started first.
     */
    private fun open(): PreviewerActivity =
        Robolectric.buildActivity(PreviewerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

    @Test
    fun showsThePhotoAtTheIndexAndTogglesTheToolbarOnTaps() {
        // n.png is 4n x 3 pixels.
        val photos = (1..3).map { n ->
            val file = File(host.cacheDir, "$n.png")
            // Gives files of 4 x 3, 8 x 3 and 12 x 3 pixels.
            file.outputStream().use { Bitmap.createBitmap(4 * n, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        ErJiaPhotoPreviewer.of(host).photos(photos).showIndex(1).start()
        val previewer = open()
        idle()
        val pager = previewer.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(1 to 3, pager.currentItem to pager.adapter!!.itemCount)
        // ViewPager2's first child is its internal RecyclerView, which holds the page at index 1.
        val photo = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView as PhotoView
        waitUntil { photo.drawable != null }
        // Index 1 is 2.png, 8 by 3 pixels, so 8 times the height equals 3 times the width whatever
        // scale the drawable gets.
        assertEquals(8 * photo.drawable.intrinsicHeight, 3 * photo.drawable.intrinsicWidth)

        val toolbar = previewer.findViewById<Toolbar>(R.id.toolbar)
        // Frames come only as the clock moves, so a tap can land while the animation runs.
        ShadowChoreographer.setPaused(true)
        val time = SystemClock.uptimeMillis()
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // The first tap starts the hide animation, and fillAfter keeps the toolbar hidden once it
        // ends.
        waitUntil { toolbar.animation?.hasStarted() == true }
        val hide = toolbar.animation
        assertTrue(hide.fillAfter && !hide.hasEnded())
        // A tap while the animation runs must not restart it, so its start time must not fall back
        // to START_ON_FIRST_FRAME.
        previewer.onViewTap(photo, 5f, 5f)
        assertNotEquals(Animation.START_ON_FIRST_FRAME.toLong(), hide.startTime)

        waitUntil { hide.hasEnded() }
        // Once the toolbar is hidden, a tap runs the show animation, which does not fill after.
        previewer.onViewTap(photo, 5f, 5f)
        assertFalse(toolbar.animation.fillAfter)
    }

    @Test
    fun upClosesTheScreenAndAnEmptyListOpensAnEmptyPager() {
        // Uses the entry point from the other package, with an empty list.
        com.ixsara.erjia.android.app.ErJiaPhotoPreviewer.of(host).photos(emptyList()).start()
        val previewer = open()
        assertEquals(0, previewer.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
        // Home in the action bar finishes the screen.
        shadowOf(previewer).clickMenuItem(android.R.id.home)
        assertTrue(previewer.isFinishing)
    }
}
