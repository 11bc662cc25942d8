/*
 * Shows a bottom sheet of share targets that sends a titled web link (Moments, WeChat friends, QQ,
 * QZone, Sina Weibo) through ShareSDK. initLogic fills any empty title, text, image or link before
 * the user picks a target. Each target handler dismisses the dialog, builds its own ShareParams
 * from the current fields and starts the share. When a share completes, shareInfo reports the task
 * to the server and overwrites title and content with texts from the reply, so a later share from
 * the same instance uses them.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qq.QQClientNotExistException
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.ImageUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.dialog_custom_share_task_question.*
import java.io.File

/**
 * mActionListener is invoked only after a completed Moments share, always with 0; task_id is sent
 * by shareInfo after any completed share.
 */
class DialogCustomShareTaskQuestion(
        var mContext: Context, var title: String,
        var content: String,
        var url: String,
        var imageUrl: String,
        private val task_id: String,
        var mActionListener: ((type: Int) -> Unit)?) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * Holds the bundled share_logo image when no imageUrl was given; the WeChat and Weibo handlers
     * send it as imageData.
     */
    var bitmap: Bitmap? = null
    /**
     * Non-empty only when the bundled logo was written to disk; each handler checks it to choose
     * between the local image and imageUrl.
     */
    var imagePath = ""
    /**
     * Also the fallback for an empty title, and replaced by the server title in shareInfo.
     */
    var defaultTitle = "分享赚钱-三创"
    var defaultDesc = "三创APP邀请您来一起赚钱！"


    /**
     * Stretches the dialog to the full display width and pins it to the bottom edge, with height
     * fitting its content.
     */
    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高用

        val p = window.attributes  // 获取对话框当前的参数值
        p.width = d.width
        p.height = WindowManager.LayoutParams.WRAP_CONTENT


        // Writing the changed attributes back to the window is what applies the new width, height
        // and gravity.
        window.attributes = p
        window.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_custom_share_task_question
    }

    /**
     * Replaces empty inputs with defaults; the handlers read these fields at click time, so they
     * need the values set here.
     */
    override fun initLogic() {
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle
        }
        if (TextUtils.isEmpty(content)) {
            content = defaultDesc
        }
        // With no remote image, the bundled logo is saved under Constants.IMAGE_PATH; QQ and QZone
        // can take only a file path for a local image, not the bitmap.
        if (imageUrl.isEmpty()) {
            bitmap = ImageUtils.getBitmap(R.drawable.share_logo)
            val fileCute = File(Constants.IMAGE_PATH + "share_img.jpg")
            // PNG data is written to a .jpg file name; imagePath is set only if save reports
            // success.
            val ras = ImageUtils.save(bitmap, fileCute, Bitmap.CompressFormat.PNG)
            if (ras) {
                imagePath = fileCute.path
            }
        }
        // For example, an empty url becomes the invite address, then ?invite_code=, then the
        // current user's invite code.
        if (TextUtils.isEmpty(url)) {
            url = UrlUtils().invite + "?invite_code=" + MyApplication.getInstance().user.invite_code
        }
    }

    /**
     * Click handlers: ll0 Moments, ll2 WeChat friends, ll1 QQ, ll3 QZone, ll4 Sina Weibo;
     * tv_cancel only closes the dialog.
     */
    override fun setListener() {
        tv_cancel.setOnClickListener { dismiss() }
        // Each target handler dismisses the dialog before sharing, so the result is shown only as
        // a toast.
        ll0.setOnClickListener {
            dismiss()
            val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
            //分享网页类型的数据到微信朋友圈.
            val sp = Platform.ShareParams()
            sp.shareType = Platform.SHARE_WEBPAGE
            sp.title = title
            sp.text = content
            // A local logo, when present, takes priority over imageUrl.
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                sp.imageData = bitmap
            }
            sp.url = url
            // The listener must be set before share(sp) so the result reaches it; onComplete
            // records the share and notifies the caller.
            wechat.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    shareInfo()
                    ToastUtils.showLong("分享成功")
                    mActionListener?.invoke(0)
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    if (throwable is WechatClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误$throwable")
                    }
                }
            }
            //执行分享
            wechat.share(sp)
        }
        // Same parameters as the Moments handler, but a completed share does not invoke
        // mActionListener.
        ll2.setOnClickListener {
            dismiss()
            val wechat = ShareSDK.getPlatform(Wechat.NAME)
            //分享网页类型的数据到微信朋友.
            val sp = Platform.ShareParams()
            sp.shareType = Platform.SHARE_WEBPAGE
            sp.title = title
            sp.text = content
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                sp.imageData = bitmap
            }
            sp.url = url
            wechat.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    shareInfo()
                    ToastUtils.showLong("分享成功")


                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    if (throwable is WechatClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误$throwable")
                    }
                }
            }
            //执行分享
            wechat.share(sp)
        }
        // QQ links the title through titleUrl instead of url and sets no shareType.
        ll1.setOnClickListener {
            dismiss()
            val qq = ShareSDK.getPlatform(QQ.NAME)
            //分享到QQ好友
            val sp = Platform.ShareParams()
            sp.title = title
            sp.titleUrl = url
            sp.text = content
            // Uses the saved file path rather than the bitmap for the local image.
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                sp.imagePath = imagePath//本地图片
            }
            qq.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    shareInfo()
                    ToastUtils.showLong("分享成功")
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    if (throwable is QQClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误$throwable")
                    }
                }
            }
            //执行分享
            qq.share(sp)
        }
        // QZone takes the same fields as QQ plus site and siteUrl, which use the app name and the
        // share link.
        ll3.setOnClickListener {
            dismiss()
            val qzone = ShareSDK.getPlatform(QZone.NAME)
            //分享到QQ空间
            val sp = Platform.ShareParams()
            sp.title = title
            sp.titleUrl = url
            sp.text = content
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                sp.imagePath = imagePath//本地图片
            }
            sp.site = mContext.getString(R.string.app_name)
            sp.siteUrl = url
            qzone.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    shareInfo()
                    ToastUtils.showLong("分享成功")
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    // QZone's own client-missing exception class is checked here, a different
                    // class from the QQ one imported above.
                    if (throwable is cn.sharesdk.tencent.qzone.QQClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误$throwable")
                    }
                }
            }
            //执行图文分享
            qzone.share(sp)
        }
        // The variable name says wechat, but it holds the Sina Weibo platform.
        ll4.setOnClickListener {
            dismiss()

            val instance = SinaWeibo.NAME
            val wechat = ShareSDK.getPlatform(instance)
            //分享网页类型的数据到新浪微博.
            val sp = Platform.ShareParams()
            sp.shareType = Platform.SHARE_WEBPAGE
            sp.title = title
            sp.text = content
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                sp.imageData = bitmap
            }
            sp.url = url
            wechat.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    shareInfo()
                    ToastUtils.showLong("分享成功")

                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    // Every Weibo error shows the raw throwable; there is no separate
                    // client-missing message.
                    ToastUtils.showLong("分享错误$throwable")
                }
            }
            //执行分享
            wechat.share(sp)
        }
        // This row's click only takes the touch; nothing is shared and the dialog stays open.
        ll5.setOnClickListener {
        }
    }

    /**
     * Tells the server that this task was shared, sending task_id; the user's progress is not
     * shown by this dialog.
     */
    fun shareInfo() {
        Net.post(mContext, UrlUtils().shareTask, mapOf("task_id" to task_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The reply is turned back into JSON and parsed as ShareBean; a null reply gives a
                // null bean, so both fields use their defaults.
                var bean = if (t != null) JSON.parseObject(JSON.toJSONString(t), ShareBean::class.java) else null
                defaultTitle = if (bean?.title == null) {
                    "分享赚钱-三创"
                } else {
                    bean.title!!
                }
                defaultDesc = if (bean?.desc == null) {
                    "三创APP邀请您来一起赚钱！"
                } else {
                    bean.desc!!
                }
                // Changes the text of later shares from this instance only; the share that just
                // finished is not affected.
                title = defaultTitle
                content = defaultDesc
            }

            // A failed report is dropped without notice, and title and content keep their current
            // values.
            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * The base class expects this hook; the dialog needs no more setup after initLogic and
     * setListener.
     */
    override fun processLogic() {

    }
}
