/*
 * Lets the user pick a parking-lot point of interest near their position on an AMap map and
 * returns it to the caller. Once location permission is granted, each location fix is stored in
 * currentPoint and starts a keyword search for parking lots within a circle around it; a map tap
 * starts the same search around the tapped point. Results go through the shared page counter to
 * poiListener, which draws the list and asks for the first or next page. Picking an item sets
 * RESULT_OK with its coordinates, id and snippet, then finishes.
 */
package com.dortatec.iop.user.register

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.permission.annotation.PermissionDenied
import com.dortatec.permission.annotation.PermissionGranted
import com.dortatec.permission.annotation.PermissionNeverAskAgain

/**
 * 文件名: GaoDeMapActivity
 * 功能:高德地图
 */
class GaoDeMapActivity : GeneralToolbarActivity() {
    private lateinit var map: AMap
    private lateinit var mapView: MapView
    private lateinit var myLocationStyle: MyLocationStyle

    /** 停车场POI查询  */
    private var poiQuery: PoiSearch.Query? = null
    private var poiSearch: PoiSearch? = null
    /**
     * One-based page number of the current search. searchPois resets it, loadNextPage raises it,
     * and the search callback reads it to tell a first page from a later one.
     */
    private var page = 1
    /**
     * Set only by the location listener, so requestPage does nothing until a first location fix
     * has arrived.
     */
    private var currentPoint: LatLonPoint? = null

    private val poiListener = object : PoiSelectList.PoiSelectListImpl() {
        override fun initViews(view: View) {
            super.initViews(view)
        }

        // Coordinates go back as strings under the same keys createIntent uses for input, so the
        // caller can read them with getStringExtra.
        override fun onPoiSelected(fleetRecord: PoiItem) {
            val intent = Intent()
            intent.putExtra(LATITUDE, fleetRecord.latLonPoint.latitude.toString())
            intent.putExtra(LONGITUDE, fleetRecord.latLonPoint.longitude.toString())
            intent.putExtra(POIID, fleetRecord.poiId)
            intent.putExtra(SNIPPET, fleetRecord.snippet)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // A first-page request starts a new search around the last fix; any other request pages
        // the existing query.
        override fun requestPage(first: Boolean) {
            if (currentPoint != null) {
                if (first) {
                    searchPois(currentPoint!!)
                } else {
                    loadNextPage()
                }
            }
        }
    }

    /**
     *    poi查询
     */
    protected fun searchPois(lp: LatLonPoint) {
        // A new search always starts again from page 1, discarding any paging from an earlier
        // search.
        page = 1

        poiQuery = PoiSearch.Query("停车场", "", "")
        poiQuery?.setPageSize(20)
        poiQuery?.setPageNum(page)

        // Each call replaces poiQuery and poiSearch, so a later loadNextPage pages this newest
        // query.
        poiSearch = PoiSearch(this, poiQuery)
        poiSearch?.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(pi: PoiItem?, rcode: Int) {
                // not impl
            }

            override fun onPoiSearched(result: PoiResult?, prec: Int) {
                // 1000: 查询成功
                if (prec == 1000) {
                    poiListener.showItems(result?.pois, page == 1)
                } else {
                    // On failure the counter is rolled back so a retry asks for the same page
                    // again: if page 3 fails, page drops to 2, and the next loadNextPage asks for
                    // 3 again.
                    if (page > 1) {
                        page--
                    }
                    poiListener.onLoadComplete(page == 1)
                }
            }
        })
        // AMap's SearchBound takes a centre and a radius in metres, so results come from within
        // 1000 m of lp.
        poiSearch?.setBound(PoiSearch.SearchBound(lp, 1000))
        poiSearch?.searchPOIAsyn()
    }

    /**
     * 下一页
     */
    protected fun loadNextPage() {
        // Does nothing before the first searchPois, because poiQuery and poiSearch are still null.
        // It reuses the listener that searchPois attached.
        poiQuery?.let {
            poiSearch?.apply {
                page++
                it.setPageNum(page)//设置查的页数
                searchPOIAsyn()
            }
        }
    }

    private var longitude = ""
    private var latitude = ""
    /**
     * Cuts, without rounding, to at most six digits after the first dot: "12.1234567" gives
     * "12.123456", "12.5" stays "12.5", and a string with no dot is returned unchanged.
     */
    fun getFrmatStr(str: String): String {
        if (!str.contains(".")) return str
        var s = str.substringBefore(".")
        var result = str.substringAfter(".")
        result = if (result.length > 6) result.substring(0, 6) else result
        return "$s.$result"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_gao_de)

        longitude = intent.getStringExtra(LONGITUDE)
        latitude = intent.getStringExtra(LATITUDE)

        poiListener.initViews(window.decorView)
        title = "选择位置"
        enableLeftBackAction()

        mapView = findViewById(R.id.mapView)
        // MapView needs its own onCreate before mapView.map is read. The later lifecycle overrides
        // forward onResume, onPause, onSaveInstanceState and onDestroy for the same reason.
        mapView.onCreate(savedInstanceState)
        map = mapView.map
        //申请定位权限
        requestPermission(ACCESS_FINE_LOCATION_CODE, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))

        // A tap searches around the tapped point but does not change currentPoint, so list paging
        // requests still go by the last location fix.
        map.setOnMapClickListener { latLng ->
            val point = LatLonPoint(latLng.latitude, latLng.longitude)
            searchPois(point)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    @PermissionDenied(requestCode = ACCESS_FINE_LOCATION_CODE)
    @PermissionNeverAskAgain(requestCode = ACCESS_FINE_LOCATION_CODE)
    fun onSMSPermissionDenied() {

    }

    //定位
    @PermissionGranted(requestCode = ACCESS_FINE_LOCATION_CODE)
    fun onSMSPermissionGranted() {
        myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        myLocationStyle.showMyLocation(true)
        // Each new fix replaces currentPoint and starts a fresh search from page 1.
        map.setOnMyLocationChangeListener { location ->
            val latitude = location.latitude
            val longitude = location.longitude
            currentPoint = LatLonPoint(latitude, longitude)
            searchPois(currentPoint!!)
        }
        map.myLocationStyle = myLocationStyle
        // Turning on the location layer is what produces the fixes that reach the listener set
        // above.
        map.isMyLocationEnabled = true
    }


    companion object {
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val POIID = "poiId"
        const val SNIPPET = "snippet"

        const val ACCESS_FINE_LOCATION_CODE = 10 // 定位权限

        /**
         * Puts the given coordinates as string extras, which onCreate reads back into the
         * longitude and latitude fields.
         */
        fun createIntent(context: Context, longitude: String, latitude: String): Intent {
            val intent = Intent(context, GaoDeMapActivity::class.java)
            intent.putExtra(LONGITUDE, longitude)
            intent.putExtra(LATITUDE, latitude)
            return intent
        }
    }

}
