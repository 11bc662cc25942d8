/*
 * Lets the user pick one of five types and returns the choice to the calling screen. Each of tv_1
 * to tv_5 builds an Intent with an integer "type" from 1 to 5 and a matching display string
 * "typename", sets RESULT_OK and closes the screen.
 */
package com.dorromex.sanchuang.ui.fragmentplus.addedservices

import android.app.Activity
import android.content.Intent

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_type.*

class TypeActivity : BaseActivity2(){
    override fun getLayoutRes() = R.layout.activity_type

    override fun processLogic() {

    }

    override fun initAll() {
        // Closing here calls no setResult, so under standard Android rules the caller receives
        // RESULT_CANCELED and no data.
        iv_left.setOnClickListener { finish() }
        tv_title.text ="选择类型"
        // All five handlers follow this pattern. A caller reading the result should key on the
        // "type" number; for example, tv_3 returns 3.
        tv_1.setOnClickListener {
            var intent = Intent()
            intent.putExtra("type",1)
            intent.putExtra("typename","文案")
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        tv_2.setOnClickListener {
            var intent = Intent()
            intent.putExtra("type",2)
            intent.putExtra("typename","图片")
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        tv_3.setOnClickListener {
            var intent = Intent()
            intent.putExtra("type",3)
            intent.putExtra("typename","视频")
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        tv_4.setOnClickListener {
            var intent = Intent()
            intent.putExtra("type",4)
            intent.putExtra("typename","公众号")
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        tv_5.setOnClickListener {
            var intent = Intent()
            intent.putExtra("type",5)
            intent.putExtra("typename","小程序")
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    override fun setListener() {

    }
}
