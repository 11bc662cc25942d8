/*
 * Builds a shop-list query from filter, location and page parameters, posts it through Net, and
 * hands the view either the parsed list or an error. Both outcomes go through getMView() with a
 * safe call, so the result is dropped if it returns null.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.focus.focuschild

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils

class FocusChildPresent : FocusChildContract.Present() {
    override fun getShopList(type: Int, industry_id: String, longitude: String, latitude: String, evaluate: String, sales: String, distance: String, province: String, city: String, area: String,p: Int) {
        val maps = mutableMapOf<String, Any>();
        maps["type"] = type
        maps["industry_id"] = industry_id
        maps["longitude"] = longitude
        maps["latitude"] = latitude
        maps["evaluate"] = evaluate
        maps["sales"] = sales
        maps["distance"] = distance
        // Region filters are sent only when non-empty, so a blank province, city or area leaves
        // that key out of the request instead of sending an empty value.
        if (province.isNotEmpty()) {
            maps["province"] = province
        }
        if (city.isNotEmpty()) {
            maps["city"] = city
        }
        if (area.isNotEmpty()) {
            maps["area"] = area
        }
        maps["p"] = p
        Net.post(getMContext(), UrlUtils().getShopList, maps, object : Net.Callback(getMContext(), false) {
            override fun onSuccess(t: Any?) {
                // The response object is written back to JSON text and parsed as an array of
                // FocusChildBean, so the payload must have a JSON array shape.
                getMView()?.getShopList(JSON.parseArray(JSON.toJSONString(t), FocusChildBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }
        }
        )
    }

}
