/*
 * Fetches the scroll-bar list and turns each JSON entry into a Turntable inside a TurntableInfo.
 * On code 200 the result is always non-null, even when "data" is missing, so callers get an empty
 * list rather than null. Any other code yields null. For the three Conn codes it also shows the
 * server message, finishes other activities, stores an empty UID and calls
 * MainActivity.main.setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.Turntable;
import com.lc.jingpai.model.TurntableInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 	 转盘信息
 */
@HttpInlet("api/Propaganda/getScrollBar")
public class GetScrollBar extends BaseAsyPostN<TurntableInfo> {

	/**
	 * user_id and mac are set by the caller after construction; the constructor only passes the
	 * callback on.
	 */
	public String user_id;
	public String mac;
	public GetScrollBar(AsyCallBack<TurntableInfo> back) {
		super(back);
	}
	
	@Override
	protected TurntableInfo parser(JSONObject t) throws Exception {
		TurntableInfo info = null;
		if(t.optInt("code")==200){
			info=new TurntableInfo();
			JSONArray data=t.optJSONArray("data");
			if(data!=null){
				for(int i=0;i<data.length();i++){
					JSONObject item=data.optJSONObject(i);
					Turntable t1=new Turntable();
					t1.setAuction_item_id(item.optString("auction_item_id"));
					t1.setUser_name(item.optString("user_name"));
					t1.setDeal_price(item.optString("deal_price"));
					t1.setGoods_name(item.optString("goods_name"));
					t1.setMain_img(item.optString("main_img"));			
					info.list.add(t1);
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
}
