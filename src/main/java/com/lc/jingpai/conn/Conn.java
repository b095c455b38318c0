/*
 * Holds the app's server addresses and endpoint paths as interface constants, plus the three reply
 * codes that force a new login. SERVICE and PIC_URL are absolute roots. Most other strings are
 * relative paths: request classes in this package name one in @HttpInlet, while their base classes
 * name SERVICE or PIC_URL in @HttpServer. WULIUDETAIL and URL_WEBSOCKET are complete addresses of
 * their own. GETBIDLIST, SHARE_DETAIL and LUCKY_TURNTABLE_GAME end in a slash, and WULIUDETAIL
 * ends in an equals sign, so an id or mail number can be appended directly.
 */
package com.lc.jingpai.conn;

/**
 * 接口
 */
public interface Conn {

    String SERVICE = "http://bid-host.example/index.php/";

    // 图片地址
    String PIC_URL = "http://bid-host.example/";

    //帮助中心
    String HELP = "webshow/help.html";

    //新手指南
    String XINSHOU = "mobile/web_show/navigation";

    //买前必读
    String BUY_RULES = "mobile/web_show/buy_rules";

    //监控拍卖出价
    String GETBIDLIST = "mobile/web_show/modify/id/";

    //晒单详情
    String SHARE_DETAIL = "mobile/web_show/share_detail/id/";

    //抽奖游戏
    String LUCKY_TURNTABLE_GAME = "mobile/web_show/lucky_turntable_game/user_id/";

    //物流信息地址
    String WULIUDETAIL = "http://wap.guoguo-app.com/wuliuDetail.htm?mailNo=";

    //websocket地址
    String URL_WEBSOCKET = "ws://bid-host.example:9501";

    //登录
    String LOGIN = "auth/Auth/login";

    //发送重置密码短信验证码
    String SENDRESETPASSWORDSMS = "auth/send_code/sendResetPasswordSMS";

    //重置密码
    String RESETPASSWORD = "auth/Auth/resetPassword";

    //发送注册短信验证码
    String SENDREGISTERSMS = "auth/send_code/sendRegisterSMS";

    //注册
    String REGISTER = "auth/Auth/register";

    //获取首页竞拍列表
    String GETAUCTIONLIST = "api/goods_auction/getAuctionList";

    //获取我的收藏列表
    String GETUSERCOLLECTION = "api/goods_auction/getUserCollection";

    //获取价格升序列表
    String GETAUCTIONLISTBY = "api/goods_auction/getAuctionListBy";

    //获取拍卖成交记录
    String GETAUCTIONDEALLIST = "api/goods_auction/getAuctionDealList";

    //获取我的拍卖专区列表
    String GETUSERAUCTIONLIST = "api/user_auction/getUserAuctionList";

    //获取分享晒单列表
    String SHAREORDER_GETLIST = "api/share_order/getList";

    //获取开始页面信息
    String START_PAGE_INDEX = "api/start_page/index";

    //获取广告滚动条
    String GETSCROLLBAR = "api/Propaganda/getScrollBar";

    //获取广告信息
    String GETBANNER = "api/Propaganda/getBanner";

    //获取拍卖物品类型
    String GETGOODSTYPE = "api/goods_auction/getGoodsType";

    //刷新物品竞拍信息
    String REFRESHAUCTIONDATA = "api/goods_auction/refreshAuctionData";

    //获取某件物品最后参拍的信息
    String GETLASTAUCTIONBYGOODSID = "api/goods_auction/getLastAuctionByGoodsId";

    //获取热门搜索列表
    String GETHOTSEARCH = "api/goods_auction/getHotSearch";

    //获取物品偿还我的竞拍及详情
    String GETREFUNDAUCTIONDETAIL = "api/goods_auction/getRefundAuctionDetail";

    //获取可返还的竞拍列表
    String GETREFUNDAUCTIONLIST = "api/goods_auction/getRefundAuctionList";

    //用户加入我的收藏
    String ADDUSERCOLLECTION = "api/goods_auction/addUserCollection";

    //用户取消我的收藏
    String DELETEUSERCOLLECTION = "api/goods_auction/deleteUserCollection";

    //获取正在竞拍的列表
    String GOODGETUSERAUCTIONINGLIST = "api/goods_auction/getUserAuctioningList";

    //我的竞拍
    String GETUSERAUCTIONINGLIST = "api/user_auction/getUserAuctioningList";

    //获取我拍中未购买的竞拍列表
    String GETTOBUYAUCTIONLIST = "api/user_auction/getToBuyAuctionList";

    //获取我的竞拍未中拍列表
    String GETUSERMISSAUCTIONLIST = "api/user_auction/getUserMissAuctionList";

    //获取历史拍品
    String GETUSERAUCTIONEDLIST = "api/user_auction/getUserAuctionedList";

    //出价
    String AUCTION_BID = "api/Auction/bid";

    //自动出价
    String AUTOBID = "api/Auction/autoBid";

    //取消自动出价
    String CANCELAUTOBID = "api/Auction/cancelAutoBid";

    //获取拍卖数据
    String AUCTIONREFRESHAUCTIONDATA = "api/Auction/refreshAuctionData";

    //获取拍卖详情
    String AUCTION_DETAILS = "api/Auction/details";

    //自动出价详情
    String AUTOBIDDETAIL = "api/Auction/autoBidDetail";

    //自动返还出价
    String AUTOREFUNDBID = "api/Auction/autoRefundBid";

    //获取返还配置
    String GETREFUNDCONFIG = "api/Auction/getRefundConfig";

    //获取拍卖成交列表
    String AUCTIONGETAUCTIONDEALLIST = "api/Auction/getAuctionDealList";

    //获取出价列表
    String AUCTIONGETBIDLIST = "api/Auction/getBidList";



    //下单
    String UPDATEGOODSORDER = "api/auction/order_submit";

    //修改用户信息
    String UPDATEUSERINFO = "api/user_center/updateUserInfo";

    //客服中心
    String CUSTOMERCENTER = "api/user_center/customerCenter";

    //发表晒单
    String PUTSHAREORDER = "api/share_order/putShareOrder";

    //获取用户信息
    String GETUSERINFO = "api/user_center/getUserInfo";

    //获取头像信息
    String GETAVATARINFO = "api/user_center/getAvatarInfo";

    //获取用户好友
    String GETUSERFRIEND = "api/user_center/getUserFriend";

    //分享页添加邀请
    String ADDINVITECODE = "api/user_center/addInviteCode";

    //分享页获取邀请
    String GETUSERINVITE = "api/user_center/getUserInvite";

    //获取分享内容
    String ANDROIDURL = "api/user_center/androidUrl";

    //用户消息
    String MESSAGE = "api/user_center/getAllNotice";

    //获取用户资金
    String GETCURRENCYLOG = "api/user_center/getCurrencyLog";

    //支付成功
    String PAYORDER = "api/user_center/payOrder";

    //获取物品的晒单信息
    String GETLISTBYGOODSID = "api/share_order/getListByGoodsId";

    //获取物品中奖者晒单信息
    String GETLISTBYUSERID = "api/share_order/getListByUserId";

    //支付领取
    String PAYTOGET = "api/share_order/payToget";

    //获取收货地址列表
    String ADDRESSGETLIST = "api/user_address/getList";

    //获取默认地址
    String DEFAULTADDRESS = "api/user_address/default_address";

    //添加一个收货地址
    String ADDRESSADD = "api/user_address/add";

    //修改收货地址
    String ADDRESSUPDATE = "api/user_address/update";

    //删除一个收货地址
    String ADDRESSDELETE = "api/user_address/delete";

    //获取退出状态
    String GETOUTUSER = "auth/auth/getOutUser";

    //确认收货
    String CONFIRM_RECEIPT = "api/user_auction/confirm_receipt";

    //点击消息为已读
    String MESSAGE_ADD = "api/Message/add";

    //充值金额选择
    String MONEY_TYPE = "api/Auction/money_type";

    //未设置订单
    String UNSET_ORDER = "api/auction/unset_order";

    //订单详情
    String ORDER_DETAIL = "api/auction/order_detail";

    //支付宝回调地址
    String NOTIFYURL = "api/alipay/notifyurl";

    //微信回调地址
    String WECHAT_NOTIFYURL = "api/wechat/notifyurl";

    //修改密码
    String CHANGEPASSWORD = "auth/Auth/changePassword";

    //获取微信用户信息
    String WXLOGIN = "auth/Auth/wxLogin";

    //需要重新登录的返回码
    static final int CODE_ONE = 600;
    /**
     * Parsers such as GetAuctionBid's treat CODE_ONE, this code and CODE_THREE alike: they show
     * the reply message, call finishOtherActivity, save an empty UID and call
     * MainActivity.main.setBottom(0), then return null.
     */
    static final int CODE_TWO = 610;
    /**
     * The three values are only compared for equality, one by one, so a further re-login code has
     * to be added to the comparison chain in each parser. Declared inside an interface, these ints
     * are public static final even where the modifiers are left off, as with the String constants
     * above.
     */
    static final int CODE_THREE = 620;

}
