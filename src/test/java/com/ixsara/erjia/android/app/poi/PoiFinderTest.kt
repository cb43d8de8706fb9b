/*
 * Drives PoiFinderActivity against a local map-service stub. Each test binds ErJia afresh, grants
 * location permission unless told not to, and sets a last-known GPS fix. It then starts the finder
 * from a bare host activity and runs the main looper until the list fills. After every test the
 * stub is closed and the default locale restored, since one test switches to German.
 */
package com.ixsara.erjia.android.app.poi

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixsara.erjia.android.ErJiaPoiFinder
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.RetrofitProvider
import com.ixsara.erjia.android.idle
import com.ixsara.erjia.android.rebindErJia
import com.ixsara.erjia.android.rows
import com.ixsara.erjia.android.titles
import com.ixsara.erjia.android.waitUntil
import com.ixsara.erjia.android.app.poi.viewmodel.FinderViewModel
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.MapServiceStub
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PoiFinderTest {
    /**
     * Created with port 0, so tests reach it only through baseUrl().
     */
    private val map = MapServiceStub(0)
    private val locale = Locale.getDefault()

    class Provider(private val baseUrl: String) : RetrofitProvider {
        override fun provide(): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Before
    fun bind() = rebindErJia()

    @After
    fun close() {
        map.close()
        Locale.setDefault(locale)
    }

    /**
     * Goes through ErJiaPoiFinder so the started intent carries the provider and request code;
     * with granted set to false the permission stays off, but the location is set either way.
     */
    private fun openFinder(baseUrl: String = map.baseUrl(), granted: Boolean = true): PoiFinderActivity {
        val app = RuntimeEnvironment.getApplication()
        if (granted) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 39.9087; longitude = 116.3975 })
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ErJiaPoiFinder.of(host).retrofitProvider(Provider(baseUrl)).requestCode(7).start()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        return Robolectric.buildActivity(PoiFinderActivity::class.java, started.intent).setup().get()
    }

    private val PoiFinderActivity.list: RecyclerView get() = findViewById(R.id.poiListView)

    @Test
    fun listsNearbyPlacesNearestFirstAndLoadsTheNextPageAtTheEnd() {
        val list = openFinder().list
        // The first page holds 20 places, nearest first.
        waitUntil { titles(list).size == 20 }
        assertEquals(listOf("Lotus Cafe", "Imperial Archive Museum", "Red Wall Bookshop"), titles(list).take(3))

        // Scrolling to the last row loads the next page; 24 distinct titles show that new places
        // were appended without repeats.
        list.smoothScrollToPosition(19)
        waitUntil { titles(list).size > 20 }
        assertEquals(24, titles(list).toSet().size)
    }

    @Test
    fun withoutLocationPermissionAsksForItAndRequestsNothing() {
        val finder = openFinder(granted = false)
        // Gives the finder time to request the permission.
        idle(1000)
        assertTrue(ACCESS_FINE_LOCATION in shadowOf(finder).lastRequestedPermission.requestedPermissions)
        // The sleep and idle leave room for any request to arrive; the list must stay empty.
        Thread.sleep(300)
        idle()
        assertEquals(emptyList<String>(), titles(finder.list))
    }

    @Test
    fun closingTheFinderAtOnceSkipsItsPermissionCheck() {
        val finder = openFinder()
        // Removes the finder's only fragment at once; letting time pass afterwards must not throw.
        finder.supportFragmentManager.beginTransaction().remove(finder.supportFragmentManager.fragments.single()).commitNow()
        idle(300)
    }

    @Test
    fun searchListsMatchingPlacesWithTheKeywordHighlighted() {
        // A comma as the decimal separator must not leak into the boundary's coordinates.
        Locale.setDefault(Locale.GERMANY)
        val finder = openFinder()
        waitUntil { titles(finder.list).isNotEmpty() }
        // Opening search needs looper time before the keyword field is laid out.
        shadowOf(finder).clickMenuItem(R.id.menu_item_search_poi)
        idle(1000)
        val keyword = finder.findViewById<EditText>(R.id.keyword)
        keyword.setText("Cafe")
        waitUntil { titles(finder.list).isNotEmpty() }
        // The keyword Cafe yields these three places.
        assertEquals(listOf("Lotus Cafe", "Hutong Cafe", "Drum Tower Cafe"), titles(finder.list))
        val title = rows(finder.list)[0].findViewById<TextView>(R.id.title).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // In Lotus Cafe the keyword starts after the six characters of Lotus and the space, and it
        // is coloured with the accent colour.
        assertEquals(6, title.getSpanStart(span))
        assertEquals(finder.getColor(R.color.colorAccent), span.foregroundColor)

        // Clearing the keyword hides the list synchronously.
        keyword.setText("")
        assertEquals(View.INVISIBLE, finder.list.visibility)
    }

    @Test
    fun aNextPageSearchBeforeAnyListLoadsThatPage() {
        // Built without an activity, so this search is the model's first request and there is no
        // earlier list to page from.
        val model = FinderViewModel(RuntimeEnvironment.getApplication())
        model.retrofit = Provider(map.baseUrl()).provide()
        model.searchPoiList(com.ixsara.erjia.android.location.Location().apply { latitude = 39.9087; longitude = 116.3975 }, "Cafe")
        // isLoading turning false marks the request as done, and the list must then be set.
        waitUntil { model.isLoading.value == false }
        assertNotNull(model.poiList.value)
    }

    @Test
    fun tappingAPlaceFinishesWithIt() {
        val finder = openFinder()
        waitUntil { titles(finder.list).size == 20 }
        finder.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(finder).resultCode)
        val data = shadowOf(finder).resultIntent
        // The entry points in both packages must read the same result intent.
        for (point in listOf(ErJiaPoiFinder.getResult(data), com.ixsara.erjia.android.app.ErJiaPoiFinder.getResult(data))) {
            assertEquals("Lotus Cafe", point!!.title)
            assertEquals("7 Nanchizi Street, Dongcheng, Beijing", point.detail)
            assertEquals(39.9087, point.location!!.latitude, 1e-9)
            assertEquals("Dongcheng", point.location!!.district)
        }
    }

    @Test
    fun aFailedRequestIsToastedWithItsMessageAndNotRethrown() {
        val uncaught = mutableListOf<Throwable>()
        // Collects any error that reaches RxJava's global handler; the finder must consume the
        // failure itself.
        RxJavaPlugins.setErrorHandler { uncaught += it }
        // The extra path segment makes every request to the stub a 404.
        openFinder(map.baseUrl() + "missing/")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast shows the HTTP failure's message.
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Throwable>(), uncaught)
        RxJavaPlugins.reset()
    }
}
