/*
 * Uploads a share post with content and a list of image files for an order, and reports success as
 * the string "1", otherwise null. All request values are public fields assigned after
 * construction.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 晒单(上传晒单信息):<br>
 * 接口地址:api/share_order/putShareOrder <br>
 * @param user_id 
 * @param mac
 * @param goods_order_id
 * @param content
 * @param img 可能多张
 */
@HttpInlet(value = "api/share_order/putShareOrder")
public class GetPutShareOrder extends BaseAsyPostRequst<Object> {
	public String user_id;
	public String mac;
	public String goods_order_id;
	public String content;
	public List<File> img;

	public GetPutShareOrder(AsyCallBack<Object> back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject jsonObject) {
		// TOAST takes the server message before the code check, for every response.
		TOAST = jsonObject.optString("message");
		Object userInfo = null;

		if (jsonObject.optString("code").equals("200")) {

			userInfo = "1";

		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}

		return userInfo;
	}

	/**
	 * Builds a one-based key from a field name and a zero-based position, so img at position 0
	 * becomes img1 and at position 1 becomes img2.
	 */
	@Override
	protected String fieldKey(String field, int position) {
		return field + (position + 1);
	}

}
