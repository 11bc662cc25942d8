/*
 * Lets the user edit a list of quiz questions taken from the "questions" intent extra and hand
 * them back as the activity result. initAll builds a SetQuestionAdapter from that extra and binds
 * it to the RecyclerView. setListener wires up adding questions (up to five), deleting them after
 * a confirmation, and submitting. Submit checks every question before returning the adapter's data
 * with RESULT_OK. The child-click listener is attached only if the adapter already exists when
 * setListener runs.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.setquestion

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.DialogCustom

class SetQuestionActivity : BaseActivity2() {
    var adapter: SetQuestionAdapter? = null
    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_set_question
    }


    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "设置问题"
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter=SetQuestionAdapter(intent.getParcelableArrayListExtra<SetQuestionBean>("questions"))
        adapter?.bindToRecyclerView(findViewById(R.id.rv))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_add_more).setOnClickListener {
            // size falls back to 0 when the adapter or its data is null, so with four questions a
            // fifth can still be added, but a sixth shows the limit toast.
            val size = adapter?.let { if (adapter!=null&&adapter?.data!=null ) adapter?.data?.size!! else 0 } ?: 0
            if (size<5){
                // 新问题默认带三个空答案
                adapter?.addData(SetQuestionBean().apply {
                    answer.add("")
                    answer.add("")
                    answer.add("")
                })
            }else{
                ToastUtils.showShort("最多添加5个")
            }
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            adapter?.data?.forEach { question ->
                //有未填写的答案
                if ( question.answer.filter { it.isNullOrEmpty() }.size>0){
                    ToastUtils.showShort("有问题未设置全部答案")
                    return@setOnClickListener
                }
                // A question passes only if q_answer_right equals one of its answers exactly, e.g.
                // answers ["A","B","C"] with q_answer_right "B".
                if ( question.answer.filter {   it == question.q_answer_right }.size==0){
                    ToastUtils.showShort("有问题未设置正确答案")
                    return@setOnClickListener
                }
            }
            // The edited list goes back under the same "questions" key it was read from.
            val putExtra = Intent().putParcelableArrayListExtra("questions", adapter!!.data as ArrayList<SetQuestionBean>)
            setResult(Activity.RESULT_OK,putExtra)
            finish()
        }

        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.tv_delete){
                // Choice 1 removes the row at the clicked position; choice 0 leaves the list
                // unchanged.
                DialogCustom(mContext, "确定删除此问题吗？") {
                    when (it) {
                        0 -> {

                        }
                        1 -> {
                            this@SetQuestionActivity.adapter?.remove(position)
                        }
                    }
                }.show()
            }
        }

    }
}
