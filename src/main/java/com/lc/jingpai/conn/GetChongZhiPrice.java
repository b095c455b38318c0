/*
 * Reads the recharge amount from the payToget path through BaseAsyGetTwo. On code 200 it returns a
 * PayTogetInfo holding data.money as text, and on any other code it returns null without the
 * sign-out handling the other requests use.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.model.PayTogetInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("api/share_order/payToget")
public class GetChongZhiPrice extends BaseAsyGetTwo<PayTogetInfo>{

    public GetChongZhiPrice(AsyCallBack<PayTogetInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected PayTogetInfo parser(JSONObject json) throws Exception {
        PayTogetInfo info = null;
        if(json.optInt("code") == 200)
        {
            info = new PayTogetInfo();
            JSONObject temp = json.optJSONObject("data");
            info.money = temp.optString("money");

        }
        return info;
    }
}
