/*
 * Parses pushed auction messages and fans their contents out to whichever auction screens hold a
 * static instance, and builds small JSON request strings carrying the device MAC and auction item
 * ids. returnData branches on the numeric code: 200 turns top-level fields into a one-item
 * GoodData list for the listing and detail screens, 201 passes win details to the goods detail
 * screen, any other code is ignored. JSON errors are printed and swallowed, so malformed input
 * changes nothing.
 */
package com.lc.jingpai.util;

import android.content.Context;

import com.lc.jingpai.activity.BaoPeiDetailActivity;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.GoodListActivity;
import com.lc.jingpai.activity.SearchGoodActivity;
import com.lc.jingpai.fragment.HomeFragment;
import com.lc.jingpai.fragment.JingPaiQuanBuFragment;
import com.lc.jingpai.fragment.JingPaiZhengPaiFragment;
import com.lc.jingpai.fragment.RecommendFragment;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.GoodItem;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private Context context;

    public JsonUtil(Context context) {
        this.context = context;
    }

    public void returnData(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // optInt yields 0 when code is missing or not numeric, which matches neither case.
            int code = object.optInt("code");
            switch (code) {
                case 200:
                    UtilToast.show(object.optJSONObject("message"));
                    List<GoodData> list1 = new ArrayList<>();
                    list1.clear();
                    GoodData goodData = new GoodData();
                    // Fields come from the top level of the message; the opt getters turn missing
                    // ones into "" or 0 instead of throwing.
                    goodData.auction_item_id = object.optString("auction_item_id");
                    goodData.status = object.optString("status");
                    // The deal price from the message is stored as the item's bid price.
                    goodData.bid_price = object.optString("deal_price");
                    goodData.left_time = object.optInt("left_time");
                    goodData.user_name = object.optString("user_name");
                    goodData.avatar = object.optString("avatar");
                    goodData.location = object.optString("location");
                    goodData.create_time = object.optString("create_time");
                    list1.add(goodData);
                    // Every screen receives the same one-item list instance.
                    if (HomeFragment.homeF != null) {
                        HomeFragment.homeF.setData(list1);
                    }
                    if (RecommendFragment.recommendF != null) {
                        RecommendFragment.recommendF.setData(list1);
                    }
                    if (GoodDetailActivity.goodDeatilA != null) {
                        GoodDetailActivity.goodDeatilA.setData(list1);
                    }
                    if (BaoPeiDetailActivity.baoPeiDetailA!=null){
                        BaoPeiDetailActivity.baoPeiDetailA.setData(list1);
                    }
                    if (SearchGoodActivity.searchGoodA!=null){
                        SearchGoodActivity.searchGoodA.setData(list1);
                    }
                    // The full-list fragment is told to reload rather than given the list.
                    if (JingPaiQuanBuFragment.refreshListener!=null){
                        JingPaiQuanBuFragment.refreshListener.refresh();
                    }
                    if (JingPaiZhengPaiFragment.refreshListener!=null){
                        JingPaiZhengPaiFragment.refreshListener.setData(list1);
                    }
                    if (GoodListActivity.goodListA!=null){
                        GoodListActivity.goodListA.setData(list1);
                    }


                    break;
                case 201:
                    // Win details go only to the goods detail screen, as avatar, deal price, user
                    // name, goods name and item id in that order.
                    if (GoodDetailActivity.goodDeatilA != null) {
                        GoodDetailActivity.goodDeatilA.zhongjiangData(object.optString("avatar"), object.optString("deal_price"),
                                object.optString("user_name"), object.optString("goods_name"), object.optString("auction_item_id"));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {"mac":...}, or "" if building the JSON throws.
     */
    public String homeConnection(String mac) {
        String string = "";
        try {
            JSONObject object = new JSONObject();
            object.put("mac", mac);
            string = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    public String detailConnection(String mac, String auction_item_id) {
        String string = "";
        try {
            JSONObject object = new JSONObject();
            object.put("mac", mac);
            object.put("auction_item_id", auction_item_id);
            // Type is the string "1" here and "2" in goodlist; it is sent as text, not a number.
            object.put("type", "1");
            string = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    public String goodlist(String mac, List<GoodItem> goodIds) {
        String string = "";

        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            // Indexes run from 0 upward, so put(i, …) appends in list order; ids "5" and "9" give
            // "auction_item_id":["5","9"] beside type "2" and the MAC, and an empty list sends an
            // empty array.
            for (int i=0;i<goodIds.size();i++){
                array.put(i,goodIds.get(i).auction_item_id);
            }
            object.put("auction_item_id",array);
            object.put("type", "2");
            object.put("mac", mac);
            string = object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }
}
