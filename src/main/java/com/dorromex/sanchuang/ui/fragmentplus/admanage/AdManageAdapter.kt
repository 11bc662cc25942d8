/*
 * Declares AdManageAdapter, an empty class with no members and no constructor parameters.
 */
package com.dorromex.sanchuang.ui.fragmentplus.admanage

class AdManageAdapter
