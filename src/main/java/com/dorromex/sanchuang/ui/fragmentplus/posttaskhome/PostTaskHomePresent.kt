/*
 * A concrete presenter that adds no members, so it only has what BasePresent provides.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttaskhome

class PostTaskHomePresent : PostTaskHomeContract.Present() {

}
