/*
 * Shows a receive code whose image URL comes from the presenter, optionally tied to an amount. The
 * amount lives only in tv_money. SetMoneyActivity edits it and returns it under request code 1;
 * the amount row is then shown or hidden and the code is requested again. onResume also requests
 * the code with the current text, so it refreshes whenever the screen returns. The latest URL is
 * kept in code_url, and the save button downloads that image into the camera folder and announces
 * it to the gallery.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.receivecode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.accountbook.AccountBookActivity
import com.dorromex.sanchuang.ui.fragment3.wallet.cjwt.CJWTActivity
import com.dorromex.sanchuang.util.ImageLoader
import com.dorromex.sanchuang.util.utilcode.FileUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response

import java.io.File

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 注释：收款码
 */
class ReceiveCodeActivity : BaseActivity<ReceiveCodeContract.Present>(), ReceiveCodeContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.activity_receive_code
    }

    override fun getMPresenter(): ReceiveCodeContract.Present {
        return ReceiveCodePresent().apply { attachView(this@ReceiveCodeActivity) }
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "收款码"

        // The amount row is hidden while tv_money is empty; onActivityResult applies the same rule
        // after each edit.
        if (findViewById<TextView>(R.id.tv_money).text.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_money).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_money).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // An empty amount sends an empty string. When SetMoneyActivity returns a result,
        // onActivityResult runs before onResume, so the code is requested there and again here.
        mPresenter?.receive_code(findViewById<TextView>(R.id.tv_money).text.toString())
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_set_money).setOnClickListener {
            // Request code 1 must match the branch in onActivityResult; the current amount is
            // passed so the editor starts with it.
            startActivityForResult<SetMoneyActivity>(1, "money" to findViewById<TextView>(R.id.tv_money).text.toString())
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // The path ends with a separator so the file name given to FileCallback is appended
            // directly, giving DCIM/Camera/sanchuang_qrcode.jpg under external storage.
            val galleryPath = Environment.getExternalStorageDirectory().toString() +
                    File.separator + Environment.DIRECTORY_DCIM +
                    File.separator + "Camera" + File.separator

            // Uses the URL last stored by receive_code, so it saves whatever code is currently
            // displayed.
            OkGo.get<File>(ImageLoader.getUrl(code_url))     // 请求方式和请求url
                    .execute(object : FileCallback(galleryPath, "sanchuang_qrcode.jpg") {
                        override fun onSuccess(response: Response<File>) {
                            try {
                                // Any exception here is caught, so the scan broadcast and toast
                                // below still run.
                                MediaStore.Images.Media.insertImage(mContext.contentResolver, response.body().absolutePath, FileUtils.getFileName(response.body()), null)
                            } catch (e: Exception) {

                            }

                            // 最后通知图库更新
                            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + response?.body()?.absolutePath)))
                            // The toast shows the downloaded file's path.
                            ToastUtils.showShort("图片已保存至${response?.body()?.path}")
                        }

                        override fun onError(response: Response<File>) {
                            // On failure no broadcast is sent; only the failure toast appears.
                            super.onError(response)
                            ToastUtils.showShort("图片保存失败")
                        }
                    })
        }
        findViewById<LinearLayout>(R.id.ll_account_book).setOnClickListener {
            startActivity<AccountBookActivity>()
        }
        findViewById<TextView>(R.id.tv_cjwt).setOnClickListener {
            startActivity<CJWTActivity>()
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; leaving SetMoneyActivity with back keeps the old amount and
        // code.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        // A null result sets empty text. For example, "50" shows the row and
                        // requests with "50", while an empty entry hides the row and requests with
                        // "".
                        findViewById<TextView>(R.id.tv_money).text = data?.getStringExtra("money")
                        if (findViewById<TextView>(R.id.tv_money).text.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.ll_money).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ll_money).visibility = View.VISIBLE
                        }

                        mPresenter?.receive_code(findViewById<TextView>(R.id.tv_money).text.toString())
                    }
                }
            }
        }
    }

    /**
     * Holds the most recent URL from the presenter; it stays empty until the first response
     * arrives.
     */
    var code_url: String = ""
    /**
     * Stores the URL for the save button before loading it into the image view.
     */
    override fun receive_code(s: String) {
        code_url = s
        ImageLoader.loadImage(mContext, findViewById(R.id.iv), s)
    }
}
