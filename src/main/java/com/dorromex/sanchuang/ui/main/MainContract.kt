/*
 * Declares the main screen's presenter base and view interface, neither adding members.
 */
package com.dorromex.sanchuang.ui.main

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class MainContract {

    abstract class Present : BasePresent<View>() {



    }

    interface View : BaseView {




    }
}
