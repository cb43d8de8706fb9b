/*
 * Describes a point of interest by its title, detail text and optional location; all three are
 * nullable.
 */
package com.ixsara.erjia.android.location

import java.io.Serializable

/***
 * 地址具体内容点
 */
class InterestPoint : Serializable {
    var title: String? = null
    var detail: String? = null
    var location: Location? = null

    companion object {
        private const val serialVersionUID = 5518564827682317213L
    }
}
