/*
 * Obtains a single device location fix for subclasses once location permission is in place.
 * Shortly after creation the fragment checks the fine and coarse location permissions. If both are
 * granted it starts the location client right away; otherwise it asks for them and resumes through
 * the EasyPermissions callback. The client's first callback is copied into the shared location
 * fields, the client is stopped, and the converted fix is handed to the subclass's onLocation on
 * globalHandler. Subclasses may call requestLocation again for a fresh fix, and onDestroy stops
 * any client still running.
 */
package com.ixsara.erjia.android.app.poi.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.ixsara.erjia.android.ErJia
import com.ixsara.erjia.android.location.CoordinateType
import com.ixsara.erjia.android.location.Location
import com.ixsara.erjia.android.ui.fragment.AppCompatFragment
import com.ixsara.erjia.android.utils.globalHandler
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseFragment : AppCompatFragment() {

    /**
     * Created on first use with the application context, then reused by every requestLocation
     * call.
     */
    private val locationClient: LocationClient by lazy { LocationClient(ErJia.applicationContext()) }

    @Volatile
    protected var location: Location? = null

    /**
     * Raw SDK result kept alongside location; ObtainFragment treats it being non-null as the sign
     * that a fix has been received.
     */
    @Volatile
    protected var bdLocation: BDLocation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission check runs 200 ms after onCreate through globalHandler, not inside
        // onCreate itself, and only while the fragment is still added.
        globalHandler.postDelayed({
            if (isAdded) checkPermissions()
        }, 200)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwards the result to EasyPermissions, which invokes the @AfterPermissionGranted method
        // below once every permission asked for under request code 100 has been granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_CODE_GPS)
    fun onPermissionGranted() {
        requestLocation()
    }

    private fun checkPermissions() {
        // The request is skipped only when both fine and coarse location are granted; when asking,
        // the rationale string passed is empty.
        if (EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            requestLocation()
        } else {
            EasyPermissions.requestPermissions(
                this, "",
                REQUEST_PERMISSION_CODE_GPS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

    }

    @SuppressLint("MissingPermission")
    protected fun requestLocation() {
        // Because the client is stopped inside the first callback, each start yields one fix, even
        // though the scan span below asks for one every 1000 ms.
        locationClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                bdLocation = location
                val loc = Location().apply {
                    latitude = location.latitude
                    longitude = location.longitude
                    nation = location.country
                    province = location.province
                    city = location.city
                    district = location.district
                    street = location.street
                    // Tagged GCJ02 because the option below asks the SDK for GCJ02 coordinates, so
                    // the two must be changed together.
                    coordinateType = CoordinateType.GCJ02
                }
                this@BaseFragment.location = loc
                locationClient.stop()
                // onLocation is posted to globalHandler rather than called inside the SDK
                // callback, and only after both fields above have been set.
                globalHandler.post {
                    onLocation(loc)
                }
            }
        })

        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//可选，设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("GCJ02")//可选，设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setScanSpan(1000)//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true)//可选，设置是否使用gps
        option.setLocationNotify(true)//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false)//可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false)//可选，设置是否收集Crash信息
        option.setWifiCacheTimeOut(5 * 60 * 1000)//可选
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false)//可选，设置是否需要过滤GPS仿真结果
        option.setIsNeedLocationPoiList(true)
        option.setIsNeedAddress(true)
        locationClient.locOption = option

        locationClient.start()
    }

    protected abstract fun onLocation(location: Location)

    override fun onDestroy() {
        super.onDestroy()
        // Stops only a client that is still running, for example when the fragment is destroyed
        // before any fix has arrived.
        if (locationClient.isStarted) {
            locationClient.stop()
        }
    }

    companion object {
        private const val REQUEST_PERMISSION_CODE_GPS = 100
    }
}
