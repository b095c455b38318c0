/*
 * Sends add-favorite and remove-favorite requests for a goods id, filling each request with the
 * device MAC and stored user id before executing it. Both request objects are built once per
 * instance and reused, so each call overwrites their fields. A successful add refreshes whichever
 * of the home, recommend and other fragments currently hold a static instance, and the add
 * request's end callback shows the server's toast text.
 */
package com.lc.jingpai.util;

import android.content.Context;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.conn.GetAddUserCollection;
import com.lc.jingpai.conn.GetDeleteUserCollection;
import com.lc.jingpai.fragment.HomeFragment;
import com.lc.jingpai.fragment.OtherFragment;
import com.lc.jingpai.fragment.RecommendFragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class GetJson {
    private Context context;

    public GetJson(Context context) {
        this.context = context;
    }

    private GetAddUserCollection getAddUserCollection = new GetAddUserCollection(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object lode) throws Exception {
            super.onSuccess(toast, type, o, lode);
            // Screens whose static reference is null are skipped.
            if (HomeFragment.homeF != null) {
                HomeFragment.homeF.refreshData();
            }
            if (RecommendFragment.recommendF != null) {
                RecommendFragment.recommendF.refreshData();
            }

            if (OtherFragment.otherF != null) {
                OtherFragment.otherF.refreshData();
            }

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * A successful removal only runs the base callback; no screen is refreshed.
     */
    private GetDeleteUserCollection getDeleteUserCollection = new GetDeleteUserCollection(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object lode) throws Exception {
            super.onSuccess(toast, type, o, lode);

        }
    });

    /**
     * MAC and user id are read at call time, not when this object is built, so a user change is
     * picked up on the next call.
     */
    public void getaddCollect(String good_id) {
        getAddUserCollection.mac = BaseApplication.getLocalWifiMac(context);
        getAddUserCollection.user_id = BaseApplication.BasePreferences.readUID();
        getAddUserCollection.goods_id = good_id;
        getAddUserCollection.execute(context);
    }

    public void getdeleteCollect(String good_id) {
        getDeleteUserCollection.mac = BaseApplication.getLocalWifiMac(context);
        getDeleteUserCollection.user_id = BaseApplication.BasePreferences.readUID();
        getDeleteUserCollection.goods_id = good_id;
        getDeleteUserCollection.execute(context);
    }
}
