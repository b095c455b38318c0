/*
 * Fetches one page of refunded auctions and returns a HomeInfo with paging values and one GoodItem
 * per entry of list.data. user_id, mac and page are public fields set after construction. parser
 * returns null for any code except 200, and three codes from Conn also reset the UI and the stored
 * UID.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.model.HomeInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 退款拍卖列表:<br>
 * 接口地址:api/goods_auction/getRefundAuctionList <br>
 * @param user_id
 * @param mac
 * @param page
 */
@HttpInlet(value = "api/goods_auction/getRefundAuctionList")
public class GetRefundAuctionList extends BaseAsyPostN<HomeInfo> {

	public String user_id,mac;
	public int page;
	
	public GetRefundAuctionList(AsyCallBack<HomeInfo> back) {
		super(back);
	}
	@Override
	protected HomeInfo parser(JSONObject jsonObject) throws Exception {
		HomeInfo info = null;
		if (jsonObject.optInt("code") == 200) {
			info = new HomeInfo();
			JSONObject lists=jsonObject.optJSONObject("list");
			info.total = lists.optInt("total");
			info.per_page = lists.optInt("per_page");
			info.current_page = lists.optInt("current_page");
			// Rounds total / per_page up: total 31 with per_page 15 gives 30/15 + 1 = 3, and total
			// 30 gives 29/15 + 1 = 2.
			info.allpage = (info.total - 1) / info.per_page + 1;
			JSONArray jsonArray = lists.optJSONArray("data");
			// A missing data array leaves info.list empty, while the paging values above are kept.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonInfo = jsonArray.optJSONObject(i);
					GoodItem item=new GoodItem();
					item.goods_id=jsonInfo.optString("goods_id");
					item.goods_name=jsonInfo.optString("goods_name");
					item.main_img=jsonInfo.optString("main_img");
					item.auction_item_id=jsonInfo.optString("auction_item_id");
					item.user_name=jsonInfo.optString("user_name");
					item.deal_price=jsonInfo.optString("deal_price");
					item.left_time=jsonInfo.optString("left_time");
					// is_collection stays a string, as optString returns it, so callers compare
					// text rather than a boolean.
					item.is_collection=jsonInfo.optString("is_collection");
					info.list.add(item);
				}
			}
		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}
		return info;
	}
}
