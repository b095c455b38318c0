/*
 * Posts a message with content, user details and a list of picture files. Code 200 returns an
 * empty Info, so success carries no data, and TOAST holds the server message whatever code comes
 * back. The three Conn codes run the toast and reset steps; other codes give null.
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

@HttpInlet("api/Message/add")
public class GetMessageAdd extends BaseAsyPost<GetMessageAdd.Info> {

    public String content;
    public String user_id;
    public String user_name;
    public String user_tel;
    /**
     * Files are attached under indexed keys built by fieldKey.
     */
    public List<File> picturl;

    public GetMessageAdd(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST=t.optString("message");
        if (t.optString("code").equals("200")){
            Info info=new Info();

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
    }

    /**
     * Builds each indexed key as the field name followed directly by the index: field "picturl"
     * with index 2 gives "picturl2", with no separator.
     */
    @Override
    protected String fieldKey(String field, int index) {
        return field + index;
    }
}
