/*
 * Concrete presenter for MainActivity, adding nothing to MainContract.Present.
 */
package com.dorromex.sanchuang.ui.main

class MainPresent : MainContract.Present() {
}
