/*
 * Hosts a web-based editor page inside an AgentWeb WebView, builds its URL from intent extras and
 * the screen height, and returns what the page produces as this activity's result. Tapping the
 * header's right text runs the page's articleContent function, and the result only comes back when
 * the page calls getContent on the "android" bridge, which sets RESULT_OK with the data and
 * finishes. File inputs in the page reach the chrome client, which stores the pending
 * ValueCallback and opens a gallery-or-camera dialog. onActivityResult then hands the picked URI,
 * or null, to whichever callback is stored and clears it for the next pick.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor

import android.annotation.TargetApi
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.util.AndroidBug5497Workaround
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.BarUtils
import com.dorromex.sanchuang.util.utilcode.KeyboardUtils
import com.dorromex.sanchuang.util.utilcode.ScreenUtils
import com.dorromex.sanchuang.util.utilcode.SizeUtils
import com.dorromex.sanchuang.widget.NoScrollWebView

import java.io.File

import kotlinx.android.synthetic.main.activity_web_view.*
import org.jetbrains.anko.textColor

class EditorActivity:BaseActivity2(){
    var mAgentWeb: AgentWeb? = null
    /**
     * Set by the three-argument openFileChooser, which takes a single Uri; uploadMessageAboveL
     * below is set by onShowFileChooser, which takes an array.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    private var url: String = ""//WebView加载的地址
    /**
     * Defaults to 1 when the intent carries no "type" extra.
     */
    private var type: Int = 1
    /**
     * Empty means no id was passed, and the URL then leaves out the id parameter.
     */
    private var id_2: String = ""
    private var content: String = ""
    /**
     * Falls back to the logged-in user's id when the intent has none.
     */
    private var user_id: String = ""
    private val mWebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, t: String?) {
            // title is the activity's own title here, so the page title replaces the header text
            // only while that title is empty.
            if(TextUtils.isEmpty(title))
                tv_title.text = t
        }

        // The one- and two-argument variants defer to the library and store nothing, so only the
        // three-argument variant and onShowFileChooser open the picker dialog.
        override fun openFileChooser(valueCallback: ValueCallback<Uri>) {
            super.openFileChooser(valueCallback)
        }

        override fun openFileChooser(valueCallback: ValueCallback<*>, acceptType: String) {
            super.openFileChooser(valueCallback, acceptType)
        }

        override fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String, capture: String) {
            uploadMessage = uploadFile
            openImageChooserActivity()
        }

        // Returning true keeps the callback pending, so onReceiveValue must be called later from
        // the dialog or from onActivityResult.
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: android.webkit.WebChromeClient.FileChooserParams): Boolean {
            uploadMessageAboveL = filePathCallback
            openImageChooserActivity()
            return true
        }

    }
    override fun initAll() {
        AndroidBug5497Workaround.assistActivity(this)
        tv_title.text ="编辑器"
        tv_right.visibility= View.VISIBLE
        tv_right.text ="生成链接"
        tv_right.textColor = ContextCompat.getColor(this,
                R.color.colorPrimary)
        iv_left.visibility = View.VISIBLE
        type =intent.getIntExtra("type",1)
        id_2 = intent?.getStringExtra("id") ?: ""
        content = intent?.getStringExtra("content") ?: ""
        user_id = intent?.getStringExtra("user_id") ?: ""
        if(user_id.isEmpty())
            user_id = MyApplication.getInstance().user_2.user_id
        // Height is the screen height in dp minus the status bar height. For example, 2000 px at
        // density 2 gives 1000 dp, and with a 24 bar it becomes 976. The id parameter is added
        // only when an id was passed. The content value is URL encoded before it is concatenated.
        url = if(id_2.isEmpty()) UrlUtils().activitiesEditor+
                "?height="+(SizeUtils.px2dp(ScreenUtils.getAppScreenHeight().toFloat())- BarUtils.getStatusBarHeight())+"&type="+type+"&content="+Uri.encode(content)+"&user_id="+user_id
        else UrlUtils().activitiesEditor+
                "?height="+(SizeUtils.px2dp(ScreenUtils.getAppScreenHeight().toFloat())- BarUtils.getStatusBarHeight())+"&type="+type+"&id="+id_2+"&content="+Uri.encode(content)+"&user_id="+user_id
        // The bridge is registered under the name "android", so page scripts reach getContent
        // through that object; the page loads into rl_cotainer at full width and height.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rl_cotainer, LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebView(NoScrollWebView(this))
                .setWebChromeClient(mWebChromeClient)
                .addJavascriptInterface("android", JavaScriptInterfaces())
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .go(url)
    }
    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_web_view
    }

    /**
     * JS调用android的方法
     */
    inner class JavaScriptInterfaces{
        /**
         * The annotation exposes the method to page JavaScript, which calls it off the UI thread,
         * so the result intent and finish run inside runOnUiThread.
         */
        @JavascriptInterface
        fun getContent(data: String) {
            runOnUiThread {
                val intent = Intent()
                intent.putExtra("data",data)
                intent.putExtra("notfirst",true)
                setResult(Activity.RESULT_OK, intent)
                KeyboardUtils.hideSoftInput(this@EditorActivity)
                finish()
            }
        }
    }

    override fun setListener() {
        iv_left.setOnClickListener{
            finish()
        }
        tv_right.setOnClickListener{
                // Only triggers the page function; nothing is returned here, and the activity
                // stays open until the page calls getContent.
                mAgentWeb!!.jsAccessEntrace.quickCallJs("articleContent")
        }
    }
    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }
    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        KeyboardUtils.hideSoftInput(this)
        super.onDestroy()
    }
    override fun onBackPressed() {
        // back() first steps back through the WebView history, and the activity closes only when
        // there is no page left to go back to.
        if (!mAgentWeb!!.back()) {
            super.onBackPressed()
        }
    }
    /**
     * The dialog is not cancelable, so one of the three items must be chosen; "取消" answers null so
     * the page's file input is released instead of waiting.
     */
    private fun openImageChooserActivity() {
        val builder = AlertDialog.Builder(mContext)
                .setItems(arrayOf("选择图片", "打开相机", "取消"), DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        0 -> takePhoto()
                        1 -> takeCamera()
                        2 -> {
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL!!.onReceiveValue(null)
                                uploadMessageAboveL = null
                            }
                            if (uploadMessage != null) {
                                uploadMessage!!.onReceiveValue(null)
                                uploadMessage = null
                            }
                            dialog.dismiss()
                        }
                    }

                })
        builder.setCancelable(false)
        builder.show()

    }
    private fun takePhoto() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(
                Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE)
    }
    /**
     * These request codes tell onActivityResult whether the result came from the gallery chooser
     * or from the camera.
     */
    private val FILE_CHOOSER_RESULT_CODE = 128
    private val FILE_CAMERA_RESULT_CODE = 129
    private var photoUri: Uri? = null
    private var cameraFielPath: String? = null

    //拍照
    private fun takeCamera() {
        // create Intent to take a picture and return control to the calling application
        val intent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        //下面这句指定调用相机拍照后的照片存储的路径
        cameraFielPath = path + "upload.jpg"
        // Every capture uses the same upload.jpg path, so a new photo overwrites the previous one.
        val file = File(cameraFielPath!!)
        // The authority packageName + ".fileprovider" must match a FileProvider declared in the
        // manifest, or getUriForFile throws.
        photoUri = FileProvider.getUriForFile(this,
                packageName + ".fileprovider", file)
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri)

        startActivityForResult(intent, FILE_CAMERA_RESULT_CODE)
    }

    /**
     * Calls mkdirs on each access, so the image folder exists before the camera writes to it.
     */
    private val path: String
        get() {
            val file = Constants.IMAGE_PATH
            File(file).mkdirs()
            return file
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early for results that arrive while no file input is waiting.
        if (uploadMessage == null && uploadMessageAboveL == null)
            return
        // A cancelled or failed pick still answers null, so the page's input is not left pending.
        if(resultCode != RESULT_OK) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL!!.onReceiveValue(null)
                uploadMessageAboveL = null
            }
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            return
        }
        var result: Uri? = null
        // The camera writes to EXTRA_OUTPUT, so data is often empty, and photoUri is used when the
        // file at cameraFielPath exists.
        if (requestCode == FILE_CAMERA_RESULT_CODE) {
            if (data != null && data.data != null)
                result = data.data
            if (result == null &&  hasFile(cameraFielPath!!)) {
                result = photoUri
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL!!.onReceiveValue(arrayOf(result!!))
                uploadMessageAboveL = null
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
            return
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Gallery picks for the older callback pass only the single data URI; the array path
            // goes to onActivityResultAboveL, which also reads clipData.
            result = if (data == null) null else data.data

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(data)
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * Any exception while checking the path counts as "no file".
     */
    fun hasFile(path: String): Boolean {
        try {
            val file = File(path)
            return file.exists()
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Builds the URI array for the newer callback. Example: clipData items A and B with dataString
     * A gives [A, B], because A is already added; no clipData with dataString C gives [C]; a null
     * intent gives an empty array.
     */
    @TargetApi(21)
    private fun onActivityResultAboveL(intent: Intent?) {
        val results = ArrayList<Uri>()
        if (intent != null) {
            val dataString = intent.dataString
            val clipData = intent.clipData
            if (clipData != null) {
                // Adds every item of a multi-select pick in order, and then the single data URI
                // too, if one is present and not already added.
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    val uri = item.uri
                    results.add(uri)
                }
            }
            if (dataString != null && !results.contains(Uri.parse(dataString)))
                results.add(Uri.parse(dataString))
        }
        uploadMessageAboveL!!.onReceiveValue(results.toTypedArray())
        uploadMessageAboveL = null
    }
}
