/*
 * Shows a referral card dialog with the bean's image, a QR code that encodes url, and the current
 * user's nickname, and lets the user share or save a snapshot of that card. BaseDialog drives it
 * through getLayoutRes, initLogic and setListener. Each of the six buttons dismisses the dialog,
 * renders the cl_cotainer layout to a bitmap and writes it to a file. Buttons ll0, ll1 and ll4
 * pass the bitmap to ShareSDK, ll2 and ll3 pass the saved file's path, and ll5 saves to the camera
 * folder and the media gallery instead.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.king.zxing.util.CodeUtils
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.ImageUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import java.io.File

class DialogTuiJianCode(mContext: Context, var bean: TuiJianCodeBean, var url: String, var mActionListener: (url: String) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    var mContext = mContext
    /**
     * Holds the last snapshot of the card that a button click rendered; it stays null until the
     * first click.
     */
    var bitmap: Bitmap? = null
    /**
     * Holds the path of the last successful save. It changes only when ImageUtils.save returns
     * true, so a failed save leaves the earlier path in place.
     */
    var imagePath = ""

    override fun getLayoutRes(): Int {
        return R.layout.dialog_tui_jian_code
    }

    /**
     * The sizing runs after super.show(), so the attributes apply to the dialog as shown: full
     * screen width, height fitted to content, and centred.
     */
    override fun show() {
        super.show()
        val d = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val p = window.attributes // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = p
        window.setGravity(Gravity.CENTER)
    }

    /**
     * Fills the card: bean.image is loaded into iv, a 300 px QR code of url is drawn with the
     * small logo added, and the nickname comes from MyApplication's user_2.
     */
    override fun initLogic() {
        ImageLoader.loadImage(mContext, findViewById(R.id.iv) as ImageView, bean.image)
        (findViewById(R.id.iv_qrcode) as ImageView).setImageBitmap(CodeUtils.createQRCode(url, 300, ImageUtils.getBitmap(R.drawable.logo_small)))
        (findViewById(R.id.tv_name) as TextView).text = MyApplication.getInstance().user_2.nickname
    }

    override fun processLogic() {

    }

    /**
     * Every handler dismisses the dialog and then renders cl_cotainer into bitmap. The listeners
     * given to ShareSDK have empty bodies, so completion, cancel and error results are all
     * ignored.
     */
    override fun setListener() {
        (findViewById(R.id.iv_close) as ImageView).setOnClickListener {
            dismiss()
        }
        (findViewById(R.id.ll0) as ImageView).setOnClickListener {
            dismiss()
            bitmap = ImageUtils.getViewBitmap(findViewById(R.id.cl_cotainer) as ConstraintLayout)
            // Every share button writes to the same share_img.jpg under Constants.IMAGE_PATH, so
            // each click overwrites the previous snapshot.
            val sdDir = File(Constants.IMAGE_PATH + "share_img.jpg")
            if (ImageUtils.save(bitmap, sdDir, Bitmap.CompressFormat.PNG)) {
                imagePath = sdDir.path
            }
            val wechat: Platform = ShareSDK.getPlatform(Wechat.NAME)
            val sp = Platform.ShareParams()
            // WeChat gets the bitmap in memory as an image share, so this path does not depend on
            // the file save above succeeding.
            sp.shareType = Platform.SHARE_IMAGE
            sp.imageData = bitmap
            wechat.platformActionListener = object : PlatformActionListener {

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {

                }

                override fun onCancel(p0: Platform?, p1: Int) {
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                }
            }
            // Whatever the outcome of the share, it reaches only the empty listener above.
            wechat.share(sp)
        }
        (findViewById(R.id.ll1) as ImageView).setOnClickListener {
            dismiss()
            bitmap = ImageUtils.getViewBitmap(findViewById(R.id.cl_cotainer) as ConstraintLayout)
            val sdDir = File(Constants.IMAGE_PATH + "share_img.jpg")
            if (ImageUtils.save(bitmap, sdDir, Bitmap.CompressFormat.PNG)) {
                imagePath = sdDir.path
            }
            // Works the same as the WeChat button but targets WechatMoments.
            val wechat: Platform = ShareSDK.getPlatform(WechatMoments.NAME)
            val sp = Platform.ShareParams()
            sp.shareType = Platform.SHARE_IMAGE
            sp.imageData = bitmap
            wechat.platformActionListener = object : PlatformActionListener {

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {

                }

                override fun onCancel(p0: Platform?, p1: Int) {
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                }
            }
            wechat.share(sp)
        }
        (findViewById(R.id.ll2) as ImageView).setOnClickListener {
            dismiss()
            bitmap = ImageUtils.getViewBitmap(findViewById(R.id.cl_cotainer) as ConstraintLayout)
            val sdDir = File(Constants.IMAGE_PATH + "share_img.jpg")
            if (ImageUtils.save(bitmap, sdDir, Bitmap.CompressFormat.PNG)) {
                imagePath = sdDir.path
            }
            val wechat: Platform = ShareSDK.getPlatform(QQ.NAME)
            val sp = Platform.ShareParams()
            // QQ gets only a file path, with no share type set, so it relies on imagePath. If the
            // save above failed, imagePath is whatever an earlier click stored.
            sp.imagePath = imagePath
            wechat.platformActionListener = object : PlatformActionListener {

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {

                }

                override fun onCancel(p0: Platform?, p1: Int) {
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                }
            }
            wechat.share(sp)
        }
        (findViewById(R.id.ll3) as ImageView).setOnClickListener {
            dismiss()
            bitmap = ImageUtils.getViewBitmap(findViewById(R.id.cl_cotainer) as ConstraintLayout)
            val sdDir = File(Constants.IMAGE_PATH + "share_img.jpg")
            if (ImageUtils.save(bitmap, sdDir, Bitmap.CompressFormat.PNG)) {
                imagePath = sdDir.path
            }
            val wechat: Platform = ShareSDK.getPlatform(QZone.NAME)
            val sp = Platform.ShareParams()
            // Like QQ, QZone shares the saved file by its path rather than the bitmap.
            sp.imagePath = imagePath
            wechat.platformActionListener = object : PlatformActionListener {

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {

                }

                override fun onCancel(p0: Platform?, p1: Int) {
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                }
            }
            wechat.share(sp)
        }
        (findViewById(R.id.ll4) as ImageView).setOnClickListener {
            dismiss()
            bitmap = ImageUtils.getViewBitmap(findViewById(R.id.cl_cotainer) as ConstraintLayout)
            val sdDir = File(Constants.IMAGE_PATH + "share_img.jpg")
            if (ImageUtils.save(bitmap, sdDir, Bitmap.CompressFormat.PNG)) {
                imagePath = sdDir.path
            }
            val wechat: Platform = ShareSDK.getPlatform(SinaWeibo.NAME)
            val sp = Platform.ShareParams()
            sp.shareType = Platform.SHARE_IMAGE
            // SinaWeibo takes the bitmap directly, as the WeChat buttons do.
            sp.imageData = bitmap
            wechat.platformActionListener = object : PlatformActionListener {

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {

                }

                override fun onCancel(p0: Platform?, p1: Int) {
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                }
            }
            wechat.share(sp)
        }
        (findViewById(R.id.ll5) as ImageView).setOnClickListener {
            dismiss()
            // Builds the DCIM/Camera directory path on external storage. It ends in a separator so
            // a file name can be appended.
            val brr = (Environment.getExternalStorageDirectory().toString() + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera"
                    + File.separator)
            bitmap = ImageUtils.getViewBitmap(findViewById(R.id.cl_cotainer) as ConstraintLayout)
            // The current time in milliseconds gives each save a new file name, so repeated saves
            // keep earlier images instead of overwriting them.
            val sdDir = File(brr + "share_img_" + System.currentTimeMillis() + ".jpg")
            if (ImageUtils.save(bitmap, sdDir, Bitmap.CompressFormat.PNG)) {
                imagePath = sdDir.path
            }
            // Registering the file with MediaStore is best effort: any exception is caught and
            // discarded, and the scan broadcast below still runs.
            try {
                MediaStore.Images.Media.insertImage(context.contentResolver, sdDir.absolutePath, FileUtils.getFileName(sdDir), null)
            } catch (e: Exception) {
            }

            // Asks the media scanner to index the file so it appears in gallery apps.
            mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sdDir)))
            // The toast shows imagePath, which points at this new file only if the save succeeded.
            ToastUtils.showShort("图片已保存至" + imagePath)
        }
    }

}
