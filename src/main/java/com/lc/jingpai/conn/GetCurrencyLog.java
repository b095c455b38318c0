/*
 * Fetches one page of the user's currency log and returns it as the nested Info, whose list holds
 * one PaiBiRecord per entry. The constructor takes user_id, mac and page. parser reads the paging
 * counts under "list", computes the page count, then copies the id, type, amount, log text and
 * time of each "data" entry. The three Conn codes trigger the sign-out sequence, and any non-200
 * reply returns null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.PaiBiRecord;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/user_center/getCurrencyLog")
public class GetCurrencyLog extends BaseAsyPostN<GetCurrencyLog.Info>{

    public String user_id;
    public String mac;
    public int page;
    public GetCurrencyLog(String user_id,String mac,int page,AsyCallBack<Info> asyCallBack)
    {
        super(asyCallBack);

        this.user_id = user_id;
        this.mac = mac;
        this.page = page;
    }
    @Override
    protected Info parser(JSONObject json) throws Exception {
        Info info = null;
        if(json.optInt("code") == 200)
        {
            info = new Info();
            JSONObject list = json.optJSONObject("list");
            info.total = list.optInt("total");
            info.per_page = list.optInt("per_page");
            info.current_page = list.optInt("current_page");
            // This gives the number of whole pages, rounded up: total 31 with per_page 15 gives
            // 30/15+1 = 3.
            info.allpage = (info.total-1)/info.per_page + 1;
            JSONArray array = list.optJSONArray("data");
            if(array != null)
            {
                for(int i = 0 ; i < array.length();i++)
                {
                    JSONObject temp = array.optJSONObject(i);
                    PaiBiRecord paiBiRecord = new PaiBiRecord();
                    paiBiRecord.id = temp.optString("id");
                    paiBiRecord.currency_type = temp.optString("currency_type");
                    paiBiRecord.currency_num = temp.optString("currency_num");
                    paiBiRecord.log = temp.optString("log");
                    paiBiRecord.create_time = temp.optString("create_time");
                    info.list.add(paiBiRecord);
                }
            }
        }
        else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return info;

    }

    /**
     * Info is an inner class, not a static one, so each Info is tied to the GetCurrencyLog
     * instance that creates it in parser. list starts empty, so a missing or empty data array
     * yields an empty list rather than null.
     */
    public class Info
    {
        public List<PaiBiRecord> list = new ArrayList<>();
        public int total;
        public int allpage;
        public int per_page;
        public int current_page;
    }
}
