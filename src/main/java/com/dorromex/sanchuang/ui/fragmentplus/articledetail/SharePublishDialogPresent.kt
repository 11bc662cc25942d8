/*
 * Presenter for the share dialog; adds nothing to its contract base.
 */
package com.dorromex.sanchuang.ui.fragmentplus.articledetail

class SharePublishDialogPresent:SharePublishDialogContract.Present() {

}
