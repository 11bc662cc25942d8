/*
 * Shows a bottom sheet that shares one link, with a title, text and logo image, to WeChat, QQ,
 * WeChat Moments, QZone or Sina Weibo through ShareSDK. initLogic starts the shareInfo request,
 * fills any empty title, content and url with defaults, and writes the bundled logo to a file.
 * Each platform's click handler then reads those fields when it builds its share parameters. The
 * shareInfo callback may later replace a title or content that still holds a default, so those
 * fields are shared between the request and the handlers.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qq.QQClientNotExistException
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException

import com.alibaba.fastjson.JSON
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.fragment3.myinfo.tuijiancode.TuiJianCodeActivity
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.ImageUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import java.io.File

import kotlinx.android.synthetic.main.dialog_custom_share.*
import org.jetbrains.anko.startActivity

/**
 * The type value 1 also reveals ll5, which opens TuiJianCodeActivity; empty title, content or url
 * values are filled in by initLogic.
 */
class DialogCustomShare(var mContext: Context, var title: String, var content: String, var url: String, var type: Int, var mActionListener: ((Int) -> Unit)?) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * The decoded share logo, sent as raw image data to WeChat, Moments and Weibo.
     */
    var bitmap: Bitmap? = null
    /**
     * Used as the image only when imagePath is empty, that is, when saving the logo to a file
     * failed.
     */
    var imageUrl: String = ""
    /**
     * Set only after the logo is saved successfully, and it stays empty otherwise. Each handler
     * checks it to choose between a file or bitmap image and imageUrl.
     */
    var imagePath: String = ""
    /**
     * shareInfo overwrites these with the server's values, or with these same literals when the
     * response has none.
     */
    var defaultTitle: String = "分享赚钱-三创"
    var defaultDesc: String = "三创APP邀请您来一起赚钱！"

    override fun show() {
        super.show()
        val wm = this.mContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val display = wm.defaultDisplay // 为获取屏幕宽、高

        val p = window.attributes // 获取对话框当前的参数值

        // Stretches the dialog to the full display width while its height wraps the content, so it
        // sits as a full-width panel at the bottom.
        p.width = display.width

        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = p

        window.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_custom_share
    }

    override fun initLogic() {
        // The request is asynchronous, so the defaults below are applied first, and the response
        // later replaces only a title or content that still holds a default.
        shareInfo()
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle
        }
        if (TextUtils.isEmpty(content)) {
            content = defaultDesc
        }
        // The logo is saved as PNG to a fixed file name under Constants.IMAGE_PATH, and each call
        // overwrites the same file. The path is joined directly, so the directory string must end
        // in a separator.
        bitmap = ImageUtils.getBitmap(R.drawable.share_logo)
        val file: File = File("${Constants.IMAGE_PATH}share_img.jpg")
        if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
            imagePath = file.path
        }
        if (TextUtils.isEmpty(url)) {
            // The fallback link is the invite page with the current user's invite_code, so a user
            // must be loaded in MyApplication.
            url = "${UrlUtils().invite}?invite_code=${MyApplication.getInstance().user.invite_code}"
        }
        // Any other type leaves ll5 with its layout visibility.
        if (type == 1) {
            ll5.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        tv_cancel.setOnClickListener {
            dismiss()
        }

        ll0.setOnClickListener {
            // The dialog is dismissed before sharing, so the results below appear as toasts after
            // it has closed.
            dismiss()
            val platform = ShareSDK.getPlatform(Wechat.NAME)
            val sp = Platform.ShareParams()
            // WeChat needs SHARE_WEBPAGE together with url to send a link card. The QQ and QZone
            // handlers instead pass the link as titleUrl and do not set shareType.
            sp.shareType = Platform.SHARE_WEBPAGE
            sp.title = title
            sp.text = content
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                // WeChat gets the bitmap in memory, while QQ and QZone get the saved file path.
                sp.imageData = bitmap
            }
            sp.url = url

            platform.platformActionListener = object : PlatformActionListener {
                override fun onCancel(p0: Platform?, p1: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onError(p0: Platform?, p1: Int, t: Throwable?) {
                    // A missing WeChat client gets its own message, and any other error shows the
                    // throwable's text.
                    if (t is WechatClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误${t}")
                    }
                }

            }
            platform.share(sp)
        }
        ll1.setOnClickListener {
            dismiss()
            val platform = ShareSDK.getPlatform(QQ.NAME)
            val sp = Platform.ShareParams()
            sp.title = title
            // QQ links the title to url instead of taking a separate url field.
            sp.titleUrl = url
            sp.text = content
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                sp.imagePath = imagePath
            }

            platform.platformActionListener = object : PlatformActionListener {
                override fun onCancel(p0: Platform?, p1: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                    if (p2 is QQClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误${p2}")
                    }
                }

            }
            platform.share(sp)
        }
        ll2.setOnClickListener {
            dismiss()
            val platform = ShareSDK.getPlatform(WechatMoments.NAME)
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

            platform.platformActionListener = object : PlatformActionListener {
                override fun onCancel(p0: Platform?, p1: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onError(p0: Platform?, p1: Int, t: Throwable?) {
                    if (t is WechatClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误${t}")
                    }
                }

            }
            platform.share(sp)
        }
        ll3.setOnClickListener {
            dismiss()
            val platform = ShareSDK.getPlatform(QZone.NAME)
            val sp = Platform.ShareParams()
            sp.title = title
            sp.titleUrl = url
            sp.text = content
            if (TextUtils.isEmpty(imagePath)) {
                sp.imageUrl = imageUrl
            } else {
                sp.imagePath = imagePath
            }
            // QZone also takes a source site name and link, both set here to the app name and the
            // share url.
            sp.site = mContext.getString(R.string.app_name)
            sp.siteUrl = url

            platform.platformActionListener = object : PlatformActionListener {
                override fun onCancel(p0: Platform?, p1: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                    // QZone raises its own QQClientNotExistException from the qzone package, not
                    // the qq one caught in the QQ handler.
                    if (p2 is cn.sharesdk.tencent.qzone.QQClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误${p2}")
                    }
                }

            }
            platform.share(sp)
        }
        ll4.setOnClickListener {
            dismiss()
            val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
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

            platform.platformActionListener = object : PlatformActionListener {
                override fun onCancel(p0: Platform?, p1: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onError(p0: Platform?, p1: Int, t: Throwable?) {
                    // Weibo errors are not checked for a missing client, so every failure shows
                    // the throwable's text.
                    ToastUtils.showLong("分享错误${t}")
                }

            }
            platform.share(sp)
        }
        ll5.setOnClickListener {
            // Unlike the share items, this item does not dismiss the dialog first.
            mContext.startActivity<TuiJianCodeActivity>()
        }
    }


    fun shareInfo() {
        // Posts with no parameters, and failures are ignored in onError, so the built-in defaults
        // remain.
        Net.post(mContext, UrlUtils().shareInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Re-serializing the untyped result and parsing it again maps it onto ShareBean,
                // and a null result leaves bean null.
                var bean: ShareBean? = if (t !=null) JSON.parseObject<ShareBean>(JSON.toJSONString(t), ShareBean::class.java) else null
                // Updating the defaults as well keeps them in step with any title and content
                // that still hold a default.
                val oldTitle = defaultTitle
                val oldDesc = defaultDesc
                defaultTitle = bean?.title ?: "分享赚钱-三创"
                defaultDesc = bean?.desc ?: "三创APP邀请您来一起赚钱！"

                // Example: the caller passes an empty title, initLogic sets it to "分享赚钱-三创", and
                // the server returns "X". The title matches oldTitle, so it becomes "X". A
                // caller's own title such as "Custom" is kept. If this callback runs before
                // initLogic fills the defaults, the empty check gives the same result.
                if (TextUtils.isEmpty(title) || title == oldTitle) title = defaultTitle
                if (TextUtils.isEmpty(content) || content == oldDesc) content = defaultDesc
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Left empty, because the request and the defaults are handled in initLogic.
     */
    override fun processLogic() {
    }
}
