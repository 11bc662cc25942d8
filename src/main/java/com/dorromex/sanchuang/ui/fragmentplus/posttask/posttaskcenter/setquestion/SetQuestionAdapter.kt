/*
 * Binds each SetQuestionBean to a row for editing a question title, three answers and the correct
 * answer, chosen by checkbox. On each bind, convert removes the listeners a recycled row still
 * holds, writes the bean's values into the views, then attaches new watchers and check listeners
 * that write every edit back into that same bean. The text watchers are stored as view tags under
 * the et_q_title id, so the next bind can find and remove them. The three checkboxes act as a
 * single choice. q_answer_right holds the text of the ticked answer, not its index.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter.setquestion

import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.sanchuang.R

 class SetQuestionAdapter(data: MutableList<SetQuestionBean>) : BaseQuickAdapter<SetQuestionBean, BaseViewHolder>(R.layout.item_set_question,data){
     /**
      * helper and item are nullable, so each safe call skips its step when a view or the item is
      * missing.
      */
     override fun convert(helper: BaseViewHolder?, item: SetQuestionBean?) {

         // Registers the delete button as a child click, which BaseQuickAdapter reports through
         // its item-child click listener.
         helper?.addOnClickListener(R.id.tv_delete)

         val mQTitle: EditText? = helper?.getView(R.id.et_q_title)
         var mAnswer0: EditText? = helper?.getView(R.id.et_a0)
         var mAnswer1: EditText? =  helper?.getView(R.id.et_a1)
         var mAnswer2: EditText? =  helper?.getView(R.id.et_a2)

         var mCb0: CheckBox? =  helper?.getView(R.id.cb0)
         var mCb1: CheckBox? =  helper?.getView(R.id.cb1)
         var mCb2: CheckBox? =  helper?.getView(R.id.cb2)

         // A recycled row still holds the previous item's listeners; drop them before filling it
         // in, so the setText/setChecked below can't write into that item.
         for (et in listOf(mQTitle, mAnswer0, mAnswer1, mAnswer2)) (et?.getTag(R.id.et_q_title) as? TextWatcher)?.let { et?.removeTextChangedListener(it) }
         for (cb in listOf(mCb0, mCb1, mCb2)) cb?.setOnCheckedChangeListener(null)

         // Fill in the stored question and tick the box of the correct answer; a failure here is ignored
         try {
             mQTitle?.setText(item?.q_title)

             // Expects answer to hold at least three entries. With fewer, the throw skips the
             // remaining setText calls and all the checkbox updates.
             mAnswer0?.setText(item!!.answer[0])
             mAnswer1?.setText(item!!.answer[1])
             mAnswer2?.setText(item!!.answer[2])

             // indexOf returns the first answer equal to the stored correct text. For answers
             // ["A","B","A"] with q_answer_right "A", box 0 is ticked. With no match it returns
             // -1, and all three boxes are unticked.
             val answer = item!!.answer.indexOf(item!!.q_answer_right)
             mCb0?.isChecked = answer == 0
             mCb1?.isChecked = answer == 1
             mCb2?.isChecked = answer == 2
         }catch (e:Exception){}

         // Copies every title edit into q_title. The tag lets the next bind remove this watcher.
         mQTitle?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(s: Editable?) {
             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
             }

             override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 item!!.q_title = s.toString()
             }
         }.also { mQTitle?.setTag(R.id.et_q_title, it) })
         mAnswer0?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(s: Editable?) {
             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
             }

             override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 item!!.answer[0] = s.toString()
                 // If this answer is the ticked one, q_answer_right is kept equal to its text.
                 // With box 0 ticked, typing "Paris" into et_a0 sets q_answer_right to "Paris".
                 if (mCb0?.isChecked == true)
                     item?.q_answer_right = mAnswer0?.text.toString()
             }
         }.also { mAnswer0?.setTag(R.id.et_q_title, it) })
         mAnswer1?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(s: Editable?) {
             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
             }

             override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 item!!.answer[1] = s.toString()
                 if (mCb1?.isChecked == true)
                     item?.q_answer_right = mAnswer1?.text.toString()

             }
         }.also { mAnswer1?.setTag(R.id.et_q_title, it) })
         mAnswer2?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(s: Editable?) {
             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
             }

             override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 item!!.answer[2] = s.toString()
                 if (mCb2?.isChecked == true)
                     item?.q_answer_right = mAnswer2?.text.toString()
             }
         }.also { mAnswer2?.setTag(R.id.et_q_title, it) })

         // Ticking one box unticks the other two. Their own listeners then run with isChecked
         // false and do nothing, so only the ticked answer's text reaches q_answer_right.
         // Unticking a box leaves q_answer_right unchanged.
         mCb0?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
             override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                 if (isChecked) {
                     mCb1?.isChecked = false
                     mCb2?.isChecked = false
                     item?.q_answer_right = mAnswer0?.text.toString()
                 }
             }
         })

         mCb1?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
             override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                 if (isChecked) {
                     mCb0?.isChecked = false
                     mCb2?.isChecked = false
                     item?.q_answer_right = mAnswer1?.text.toString()
                 }
             }
         })

         mCb2?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
             override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                 if (isChecked) {
                     mCb0?.isChecked = false
                     mCb1?.isChecked = false
                     // Stores the text rather than the index 2, which is why the answer watchers
                     // above must refresh it whenever the ticked answer is edited.
                     item?.q_answer_right = mAnswer2?.text.toString()
                 }
             }
         })


     }
 }
