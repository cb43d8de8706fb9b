/*
 * Hosts the screen layout and serves as the supplier of a RetrofitProvider passed in through the
 * launching intent. The theme and provider both come from intent extras in onCreate, and the up
 * button simply closes the screen.
 */
package com.ixsara.erjia.android.app.poi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Supplier
import com.ixsara.erjia.android.ErJiaPoiFinder
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.RetrofitProvider

class PoiFinderActivity : AppCompatActivity(), Supplier<RetrofitProvider> {

    private lateinit var retrofitProvider: RetrofitProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // pick it up. If no theme extra is present, the default PoiFinder style is used.
        setTheme(intent.getIntExtra(ErJiaPoiFinder.EXTRA_THEME_ID, R.style.ErJiaAppTheme_PoiFinder))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erjia_poi_finder)
        // The launching intent must carry a RetrofitProvider under this key.
        retrofitProvider =
            intent.getSerializableExtra(ErJiaPoiFinder.EXTRA_RETROFIT_PROVIDER) as RetrofitProvider
    }

    /**
     * The field is set only in onCreate, so calling this earlier throws.
     */
    override fun get(): RetrofitProvider {
        return retrofitProvider
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
