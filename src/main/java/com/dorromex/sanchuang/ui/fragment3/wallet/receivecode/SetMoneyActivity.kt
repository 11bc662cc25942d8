/*
 * Edits the amount for the receive-code screen. It starts with the money extra it was given, and
 * on submit it returns the edited text under the same key with RESULT_OK.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.receivecode

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2

/**
 * 注释：设置金额
 */
class SetMoneyActivity : BaseActivity2() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_set_money
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "设置金额"
        // When the extra is missing the field starts empty.
        findViewById<EditText>(R.id.et_money).setText(intent.getStringExtra("money"))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val intent = Intent()
            // The text is returned as typed; an empty field makes the caller hide its amount row.
            intent.putExtra("money", findViewById<EditText>(R.id.et_money).text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun processLogic() {
    }
}
