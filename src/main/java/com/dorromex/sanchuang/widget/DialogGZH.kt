/*
 * Shows a centered dialog with an image loaded from the current user's wechat_img. A long press on
 * that image asks the WeChat app to open an official-account profile page through the WeChat Open
 * SDK. If WeChat is not installed, a short toast appears instead. show applies the same sizing as
 * the other dialogs here: 80% of the display width, wrapped height, centered.
 */
package com.dorromex.sanchuang.widget

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast

import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseDialog
import com.dorromex.sanchuang.util.ImageLoader
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.dialog_gzh.*

/*********************************************
 * description 公众号
 */
class DialogGZH(var mContext: Context, var mActionListener: ((date: Int) -> Unit?)) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_gzh
    }

    override fun initLogic() {
      ImageLoader.loadImage(mContext,iv,MyApplication.getInstance().user.wechat_img)
    }

    override fun processLogic() {

    }

    override fun setListener() {
       iv.setOnLongClickListener {
           val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false)
           // WeChat's presence is checked first, so sendReq is only tried when the app is
           // installed.
           if (api.isWXAppInstalled) {
               val req = JumpToBizProfile.Req()
               req.toUserName = "YOUR_OFFICIAL_ACCOUNT_ID" // 公众号原始id
               // An empty extMsg passes no extra message along with the profile request.
               req.extMsg = ""
               req.profileType = 0
               api.sendReq(req); // 打开公众号资料页
           } else {
               Toast.makeText(mContext, "微信未安装", Toast.LENGTH_SHORT).show()
           }
           // Returning true consumes the long press, so no ordinary click is delivered for the
           // same touch.
           true
       }
    }

    override fun show() {
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val params = this.window.attributes
        params.width = (display.width.toDouble() * 0.8).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setGravity(Gravity.CENTER)
    }

}
