/*
 * Fetches refund details for one auction item and fills a RefundAuctionDetailInfo with six string
 * fields from the data object. user_id, mac and auction_item_id are public fields the caller
 * assigns. parser returns null unless the code is 200.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.RefundAuctionDetailInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

/**
 * 
 * 退款拍卖详细:<br>
 * 接口地址:api/goods_auction/getRefundAuctionDetail <br>
 * @param user_id
 * @param mac
 * @param auction_item_id 拍卖品编号
 */
@HttpInlet(value = "api/goods_auction/getRefundAuctionDetail")
public class GetRefundAuctionDetail extends BaseAsyPostN<RefundAuctionDetailInfo> {

	public String user_id,mac,auction_item_id;
	
	public GetRefundAuctionDetail(AsyCallBack<RefundAuctionDetailInfo> back) {
		super(back);
	}
	@Override
	protected RefundAuctionDetailInfo parser(JSONObject jsonObject) throws Exception {
		RefundAuctionDetailInfo info = null;
		if (jsonObject.optInt("code") == 200) {
			info = new RefundAuctionDetailInfo();
			JSONObject jsonInfo = jsonObject.optJSONObject("data");
			// A missing data object is tolerated: the returned model is non-null, but every field
			// stays at its default.
			if(jsonInfo!=null){
				info.goods_id=jsonInfo.optString("goods_id");
				info.goods_name=jsonInfo.optString("goods_name");
				info.market_price=jsonInfo.optString("market_price");
				info.main_img=jsonInfo.optString("main_img");
				info.status=jsonInfo.optString("status");
				info.deal_price=jsonInfo.optString("deal_price");
			}
		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			// For the three Conn codes the usual reset runs: toast, other activities finished,
			// empty UID, setBottom(0) on MainActivity.main.
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}
		return info;
	}
}
