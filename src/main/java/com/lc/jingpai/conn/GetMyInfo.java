/*
 * Fetches the user's profile and copies seven string fields from the data object into a
 * UserDataInfo. user_id and mac are kept on public fields set by the constructor. parser returns
 * the filled object only for code 200, and null for any other code.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/user_center/getUserInfo")
public class GetMyInfo extends BaseAsyPostResponse<GetMyInfo.UserDataInfo> {
	public String user_id;
	public String mac;

	public GetMyInfo(String user_id, String mac,
			AsyCallBack<UserDataInfo> back) {
		super(back);
		this.user_id = user_id;
		this.mac = mac;
	}

	@Override
	protected UserDataInfo parser(JSONObject jsonObject) {

		UserDataInfo userinfo = null;

		// Comparing the optString form means a numeric or a textual 200 both count as success.
		if (jsonObject.optString("code").equals("200")) {

			userinfo = new UserDataInfo();
			JSONObject dataObj = jsonObject.optJSONObject("data");
			userinfo.id = dataObj.optString("id");
			userinfo.name = dataObj.optString("name");
			userinfo.phone = dataObj.optString("phone");
			userinfo.location = dataObj.optString("location");
			userinfo.avatar = dataObj.optString("avatar");
			userinfo.pai_currency = dataObj.optString("pai_currency");
			userinfo.free_pai_currency = dataObj.optString("free_pai_currency");

		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			// For the three Conn codes the message is shown, other activities are finished, the
			// stored UID is overwritten with an empty string and setBottom(0) is called on
			// MainActivity.main.
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}

		return userinfo;
	}

	/**
	 * Being a non-static inner class, each UserDataInfo needs an enclosing GetMyInfo instance,
	 * which parser supplies implicitly.
	 */
	public class UserDataInfo {
		public String id;
		public String name;
		public String phone;
		public String location;
		public String avatar;
		public String pai_currency;
		public String free_pai_currency;

	}
}
