/*
 * Shows and edits a merchant store profile: a logo, one video, a gallery of images, name, intro,
 * industry, region, map address, phone and web link. initAll builds the three image grids, reads
 * "type" and "id" from the arguments and, for type 1, asks the presenter for the stored details;
 * shopDetail(bean) copies such details into fields and views. Pickers, the region list, the map
 * and the editor are started for a result, and onActivityResult stores what they return. Picked
 * media are handed to the presenter for upload, and the uploaded names come back through
 * upLoadFiles. Fields such as logo, img, province and address are the shared state that
 * addOrModify checks and sends on submit.
 */
package com.dorromex.sanchuang.ui.fragmentplus.businesscircles.storeinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.dorromex.sanchuang.ui.account.location.LocationActivity
import com.dorromex.sanchuang.MyApplication
import com.dorromex.sanchuang.R
import com.dorromex.sanchuang.base.BaseFragment
import com.dorromex.sanchuang.net.Net
import com.dorromex.sanchuang.net.UrlUtils
import com.dorromex.sanchuang.ui.account.location.RegionListBean
import com.dorromex.sanchuang.ui.fragment3.wemedia.applyfor.DialogWeMediaLike
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.PostCirclesActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorActivity
import com.dorromex.sanchuang.ui.fragmentplus.businesscircles.post.editor.EditorBean
import com.dorromex.sanchuang.ui.fragmentplus.posttask.area.MapActivity
import com.dorromex.sanchuang.ui.fragmentplus.posttask.industry.IndustryBean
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

import kotlinx.android.synthetic.main.fragment_store_info.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * Acts as the View of StoreInfoContract. mPresenter comes from getMPresenter, which creates a
 * StoreInfoPresent and attaches this fragment to it.
 */
class StoreInfoFragment : BaseFragment<StoreInfoContract.Present>(), StoreInfoContract.View {
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_store_info
    }

    override fun getMPresenter(): StoreInfoContract.Present {
        return StoreInfoPresent().apply { attachView(this@StoreInfoFragment) }
    }

    /**
     * Returns the base fragment's context through !!, so it throws if that context is null when
     * called.
     */
    override fun getContext(): Context {
        return getMContext()!!
    }

    companion object {
        /**
         * The bundle may carry "type" and "id". A null bundle leaves both at the defaults set in
         * initAll.
         */
        fun newInstance(args: Bundle?): StoreInfoFragment {
            val fragment = StoreInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * picOrVideo creates the adapters that shopDetail and onActivityResult later refill. Those
     * adapters are reached through ?., so any refill that runs before this point is skipped
     * without an error.
     */
    override fun initAll() {
        initDialog()
        picOrVideo()
        // Only type 1 loads existing details. Type 0 changes what shopModify does after a save.
        type = arguments?.getInt("type") ?: 1
        id_2 = arguments?.getString("id") ?: ""
        if (type == 1) mPresenter.shopDetail()
        // The web link can be edited only when the user's is_senior equals 1.
        et_web_address.isEnabled = MyApplication.getInstance().user_2.is_senior == 1
    }

    override fun setListener() {
        tv_industry.setOnClickListener {
            // The industry dialog is built once and then reused. Its callback writes the id and
            // name into the fields that addOrModify checks.
            if (dialogPlatform == null)
                dialogPlatform = DialogWeMediaLike(getMContext()) { a, b ->
                    industry_id = a
                    industry_name = b
                    tv_industry.text = industry_name
                }
            dialogPlatform?.show()
        }
        ll_shop_introduction.setOnClickListener {
            // The result comes back as request 257, and onActivityResult stores the editor's
            // content in brief.
            startActivityForResult<EditorActivity>(257, "type" to 3, "user_id" to MyApplication.getInstance().user_2.user_id)
        }
        tv_address.setOnClickListener { regionList() }
        tv_address_detail.setOnClickListener {
            // The map needs a chosen region, so the detailed address stays blocked until the
            // region result (request 1) has set province.
            if (province.isEmpty()) {
                ToastUtils.showLong("请先选择地址")
            } else {
                ToastUtils.showShort("长按选择具体地址")
                // The result comes back as request 2 with a "latlng" point and a "detail_address"
                // string.
                startActivityForResult<MapActivity>(2, "province" to province, "city" to city, "country" to area, "latlng" to latlng)
            }
        }
        btn_submit.setOnClickListener { addOrModify() }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Holds the last point picked on the map. It is passed to MapActivity as "latlng" and copied
     * into the latitude and longitude strings.
     */
    private var latlng: LatLng? = null
    private var id_2 = ""
    private var logo = ""
    var industry_id = ""
    var industry_name = ""
    private var shop_name = ""
    private var video = ""
    /**
     * Holds the gallery URLs as one comma-separated string. Blank parts are filtered out whenever
     * shopDetail splits it.
     */
    private var img = " "
    private var province = ""
    private var city = ""
    private var area = ""
    private var address = ""
    private var mobile = ""
    private var longitude = ""
    private var latitude = ""
    private var merchant_link = ""

    /**
     * Refilled with exactly three entries (province, city, area) each time a region result
     * arrives.
     */
    private var choosenRegionBeen = mutableListOf<RegionListBean>()
    private var type = 1
    /**
     * content is the intro typed into et_store_content, and brief is set from the rich-text editor
     * result. shopDetail fills content from bean.brief and brief from bean.content.
     */
    private var content = ""
    private var brief = ""
    var dialogPlatform: DialogWeMediaLike? = null

    /**
     * Copies each nullable bean field into a non-null string field, where null becomes empty. It
     * then fills the text views, the three media grids and the industry label.
     */
    override fun shopDetail(bean: StoreInfoBean) {
        id_2 = bean.id ?: ""
        logo = bean.logo ?: ""
        industry_id = bean.industry_id ?: ""
        shop_name = bean.shop_name ?: ""
        video = bean.video ?: ""
        img = bean.img ?: ""
        province = bean.province ?: ""
        city = bean.city ?: ""
        area = bean.area ?: ""
        address = bean.address ?: ""
        mobile = bean.mobile ?: ""
        longitude = bean.longitude ?: ""
        latitude = bean.latitude ?: ""
        merchant_link = bean.merchant_link ?: ""
        content = bean.brief ?: ""
        brief = bean.content ?: ""
        et_store_name.setText(shop_name)
        et_store_content.setText(content)
        et_contact_mobile.setText(mobile)
        et_web_address.setText(merchant_link)
        tv_address.text = "$province$city$area"
        tv_address_detail.text = address
        // Remote logo and video URLs are wrapped in LocalMedia by path, so the grids show them
        // like picked files. Each list holds one element, which matches setSelectMax(1).
        if (logo.isNotEmpty()) {
            selectList0.clear()
            val localMedia = LocalMedia()
            localMedia.path = logo
            selectList0.add(localMedia)
            adapter0?.setList(selectList0)
            adapter0?.notifyDataSetChanged()
        }
        if (video.isNotEmpty()) {
            selectList1.clear()
            val localMedia = LocalMedia()
            localMedia.path = video
            selectList1.add(localMedia)
            adapter1?.setList(selectList1)
            adapter1?.notifyDataSetChanged()
        }
        // The gallery list is cleared even when img is empty. For example, img "u1,u2" gives two
        // LocalMedia entries, while the initial " " gives none because blank parts are filtered
        // out.
        selectList2.clear()
        val split = img.split(",").filter { it.isNotBlank() }
        if (split.isNotEmpty()) {
            for (s in split) {
                val localMedia = LocalMedia()
                localMedia.path = s
                selectList2.add(localMedia)
            }
            adapter2?.setList(selectList2)
            adapter2?.notifyDataSetChanged()
        }
        // Industry names are resolved by a network lookup; the bean carries only ids.
        industryIdToName(industry_id)
    }

    /**
     * Turns comma-separated industry ids into names by fetching the full industry list and reading
     * id n at index n-1. For example, "2,5" reads list[1] and list[4] and joins their names with
     * full-width commas, giving "A，B". A part that is not numeric makes toInt throw.
     */
    private fun industryIdToName(myIndustryId: String) {
        val sp = myIndustryId.split(",").filter { it.isNotBlank() }
        val industryListInt = ArrayList<Int>()         //接收选中行业ID的集合
        for (i: Int in sp.indices) {
            industryListInt.add(sp[i].toInt())
        }
        Net.post(getMContext()!!, UrlUtils().GetIndustryList, mapOf(), object : Net.Callback(getMContext()!!, true) {
            override fun onSuccess(data: Any?) {
                val list = JSON.parseArray(JSON.toJSONString(data), IndustryBean::class.java)
                for (i: Int in industryListInt.indices) {
                    industry_name += list[industryListInt[i] - 1].industry_name + "，"
                }
                // Each name is followed by a one-character separator, so dropping the last
                // character removes only the trailing comma.
                if (industry_name.isNotEmpty()) {
                    //去掉最后一个逗号
                    industry_name = industry_name.substring(0, industry_name.length - 1)
                }
                tv_industry.text = industry_name
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * 商户店铺创建、修改成功
     */
    override fun shopModify() {
        // Type 0 closes the host activity with RESULT_OK and opens PostCirclesActivity. Any other
        // type stays on screen and shows a saved toast.
        if (type == 0) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            startActivity<PostCirclesActivity>()
        } else ToastUtils.showLong("店铺信息保存成功")
    }

    /**
     * Reads the four text inputs, then checks the required fields in this order: logo, name,
     * intro, industry, province, address, phone. The first empty field shows a toast and nothing
     * is sent. Video, images, link and coordinates are optional.
     */
    private fun addOrModify() {
        shop_name = et_store_name.text.toString()
        content = et_store_content.text.toString()
        mobile = et_contact_mobile.text.toString()
        merchant_link = et_web_address.text.toString()

        if (StringUtils.isEmpty(logo)) ToastUtils.showShort("请上传店铺logo")
        else if (StringUtils.isEmpty(shop_name)) ToastUtils.showShort("请输入店铺名称")
        else if (StringUtils.isEmpty(content)) ToastUtils.showShort("请输入店铺简介")
        else if (StringUtils.isEmpty(industry_id)) ToastUtils.showShort("请选择行业")
        else if (StringUtils.isEmpty(province)) ToastUtils.showShort("请选择地址")
        else if (StringUtils.isEmpty(address)) ToastUtils.showShort("请输入详细地址")
        else if (StringUtils.isEmpty(mobile)) ToastUtils.showShort("请输入联系电话")
        else mPresenter.shopModify(logo, industry_id, shop_name, video, img, province, city, area, address, mobile, longitude, latitude, merchant_link, content, brief)
    }

    /**
     * Relies on the dialog that initDialog prepared in initAll.
     */
    override fun onUploadStart() {
        showDialog()
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    override fun onUploadProgress(msg: String) {
        dialog?.setText(msg)
    }

    /**
     * The type keys match the codes passed to mPresenter.upLoadFiles: 77 for the logo, 4 for the
     * video and 3 for the gallery. The logo and video take only the first returned name and prefix
     * it with AliYunOSSURLFile.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        when (type) {
            77 -> logo = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
            4 -> video = com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[0]
            // Adds the prefix P to each gallery name unless the name already contains it, then
            // joins the names. For example, ["a.png","Pb.png"] becomes the JSON
            // ["Pa.png","Pb.png"]. With the brackets and quotes stripped, that gives
            // Pa.png,Pb.png, the same comma format that shopDetail splits.
            3 -> {
                val newList: MutableList<String> = mutableListOf()
                for (i: Int in arrayList.indices) {
                    if (arrayList[i].contains(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile)) {
                        newList.add(arrayList[i])
                    } else {
                        newList.add(com.dorromex.sanchuang.util.oss.OSSOperUtils.AliYunOSSURLFile + arrayList[i])
                    }
                }
                img = JSON.toJSONString(newList)
                img = img.replace("[", "");
                img = img.replace("]", "");
                img = img.replace("\"", "");
            }
        }
    }

    /**
     * Fetches the top-level regions (empty parent_id) and opens LocationActivity with them as
     * "been". If parsing fails, it opens that screen with an empty list. The choice returns as
     * request 1.
     */
    private fun regionList() {
        Net.post(getMContext()!!, UrlUtils().getDataByParentId, mapOf("parent_id" to ""), object : Net.Callback(getMContext()!!, true) {
            override fun onSuccess(data: Any?) {
                val list: MutableList<RegionListBean> =
                    try {
                        JSON.parseArray(JSON.toJSONString(data), RegionListBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mutableListOf()
                    }
                startActivityForResult<LocationActivity>(1, "been" to list)
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * Creates Constants.IMAGE_PATH if needed so the picker can write compressed files there. A
     * failed mkdirs is not checked.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        File(path).mkdirs()
        return path
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. A cancelled screen leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    latlng = data?.getParcelableExtra("latlng")
                    address = data?.getStringExtra("detail_address") ?: ""
                    // The detailed address and the coordinates both come from the map screen. The
                    // coordinates are stored as strings for shopModify.
                    tv_address_detail.text = address
                    latitude = latlng?.latitude.toString()
                    longitude = latlng?.longitude.toString()
                }
                5 -> {
                    industry_id = data?.getStringExtra("industry_id") ?: ""
                    industry_name = data?.getStringExtra("industry_name") ?: ""
                    tv_industry.text = industry_name
                }
                6 -> {
                    // clear() empties the old list object. The picker then returns a new list,
                    // which must go to the adapter through setList before the upload starts.
                    selectList1.clear()
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    adapter1?.setList(selectList1)
                    adapter1?.notifyDataSetChanged()
                    // Upload type 4 sends the returned name to video in upLoadFiles.
                    mPresenter.upLoadFiles(4, selectList1)
                }
                7 -> {
                    selectList2.clear()
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    adapter2?.setList(selectList2)
                    adapter2?.notifyDataSetChanged()
                    mPresenter.upLoadFiles(3, selectList2)
                }
                77 -> {
                    selectList0.clear()
                    selectList0 = PictureSelector.obtainMultipleResult(data)
                    adapter0?.setList(selectList0)
                    adapter0?.notifyDataSetChanged()
                    mPresenter.upLoadFiles(77, selectList0)
                }
                1 -> {
                    // A missing extra ends the handling here.
                    val b = data?.getSerializableExtra("choosenBeen") ?: return
                    b as MutableList<*>
                    choosenRegionBeen.clear()
                    // Three blank beans are placed first, so a result with fewer than three levels
                    // still leaves indexes 0 to 2 readable.
                    choosenRegionBeen.add(RegionListBean())
                    choosenRegionBeen.add(RegionListBean())
                    choosenRegionBeen.add(RegionListBean())
                    for (x: Int in 0..b.lastIndex) {
                        choosenRegionBeen[x] = b[x] as RegionListBean
                    }
                    // When the second level's name equals "县" or "市辖区", it is left out of the
                    // shown text. For example, names P, 市辖区, D show as "PD". city still stores
                    // that second name.
                    if (choosenRegionBeen[1].region_name == "县" || choosenRegionBeen[1].region_name == "市辖区") {
                        tv_address.text = "${choosenRegionBeen[0].region_name}${choosenRegionBeen[2].region_name}"
                    } else {
                        tv_address.text = "${choosenRegionBeen[0].region_name}${choosenRegionBeen[1].region_name}${choosenRegionBeen[2].region_name}"
                    }
                    province = choosenRegionBeen[0].region_name
                    city = choosenRegionBeen[1].region_name
                    area = choosenRegionBeen[2].region_name
                }
                257 -> {
                    // The editor returns JSON in "data". It is re-parsed with fastjson and mapped
                    // to EditorBean with Gson, and the !! throws if the bean or its data is null.
                    val eb: EditorBean? = Gson().fromJson(JSON.toJSONString(JSONObject.parseObject(data?.getStringExtra("data"))), EditorBean::class.java)
                    brief = eb?.data!!.content
                }
            }
        }
    }

    /**
     * Backing lists for the logo, video and gallery grids. The image pickers pass them as
     * selectionMedia so earlier picks show as selected, and onActivityResult replaces them with
     * the picker results.
     */
    private var selectList0: MutableList<LocalMedia> = ArrayList()
    private var selectList1: MutableList<LocalMedia> = ArrayList()
    private var selectList2: MutableList<LocalMedia> = ArrayList()

    private var adapter0: GridImageAdapter? = null
    private var adapter1: GridImageAdapter? = null
    private var adapter2: GridImageAdapter? = null

    /**
     * Builds three grids of four columns each. The logo and video grids allow one item each. The
     * gallery adapter allows up to 100 items, while the picker caps one pick at 9.
     */
    private fun picOrVideo() {
        val manager0 = FullyGridLayoutManager(getMContext(), 4, GridLayoutManager.VERTICAL, false)
        recyclerView_logo.layoutManager = manager0
        adapter0 = GridImageAdapter(getMContext(), onAddPicClickListener0)
        adapter0?.setmOnItemDeleteListener(object : GridImageAdapter.OnItemDeleteListener {
            override fun onItemDelete(i: Int) {
                // Deleting the logo clears only its URL, so addOrModify will ask for a logo again.
                logo = ""
            }
        })
        adapter0?.setList(selectList0)
        adapter0?.setSelectMax(1)
        recyclerView_logo.adapter = adapter0

        val manager1 = FullyGridLayoutManager(getMContext(), 4, GridLayoutManager.VERTICAL, false)
        recyclerView_video.layoutManager = manager1
        adapter1 = GridImageAdapter(getMContext(), onAddPicClickListener1)
        adapter1?.setmOnItemDeleteListener(object : GridImageAdapter.OnItemDeleteListener {
            override fun onItemDelete(i: Int) {
                video = ""
            }
        })
        adapter1?.setList(selectList1)
        adapter1?.setSelectMax(1)
        recyclerView_video.adapter = adapter1

        val manager2 = FullyGridLayoutManager(getMContext(), 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager2
        adapter2 = GridImageAdapter(getMContext(), onAddPicClickListener2)
        adapter2?.setmOnItemDeleteListener(object : GridImageAdapter.OnItemDeleteListener {
            override fun onItemDelete(i: Int) {
                // Removes the i-th URL from the comma string and rejoins the rest. For example,
                // "a,b,c" with i=1 gives "a,c".
                if (img.isNotEmpty()) {
                    var imgs = img.split(",").toMutableList()
                    imgs.removeAt(i)
                    img = ""
                    for (b in imgs) {
                        img += "$b,"
                    }
                    if (img.isNotEmpty()) {
                        //去掉最后一个逗号
                        img = img.substring(0, img.length - 1)
                    }
                }
            }
        })
        adapter2?.setList(selectList2)
        adapter2?.setSelectMax(100)
        recyclerView.adapter = adapter2
    }

    /**
     * Picks a single PNG image, compressed into getPath(). It returns as request 77 and is
     * uploaded as the logo.
     */
    private val onAddPicClickListener0 = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@StoreInfoFragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")
                .enableCrop(false)
                .compress(true)
                .isGif(false)
                .compressSavePath(getPath())
                .selectionMedia(selectList0)
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .synOrAsy(true)
                .forResult(77)
        }
    }
    /**
     * Picks or records a single video of at most 15 seconds. It returns as request 6 and is
     * uploaded with type 4.
     */
    private val onAddPicClickListener1 = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@StoreInfoFragment)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/SanChuang")// 自定义拍照保存路径
                .compressSavePath(getPath())
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .previewVideo(true)//是否可预览视频
                .recordVideoSecond(15)//视频秒数录制
                .videoMaxSecond(15)// 显示多少秒以内的视频
                .forResult(6)
        }
    }
    /**
     * Picks one to nine images at a time. They return as request 7 and are uploaded with type 3.
     */
    private val onAddPicClickListener2 = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelector.create(this@StoreInfoFragment)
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
                .isGif(false)
                .compressSavePath(getPath())
                .selectionMedia(selectList2)
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .synOrAsy(true)
                .forResult(7)
        }
    }

}
