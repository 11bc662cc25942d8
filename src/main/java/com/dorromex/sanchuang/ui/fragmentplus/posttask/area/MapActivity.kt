package com.dorromex.sanchuang.ui.fragmentplus.posttask.area

import android.app.Activity
import android.content.Intent
import com.amap.api.maps.model.LatLng
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_map.*

/**
 * Point picker. Stands in for the map view (a device renderer here): the point is entered as
 * latitude and longitude, starting from the passed "latlng", and the detail address as text,
 * starting from "province" "city" "country". "确定" returns "latlng" and "detail_address".
 */
class MapActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_map

    override fun initAll() {
        tv_title.text = "选择地址"
        // Without "latlng", both coordinate fields stay empty and must be typed in.
        val latlng = intent.getParcelableExtra<LatLng>("latlng")
        if (latlng != null) {
            et_lat.setText(latlng.latitude.toString())
            et_lng.setText(latlng.longitude.toString())
        }
        // Missing parts become empty strings, so absent extras never print "null".
        et_address.setText(listOf("province", "city", "country").joinToString("") { intent.getStringExtra(it) ?: "" })
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener {
            val lat = et_lat.text.toString().toDoubleOrNull()
            val lng = et_lng.text.toString().toDoubleOrNull()
            if (lat == null || lng == null) {
                ToastUtils.showShort("请选择具体地址")
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("latlng", LatLng(lat, lng))
                    .putExtra("detail_address", et_address.text.toString()))
            finish()
        }
    }

    override fun processLogic() {
    }
}
