/*
 * Ties the share dialog's view and presenter together, adding nothing beyond BaseView and
 * BasePresent.
 */
package com.dorromex.sanchuang.ui.fragmentplus.articledetail

import com.dorromex.sanchuang.base.BasePresent
import com.dorromex.sanchuang.base.BaseView

class SharePublishDialogContract {
    interface View:BaseView {
    }
    abstract class Present:BasePresent<View>() {
    }
}
