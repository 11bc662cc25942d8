/*
 * The WeMedia presenter, which adds nothing to its base type.
 */
package com.dorromex.sanchuang.ui.fragment3.wemedia

class WeMediaPresent : WeMediaContract.Present() {}
