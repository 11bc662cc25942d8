/*
 * Shows the self-media items passed in through the intent, lets the user check them one by one or
 * all at once, and opens the posting screen with the checked ones. initAll fills the list shown by
 * the adapter, sets up the title bar, and keeps the select-all box in step through the adapter's
 * callback. setListener reads each item's isChecked flag when the bottom button is tapped. The
 * clear action does not change the list here; it posts an event and closes the screen.
 */
package com.dorromex.sanchuang.ui.media

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2
import com.dorromex.sanchuang.ui.fragmentplus.postselfmedium.PostSelfMediumActivity
import com.dorromex.sanchuang.ui.media.detail.SelfMediaDetailActivity
import com.dorromex.sanchuang.util.EventBusUtils
import com.dorromex.sanchuang.util.ext.getString
import com.dorromex.sanchuang.util.utilcode.DecimalUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_choose_self_media.*
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.startActivityForResult

class ChooseSelfMediaActivity:BaseActivity2(){

    override fun getLayoutRes(): Int = R.layout.activity_choose_self_media

    /**
     * Filled once from the intent extra in initAll and given to the adapter. The extension button
     * builds its totals from this list.
     */
    private val data = mutableListOf<SelfMediaBean>()
    private lateinit var adapter: SelfMediaAdapter

    override fun initAll() {
        // The caller must supply "selfMedias". If the extra is missing, this cast throws.
        val intExtra = intent.getSerializableExtra("selfMedias") as List<SelfMediaBean>
        // Falls back to "1" when absent. It is only used to open the detail screen.
        val platformId = intent.getString("platform_id", "1")
        data.addAll(intExtra)
        iv_left.setOnClickListener {
            finish()
        }
        tv_title.text = "已选自媒体"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "清空"
        tv_right.setTextColorResource(R.color.color_472cd9)
        // Broadcasts EVENT_CLEAR_CHOOSE_SELF_MEDIA for whichever screen subscribes, then closes
        // this one.
        tv_right.setOnClickListener {
            EventBusUtils.post(EventBusUtils.EventMessage(EVENT_CLEAR_CHOOSE_SELF_MEDIA))
            finish()
        }
        // The "select all" box is checked only while every item is checked
        adapter = SelfMediaAdapter(
                data,
                {
                    // A false flag clears the select-all box at once without scanning the items.
                    // Otherwise the box is only checked after the full scan below.
                    it,flag->
                    if (!flag){
                        checkBox.isChecked = false
                    }else{
                        // Shadows the lambda's flag. An empty list leaves it true, and so does
                        // three items with none unchecked; one unchecked item makes it false.
                        var flag = true
                        for (item in it) {
                            if (!item.isChecked){
                                flag = false
                            }
                        }
                        checkBox.isChecked = flag
                    }
                }
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        adapter.emptyView = emptyView
        // Opens the detail screen for the tapped item. A null id throws here.
        adapter.setOnItemClickListener { adapter, view, position ->
            val selfMediaBean = adapter.getItem(position) as SelfMediaBean
            SelfMediaDetailActivity.launch(this, selfMediaBean.id!!, platformId)
        }
        // Set after the adapter is built, so the box starts checked whatever the items' own flags
        // say. It only follows them once the adapter callback fires.
        checkBox.isChecked = true
    }

    override fun setListener() {
        // A click listener, unlike a checked-change listener, is not fired by the callback's
        // programmatic isChecked writes, so the two cannot trigger each other. The box has already
        // toggled when this runs, so its new state is copied to every item.
        checkBox.setOnClickListener {
            val chooseAll = checkBox.isChecked
            for (item in adapter.data) {
                item.isChecked = chooseAll
            }
            adapter.notifyDataSetChanged()
        }
        tvExtension.setOnClickListener {
            // ids gets one entry per checked item, while platformIds and platformName get one per
            // platform entry. Their lengths can therefore differ. A null platform id or name is
            // stored as "".
            val mediaBeans = mutableListOf<SelfMediaBean>()
            val ids = mutableListOf<String>()
            val platformIds = mutableListOf<String>()
            val platformName = mutableListOf<String>()
            var totalMoney = 0.0
            for (item in data) {
                if (item.isChecked){
                    mediaBeans.add(item)
                    ids.add(item.id.toString())
                    val platformList = item.platformList
                    platformList?.let {
                        for (bean in platformList) {
                            val platformId = bean?.platformId?:""
                            platformIds.add(platformId)
                            val pn = bean?.platformName?:""
                            platformName.add(pn)
                            val keGuoQuote = item.clickQuote?.toDoubleOrNull()?:0.0
                            val num = bean?.number?.toDoubleOrNull()?:0.0
                            // The total sums clickQuote times number for every platform entry of
                            // every checked item, so a quote of 2.5 over entries with numbers 2
                            // and 4 adds 15.0. A null or non-numeric quote or number counts as 0.0.
                            totalMoney = DecimalUtils.add(totalMoney, DecimalUtils.mul(keGuoQuote, num))
                        }
                    }

                }
            }
            // With nothing checked, a toast is shown and no screen is opened.
            if (mediaBeans.size == 0){
                ToastUtils.showShort("请选择自媒体")
                return@setOnClickListener
            }else{
                // Request code 1. The money total is sent as the string form of a Double.
                startActivityForResult<PostSelfMediumActivity>(1,
                        "self_media_ids" to ids,
                        "platform_ids" to platformIds,
                        "platform_names" to platformName,
                        "money" to totalMoney.toString())
            }
        }
    }

    override fun processLogic() {

    }

    companion object{
        /**
         * Code carried by the clear event; a subscriber must compare against this value.
         */
        const val EVENT_CLEAR_CHOOSE_SELF_MEDIA:Int = 10002
    }
}
