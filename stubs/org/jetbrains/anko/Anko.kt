// Stand-in for Anko commons (org.jetbrains.anko): the Intent helpers and view properties the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

// Receiver is nullable so a Fragment's `activity` can be used as it is; a null one fails as before.
inline fun <reified T : Any> Context?.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this!!, T::class.java, params)

/** Runs [f] on the main thread: at once when already there, else posted. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

/**
 * Reads back currentTextColor, whereas Anko's own textColor property has no usable getter.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var TextView.textColorResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(id) = setTextColor(ContextCompat.getColor(context, id))

@JvmName("setTextColorRes")
fun TextView.setTextColorResource(id: Int) = setTextColor(ContextCompat.getColor(context, id))

var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(id) = setBackgroundResource(id)

var ImageView.imageResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(id) = setImageResource(id)

// Imported by name in one file; ImageView's own member is what callers reach.
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
@JvmName("setImageRes")
fun ImageView.setImageResource(id: Int) = setImageResource(id)
