/*
 * Bottom popup where the user picks one option per spec group and a quantity, then opens order
 * confirmation. Selection is stored in the spec models' checked flags. Each click in
 * GoodsSpecAdapter calls getPrice, which rebuilds specs from those flags. Once every group has a
 * pick, getPrice fetches that combination's price into price and the price label. Submit reuses
 * the specs map from the latest getPrice run, so getPrice must run after every flag change.
 */
package com.dorromex.sanchuang.ui.gold_coin_mall.detail.spec

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.gold_coin_mall.confirm.ConfirmOrderActivity
import com.dorromex.sanchuang.ui.gold_coin_mall.detail.GoodsDetailBean
import com.dorromex.sanchuang.util.GsonUtils
import com.dorromex.sanchuang.util.toJson
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

class GoodsSpecDialog(
    context: Context,
    private val detail: GoodsDetailBean
) : BottomPopupView(context) {

    /**
     * Maps group name to chosen itemId, in spec-list order because it is rebuilt from empty each
     * time and mutableMapOf keeps insertion order; groups that share a name, or have null names,
     * share one key, so the map then never reaches the group count.
     */
    private val specs = mutableMapOf<String, String>()

    /**
     * Starts at the market price and is replaced by the combination price once that is fetched;
     * submit passes it with !!, so a null here throws there.
     */
    private var price: String? = detail.goodsInfo?.marketPrice
    override fun onCreate() {
        super.onCreate()


        Glide.with(context).load(detail.goodsInfo?.goodsImg).into(findViewById<ImageView>(R.id.iv_image))
        findViewById<TextView>(R.id.tvTitle).text = detail.goodsInfo?.goodsName
        findViewById<TextView>(R.id.tvPrice).text = detail.goodsInfo?.marketPrice
        // Runs once at the start so options already checked in the model are counted and priced
        // before any click.
        getPrice()

        val data = detail.goodsSpecList!!
        val adapter = GoodsSpecAdapter(
            data, object : GoodsSpecAdapter.OnSpecItemClickListener {
                override fun onSpecItemClickListener() {
                    getPrice()
                }
            }
        )
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter


        findViewById<TextView>(R.id.tvSub).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Stops at 1, so this button never lowers the quantity below one; a non-numeric
                // label makes toInt throw.
                if (findViewById<TextView>(R.id.tvNum).text.toString().toInt() <= 1) return

                findViewById<TextView>(R.id.tvNum).text =
                    (findViewById<TextView>(R.id.tvNum).text.toString().toInt() - 1).toString()
            }
        })
        findViewById<TextView>(R.id.tvPlus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<TextView>(R.id.tvNum).text =
                    (findViewById<TextView>(R.id.tvNum).text.toString().toInt() + 1).toString()
            }
        })

        findViewById<Button>(R.id.btnGoodsSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val specItems = StringBuilder()
                // Joins the chosen itemIds with underscores, e.g. 12 and 30 give 12_30; the next
                // step drops the trailing underscore.
                for ((key, value) in specs) {
                    specItems.append(value).append("_")
                }
                if (specItems.isNotEmpty()) {
                    specItems.deleteCharAt(specItems.length - 1)
                }

                val selectLength = specs.size
                val totalLength = detail.goodsSpecList?.size
                // The order is launched only if every group has a pick, otherwise a toast asks for
                // one; the values come from the last getPrice run, not from a new scan.
                if (totalLength != null && selectLength == totalLength) {

                    //所有规格都已选择

                    ConfirmOrderActivity.launch(
                        context,
                        detail.goodsInfo?.goodsId!!,
                        findViewById<TextView>(R.id.tvNum).text.toString(),
                        price!!,
                        detail.goodsInfo!!.goodsImg!!,
                        detail.goodsInfo!!.goodsName!!,
                        specItems.toString()
                    )
                    dismiss()
                } else {
                    ToastUtils.showShort("请选择规格")
                }
            }
        })
    }

    fun getPrice() {
        // Clearing first makes specs match only the current checked flags; a group is counted by
        // its first checked option.
        specs.clear()
        detail.goodsSpecList?.let { goodsList ->
            goodsList.forEach {
                val selectItems = it?.list?.filter { item -> item?.checked ?: false }
                if (!selectItems.isNullOrEmpty()) {
                    specs[it?.name ?: ""] = selectItems[0]?.itemId ?: ""
                } else {
                    specs.remove(it?.name ?: "")
                }
            }
        }

        //获取规格选择的数量
        val selectLength = specs.size
        //获取规格列表的长度
        val totalLength = detail.goodsSpecList?.size


        // With an empty spec list both sizes are 0, so this branch runs, finds nothing to join and
        // returns at the next check, leaving the price unchanged.
        if (totalLength != null && selectLength == totalLength) {
            val specItems = StringBuilder()
            for ((key, value) in specs) {
                specItems.append(value).append("_")
            }
            if (specItems.isEmpty()) {
                return
            }
            specItems.deleteCharAt(specItems.length - 1)
            Net.post(
                context, UrlUtils().get_attr_price,
                mapOf(
                    "goods_spec" to specItems,
                    "goods_id" to (detail.goodsInfo?.goodsId ?: "")
                ),
                object : Net.Callback() {
                    // The untyped payload is turned back into JSON and parsed as AttrPriceBean to
                    // read the combination price.
                    override fun onSuccess(data: Any?) {
                        val bean = GsonUtils.INSTANCE.fromJson(
                            data.toJson(),
                            AttrPriceBean::class.java
                        )
                        price = bean.price
                        findViewById<TextView>(R.id.tvPrice).text = price

                    }

                    // A failed request leaves price and the label at their current value.
                    override fun onError(apiException: Throwable?) {

                    }
                }
            )
        } else {
            // Any group without a pick sets the shown price back to the market price.
            price = detail.goodsInfo?.marketPrice
            findViewById<TextView>(R.id.tvPrice).text = price
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mall_goods_spec
    }
}
