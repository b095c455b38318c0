/*
 * Loads one page of auctions waiting to be bought into the nested Info. Paging counts come from
 * "list", and each "list.data" entry becomes one JingPaiItem2 with all fields copied as strings.
 * Code 200 always yields a non-null Info; other codes yield null. The three Conn codes also show
 * the message, finish other activities, clear the saved UID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.JingPaiItem2;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 	得到待购买竞拍列表
 */
@HttpInlet("api/user_auction/getToBuyAuctionList")
public class GetToBuyAuctionList extends BaseAsyPostN<GetToBuyAuctionList.Info> {

	public String user_id;
	public String mac;
	public int page;
	public GetToBuyAuctionList(AsyCallBack<Info> back) {
		super(back);
	}
	
	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if(t.optInt("code")==200){
			info=new Info();
			JSONObject list = t.optJSONObject("list");
			info.total=list.optInt("total");
			info.per_page=list.optInt("per_page");
			info.current_page=list.optInt("current_page");
			// Rounds up: total 7 with per_page 5 gives 6/5+1 = 2 pages. per_page must be nonzero,
			// or the division throws ArithmeticException.
			info.allpage= (info.total -1)/ info.per_page +1;
			JSONArray data=list.optJSONArray("data");
			if(data!=null){
				for(int i=0;i<data.length();i++){
					JSONObject item=data.optJSONObject(i);
					JingPaiItem2 item2=new JingPaiItem2();
					item2.auction_item_id=item.optString("auction_item_id");
					item2.goods_name=item.optString("goods_name");
					item2.main_img=item.optString("main_img");
					item2.market_price=item.optString("market_price");
					item2.deal_price=item.optString("deal_price");
					item2.deal_time=item.optString("deal_time");
					item2.per=item.optString("per");
					item2.user_name=item.optString("user_name");
					item2.status=item.optString("status");
					item2.keep_time=item.optString("keep_time");
					info.list.add(item2);
				}
			}
		}else{
			if (t.optInt("code") == Conn.CODE_ONE || t.optInt("code") == Conn.CODE_TWO || t.optInt("code") == Conn.CODE_THREE) {
				UtilToast.show(t.optString("message"));
				AppManager.getAppManager().finishOtherActivity();
				BaseApplication.BasePreferences.saveUID("");
				MainActivity.main.setBottom(0);
			}
		}
		return info;
	}
	
	/**
	 * Info is a non-static inner class, so it can only be created with an enclosing
	 * GetToBuyAuctionList instance, as parser does. Its list starts empty, so parser can append to
	 * it directly.
	 */
	public class Info{
			public int total,allpage,per_page,current_page;
			public List<JingPaiItem2> list = new ArrayList<JingPaiItem2>();
	}
}
