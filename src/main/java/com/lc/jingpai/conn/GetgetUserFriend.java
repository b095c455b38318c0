/*
 * Fetches the user's friend list and maps each entry of the "data" array to a HaoYouInfo with id,
 * name and invite_time. The entries are collected in Info.list in server order. The constructor
 * takes user_id and mac. A non-200 code returns null, and three Conn codes also toast, finish
 * other activities, store an empty user ID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.HaoYouInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/user_center/getUserFriend")
public class GetgetUserFriend extends BaseAsyPostN<GetgetUserFriend.Info> {

	//用户ID
	public String user_id;

	//用户token
	public String mac;

	public GetgetUserFriend(String user_id, String mac,AsyCallBack<Info> back) {
        super(back);
		this.user_id = user_id;
		this.mac = mac;
    }

	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
        // There is no paging here: the whole "data" array is read at once. A missing array gives
        // an Info with an empty list rather than null.
        if (jsonObject.optString("code").equals("200")) {
			Info info = new Info();
			JSONArray data = jsonObject.optJSONArray("data");
			if (data!=null) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject1 = data.optJSONObject(i);
					HaoYouInfo haoYouInfo = new HaoYouInfo();
					haoYouInfo.id = jsonObject1.optString("id");
					haoYouInfo.name = jsonObject1.optString("name");
					haoYouInfo.invite_time = jsonObject1.optString("invite_time");
					info.list.add(haoYouInfo);
				}
			}
			return info;
        } else {
            // Other non-200 codes return null without showing the message.
            if (jsonObject.optInt("code") == Conn.CODE_ONE || jsonObject.optInt("code") == Conn.CODE_TWO||jsonObject.optInt("code") == Conn.CODE_THREE) {
                UtilToast.show(jsonObject.optString("message"));
                AppManager.getAppManager().finishOtherActivity();
                BaseApplication.BasePreferences.saveUID("");
                MainActivity.main.setBottom(0);
            }
			return null;
        }

	}

    /**
     * Static nested class, so it can be created without a request instance.
     */
    public static class Info{
		public List<HaoYouInfo> list = new ArrayList<>();
	}
}
