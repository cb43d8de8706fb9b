/*
 * Extends Address with latitude, longitude, the coordinate system they use and nearby points of
 * interest. Coordinates start at 0.0 and the list starts empty.
 */
package com.ixsara.erjia.android.location

import java.io.Serializable

class Location : Address(), Serializable {
    var latitude = 0.0
    var longitude = 0.0
    var coordinateType: CoordinateType? = null
    var poiList: List<InterestPoint> = emptyList()

    companion object {
        private const val serialVersionUID = -3053729872327822869L
    }
}
