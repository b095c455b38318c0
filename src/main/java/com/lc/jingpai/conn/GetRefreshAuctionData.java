package com.lc.jingpai.conn;

import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 刷新拍卖品状态和数据:<br>
 * 接口地址:api/goods_auction/refreshAuctionData <br>
 * 
 */
@HttpInlet(value = "api/goods_auction/refreshAuctionData")
public class GetRefreshAuctionData {
}
