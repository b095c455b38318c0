/*
 * Fetches one page of past auction deals for a goods item and returns a GoodDetailInfo carrying
 * paging numbers and one PastDeal per entry of list.data. page, goods_id, user_id and mac are
 * public fields the caller sets after construction. parser returns null for codes other than 200,
 * and for three codes from Conn it also resets the UI and the stored UID.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.GoodDetailInfo;
import com.lc.jingpai.model.PastDeal;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 往期成交
 * 
 * @param user_id
 * @param mac
 * @param page
 * @param goods_id
 */
@HttpInlet("api/Auction/getAuctionDealList")
public class GetPastDeal extends BaseAsyPostN<GoodDetailInfo> {
	public int page;
	public String goods_id;
	public String user_id;
	public String mac;

	public GetPastDeal(AsyCallBack<GoodDetailInfo> back) {
		super(back);
	}

	@Override
	protected GoodDetailInfo parser(JSONObject jsonObject) throws Exception {
		GoodDetailInfo dataInfo = null;
		if (jsonObject.optInt("code") == 200) {
			dataInfo = new GoodDetailInfo();
			JSONObject lists = jsonObject.optJSONObject("list");
			dataInfo.total = lists.optInt("total");
			dataInfo.per_page = lists.optInt("per_page");
			dataInfo.current_page = lists.optInt("current_page");
			// allpage is a ceiling division: total 25 with per_page 10 gives 24/10 + 1 = 3, total
			// 20 gives 19/10 + 1 = 2, and total 0 gives 0 + 1 = 1 because integer division
			// truncates toward zero.
			dataInfo.allpage = (dataInfo.total - 1) / dataInfo.per_page + 1;
			JSONArray jsonArray = lists.optJSONArray("data");
			// Without a data array the list stays empty while the paging values above are still
			// set.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonInfo = jsonArray.optJSONObject(i);
					PastDeal item=new PastDeal();
					item.goods_id=jsonInfo.optString("goods_id");
					item.auction_item_id = jsonInfo
							.optString("auction_item_id");
					item.user_name = jsonInfo.optString("user_name");
					item.avatar = jsonInfo.optString("avatar");
					item.market_price = jsonInfo
							.optString("market_price");
					item.deal_price = jsonInfo.optString("deal_price");
					item.deal_time = jsonInfo.optString("deal_time");
					item.per = jsonInfo.optString("per");

					dataInfo.list.add(item);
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
		return dataInfo;
	}

}
