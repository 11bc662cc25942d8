/*
 * Concrete splash presenter that adds nothing to the base presenter.
 */
package com.dorromex.sanchuang.ui.splash

class SplashPresent : SplashContract.Present()
