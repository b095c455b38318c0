/*
 * Loads one page of the shared-order list into a ShowInfo. Paging totals come from "list", and
 * each "list.data" entry becomes a ShowItem with its images held as Icon objects. A 200 code
 * always gives a non-null ShowInfo, possibly with an empty list; any other code gives null. The
 * three Conn codes also show the message, finish other activities, store an empty UID and call
 * setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.Icon;
import com.lc.jingpai.model.ShowInfo;
import com.lc.jingpai.model.ShowItem;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 晒单列表
 */
@HttpInlet("api/share_order/getList")
public class GetShareOrder extends BaseAsyPostN<ShowInfo> {

	public String mac;
	public String user_id;
	/**
	 * Callers fill mac, user_id and page before the request; the constructor only passes on the
	 * callback.
	 */
	public int page;

	public GetShareOrder(AsyCallBack<ShowInfo> back) {
		super(back);
	}

	/**
	 * Same as GetShareByUserId, but it takes pictures from img.
	 */
	@Override
	protected ShowInfo parser(JSONObject t) throws Exception {
		ShowInfo info = null;
		if (t.optInt("code") == 200) {
			info = new ShowInfo();
			JSONObject list = t.optJSONObject("list");
			info.total = list.optInt("total");
			info.per_page = list.optInt("per_page");
			info.current_page = list.optInt("current_page");
			// Page count rounds up: total 21 with per_page 20 gives 20/20+1 = 2. A per_page of 0
			// makes this throw ArithmeticException.
			info.allpage = (info.total - 1) / info.per_page + 1;
			JSONArray data = list.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					ShowItem item1 = new ShowItem();
					item1.id = item.optString("id");
					item1.user_name = item.optString("user_name");
					item1.avatar = item.optString("avatar");
					item1.goods_name = item.optString("goods_name");
					item1.main_img = item.optString("main_img");
					item1.price = item.optString("price");
					item1.content = item.optString("content");
					item1.goods_id = item.optString("goods_id");
					item1.create_time = item.optString("create_time");
					item1.auction_item_id=item.optString("auction_item_id");
					// A missing or non-array "img" adds no pictures, leaving the item's list as
					// ShowItem created it.
					JSONArray array = item.optJSONArray("img");
					if (array != null) {
						for (int j = 0; j < array.length(); j++) {
							Icon icon = new Icon();
							icon.img = array.optString(j);
							item1.list.add(icon);
						}
					}

					info.list.add(item1);
				}
			}

		} else {
			if (t.optInt("code") == Conn.CODE_ONE || t.optInt("code") == Conn.CODE_TWO
					|| t.optInt("code") == Conn.CODE_THREE) {
				UtilToast.show(t.optString("message"));
				AppManager.getAppManager().finishOtherActivity();
				BaseApplication.BasePreferences.saveUID("");
				MainActivity.main.setBottom(0);
			}
		}
		return info;
	}
}
