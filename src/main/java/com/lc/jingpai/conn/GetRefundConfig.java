/*
 * Loads the list of compensation options into a BaoPeiInfo, one PaiItem per entry of the top-level
 * data array. user_id and mac are public fields the caller assigns. parser returns null for codes
 * other than 200.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.BaoPeiInfo;
import com.lc.jingpai.model.PaiItem;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 赔付配置列表:<br>
 * 接口地址:api/Auction/getRefundConfig <br>
 * @param user_id
 * @param mac
 */
@HttpInlet(value = "api/Auction/getRefundConfig")
public class GetRefundConfig extends BaseAsyPostRequst<BaoPeiInfo> {

	public String user_id,mac;
	
	public GetRefundConfig(AsyCallBack<BaoPeiInfo> back) {
		super(back);
	}
	@Override
	protected BaoPeiInfo parser(JSONObject jsonObject) throws Exception {
		BaoPeiInfo info = null;
		if (jsonObject.optInt("code") == 200) {
			info = new BaoPeiInfo();
			JSONArray jsonArray=jsonObject.optJSONArray("data");
			if(jsonArray!=null){
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonInfo=jsonArray.optJSONObject(i);
					PaiItem item=new PaiItem();
					item.refund_config_id=jsonInfo.optString("refund_config_id");
					item.times=jsonInfo.optString("times");
					item.miss_refund_currency=jsonInfo.optString("miss_refund_currency");
					item.price=jsonInfo.optString("price");
					// Only the entry at index 0 is marked isCheck, so a non-empty list starts with
					// exactly one option selected; for three entries, items 0, 1 and 2 get true,
					// false and false.
					if(i==0){
						item.isCheck=true;
					}else{
						item.isCheck=false;
					}
					info.list.add(item);
				}
			}
		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			// The three Conn codes toast the message, finish other activities, save an empty UID
			// and call setBottom(0) on MainActivity.main.
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}
		return info;
	}
}
