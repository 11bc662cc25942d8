package com.dorromex.sanchuang.util

import android.os.Environment
import java.io.File

object Constants {
    /** Folder for pictures the app saves (crops, shares); ends with a separator. */
    @JvmField
    val IMAGE_PATH: String = Environment.getExternalStorageDirectory().path + File.separator + "sanchuang" + File.separator
}
