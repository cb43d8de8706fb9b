package com.ixsara.erjia.example

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixsara.erjia.android.ErJia
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.app.poi.PoiFinderActivity
import com.ixsara.erjia.android.app.previewer.PreviewerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.MapServiceStub
import java.net.URI
import java.time.Duration

/**
 * Plays the host and the device for the example under Robolectric: starts the map stand-in on the
 * port that example.properties names, sets a location, grants the permission, hands the activities'
 * intents on, taps the first place and prints the previewer's page.
 */
@RunWith(RobolectricTestRunner::class)
class RunExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        MapServiceStub(URI(ErJia.configString("map.baseUrl")).port).use {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
                GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 39.9087; longitude = 116.3975 })
            val example = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

            val finderIntent = shadowOf(example).nextStartedActivityForResult
            val finder = Robolectric.buildActivity(PoiFinderActivity::class.java, finderIntent.intent).setup().get()
            val list = finder.findViewById<RecyclerView>(R.id.poiListView)
            // The device runs until the first place is listed (for 10 s at most).
            for (step in 1..1000) {
                if (list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.title) != null) break
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(example).receiveResult(finderIntent.intent, shadowOf(finder).resultCode, shadowOf(finder).resultIntent)

            val previewer = Robolectric.buildActivity(PreviewerActivity::class.java, shadowOf(example).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val pager = previewer.findViewById<ViewPager2>(R.id.viewPager)
            println("Previewer shows photo ${pager.currentItem + 1} of ${pager.adapter!!.itemCount}")
        }
    }
}
