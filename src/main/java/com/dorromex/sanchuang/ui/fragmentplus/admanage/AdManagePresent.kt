/*
 * An empty concrete presenter, which AdManageActivity instantiates and attaches to itself.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage

class AdManagePresent() : AdManageContract.Present() {

}
