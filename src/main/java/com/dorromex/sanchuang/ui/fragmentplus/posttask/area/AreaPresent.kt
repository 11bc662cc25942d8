/*
 * Presenter that AreaActivity attaches; it adds nothing beyond its base.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.area

class AreaPresent : AreaContract.Present() {

}
