package com.ixsara.erjia.example

import com.ixsara.erjia.android.ErJiaApp
import com.ixsara.erjia.android.configuration.annotation.PropertySource

/**
 * The host app: ErJiaApp binds the library and reads example.properties (the map service's URL).
 */
@PropertySource("example.properties")
class ExampleApp : ErJiaApp()
