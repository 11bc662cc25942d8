/*
 * Fragment for posting or editing a product listing, gathering a name, price, link, rich-text
 * description, up to nine images and one video before sending them through the presenter. initAll
 * reads modifyType and idDetail from the arguments, and a non-zero type fetches the stored goods,
 * which myShopGoodsFind uses to prefill the inputs and media grids. Media chosen in
 * PictureSelector comes back through onActivityResult, goes to the presenter for upload, and
 * returns in upLoadFiles as URLs kept in goods_img or goods_video. submit reads the text inputs
 * into the goods_* fields, validates them, and calls add or modify depending on modifyType.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.commodity

import com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0.ShopGoodsBean
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.base.WebViewActivity
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorBean
import com.dorromex.sanchuang.util.Constants
import com.dorromex.sanchuang.util.utilcode.StringUtils
import com.dorromex.sanchuang.util.utilcode.ToastUtils
import com.dorromex.sanchuang.widget.helper.FullyGridLayoutManager
import com.dorromex.sanchuang.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_commodity.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * 商品
 */
class CommodityFragment : BaseFragment<CommodityContract.Present>(), CommodityContract.View {

    /**
     * 0 posts new goods, 1 modifies the goods idDetail, and 2 prefills from idDetail but still
     * posts through shopGoodsAdd.
     */
    var modifyType: Int = 0
    /**
     * Becomes true once the editor has returned content, after which the editor is opened with an
     * empty id instead of idDetail.
     */
    private var notfirst: Boolean = false
    var idDetail = ""

    override fun initAll() {
        arguments?.let {
            modifyType = it.getInt("modifyType", 0)
            idDetail = it.getString("idDetail", "") ?: ""
        }
        // Any non-zero type, 2 included, loads the existing goods to prefill the form.
        if (modifyType != 0)
            mPresenter?.myShopGoodsFind(idDetail)
        initDialog()
        picOrVideo()
        val user_2 = MyApplication.getInstance().user_2
        //普通认证用户的网址输入框不可编辑
        et_activity_web_link.isEnabled = user_2.is_senior == 1
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_commodity
    }

    override fun getMPresenter(): CommodityContract.Present {
        val commodityPresent = CommodityPresent()
        commodityPresent.attachView(this)
        return commodityPresent
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
    }

    /**
     * Fills both the views and the goods_* fields, so a prefilled form can pass submit's checks
     * unchanged; goods_content has no view here and is only stored.
     */
    override fun myShopGoodsFind(shopGoodsBean: ShopGoodsBean) {
        goods_name = shopGoodsBean.goods_name
        et_commodity_name.setText(shopGoodsBean.goods_name)
        goods_price = shopGoodsBean.goods_price
        et_commodity_price.setText(shopGoodsBean.goods_price)
        goods_link = shopGoodsBean.goods_link
        et_activity_web_link.setText(shopGoodsBean.goods_link)
        goods_content = shopGoodsBean.goods_content
        // goods_img is a comma-separated URL string, so "a.jpg,b.jpg" adds two LocalMedia entries
        // to selectList2; an empty value leaves goods_img as "".
        if (!shopGoodsBean.goods_img.isNullOrEmpty()) {
            val split = shopGoodsBean.goods_img.split(",")
            val jsonArray = JSONArray()
            split.forEach { s -> jsonArray.add(s) }
            for (i in 0..(jsonArray.size - 1)) {
                var media = LocalMedia()
                media.path = jsonArray.get(i) as String?
                selectList2.add(media)
            }
            adapter2?.setList(selectList2)
            adapter2?.notifyDataSetChanged()
            goods_img = shopGoodsBean.goods_img
        }
        if (!TextUtils.isEmpty(shopGoodsBean.goods_video)) {
            var media = LocalMedia()
            // The same URL goes into path and compressPath.
            media.path = shopGoodsBean.goods_video
            media.compressPath = shopGoodsBean.goods_video
            selectList1.add(media)
            adapter1?.setList(selectList1)
            adapter1?.notifyDataSetChanged()
            goods_video = shopGoodsBean.goods_video
        }
    }

    override fun setListener() {
        ll_shop_introduction.setOnClickListener {
            // Request code 257 is matched by the editor branch in onActivityResult, which stores
            // the returned content.
            startActivityForResult<EditorActivity>(
                    257,
                    "user_id" to MyApplication.getInstance().user_2.user_id,
                    "type" to 4,
                    "id" to if (notfirst) "" else idDetail)
        }

        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>(
                    "url" to UrlUtils().agreement31,
                    "title" to "发布协议")
        }

        btn_submit.setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        goods_name = et_commodity_name.text.toString()
        goods_price = et_commodity_price.text.toString()
        goods_link = et_activity_web_link.text.toString()

        // Checks run in this order and the first failure shows a toast and stops; goods_img and
        // goods_content come from uploads and the editor rather than the text fields, so they can
        // still be empty after typing.
        if (!checkBox.isChecked) {
            ToastUtils.showShort("请先阅读并同意《商品发布协议书》")
            return
        }
        if (StringUtils.isEmpty(goods_name)) {
            ToastUtils.showShort("请输入商品名称")
            return
        }
        if (StringUtils.isEmpty(goods_img)) {
            ToastUtils.showShort("请上传商品图片")
            return
        }
        if (StringUtils.isEmpty(goods_price)) {
            ToastUtils.showShort("请输入商品价格")
            return
        }
        if (StringUtils.isEmpty(goods_content)) {
            ToastUtils.showShort("请编辑商品简介")
            return
        }
        // Any modifyType outside 0, 1 and 2 sends nothing.
        when (modifyType) {
            0 -> mPresenter?.shopGoodsAdd(goods_name, goods_img, goods_price, goods_content, goods_link, goods_video)
            1 -> mPresenter?.shopGoodsModify(goods_name, goods_img, goods_price, goods_content, goods_link, goods_video, idDetail)
            2 -> mPresenter?.shopGoodsAdd(goods_name, goods_img, goods_price, goods_content, goods_link, goods_video)
        }
    }

    override fun shopGoodsAdd() {
        // The result is set before finishing so the host's caller receives RESULT_OK.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        ToastUtils.showShort("商品发布成功")
    }

    override fun shopGoodsModify() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun onUploadProgress(s: String) {
        dialog?.setText(s)
    }

    /**
     * Type 3 carries image paths and type 4 the video path, matching the picker request codes.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            3 -> {
                var list = ArrayList<String>()
                for (i in 0..(arrayList.size - 1)) {
                    // Paths that already contain the prefix are kept, and all others get it
                    // prepended.
                    if (arrayList[i].contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                        list.add(arrayList[i])
                    } else {
                        list.add(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[i])
                    }
                }
                // The fastjson array text has its brackets and quotes stripped to leave a
                // comma-joined string: with prefix P, paths x.jpg and y.jpg give
                // ["Px.jpg","Py.jpg"], then Px.jpg,Py.jpg. The whole value is replaced on each
                // upload.
                goods_img = JSON.toJSONString(list)
                goods_img = goods_img.replace("[", "")
                goods_img = goods_img.replace("]", "")
                goods_img = goods_img.replace("\"", "")
            }
            4 -> {
                // Only the first path is used, since the video picker allows a single selection.
                goods_video = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers leave the lists and fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3 -> {
                    // The picker was seeded with selectList2, so its result is the full current
                    // selection, and all of it is uploaded again.
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    adapter2?.setList(selectList2)
                    adapter2?.notifyDataSetChanged()
                    mPresenter.upLoadFiles(3, selectList2)
                }
                4 -> {
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    adapter1?.setList(selectList1)
                    adapter1?.notifyDataSetChanged()
                    mPresenter.upLoadFiles(4, selectList1)
                }
                257 -> {
                    // The editor returns a JSON string in the "data" extra, which is re-serialized
                    // and parsed by Gson into EditorBean.
                    val data = JSONObject.parseObject(data?.getStringExtra("data"))
                    val editorBean = Gson().fromJson<EditorBean>(JSON.toJSONString(data), EditorBean::class.java)
                    goods_content = editorBean?.data!!.content
                    notfirst = true
                }
            }
        }
    }

    /**
     * Posts an empty parent_id, then opens LocationActivity with request code 1 and the parsed
     * regions. A parse failure is printed and an empty list is passed instead.
     */
    fun regionList() {
        Net.post(mContext, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(mContext, true) {
            override fun onError(apiException: Throwable?) {
            }

            override fun onSuccess(t: Any?) {
                var regionList: List<RegionListBean> = ArrayList()
                try {
                    regionList = JSON.parseArray(JSON.toJSONString(t), RegionListBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivityForResult<LocationActivity>(1, "been" to regionList)
            }
        })
    }

    /**
     * mkdirs is called each time the picker opens, and its result is ignored, so an existing
     * folder is fine.
     */
    private fun getPath(): String {
        //原图保存路径
        val path = Constants.IMAGE_PATH
        //创建文件夹
        File(path).mkdirs()
        return path
    }

    /**
     * These hold the values sent on submit: name, price and link are re-read from the views at
     * submit, while images, video and content come only from uploads, prefill and the editor.
     */
    private var goods_name = ""
    private var goods_img = ""
    private var goods_price = ""
    private var goods_content = ""
    private var goods_link = ""
    private var goods_video = ""

    //照片视频选择
    private var adapter1: GridImageAdapter? = null
    /**
     * adapter1 and selectList1 serve the single video, while adapter2 and selectList2 serve the
     * images.
     */
    private var adapter2: GridImageAdapter? = null
    private var selectList1: MutableList<LocalMedia> = ArrayList()
    private var selectList2: MutableList<LocalMedia> = ArrayList()
    /**
     * 点击添加图片跳转
     */
    var onAddPicClickListener1: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        // Opens a single-selection video picker capped at 15 seconds for recording and choosing,
        // with the result sent under request code 4.
        override fun onAddPicClick() {
            PictureSelector.create(this@CommodityFragment)
                    .openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/SanChuang")
                    .compressSavePath(getPath())
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .isDragFrame(true)
                    .previewVideo(true)
                    .recordVideoSecond(15)
                    .videoMaxSecond(15)
                    .forResult(4)
        }
    }
    var onAddPicClickListener2: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        // Opens a multi-select image picker for 1 to 9 images with compression, pre-selecting
        // selectList2, with the result sent under request code 3.
        override fun onAddPicClick() {
            PictureSelector.create(this@CommodityFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/SanChuang")
                    .enableCrop(false)
                    .compress(true)
                    .isGif(true)
                    .compressSavePath(getPath())
                    .selectionMedia(selectList2)
                    .cropCompressQuality(50)
                    .minimumCompressSize(60)
                    .synOrAsy(true)
                    .forResult(3)
        }
    }

    /**
     * Both grids use four columns; the video grid accepts one item and the image grid nine.
     */
    private fun picOrVideo() {
        val manager1 = FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
        recyclerView_video.layoutManager = manager1
        adapter1 = GridImageAdapter(activity, onAddPicClickListener1)
        // Deleting the video clears goods_video, which submit does not require.
        adapter1?.setmOnItemDeleteListener {
            goods_video = ""
        }
        adapter1?.setList(selectList1)
        adapter1?.setSelectMax(1)
        recyclerView_video.adapter = adapter1
        val manager2 = FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager2
        adapter2 = GridImageAdapter(activity, onAddPicClickListener2)
        // The adapter passes the deleted position, and the matching entry is removed from the
        // comma string, so "A,B,C" with index 1 becomes "A,C". This relies on the grid order
        // matching the order in goods_img.
        adapter2?.setmOnItemDeleteListener {
            if (!goods_img.isNullOrEmpty()) {
                var list: MutableList<String>? = goods_img?.split(",")?.toMutableList()
                list?.removeAt(it)
                var string = ""
                list?.forEach {
                    string += it + ","
                }
                // The trailing comma is trimmed, and deleting the last image leaves "", so submit
                // asks for images again.
                if (string.length > 0) {
                    string = string.substring(0, string.length - 1)
                }
                goods_img = string
            }
        }
        adapter2?.setList(selectList2)
        adapter2?.setSelectMax(9)
        recyclerView.adapter = adapter2
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments that initAll reads for modifyType and
         * idDetail.
         */
        fun newInstance(args: Bundle?): CommodityFragment {
            val fragment = CommodityFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
