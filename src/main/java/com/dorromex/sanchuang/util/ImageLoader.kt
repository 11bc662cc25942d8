package com.dorromex.sanchuang.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.net.UrlUtils
import java.io.File
import java.security.MessageDigest

/**
 * Glide loading of the server's pictures. Nothing is loaded for a missing view or a destroyed
 * screen.
 */
object ImageLoader {

    fun loadImage(context: Context?, imageView: ImageView?, url: String?) {
        // Glide.with throws for a destroyed activity, so finishing or destroyed ones are skipped.
        if (!usable(context) || imageView == null) return
        Glide.with(context!!).load(getUrl(url)).into(imageView)
    }

    /** Avatar: the default avatar shows while loading and when there is none. */
    fun loadHead(context: Context?, imageView: ImageView?, url: String?) {
        if (!usable(context) || imageView == null) return
        Glide.with(context!!).load(getUrl(url))
                .apply(RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                .into(imageView)
    }

    /** Blurred picture (backgrounds). */
    fun loadImageGaoSi(context: Context?, imageView: ImageView?, url: String?) {
        if (!usable(context) || imageView == null) return
        Glide.with(context!!).load(getUrl(url)).apply(RequestOptions.bitmapTransform(Blur())).into(imageView)
    }

    /** Picture slot whose own "add" image stays while loading and when no picture is set. */
    fun loadImageDefaultAdd(context: Context?, imageView: ImageView?, url: String?) {
        // An empty url returns early, so the view keeps its current drawable.
        if (!usable(context) || imageView == null || url.isNullOrEmpty()) return
        // The current drawable serves as both placeholder and error image.
        val add = imageView.drawable
        Glide.with(context!!).load(getUrl(url)).apply(RequestOptions().placeholder(add).error(add)).into(imageView)
    }

    /** Full address of a server path; full addresses and local files are kept as they are. */
    fun getUrl(url: String?): String {
        // E.g. "upload/a.jpg" becomes APIHTTP + "/upload/a.jpg"; values containing "://" and
        // existing local paths stay; null becomes "".
        if (url.isNullOrEmpty() || url.contains("://") || File(url).exists()) return url ?: ""
        return UrlUtils().APIHTTP + (if (url.startsWith("/")) url else "/$url")
    }

    private fun usable(context: Context?): Boolean =
            context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))

    /** Blur by shrinking to an eighth and scaling back up with filtering. */
    private class Blur : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // createScaledBitmap rejects a zero size, so maxOf(1, …) covers pictures under 8 px.
            // E.g. 400×300 goes to 50×37, then back to 400×300.
            val small = Bitmap.createScaledBitmap(toTransform, maxOf(1, toTransform.width / 8), maxOf(1, toTransform.height / 8), true)
            return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // Every Blur gives the same key, so blurred results are shared in the disk cache;
            // change the text if the blur changes.
            messageDigest.update("ImageLoader.Blur".toByteArray())
        }

        // Glide's memory cache matches requests through equals and hashCode.
        override fun equals(other: Any?) = other is Blur
        override fun hashCode() = "ImageLoader.Blur".hashCode()
    }
}
