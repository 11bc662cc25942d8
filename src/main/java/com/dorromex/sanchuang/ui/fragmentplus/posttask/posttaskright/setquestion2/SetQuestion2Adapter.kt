/*
 * Binds each question bean to a row with a title field and a nested list of its option strings,
 * writing every edit straight back into the bean so the activity can return the beans as they are.
 * The title goes through a TextWatcher, and the options go through the child adapter's callback
 * into item.answer. Rows are recycled, so the watcher from the previous bind is kept as a view tag
 * and removed before the new title is set; otherwise setText would overwrite the earlier bean's
 * title.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright.setquestion2

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.util.utilcode.ToastUtils

class SetQuestion2Adapter(data: MutableList<SetQuestion2Bean>) : BaseQuickAdapter<SetQuestion2Bean, BaseViewHolder>(R.layout.item_set_question2, data) {

    override fun convert(helper: BaseViewHolder?, item: SetQuestion2Bean?) {
        helper?.addOnClickListener(R.id.tv_delete)

        val et_q_title = helper?.getView<EditText>(R.id.et_q_title)
        val rv_set_question2_child = helper?.getView<RecyclerView>(R.id.rv_set_question2_child)
        val ll_add = helper?.getView<LinearLayout>(R.id.ll_add)

        (et_q_title?.getTag(R.id.et_q_title) as? TextWatcher)?.let { et_q_title?.removeTextChangedListener(it) }
        et_q_title?.setText(item?.q_title)

        // The child adapter wraps item.answer itself, so adding or removing options changes the
        // bean.
        val childAdapter = SetQuestion2ChildAdapter(item!!.answer, { str, index ->
            item.answer[index] = str
        })
        rv_set_question2_child?.layoutManager = LinearLayoutManager(mContext)
        childAdapter.bindToRecyclerView(rv_set_question2_child)

        val titleWatcher = object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                item.q_title = p0.toString()
            }

        }
        et_q_title?.addTextChangedListener(titleWatcher)
        et_q_title?.setTag(R.id.et_q_title, titleWatcher)

        childAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.iv_del -> {
                    adapter?.remove(position)
                }
            }
        }

        ll_add?.setOnClickListener {
            val size = childAdapter.data.size
            // At 14 options a 15th is added; at 15 only the toast shows.
            if(size < 15) {
                childAdapter.addData("")
            } else {
                ToastUtils.showShort("最多支持15个选项")
            }
        }

    }

}
