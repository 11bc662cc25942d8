/*
 * Feeds a GridView with picture cells. getView turns each LocalMedia in the list into a square,
 * centre-cropped image that ImageLoader fills from the item's path.
 */
package com.dorromex.sanchuang.widget.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.dorromex.sanchuang.util.ImageLoader
import com.luck.picture.lib.entity.LocalMedia

/** Square picture cells for a GridView (review photos); each item's path is a remote or local URL. */
class NineGridViewAdapter(private val context: Context?, private val list: List<LocalMedia>) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): LocalMedia = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is an ImageView; otherwise a new square cell is
        // built with the adapter's context, or with the parent's context when that is null.
        val iv = convertView as? ImageView ?: SquareImageView(context ?: parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        ImageLoader.loadImage(iv.context, iv, getItem(position).path)
        return iv
    }

    private class SquareImageView(context: Context) : ImageView(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Passing the width spec as the height spec makes the cell as tall as it is wide: a
            // 300 px column gives a 300×300 cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
