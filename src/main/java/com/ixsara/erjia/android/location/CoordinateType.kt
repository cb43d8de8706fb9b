/*
 * Lists the coordinate systems a location may use, each with an integer code, and maps a code back
 * to its constant.
 */
package com.ixsara.erjia.android.location

import com.ixsara.erjia.utils.EnumHelper

enum class CoordinateType(val code: Int) {
    WGS84(1),//GPS经纬度
    GCJ02(2),//国测局经纬度
    BD09(3);//百度墨托卡托
    companion object {
        /**
         * Finds the constant by comparing each constant's code with value; for example, parse(2)
         * gives GCJ02.
         */
        fun parse(value: Int): CoordinateType =
            EnumHelper.parse(CoordinateType::class.java) {
                it.value() == value
            }
    }

    fun value(): Int {
        return this.code
    }
}
