/*
 * Requests one page of notices for a user and returns an Info with paging counts and one
 * MessageList per element of list.data, copying id, uid, type, content and time as strings. Code
 * 200 gives the result, the three Conn codes trigger the toast and reset steps, and other codes
 * return null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.MessageList;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/user_center/getAllNotice")
public class GetMessage extends BaseAsyPostN<GetMessage.Info> {

    public int page;
    public String user_id;
    public String mac;

    /**
     * user_id, mac and page are all set here, so the request is complete once constructed.
     */
    public GetMessage(String user_id ,String mac ,int page,AsyCallBack<Info> back) {

        super(back);
        this.user_id=user_id;
        this.mac=mac;
        this.page=page;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The code is checked as text here but as a number in the fallback branch; a numeric 200
        // still matches because optString renders it as "200".
        if (t.optString("code").equals("200")){
            Info info=new Info();
            JSONObject o=t.optJSONObject("list");
            info.current_page=o.optInt("current_page");
            info.total=o.optInt("total");
            info.per_page=o.optInt("per_page");
            // Ceiling division: total 41 and per_page 20 give 40/20+1 = 3, and total 0 gives 1.
            info.total_page=(info.total-1)/info.per_page+1;
            JSONArray array=o.optJSONArray("data");
            // Without a "data" array the info is still returned, with an empty list.
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    JSONObject o1=array.optJSONObject(i);
                    MessageList messageList=new MessageList();
                    messageList.id=o1.optString("id");
                    messageList.uid=o1.optString("uid");
                    messageList.type=o1.optString("type");
                    messageList.content=o1.optString("content");
                    messageList.time=o1.optString("time");
                    info.list.add(messageList);
                }
            }
            return info;
        }else if (t.optInt("code")==Conn.CODE_ONE || t.optInt("code")==Conn.CODE_TWO || t.optInt("code")==Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }

    public static class Info{
        public int current_page;
        public int total_page;
        public int total;
        public int per_page;
        public List<MessageList> list=new ArrayList<>();
    }
}
