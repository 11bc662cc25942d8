/*
 * Feeds banner slides to Glide, passing path straight to load; a null context or imageView throws.
 */
package com.dorromex.sanchuang.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(
        context: Context?,
        path: Any?,
        imageView: ImageView?
    ) {
        Glide.with(context!!).load(path).into(imageView!!)
    }

}
