/*
 * Holds an administrative address as nullable text fields, from nation down to street. Each field
 * stays null until set, and the class is open so subclasses can extend it.
 */
package com.ixsara.erjia.android.location

import java.io.Serializable

open class Address : Serializable {
    var nation: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var street: String? = null

    companion object {
        private const val serialVersionUID = 3208320889683094955L
    }
}
