/*
 * A drop-down popup with a province list and a city list; it reports the chosen pair through
 * mActionListener and then dismisses itself. The beans' isChecked flags are the selection state
 * that both lists draw. Choosing the entry with id "0" puts provinces[0] alone in the city list.
 * Any other province loads its cities from the server by parent id. onCreate restores the earlier
 * choice from mediaScreenBean, and getCityData marks the matching city once the response arrives.
 */
package com.dorromex.sanchuang.ui.media

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.ParameterizedTypeImpl
import com.dorromex.sanchuang.util.toJson
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlinx.android.synthetic.main.dialog_city_choose.view.*

class CityChooseDialog(context: Context,
                       var provinces:List<MediaRegionBean>,
                       var mediaScreenBean: MediaScreenBean,
                       var mActionListener:(String,String)->Unit) : PartShadowPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_city_choose
    }

    private val provinceAdapter: MediaRegionAdapter = MediaRegionAdapter(provinces)
    private val cityData:MutableList<MediaRegionBean> = arrayListOf()
    // cityData is cleared and refilled in place, and each refill is followed by
    // notifyDataSetChanged so this adapter redraws.
    private val cityAdapter:MediaRegionAdapter = MediaRegionAdapter(cityData)
    override fun onCreate() {
        super.onCreate()
        rvProvince.layoutManager = LinearLayoutManager(context)
        rvProvince.adapter = provinceAdapter
        provinceAdapter.setOnItemClickListener { adapter, view, position ->
            val item: MediaRegionBean? = provinceAdapter.getItem(position)
            // Single selection by region_name: the matching province is checked and all others are
            // unchecked. Two provinces with the same name would both end up checked.
            for (it in provinces) {
                if (it.region_name == item?.region_name){
                    it.isChecked = true
                    if (item?.id=="0"){
                        cityData.clear()
                        cityData.add(provinces[0])
                        cityAdapter.notifyDataSetChanged()
                    }else{
                        // The request is asynchronous. The province highlight changes at once, but
                        // the old cities stay on screen until the response arrives.
                        getCityData(it.id)
                    }

                }else{
                    it.isChecked = false
                }
            }
            provinceAdapter.notifyDataSetChanged()
        }
        rvCity.layoutManager = LinearLayoutManager(context)
        rvCity.adapter = cityAdapter
        cityAdapter.setOnItemClickListener { adapter, view, position ->
            val item: MediaRegionBean? = cityAdapter.getItem(position)
            val name = item?.region_name
            for (it in cityData) {
                it.isChecked = it.region_name == name
            }
            cityAdapter.notifyDataSetChanged()
            if (item?.id == "0"){
                mActionListener.invoke("全国","全国")
            }else{
                // The city callback receives the last checked province, or "全国" if none is
                // checked. Picking a city under a checked province reports that province's name
                // with the city's.
                var p = "全国"
                for (it in provinces) {
                    if (it.isChecked){
                        p = it.region_name
                    }
                }
                // A null item throws here.
                mActionListener.invoke(p, item?.region_name!!)
            }
            dismiss()

        }
        // When no earlier choice is stored, the first province is checked and becomes the only
        // city row. This indexing throws if provinces is empty.
        if (mediaScreenBean.province.isEmpty()&&mediaScreenBean.city.isEmpty()){
            provinces[0].isChecked = true
            cityData.clear()
            cityData.add(provinces[0])
            cityAdapter.notifyDataSetChanged()
        }else{
            // If no province name matches, none is checked and the city list stays empty.
            for (it in provinces) {
                if (it.region_name == mediaScreenBean.province){
                    it.isChecked = true
                    getCityData(it.id)
                }else{
                    it.isChecked = false
                }
            }
        }

        provinceAdapter.notifyDataSetChanged()
    }

    private fun getCityData(parentId:String){
        val url = UrlUtils().getDataByParentId
        val para = mapOf(
                "parent_id" to parentId
        )
        Net.post(context,url,para,object : Net.Callback(context,false){
            override fun onSuccess(t: Any?) {
                cityData.clear()
                // The response is converted back to JSON and parsed as a list of MediaRegionBean.
                val cities: List<MediaRegionBean> = GsonUtils.INSTANCE.fromJson(
                        t.toJson(),
                        ParameterizedTypeImpl(MediaRegionBean::class.java)
                )
                cityData.addAll(cities)
                for (it in cityData) {
                    // The stored city is rechecked on every load, so it stays highlighted whenever
                    // its province is shown again.
                    it.isChecked = it.region_name==mediaScreenBean.city
                }
                cityAdapter.notifyDataSetChanged()
            }

            override fun onError(apiException: Throwable?) {
                // On failure the error is only logged. cityData is only cleared on success, so the
                // previous cities remain shown.
                Log.e("TAG",apiException?.localizedMessage)
            }
        })
    }
}
