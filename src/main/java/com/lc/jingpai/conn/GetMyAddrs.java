/*
 * Requests the user's address list and turns the response into an Info holding one AddressInfo per
 * entry of the list.data array. The constructor stores user_id and mac on public fields beside the
 * callback. parser returns a filled Info for code 200; for three codes from Conn it resets the UI
 * and the stored UID instead.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.AddressInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：获取用户地址列表
 * @Post
 * @用户user_id
 * @用户mac
 */
@HttpInlet("api/user_address/getList")
public class GetMyAddrs extends BaseAsyPostN<GetMyAddrs.Info> {

	public String user_id;
	public String mac;

	public GetMyAddrs(String user_id,String mac,  AsyCallBack<GetMyAddrs.Info> back) {
		super(back);
		this.user_id = user_id;
		this.mac = mac;
	}
	@Override
	protected Info parser(JSONObject jsonObject) throws Exception {
		Info info=null;
		String code=jsonObject.optString("code");
		// optString returns the code as text, so a numeric 200 in the JSON also matches here.
		if(code.equals("200")){
			info=new Info();
			JSONObject dataJson=jsonObject.optJSONObject("list");
			JSONArray array=dataJson.optJSONArray("data");
			// A missing data array leaves info.list empty but still returns a non-null Info.
			if(array != null) {
				for (int i=0;i<array.length();i++){
					JSONObject json=array.optJSONObject(i);
					AddressInfo item=new AddressInfo();
					item.address_id=json.optString("address_id");
					item.receiver_name=json.optString("receiver_name");
					item.receiver_phone=json.optString("receiver_phone");
					item.area=json.optString("area");
					item.street=json.optString("street");
					item.details=json.optString("details");
					item.is_default=json.optString("is_default");
					info.list.add(item);
				}
			}
		}else if (jsonObject.optInt("code") == Conn.CODE_ONE||jsonObject.optInt("code") == Conn.CODE_TWO||jsonObject.optInt("code") == Conn.CODE_THREE){
			// For any of the three Conn codes the server message is shown, finishOtherActivity
			// runs, the stored UID is overwritten with an empty string and setBottom(0) is called
			// on MainActivity.main; every other code returns null.
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}
		return info;
	}

	public static class Info {

		public List<AddressInfo> list = new ArrayList<AddressInfo>();
	}

}
