/*
 * Links the scanner screen to its presenter. The presenter's shopFollowAdd takes the scanned id,
 * and the view's no-argument shopFollowAdd reports success.
 */
package com.dorromex.sanchuang.ui.fragment3.scan

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class ScanContract {

    interface View : BaseView{
        fun shopFollowAdd()
    }

    abstract class Present : BasePresent<View>(){
        abstract fun shopFollowAdd(follow_user_id: String)
    }
}
