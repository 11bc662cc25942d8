/*
 * Shows an editable list of question beans received under the "questions" extra. The user can add
 * questions up to 20, and can delete one after confirming in a dialog. On submit, the same list
 * goes back under "questions" with RESULT_OK. initAll creates the adapter and setListener wires
 * the buttons to it; the delete listener is attached through adapter?, so it is set only if
 * initAll has already run.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustom
import kotlinx.android.synthetic.main.activity_set_question2.*

class SetQuestion2Activity : BaseActivity2() {

    var adapter : SetQuestion2Adapter ?= null

    override fun getLayoutRes() = R.layout.activity_set_question2

    override fun initAll() {
        tv_title.text = "设置问题"

        rv.layoutManager = LinearLayoutManager(mContext)
        val list = intent.getParcelableArrayListExtra<SetQuestion2Bean>("questions")
        adapter = SetQuestion2Adapter(list)
        adapter?.bindToRecyclerView(rv)
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        tv_add_more.setOnClickListener {
            // A missing adapter counts as 0 items.
            val size = adapter?.data?.size ?: 0
            // With 19 questions a 20th is added; at 20 only the toast shows.
            if(size < 20) {
                adapter?.apply {
                    val bean = SetQuestion2Bean()
                    // Each new question starts with one empty option so its option list is not
                    // empty.
                    bean.answer.add("")
                    addData(bean)
                }
            } else {
                ToastUtils.showShort("最多添加20个")
            }
        }

        btn_submit.setOnClickListener {
            val intent = Intent()
            intent.putParcelableArrayListExtra("questions", adapter!!.data as ArrayList<SetQuestion2Bean>)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.tv_delete -> {
                    DialogCustom(mContext, "确定删除此问题吗？") {
                        if(it==1) {
                            this.adapter?.remove(position)
                        }
                    }.show()
                }
            }
        }
    }

}
