/*
 * Hosts the repost-task form. initAll reads the task id, the self-media ids, the platform ids and
 * names, and the expected unit price from the launching intent. It removes duplicate platform
 * entries and passes everything to PostSelfMediumFragment through its arguments bundle. The
 * fragment is added only to an empty container, so a recreated activity keeps its restored
 * instance. onResume calls myInfo each time the screen comes back to the foreground.
 */
package com.dorromex.sanchuang.ui.fragmentplus.postselfmedium

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseActivity2

class PostSelfMediumActivity : BaseActivity2() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_post_self_medium
    }


    override fun processLogic() {

    }

    override fun onResume() {
        super.onResume()
        myInfo()

    }


    /**
     * These values are filled from the launching intent in initAll. A missing extra becomes an
     * empty string or an empty list, never null.
     */
    public var id: String = ""
    public var self_media_ids: ArrayList<String> = ArrayList()

    public var platform_ids: ArrayList<String> = ArrayList()//平台

    public var platform_names: ArrayList<String> = ArrayList()//平台

    public var money: String = ""//预计单价

    override fun initAll() {

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("转发任务")


        id = intent.getStringExtra("id") ?: ""
        self_media_ids = intent.getStringArrayListExtra("self_media_ids") ?: ArrayList()

        platform_ids = intent.getStringArrayListExtra("platform_ids") ?: ArrayList()//平台

        platform_names = intent.getStringArrayListExtra("platform_names") ?: ArrayList()//平台

        money = intent.getStringExtra("money") ?: ""//预计单价

        // The transaction is opened here but committed only when the container is empty. If it is
        // never committed, it has no effect.
        val beginTransaction = supportFragmentManager.beginTransaction()
        val taskleftFragment = PostSelfMediumFragment.newInstance(Bundle().apply {

            putString("id", id)

            putStringArrayList("self_media_ids", self_media_ids)

            // Duplicates are removed in first-seen order, so [a, b, a] becomes [a, b]. Ids and
            // names are deduplicated separately.
            val distinctArrayList = ArrayList<String>()
            val distinctList = platform_ids.distinct()
            for (it in distinctList) {
                distinctArrayList.add(it)
            }

            putStringArrayList("platform_ids", distinctArrayList)//平台


            val distinctArrayListNames = ArrayList<String>()
            val distinctListNames = platform_names.distinct()
            for (it in distinctListNames) {
                distinctArrayListNames.add(it)
            }

            putStringArrayList(
                "platform_names",
                distinctArrayListNames
            )//平台

            putString("money", money)//预计单价


        })

        // commitAllowingStateLoss does not throw if the activity state was already saved, but this
        // add may then be lost on restore.
        // A fragment restored with the activity is kept; a new one is added only to an empty container.
        if (supportFragmentManager.findFragmentById(R.id.fl_cotainer) == null)
            beginTransaction.add(R.id.fl_cotainer, taskleftFragment).commitAllowingStateLoss()
    }

    override fun setListener() {
        // The back arrow in the title bar behaves like the system back button.
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
    }

}
