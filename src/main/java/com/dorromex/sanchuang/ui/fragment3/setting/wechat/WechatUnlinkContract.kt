/*
 * Declares an empty presenter base tied to a view interface that adds nothing to BaseView.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.wechat

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class WechatUnlinkContract
{
    abstract class Present : BasePresent<View>()
    {
    }

    interface View : BaseView
    {

    }
}
