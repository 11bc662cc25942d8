/*
 * Lets the user edit a nickname passed in under the "nickname" extra and hands the edited text
 * back to the caller. initAll fills the title bar and prefills the field, setListener wires the
 * back and save buttons, and save returns the text with RESULT_OK under the same key before
 * finishing.
 */
package com.dorromex.sanchuang.ui.fragment3.myinfo.changenickname

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class ChangNicknameActivity  : BaseActivity2() {
    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).setText("更改昵称")
        findViewById<TextView>(R.id.tv_right).setText("保存")
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_nickname).setText(intent.getStringExtra("nickname"))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            val str = findViewById<EditText>(R.id.et_nickname).text.toString()
            // Only a zero-length string is rejected and the screen stays open; text made only of
            // spaces passes and is returned as is.
            if (str.isEmpty()) {
                ToastUtils.showShort("请输入昵称")
                return@setOnClickListener
            }

            val intent = Intent()
            intent.putExtra("nickname", findViewById<EditText>(R.id.et_nickname).text.toString())

            // The caller reads this in onActivityResult; leaving with the back button sets no
            // result, so the caller gets RESULT_CANCELED.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_chang_nickname
    }
}
