/*
 * Shows a bottom dialog listing share targets for a task, builds a link for each platform, posts
 * the task claim to the server and hands the share to ShareSDK. initLogic fills in the default
 * title, text, image and link, then turns the platform_id string into grid entries. setListener
 * sends a grid tap to the click handler of the matching LinearLayout, chosen by entry name. Each
 * handler dismisses the dialog, appends the platform number and current user id to url, calls
 * taskTakeUser, then builds ShareParams, shares and reports the outcome with toasts. The fields
 * title, content, url, imagePath and bitmap are set up by initLogic and read by every handler.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.graphics.Bitmap
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.ImageUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils

import java.io.File

/**
 * 描述：分享任务完成
 */
class DialogCustomShareTask(
        var mContext: Context,
        var title: String,
        var content: String,
        var url: String,
        var task_id: String,
        var platform_id: String,
        var imageUrl: String,
        var mActionListener: ((Int) -> Unit)?
) :
        BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * Created in initLogic; setListener reaches it through ?., so no item click listener is
     * attached while it is still null.
     */
    var adapter: PlatformAdapter? = null
    /**
     * Holds the bundled logo only when imageUrl was empty; the WeChat, Moments and Weibo handlers
     * send it as raw image data.
     */
    var bitmap: Bitmap? = null
    /**
     * Set only after the logo is written to disk. Every handler tests it to choose between the
     * local image and imageUrl, and the QQ and QZone handlers pass it as a file path.
     */
    var imagePath: String = ""
    /**
     * Fallbacks that initLogic uses when title or content is empty; shareInfo overwrites both with
     * server values.
     */
    var defaultTitle = "分享赚钱-三创"
    var defaultDesc = "三创APP邀请您来一起赚钱！"
    /**
     * Grid entries in display order, filled once by initLogic and then handed to the adapter.
     */
    var been = mutableListOf<PlatformBean>()

    /**
     * Widens the dialog to the full display width with wrapped height and pins it to the bottom,
     * adjusting the window attributes after super.show().
     */
    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay// 为获取屏幕宽、高
        val p = this.window!!.attributes// 获取对话框当前的参数值
        p.width = display.width// 设置dialog宽度为屏幕宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT // 设置dialog高度
        this.window!!.attributes = p
        window.setGravity(Gravity.BOTTOM)
    }


    override fun getLayoutRes() = R.layout.dialog_custom_share_task

    override fun initLogic() {
        if (TextUtils.isEmpty(title)) title = defaultTitle
        if (TextUtils.isEmpty(content)) content = defaultDesc
        // With no remote image, the bundled share logo is decoded and saved under
        // Constants.IMAGE_PATH. If the save fails, imagePath stays empty and the handlers use
        // imageUrl instead.
        if (imageUrl.isEmpty()) {
            bitmap = ImageUtils.getBitmap(R.drawable.share_logo)
            val file = File(Constants.IMAGE_PATH + "share_img.jpg");
            if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
                imagePath = file.path
            }
        }
        // The default link is the invite URL with the user's invite code as a query parameter.
        // Handlers append path segments after it, so invite code AB and user 7 on WeChat give the
        // invite URL followed by ?invite_code=AB/platform/1/shareuser/7.
        if (TextUtils.isEmpty(url)) url = UrlUtils().invite + "?invite_code=" + MyApplication.getInstance().user.invite_code

        val RecyclerViewClassify = findViewById<RecyclerView>(R.id.rv)
        // Four icons per row.
        RecyclerViewClassify.layoutManager = GridLayoutManager(mContext, 4)
        adapter = PlatformAdapter(ArrayList<PlatformBean>())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        // platform_id is matched by substring, so any digit found anywhere turns on its platform.
        // For example, "1,4" yields WeChat and Moments, and "12" yields WeChat and QQ. Entries are
        // always added in the order WeChat, QQ, Moments, QZone, Weibo, whatever order the digits
        // come in.
        if (platform_id.contains("1")) {
            been.add(PlatformBean().apply { res = R.drawable.fx_btn_wx; name = "微信" })
        }
        if (platform_id.contains("2")) been.add(PlatformBean().apply { res = R.drawable.fx_btn_qq; name = "QQ" })
        if (platform_id.contains("4")) been.add(PlatformBean().apply { res = R.drawable.fx_btn_pyq; name = "朋友圈" })
        if (platform_id.contains("3")) been.add(PlatformBean().apply { res = R.drawable.fx_btn_kj; name = "QQ空间" })
        if (platform_id.contains("5")) been.add(PlatformBean().apply { res = R.drawable.fx_btn_wb; name = "微博" })
        // Replaces the adapter's empty starting list with the selected platforms.
        adapter?.setNewData(been)
    }

    /**
     * The cancel button only dismisses; no claim is posted and nothing is shared.
     */
    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // 列表项点击转交给对应平台的分享按钮
        adapter?.setOnItemClickListener { _, _, position ->
            when (adapter?.getItem(position)?.name) {
                "微信" -> findViewById<LinearLayout>(R.id.ll0).performClick()
                "QQ" -> findViewById<LinearLayout>(R.id.ll1).performClick()
                "朋友圈" -> findViewById<LinearLayout>(R.id.ll2).performClick()
                "QQ空间" -> findViewById<LinearLayout>(R.id.ll3).performClick()
                "微博" -> findViewById<LinearLayout>(R.id.ll4).performClick()
            }
        }

        // WeChat handler, platform 1. The claim is posted before the share starts, so it is sent
        // whatever the share outcome. url is reassigned on the field itself rather than on a local
        // copy.
        findViewById<LinearLayout>(R.id.ll0).setOnClickListener {
            dismiss()
            url = url + "/platform/1"  + "/shareuser/" + MyApplication.getInstance().user.user_id
            taskTakeUser(task_id, 1)
            val wechat = ShareSDK.getPlatform(Wechat.NAME)
            val shareParams = Platform.ShareParams()
            // Sent as a web page card with a title, text, link and one image source.
            shareParams.shareType = Platform.SHARE_WEBPAGE
            shareParams.title = title
            shareParams.text = content
            // An empty imagePath means a remote image was given, so its URL is used; otherwise the
            // decoded logo bitmap is attached.
            if (TextUtils.isEmpty(imagePath)) {
                shareParams.imageUrl = imageUrl
            } else {
                shareParams.imageData = bitmap
            }
            shareParams.url = url
            wechat.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    // A missing WeChat app gets its own message; any other error shows the
                    // throwable's text.
                    if (throwable is WechatClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误$throwable")
                    }
                }
            }
            wechat.share(shareParams)
        }
        // Moments handler, platform 4. It matches the WeChat handler except that it targets
        // WechatMoments.
        findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            dismiss()
            url = url + "/platform/4"  + "/shareuser/" + MyApplication.getInstance().user.user_id
            taskTakeUser(task_id, 4)
            val wechat = ShareSDK.getPlatform(WechatMoments.NAME)

            val shareParams = Platform.ShareParams()
            shareParams.shareType = Platform.SHARE_WEBPAGE
            shareParams.title = title
            shareParams.text = content
            if (TextUtils.isEmpty(imagePath)) {
                shareParams.imageUrl = imageUrl
            } else {
                shareParams.imageData = bitmap
            }
            shareParams.url = url
            wechat.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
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
            wechat.share(shareParams)
        }
        // QQ handler, platform 2. The link travels as the title URL, and a local image is passed
        // by file path instead of as a bitmap.
        findViewById<LinearLayout>(R.id.ll1).setOnClickListener {
            dismiss()
            url=url+ "/platform/2"+ "/shareuser/" + MyApplication.getInstance().user.user_id
            taskTakeUser(task_id, 2)
            val qQ = ShareSDK.getPlatform(QQ.NAME)
            val sp = Platform.ShareParams()
            sp.setTitle(title)
            sp.setTitleUrl(url)
            sp.setText(content)
            if (TextUtils.isEmpty(imagePath)) {
                sp.setImageUrl(imageUrl)
            } else {
                sp.setImagePath(imagePath)
            }
            qQ.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    if (throwable is QQClientNotExistException) ToastUtils.showLong("分享错误，请安装客户端") else ToastUtils.showLong("分享错误${throwable?.toString()}")
                }
            }
            qQ.share(sp)
        }
        // QZone handler, platform 3. Like QQ, it uses the title URL and image path, and it also
        // sets the app name as the site and the same link as the site URL.
        findViewById<LinearLayout>(R.id.ll3).setOnClickListener {
            dismiss()
            url = url + "/platform/3"  + "/shareuser/" + MyApplication.getInstance().user.user_id
            taskTakeUser(task_id, 3)
            val qZone = ShareSDK.getPlatform(QZone.NAME)
            val sp = Platform.ShareParams()
            sp.setTitle(title)
            sp.setTitleUrl(url)
            sp.setText(content)
            if (TextUtils.isEmpty(imagePath)) {
                sp.setImageUrl(imageUrl)
            } else {
                sp.setImagePath(imagePath)
            }
            sp.setSite(mContext.getString(R.string.app_name))
            sp.setSiteUrl(url)
            qZone.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    // Checks the QQClientNotExistException class from the qzone package, not the
                    // qq one imported above.
                    if (throwable is cn.sharesdk.tencent.qzone.QQClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误$throwable")
                    }
                }
            }
            qZone.share(sp)
        }
        // Weibo handler, platform 5. It shares a web page with bitmap data like WeChat, but it has
        // no branch for a missing client, so every error shows the throwable.
        findViewById<LinearLayout>(R.id.ll4).setOnClickListener {
            dismiss()
            url = url + "/platform/5" + "/shareuser/" + MyApplication.getInstance().user.user_id
            taskTakeUser(task_id, 5)
            val sina = ShareSDK.getPlatform(SinaWeibo.NAME)
            val sp = Platform.ShareParams()
            sp.setShareType(Platform.SHARE_WEBPAGE)
            sp.setTitle(title)
            sp.setText(content)
            if (TextUtils.isEmpty(imagePath)) {
                sp.setImageUrl(imageUrl)
            } else {
                sp.setImageData(bitmap)
            }
            sp.setUrl(url)

            sina.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    ToastUtils.showLong("分享错误$throwable")
                }
            }
            sina.share(sp)
        }
    }

    protected override fun processLogic() {
    }

    /**
     * Fetches share text from the server and turns the untyped result into a ShareBean by writing
     * it to JSON and parsing it back. A null result or a missing field falls back to the built-in
     * strings. Both the fallbacks and the current title and content are replaced, and errors are
     * ignored.
     */
    fun shareInfo() {
        Net.post(mContext, UrlUtils().shareInfo, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val shareBean = if (t != null) JSON.parseObject<ShareBean>(JSON.toJSONString(t), ShareBean::class.java) else null
                defaultTitle = shareBean?.title ?: "分享赚钱-三创"
                defaultDesc = shareBean?.desc ?: "三创APP邀请您来一起赚钱！"
                title = defaultTitle
                content = defaultDesc
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    /**
     * 用户帮领取任务
     */
    fun taskTakeUser(task_id: String, platform_id: Int) {
        // Holds the claim request body: the task id and the numeric platform id of the chosen
        // target. Both callbacks are empty, so the share goes ahead whether or not the claim
        // succeeds.
        val map = LinkedHashMap<String, Any>()
        map["task_id"] = task_id
        map["platform_id"] = platform_id
        Net.post(mContext, UrlUtils().taskTakeUser, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    class PlatformAdapter(data: List<PlatformBean>) :
            BaseQuickAdapter<PlatformBean, BaseViewHolder>(R.layout.item_share_platform, data) {
        /**
         * Binds each entry's icon and name into the grid cell; a null entry gives icon resource 0
         * and a null name.
         */
        override fun convert(helper: BaseViewHolder?, item: PlatformBean?) {
            helper?.setImageResource(R.id.iv, item?.res ?: 0)?.setText(R.id.tv, item?.name)
        }
    }
}
