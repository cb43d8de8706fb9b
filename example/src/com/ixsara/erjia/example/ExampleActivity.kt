/*
 * Starts the POI finder as soon as the screen is created, with a Retrofit built from the
 * map.baseUrl config value, then handles the finder's result. From a picked place it prints the
 * title, detail and coordinates, writes two solid-colour PNGs into the cache directory and opens
 * the photo previewer on the second one. The finder is started with PICK_PLACE, but any result
 * whose data yields a place takes this same path, whatever its request code.
 */
package com.ixsara.erjia.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixsara.erjia.android.ErJia
import com.ixsara.erjia.android.ErJiaPhotoPreviewer
import com.ixsara.erjia.android.ErJiaPoiFinder
import com.ixsara.erjia.android.RetrofitProvider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * Opens the POI finder; with the picked place it prints it and previews two photos it writes.
 */
class ExampleActivity : AppCompatActivity() {

    /**
     * Each provide call builds a new Retrofit for baseUrl, with Gson bodies and RxJava 2 call
     * adapters.
     */
    class MapProvider(private val baseUrl: String) : RetrofitProvider {
        override fun provide(): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ErJiaPoiFinder.of(this).retrofitProvider(MapProvider(ErJia.configString("map.baseUrl"))).requestCode(PICK_PLACE).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When getResult yields null, the method stops here, so nothing is printed or previewed.
        val place = ErJiaPoiFinder.getResult(data) ?: return
        println("Picked: ${place.title}, ${place.detail} (${place.location?.latitude}, ${place.location?.longitude})")
        // Index 0 is red and index 1 is blue, giving photo0.png and photo1.png at 64 x 48 pixels
        // each, so showIndex(1) opens on the blue one.
        val photos = listOf(Color.RED, Color.BLUE).mapIndexed { index, color ->
            val file = File(cacheDir, "photo$index.png")
            // use closes the stream even if compress throws; PNG is lossless, so the quality of
            // 100 has no effect.
            file.outputStream().use {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            Uri.fromFile(file)
        }
        ErJiaPhotoPreviewer.of(this).photos(photos).showIndex(1).start()
    }

    companion object {
        const val PICK_PLACE = 1
    }
}
