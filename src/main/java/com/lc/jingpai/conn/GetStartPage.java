/*
 * Fetches the start-page value and returns it in a StartPageInfo on code 200, otherwise null.
 * Unlike the POST requests here, it has no session-reset branch for the Conn codes, and on code
 * 200 the "data" object must be present.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.model.StartPageInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *  启动页
 */
@HttpInlet("api/start_page/index")
public class GetStartPage extends BaseAsyGet<StartPageInfo> {
	
	public GetStartPage(AsyCallBack<StartPageInfo> back) {
		super(back);
	}

	@Override
	protected StartPageInfo parser(JSONObject t) throws Exception {
		StartPageInfo info = null;
		if(t.optInt("code")==200){
			info=new StartPageInfo();
			JSONObject data=t.optJSONObject("data");
			info.start_page=data.optString("start_page");
		}
		return info;
	}
}
