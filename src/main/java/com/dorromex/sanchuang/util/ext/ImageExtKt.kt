/*
 * ImageView extensions that load a URL with Glide using the view's own context; the avatar variant
 * shows default_avatar until the image arrives.
 */
@file:JvmName("ImageExtKt")

package com.dorromex.sanchuang.util.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorromex.sanchuang.R

fun ImageView.loadImage(url: String) {
    Glide.with(this.context).load(url).into(this)
}

fun ImageView.loadHeaderImage(url: String) {
    Glide.with(this.context).load(url).apply(RequestOptions().placeholder(R.drawable.default_avatar)).into(this)
}
