/*
 * Holds the server addresses that the app's network calls use: every field is a full URL string,
 * built once when an instance is constructed. The base host comes from the system property
 * sanchuang.api and falls back to the built-in https host when that property is absent. Each
 * endpoint field is that base joined by a string template to a fixed path. indexGoods alone takes
 * its host from the separate sanchuang.video property. Property initializers run from top to
 * bottom, so APIHTTP is declared first and every later template reads its final value.
 */
package com.dorromex.sanchuang.net

/**
 * Each instance reads the system properties and builds its strings when it is constructed. A
 * property set after that does not change an existing instance. Separate instances do not share
 * fields, so reassigning a var on one leaves the others untouched. Several fields hold the same
 * text, such as profile and myInfo, GetIndustryList and IndustryList, couponAdd and couponAdd2,
 * and businessList and storebusinessList. Reassigning one of a pair does not update the other. The
 * fields from getGoodsList onward are val, and most before them are var, so only the earlier ones
 * can be replaced at run time.
 */
class UrlUtils {

    /**
     * 根路径
     */
    val APIHTTP: String = System.getProperty("sanchuang.api", "https://app.service-host.example")

    //首页网络请求URL
    val indexGoods: String = System.getProperty("sanchuang.video", "http://video.service-host.example") + "/Api/IndexApi/indexGoods"


    /**
     * 首页轮播图
     */
    var indexCarousel = "$APIHTTP/Api/Ad/adList"


    /**
     * 用户协议
     */
    var agreement: String = "$APIHTTP/Home/Index/agreement/id/2"

    /**
     * 注册接口
     */
    var UserInformation: String = "$APIHTTP/Api/Login/UserInformation"

    /**
     * 找回密码接口
     */
    var UserFogot: String = "$APIHTTP/Api/Login/UserFogot"
    /**
     * 手机验证码登录/老用户登录
     */
    var UserLogin: String = "$APIHTTP/Api/Login/UserLogin"


    /**
     * 微信第三方登录绑定
     */
    var bind_phone: String = "$APIHTTP/Api/Login/bind_phone"


    /**
     * 微信第三方登录
     */
    var loginThirdParty: String = "$APIHTTP/Api/Login/loginThirdParty"

    /**
     * 联动数据展示
     */
    var getDataByParentId: String = "$APIHTTP/Api/Region/getDataByParentId"

    /**
     * 获取验证码
     */
    var send_code: String = "$APIHTTP/Api/UserPublic/send_code"


    /**
     * 我的钱包接口
     */
    var getMyWallet: String = "$APIHTTP/Api/User/getMyWallet"


    /**
     * 我的账单列表
     */
    var getMyBillList: String = "$APIHTTP/Api/MyBill/getMyBillList"

    /**
     * 生成海报
     */
    var invitation: String = "$APIHTTP/Api/User/invitation"

    /**
     * 我的账单详情
     */
    var getMyBillDetail: String = "$APIHTTP/Api/MyBill/getMyBillDetail"
    //微信支付的接口
    /**
     * 微信支付的接口
     */
    var doPay: String = "$APIHTTP/Api/Wxpay/doPay"

    var doAliPay: String = "$APIHTTP/Api/Alipay/doAliPay"
    /**
     * Third payment address in this group, under the AccountPay controller path. Like the others,
     * it is fixed at construction from APIHTTP. Because the field is var, a caller can point it at
     * another URL without affecting doPay or doAliPay.
     */
    var doAccountPay: String = "$APIHTTP/Api/AccountPay/doAccountPay"
    //个人中心资料编辑接口
    /**
     * 个人中心资料编辑接口
     */
    var profile: String = "$APIHTTP/Api/UserProfile/myInfo"  // 获取信息
    var profile_more: String = "$APIHTTP/Api/UserProfile/profile_more"  // 更多信息
    /**
     * One of four single-attribute edit addresses that share the "/Api/UserProfile/" prefix with
     * profile and profile_more. A move of that controller on the server means editing every field
     * that carries the prefix, because the prefix is repeated as text in each template rather than
     * stored once.
     */
    var setNickname: String = "$APIHTTP/Api/UserProfile/setNickname"  // 编辑昵称
    /**
     * Built the same way as setNickname. The class only supplies the address; which parameters or
     * upload body go to it is decided by whoever issues the request.
     */
    var setUserLogo: String = "$APIHTTP/Api/UserProfile/setUserLogo"  // 编辑头像
    /**
     * Plain string field set at construction. Reassigning it changes only this instance's value,
     * not the URL held by another UrlUtils object or by any code that copied the string earlier.
     */
    var setSex: String = "$APIHTTP/Api/UserProfile/setSex"  // 编辑性别
    /**
     * The path segment reads setAge, while the trailing note describes a birthday edit. The class
     * stores only the address. The value actually sent is chosen by the calling code, so check the
     * caller before relying on either name.
     */
    var setAge: String = "$APIHTTP/Api/UserProfile/setAge"  // 编辑生日

    var getMyAddress: String = "$APIHTTP/Api/UserAddress/getMyAddress"
    /**
     * Same prefix as getMyAddress. These five fields are independent strings, so changing the base
     * host for an already built instance means reassigning each one. A new instance picks up a
     * changed sanchuang.api property by itself.
     */
    var addUserAddress: String = "$APIHTTP/Api/UserAddress/addUserAddress"
    /**
     * Address for the setDefaultAddr action under the same controller. It is held as text only and
     * carries no parameters, so any record identifier must be added by the caller.
     */
    var setDefaultAddr: String = "$APIHTTP/Api/UserAddress/setDefaultAddr"
    /**
     * Fourth UserAddress address. Its action name has no "get" prefix, unlike getMyAddress, so the
     * path text here is exactly what the server receives and must not be renamed to match the
     * other fields.
     */
    var addressDetail: String = "$APIHTTP/Api/UserAddress/addressDetail"
    /**
     * Last of the UserAddress group. Like its neighbours, the value is fixed once at construction
     * and stays the same until a caller assigns a new string to this var.
     */
    var delAddr: String = "$APIHTTP/Api/UserAddress/delAddr"


    // -------------------------- 钱包接口 --------------------------
    /**
     * 金币消费页面
     */
    var payment: String = "$APIHTTP/Api/wallet/payment"

    /**
     * 充值金币
     */
    var receive_code: String = "$APIHTTP/Api/wallet/receive_code"

    /**
     * 现金支付
     */
    var receive_money: String = "$APIHTTP/Api/wallet/receive_money"

    /**
     * 充值当前选择时印象
     */
    var Call_receive: String = "$APIHTTP/Api/wallet/Call_receive"

    /**
     * 优惠券核销
     */
    var writeOff: String = "$APIHTTP/Api/UserCoupon/writeOff"

    /**
     * 一级分类
     */
    var GetIndustryList: String = "$APIHTTP/Api/Task/GetIndustryList"


    /**
     *我的金币
     */
    var goldCoinList: String = "$APIHTTP/Api/GoldCoinConsumeRecord/goldCoinList"

    /**
     * 短视频、文章频道
     */
    var getNewsChannel: String = "$APIHTTP/api/News/getNewsChannel"

    /**
     * 短视频、文章列表
     */
    var getNewsList: String = "$APIHTTP/api/News/getNewsList"

    /**
     * 植入广告投放获取广告模板列表
     */
    var getAdvertismentMouldList: String = "$APIHTTP/Api/Task/getAdvertismentMouldList"

    /**
     * 植入广告投放
     */
    var AddImplantAdvertisment: String = "$APIHTTP/Api/Task/AddImplantAdvertisment"

    /**
     * 缴纳保证金
     */
    var deposit: String = "$APIHTTP/Api/Identity/deposit"

    /**
     * 解冻保证金
     */
    var thawDeposit: String = "$APIHTTP/Api/Identity/thawDeposit"

    /**
     * 设置登陆密码
     */
    var SetPwd: String = "$APIHTTP/Api/UserProfile/SetPwd"

    /**
     * 设置支付密码
     */
    var SetPaymentPwd: String = "$APIHTTP/api/user/SetPaymentPwd"

    /**
     * 我的资料
     */
    var myInfo: String = "$APIHTTP/Api/UserProfile/myInfo"

    /**
     *推广信息
     */
    var recommend: String = "$APIHTTP/Api/User/recommend"

    /**
     *分享收益
     */
    var aBonus: String = "$APIHTTP/Api/User/aBonus"

    /**
     *行业列表
     */
    var IndustryList: String = "$APIHTTP/Api/Task/GetIndustryList"

    /**
     * 可转发任务列表
     */
    var TranspondTask: String = "$APIHTTP/Api/Task/getTranspondTask"


    /**
     * 企业认证
     */
    var company_certification: String = "$APIHTTP/Api/User/company_certification"
    /**
     * 实名认证
     */
    var authentication: String = "$APIHTTP/Api/User/authentication"

    //------------------------优惠券
    /**
     * 增加优惠券
     */
    var couponAdd: String = "$APIHTTP/Api/Coupon/couponAdd"

    /**
     * 优惠券行业列表
     */
    var couponIndustryList: String = "$APIHTTP/Api/Industry/getIndustryList"

    /**
     * 优惠券第三方平台列表
     */
    var OtherPlatformList: String = "$APIHTTP/Api/OtherPlatform/getOtherPlatformList"

    /**
     * 建立档期投放
     */
    var AddTranspondTask: String = "$APIHTTP/Api/Task/AddTranspondTask"

    /**
     * 增加约稿互动问卷任务
     */
    var addQuestionTask: String = "$APIHTTP/Api/UserQuestion/addQuestionTask"

    /**
     * 获取我的发布列表
     */
    var myRelease: String = "$APIHTTP/Api/User/myRelease"


    /**
     * 现金支付
     */
    var payment_money: String = "$APIHTTP/Api/wallet/payment_money"

    /**
     * 微信提现
     */
    var wxCash: String = "$APIHTTP/Api/WxCash/wxCash"

    /**
     * 支付宝提现
     */
    var balanceWithdraw: String = "$APIHTTP/Api/Alipay/balanceWithdraw"


    /**
     * 核销优惠券列表
     */
    var getUserCouponList: String = "$APIHTTP/Api/UserCoupon/getUserCouponList"


    /**
     * 优惠券评论列表
     */
    var getEvaluateList: String = "$APIHTTP/Api/UserCoupon/getEvaluateList"

    /**
     * 约稿任务详情
     */
    var QuestionDetail: String = "$APIHTTP/Api/UserQuestion/QuestionDetail"

    /**
     * 承接约稿任务
     */
    var doQuestionTask: String = "$APIHTTP/Api/UserQuestion/doQuestionTask"

    /**
     * 问卷任务详情
     */
    var SurveyDetail: String = "$APIHTTP/Api/UserQuestion/SurveyDetail"

    /**
     * 承接问卷任务
     */
    var doSurveyTask: String = "$APIHTTP/Api/UserQuestion/doSurveyTask"

    /**
     * 领取优惠券
     */
    var receive_book: String = "$APIHTTP/Api/wallet/receive_book"


    /**
     * 优惠券评论列表
     */
    var getEvaluateList2: String = "$APIHTTP/Api/CouponEvaluate/getEvaluateList"


    /**
     * 新增优惠券评论
     */
    var evaluateAdd: String = "$APIHTTP/Api/CouponEvaluate/evaluateAdd"

    /**
     * 删除优惠券评论
     */
    var evaluateDelete: String = "$APIHTTP/Api/CouponEvaluate/evaluateDelete"

    /**
     * 优惠券详情分享
     */
    var getCouponDetail: String = "$APIHTTP/Api/Coupon/getCouponDetail"


    /**
     * 超级核销
     */
    var userCouponUse: String = "$APIHTTP/Api/UserCoupon/userCouponUse"


    /**
     * 获取我约稿的互动问卷
     */
    var getQuestionTaskList: String = "$APIHTTP/Api/UserQuestion/getQuestionTaskList"


    /**
     * 购买身份
     */
    var buyIdentity: String = "$APIHTTP/api/Identity/buyIdentity"


    /**
     * 身份定价列表
     */
    var identityPrice: String = "$APIHTTP/api/Identity/identityPrice"

    /**
     * 申请独家代理
     */
    var applyDelegate: String = "$APIHTTP/api/Identity/applyDelegate"

    /**
     * 新增自媒体账户
     */
    var addSelfMedia: String = "$APIHTTP/Api/SelfMedia/addSelfMedia"


    /**
     * 自媒体账户编辑
     */
    var editSelfMedia: String = "$APIHTTP/Api/SelfMedia/editSelfMedia"

    /**
     * 自媒体账号详情
     */
    var detailSelfMedia: String = "$APIHTTP/Api/SelfMedia/details"


    /**
     * Goes with SetPwd, updatePaymentPwd, UpdatePwd and feedback under the UserProfile controller,
     * with the same "/Api/" casing. Nearby fields such as invoice and getInvoice use a lowercase
     * "/api/" segment. Each path is kept exactly as typed, because the template copies it to the
     * URL unchanged.
     */
    var UpdatePhone: String = "$APIHTTP/Api/UserProfile/UpdatePhone"

    /**
     * 删除任务
     */
    var delTaskTask: String = "$APIHTTP/api/Task/delTask"


    /**
     * 下架优惠券
     */
    var lowerShelf: String = "$APIHTTP/api/Coupon/lowerShelf"

    /**
     * 删除问卷/约稿任务
     */
    var delTaskUserQuestion: String = "$APIHTTP/api/UserQuestion/delTask"

    /**
     * 优惠券删除
     */
    var couponDelete: String = "$APIHTTP/api/Coupon/couponDelete"

    /**
     * 下架任务
     */
    var lowerShelfTask: String = "$APIHTTP/api/Task/lowerShelf"

    /**
     * 下架问卷/约稿互动
     */
    var lowerShelfUserQuestion: String = "$APIHTTP/api/UserQuestion/lowerShelf"

    /**
     * 承接自有任务价格变化
     */
    var priceTask: String = "$APIHTTP/api/Task/priceTask"

    /**
     * 约稿互动再次发布
     */
    var getQuestionAgain: String = "$APIHTTP/api/UserQuestion/getQuestionAgain"

    /**
     * 问卷任务再次发布
     */
    var getSurveyAgain: String = "$APIHTTP/api/UserQuestion/getSurveyAgain"


    /**
     * 承接任务1条详情
     */
    var getTaskOneInfo: String = "$APIHTTP/api/Task/getTaskOneInfo"

    /**
     * 直方图
     */
    var histogram: String = "$APIHTTP/Home/index/histogram"

    /**
     * 钱包统计
     */
    var walletStatistics: String = "$APIHTTP/api/User/walletStatistics"


    /**
     * 修改支付密码
     */
    var updatePaymentPwd: String = "$APIHTTP/Api/UserProfile/updatePaymentPwd"

    /**
     * 修改登录密码
     */
    var UpdatePwd: String = "$APIHTTP/Api/UserProfile/UpdatePwd"


    /**
     * 任务承接人列表
     */
    var taskTakeUser: String = "$APIHTTP/Api/Task/taskTakeUser"

    /**
     * 开发票
     */
    var invoice: String = "$APIHTTP/api/UserProfile/invoice"


    /**
     * 开发票
     */
    var invoice_comany: String = "$APIHTTP/api/UserProfile/invoice_comany"

    /**
     * 获取发票列表
     */
    var getInvoice: String = "$APIHTTP/api/UserProfile/getInvoice"

    /**
     * 客服反馈
     */
    var feedback: String = "$APIHTTP/Api/UserProfile/feedback"

    /**
     * 获取版本信息
     */
    var getBanBen: String = "$APIHTTP/Api/UserPublic/getBanBen"


    /**
     * 消息中心
     */
    var MyNotice: String = "$APIHTTP/Api/Notice/MyNotice"


    /**
     * 消息中心
     */
    var NoticeList: String = "$APIHTTP/Api/Notice/NoticeList"

    /**
     * 自媒体广告投放
     */
    var taskSelfMedia: String = "$APIHTTP/Api/TaskSelfMediaPlatform/taskSelfMedia"

    /**
     *我承接的约稿
     */
    var get_question_list: String = "$APIHTTP/Api/User/get_question_list"

    /**
     *问卷问题列表
     */
    var CheckSurvey: String = "$APIHTTP/Api/UserQuestion/CheckSurvey"


    /**
     *约稿问题列表
     */
    var CheckQuestion: String = "$APIHTTP/Api/UserQuestion/CheckQuestion"

     /**
      *绑定账号
      */
    var bind_account: String = "$APIHTTP/Api/User/bind_account"


    /**
      *银行卡支付宝微信列表
      */
    var biding: String = "$APIHTTP/Api/UserProfile/biding"

    /**
      *删除银行卡、微信、支付宝绑定
      */
    var delBiding: String = "$APIHTTP/Api/UserProfile/delBiding"

    /**
      *商品分类列表
      */
    val getGoodsList: String = "$APIHTTP/index.php/Api/Goods/getGoodsList"

    /**
      *商品详情
      */
    val getGoodsDetail: String = "$APIHTTP/Api/Goods/getGoodsDetail"

    /**
     * 获取商品规格
     */
    val get_attr_price: String = "$APIHTTP/Api/Goods/get_attr_price"

    /**
     * 兑换商品
     */
    val exchange_goods: String = "$APIHTTP/Api/User/exchange_goods"

    /**
     * 获取订单列表
     */
    val getOrderList: String = "$APIHTTP/Api/User/get_order_list"

    /**
     * 删除商品订单
     */
    val delOrder: String = "$APIHTTP/Api/User/delete_order"

    /**
     * 删除已完成订单
     */
    val del_order_list: String = "$APIHTTP/Api/User/del_order_list"

    /**
     * 订单详情
     */
    val getOrderDetail: String = "$APIHTTP/Api/User/get_order_detail"


    /**
     * 有效支付方式
     */
    val valid_payment: String = "$APIHTTP/Api/UserProfile/valid_payment"

    /**
      *获取我的优惠券列表
      */
    val getCouponList: String = "$APIHTTP/Api/Coupon/getCouponList"

    /**
     * 优惠券领取优惠券
     */
    val couponReceive: String = "$APIHTTP/Api/Coupon/couponReceive"

    /**
      *删除我的优惠券列表
      */
    val deleteCoupon: String = "$APIHTTP/Api/UserCoupon/deleteCoupon"

    /**
      *商家列表
      */
    val businessList: String = "$APIHTTP/Api/Coupon/businessList"

    /**
      *问卷任务列表-点击数据统计
      */
    val surveyStatistics: String = "$APIHTTP/Api/UserQuestion/surveyStatistics"

    /**
      *广告列表详情和统计
      */
    val taskDetails: String = "$APIHTTP/Api/UserQuestion/taskDetails"

    /**
      *导出
      */
    val surveyExport: String = "$APIHTTP/Api/UserQuestion/surveyExport"

    /**
     * 统计数据：增加数
     */
    val DelAllTaskCensus: String = "$APIHTTP/Api/Task/DelAllTaskCensus"

    /**
     * 点击略过后对于非答案的答题数量
     */
    val DelAllQuestionAnswer: String = "$APIHTTP/Api/Task/DelAllQuestionAnswer"

    /**
     * 点击略过后对于非答案的答题数量
     */
    val DelAllSurveyAnswer: String = "$APIHTTP/Api/Task/DelAllSurveyAnswer"

    /**
     * 广告任务列表
     */
    val TaskList: String = "$APIHTTP/Api/Task/TaskList"

    /**
     * 约稿结果汇总列表
     */
    val getQuestionAnswerList: String = "$APIHTTP/Api/Task/QuestionAnswerList"

    /**
     * 问卷结果汇总列表
     */
    val getSurveyAnswerList: String = "$APIHTTP/Api/Task/SurveyAnswerList"


    /**
     * 排行榜邀新
     */
    val getInviteRankingList: String = "$APIHTTP/Api/UserProfile/InviteRankingList"


    /**
     * 排行榜曝光
     */
    val getExposureRankingList: String = "$APIHTTP/Api/UserProfile/ExposureRankingList"

    /**
     * 收益统计
     */
    val implantationStatistics: String = "$APIHTTP/Api/Task/implantationStatistics"


    /**
     * 分享加载动画接口
     */
    val shareInfo: String = "$APIHTTP/Api/UserQuestion/shareInfo"

    /**
     * 分享
     */
    val shareTask: String = "$APIHTTP/Api/UserQuestion/shareTask"

    /**
     * 自媒体平台列表
     */
    val selfMediaList: String = "$APIHTTP/Api/SelfMedia/selfMediaList"

    /**
     * 链接
     */
    val invite: String = "$APIHTTP/home/index/invite"


    /**
     * 关于我们
     */
    val agreement34: String = "$APIHTTP/Home/Index/agreement/id/34"

    /**
     * 隐私政策
     */
    val agreement35: String = "$APIHTTP/Home/Index/agreement/id/35"


    /**
     * 常见问题
     */
    val agreement31: String = "$APIHTTP/Home/Index/agreement/id/31"


    /**
     * APP下载
     */
    val agreement41: String = "$APIHTTP/Home/Index/agreement/id/41"

    /**
     * 活跃用户
     */
    val agreement32: String = "$APIHTTP/Home/Index/agreement/id/32"

    /**
     * 视频创作基地
     */
    val agreement33: String = "$APIHTTP/Home/Index/agreement/id/33"

    /**
     * 版权保护措施
     */
    val agreement37: String = "$APIHTTP/Home/Index/agreement/id/37"

    /**
     * 品牌入驻
     */
    val agreement36: String = "$APIHTTP/Home/Index/agreement/id/36"

    /**
     * 成为代理商
     */
    val agreement40: String = "$APIHTTP/Home/Index/agreement/id/40"

    /**
     * 举报投诉
     */
    val agreement38: String = "$APIHTTP/Home/Index/agreement/id/38"

    /**
     * 服务政策
     */
    val agreement39: String = "$APIHTTP/Home/Index/agreement/id/39"

    /**
     * 廉洁举报
     */
    val agreement43: String = "$APIHTTP/Home/Index/agreement/id/43"

    /**
     * 合作伙伴
     */
    val agreement42: String = "$APIHTTP/Home/Index/agreement/id/42"

    /**
     * 隐私保护贴士
     */
    val agreement46: String = "$APIHTTP/Home/Index/agreement/id/46"

    /**
     * 招聘社交
     */
    val agreement44: String = "$APIHTTP/Home/Index/agreement/id/44"

    /**
     * 用户行为规范
     */
    val agreement45: String = "$APIHTTP/Home/Index/agreement/id/45"

    /**
     * 调查问卷
     */
    val agreement48: String = "$APIHTTP/Home/Index/agreement/id/48"

    /**
     * 招聘社交广告投放规则
     */
    val agreement49: String = "$APIHTTP/Home/Index/agreement/id/49"

    /********************************属性  商家管理接口 start*********************************/
    /**
     * 开店
     */
    val shopAdd: String = "$APIHTTP/Api/Shop/shopAdd"

    /**
     * 修改开店
     */
    val shopModify: String = "$APIHTTP/api/Shop/shopModify"

    /**
     * 查询店铺
     */
    val shopFind: String = "$APIHTTP/Api/Shop/shopFind"
    /**
     * 商家入驻协议
     */
    var agreement52: String = "$APIHTTP/Home/Index/agreement/id/52"





    /**
     * 新建商品
     */
    val shopGoodsAdd: String = "$APIHTTP/api/ShopGoods/shopGoodsAdd"

    /**
     * 入驻
     */
    val intoShop: String = "$APIHTTP/Api/Shop/intoShop"

    /**
     * 第一年入驻费
     */
    val firstYear: String = "$APIHTTP/api/Shop/firstYear"

    /**
     * 订单下单
     */
    val circlesFeeOrder: String = "$APIHTTP/Api/Shop/feeOrder"


    /**
     * 余额
     */
    val circlesBalance: String = "$APIHTTP/api/Shop/balance"

    /**
     * 微信支付
     */
    val circlesWxshopFee: String = "$APIHTTP/api/wxpay/shopFee"

    /**
     * 支付宝支付
     */
    val circlesAlipayshopFee: String = "$APIHTTP/api/Alipay/shopFee"

    /**
     * 商家活动新建
     */
    val activitiesAdd: String = "$APIHTTP/Api/BusinessActivities/activitiesAdd"


    /**
     * 商家活动修改
     */
    val activitiesEditor: String = "$APIHTTP/Home/Index/activitiesAdd"


    /**
     * 商铺新建优惠卷
     */
    val couponAdd2: String = "$APIHTTP/Api/Coupon/couponAdd"

    /**
     * 添加服务
     */
    val service: String = "$APIHTTP/Api/service/addService"

    /**
     * 添加服务说明
     */
    val serviceExplain: String = "$APIHTTP/Api/service/serviceExplain"




    /**
     * 我的商家活动
     */
    val myActivitiesList: String = "$APIHTTP/Api/BusinessActivities/myActivitiesList"


    /**
     * 我的商家商品
     */
    val myShopGoodsList: String = "$APIHTTP/Api/ShopGoods/myShopGoodsList"


    /**
     * 商家列表
     */
    val storebusinessList: String = "$APIHTTP/Api/Coupon/businessList"



    /**
     * 商家活动操作，上下架删除
     */
    val activitiesOperation: String = "$APIHTTP/Api/BusinessActivities/activitiesOperation"

    /**
     * 删除商家活动内容
     */
    val myActivitiesDel: String = "$APIHTTP/Api/BusinessActivities/myActivitiesDel"


    /**
     * 删除我的商家商品列表
     */
    val myShopGoodsDel: String = "$APIHTTP/Api/ShopGoods/myShopGoodsDel"


    /**
     * 修改商品
     */
    val shopGoodsModify: String = "$APIHTTP/Api/ShopGoods/shopGoodsModify"


    /**
     * 查询商品信息，商家活动
     */
    val myShopGoodsFind: String = "$APIHTTP/Api/ShopGoods/myShopGoodsFind"


    /**
     * 商品操作（上架下架删除）
     */
    val shopGoodsOperation: String = "$APIHTTP/api/ShopGoods/shopGoodsOperation"

    /**
     * 商家活动详情
     */
    val activitiesFind: String = "$APIHTTP/Api/BusinessActivities/activitiesFind"


    /**
     * 查询店铺
     */
    val shopDetail: String = "$APIHTTP/Api/Shop/detail"


    /**
     * 商家活动列表
     */
    val getBusinessActivitiesList: String = "$APIHTTP/Api/BusinessActivities/getBusinessActivitiesList"


    /**
     * 中华商铺聚合接口  商铺列表
     */
    val getShopList: String = "$APIHTTP/Api/Shop/getShopList"


    /**
     * 中华商铺聚合接口  商铺价格
     */
    val shopPrice: String = "$APIHTTP/Api/Shop/shopPrice"


    /**
     * 中华商铺聚合接口  商铺详情
     */
    val getShopDetail: String = "$APIHTTP/Api/Shop/getShopDetail"


    /**
     * 当前店铺商品一列表
     */
    val shopGoodsList: String = "$APIHTTP/Api/ShopGoods/shopGoodsList"


    /**
     * 当前店铺优惠券一列表
     */
    val getCouponLists: String = "$APIHTTP/Api/Coupon/getCouponLists"


    /**
     * 当前商铺商品莫一商品详情
     */
    val shopGoodsFind: String = "$APIHTTP/Api/ShopGoods/shopGoodsFind"


    /**
     * 优惠券评论列表
     */
    val evaluateList: String = "$APIHTTP/Api/CouponEvaluate/evaluateList"


    /**
     * 圈子关注商家
     */
    val shopFollowAdd: String = "$APIHTTP/Api/ShopFollow/shopFollowAdd"


    /**
     * 圈子取消关注该商家
     */
    val shopFollowCancel: String = "$APIHTTP/Api/ShopFollow/shopFollowCancel"

    /**
     * 发布视频
     */
    val videoEditingAdd: String = "$APIHTTP/Api/VideoEditing/videoEditingAdd"

    /**
     * 视频详情
     */
    val videoEditingFind: String = "$APIHTTP/Api/VideoEditing/videoEditingFind"

    /**
     * 是否有未读消息
     */
    val shopFollowUnread: String = "$APIHTTP/Api/ShopFollow/shopFollowUnread"


    /**
     * 阅读商家信息
     */
    val readShopFollow: String = "$APIHTTP/Api/ShopFollow/readShopFollow"


    /**
     * 获取关注商家信息
     */
    val newsShopFollow: String = "$APIHTTP/Api/ShopFollow/newsShopFollow"

    /**
     * 获取商家二维码
     */
    val getShopCode: String = "$APIHTTP/Api/Shop/getShopCode"

}
