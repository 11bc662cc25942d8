/*
 * Pairs the splash view and presenter types so each side is typed against the other.
 */
package com.dorromex.sanchuang.ui.splash

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class SplashContract {
    interface View : BaseView

    abstract class Present : BasePresent<SplashContract.View>()
}
