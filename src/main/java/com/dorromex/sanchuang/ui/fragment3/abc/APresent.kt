/*
 * Concrete presenter that AActivity and AFragment each instantiate; it adds no members.
 */
package com.dorromex.sanchuang.ui.fragment3.abc

class APresent : AContract.Present() {


}
