/*
 * Fetches the user's invite details: the user's name, invite code and count, and from the nested
 * "parent" object its is_invite flag and invite code. The constructor takes user_id and mac.
 * parser returns a filled Info on 200 and null otherwise. The three Conn codes also toast, finish
 * other activities, store an empty user ID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/user_center/getUserInvite")
public class GetgetUserInvite extends BaseAsyPostN<GetgetUserInvite.Info> {

	//用户ID
	public String user_id;

	//用户token
	public String mac;

	public GetgetUserInvite(String user_id, String mac,AsyCallBack<Info> back) {
        super(back);
		this.user_id = user_id;
		this.mac = mac;
    }

	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
        // TOAST takes the server message before the code check, so both outcomes carry it.
        TOAST = jsonObject.optString("message");
		if (jsonObject.optInt("code") == 200) {
			JSONObject data = jsonObject.optJSONObject("data");
			Info info = new Info();
			info.name = data.optString("name");
			info.invite_code = data.optString("invite_code");
			info.count = data.optString("count");
			JSONObject parent = data.optJSONObject("parent");
			info.is_invite = parent.optString("is_invite");
			// The parent's invite_code goes into re_invite_code, so it does not overwrite the
			// user's own invite_code read above.
			info.re_invite_code = parent.optString("invite_code");
			return info;
        } else {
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
     * Every field is kept as a string, count included, exactly as optString returns it.
     */
    public static class Info{
		public String name;
		public String invite_code;
		public String count;
		public String is_invite;
		public String re_invite_code;
	}
}
