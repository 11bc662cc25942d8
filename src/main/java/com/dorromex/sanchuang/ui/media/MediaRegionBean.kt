/*
 * Adds a mutable isChecked selection flag, false by default, to RegionListBean.
 */
package com.dorromex.sanchuang.ui.media

import com.dorromex.sanchuang.ui.account.location.RegionListBean

data class MediaRegionBean(
        var isChecked : Boolean = false
) : RegionListBean()
