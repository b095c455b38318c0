/*
 * Binds a list of GoodItem auction goods into a RecyclerView, with an optional header view at
 * position 0 that shifts every data index down by one. Rows are inflated from item_home_list and
 * scaled through ScaleScreenHelperFactory. Myholder.load fills in the image, title, price and
 * favourite icon, and hands the remaining time to a CountdownView. Tapping a row opens
 * GoodDetailActivity with extras that depend on the item's status. Tapping the favourite area
 * opens LoginActivity when no user id is stored; otherwise it sends an add or delete collection
 * request, and a successful request flips is_collection and redraws every row.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.conn.GetAddUserCollection;
import com.lc.jingpai.conn.GetDeleteUserCollection;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.view.CountdownView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Myholder> {
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy, so later
     * changes to that list appear once a notify call rebinds.
     */
    private List<GoodItem> list = new ArrayList<>();
    private Context context;
    public static final int TYPE_NORMAL = 1;//正常类型
    public static final int TYPE_HEADER = 0;//列表头类型
    private View mHeaderView;
    /**
     * Holds CountDownTimer instances keyed by int, so cancelAllTimers can stop them together.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * The insertion notice must agree with getItemCount, which adds one slot for the header as
     * soon as mHeaderView is non-null.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, and only when one is set. With a header and 5 goods,
        // positions 1 to 5 are TYPE_NORMAL.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public HomeAdapter(Context context, List<GoodItem> list) {
        this.context = context;
        this.list = list;
        countDownMap = new SparseArray<>();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        Myholder viewHolder = null;
        // The header holder wraps the exact mHeaderView instance rather than inflating a new view.
        if (mHeaderView != null && viewType == TYPE_HEADER) {//为头部时实例化headerView，便于列表中返回
            viewHolder = new Myholder(mHeaderView);
        } else {
            // The inflated row is passed through the scaling helper before the holder looks up its
            // child views.
            ViewGroup view = ScaleScreenHelperFactory.getInstance()
                    .loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false));
            viewHolder = new Myholder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Myholder viewHolder, final int position) {
        // For example, with a header set, position 3 loads list index 2; without a header it loads
        // index 3.
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            if (viewHolder instanceof Myholder) {
                // the header occupies position 0 when present
                viewHolder.load(list.get(mHeaderView == null ? position : position - 1));
            }
        } else if (type == TYPE_HEADER) {
            // The header is shown as given; nothing is bound into it.
            return;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 goods give 6 positions when a header is set and 5 when none is.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    public class Myholder extends ViewHolder {
        private RelativeLayout item_home_layout;
        private TextView item_tv_beat;
        private ImageView item_home_good_img;
        private TextView item_good_title;
        private TextView item_good_price;
        private ImageView item_collect_img;
        private LinearLayout item_collect_layout;
        private CountdownView item_tv_time;
        public CountDownTimer countDownTimer;

        public Myholder(View itemView) {
            super(itemView);
            // The header holder skips every lookup, so its fields stay null. load must never run
            // on it, and onBindViewHolder only calls load for TYPE_NORMAL positions.
            if (itemView == mHeaderView) {
                return;
            }
            item_home_layout = (RelativeLayout) itemView.findViewById(R.id.item_home_layout);
            item_tv_beat = (TextView) itemView.findViewById(R.id.item_tv_beat);
            item_home_good_img = (ImageView) itemView.findViewById(R.id.item_home_good_img);
            item_good_title = (TextView) itemView.findViewById(R.id.item_good_title);
            item_good_price = (TextView) itemView.findViewById(R.id.item_good_price);
            item_collect_img = (ImageView) itemView.findViewById(R.id.item_collect_img);
            item_collect_layout = (LinearLayout) itemView.findViewById(R.id.item_collect_layout);
            item_tv_time = (CountdownView) itemView.findViewById(R.id.item_tv_time);
            // Added once per holder: load runs on every rebind.
            item_good_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // One setText fires onTextChanged and then afterTextChanged, so the size is
                    // set to 50 and then to 24. After each price change, such as load writing
                    // "¥12", the view ends at 24.
                    ScaleScreenHelperFactory.getInstance().loadViewSize(item_good_price, 50);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ScaleScreenHelperFactory.getInstance().loadViewSize(item_good_price, 24);
                }
            });
        }

        @Override
        public void load(final GoodItem good) {
            // zhanw1 is the placeholder image passed to the loader along with the image URL.
            GlideLoader.getInstance().get(context, good.main_img, item_home_good_img, R.mipmap.zhanw1);
            item_good_title.setText(good.goods_name);
            item_good_price.setText("¥" + good.deal_price);
            // is_collection and status must not be null, because equals is called on them. Only
            // "1" shows the favourited icon; any other value shows the plain one.
            if (good.is_collection.equals("1")) {
                item_collect_img.setImageResource(R.mipmap.sy_sc);
            } else {
                item_collect_img.setImageResource(R.mipmap.sy_wsc);
            }

            // The remaining time goes to CountdownView together with the auction item id; this
            // holder runs no timer of its own.
            item_tv_time.setCountdownTime(good.time, good.auction_item_id, 0);

            // Listeners are set again on every bind, so a recycled row acts on the good it
            // currently shows.
            item_home_layout.setOnClickListener(new View.OnClickListener () {

                @Override
                public void onClick(View view) {
                    // Status "2" is the same state that makes load show the 竞拍已结束 label. In that
                    // case the detail screen gets type 1, time 0, and the avatar, user name and
                    // deal price; any other status sends type 0 and the remaining time.
                    if(good.status.equals("2")){
                        context.startActivity(new Intent(context, GoodDetailActivity.class)
                                .putExtra("id", good.goods_id).putExtra("auction_item_id", good.auction_item_id)
                         .putExtra("type", 1).putExtra("time", 0).putExtra("avatar", good.avatar)
                         .putExtra("user_name", good.user_name).putExtra("deal_price", good.deal_price));
                    } else {
                        context.startActivity(new Intent(context, GoodDetailActivity.class)
                                .putExtra("id", good.goods_id).putExtra("auction_item_id", good.auction_item_id)
                         .putExtra("type", 0).putExtra("time", good.time));
                    }
                }
            });

            item_collect_layout.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // An empty stored user id means nobody is logged in, so the login screen opens
                    // instead of sending a request.
                    if(BaseApplication.BasePreferences.readUID().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        // The direction of the toggle is read from is_collection when the tap
                        // happens, not when the row was bound.
                        if(good.is_collection.equals("1")) {
                            GetDeleteUserCollection getDeleteUserCollection = new GetDeleteUserCollection(new AsyCallBack<Object>() {
                                @Override
                                public void onSuccess(String toast, int type, Object t, Object info) throws Exception {
                                    super.onSuccess(toast, type, t, info);
                                    // "2" is written on success, and load treats any non-"1" value
                                    // as not favourited.
                                    good.is_collection = "2";
                                    // Rebinding every row redraws this item's icon from the
                                    // updated is_collection.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                    // The message handed to onEnd is shown to the user as a toast.
                                    UtilToast.show(toast);
                                }
                            });
                            // The request fields are filled in before execute, which starts the
                            // call with this context.
                            getDeleteUserCollection.mac = BaseApplication.getLocalWifiMac(context);
                            getDeleteUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                            getDeleteUserCollection.goods_id = good.goods_id;
                            getDeleteUserCollection.execute(context);
                        } else {
                            GetAddUserCollection getAddUserCollection = new GetAddUserCollection(new AsyCallBack<Object>() {
                                @Override
                                public void onSuccess(String toast, int type, Object t, Object info) throws Exception {
                                    super.onSuccess(toast, type, t, info);
                                    good.is_collection = "1";
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                    UtilToast.show(toast);
                                }
                            });

                            // These are the same three fields as the delete request: device MAC,
                            // user id and goods id.
                            getAddUserCollection.mac = BaseApplication.getLocalWifiMac(context);
                            getAddUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                            getAddUserCollection.goods_id = good.goods_id;
                            getAddUserCollection.execute(context);
                        }
                    }
                }
            });

            // This runs after setCountdownTime, so for ended auctions it is the last text load
            // writes to the time view.
            if(good.status.equals("2")){
                item_tv_time.setText("竞拍已结束");
            }
        }
    }

    /**
     * Returns at once when the map is null. Timers are cancelled but not removed, so the map keeps
     * its entries afterwards.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int length = countDownMap.size();
        // The size is read once before the loop and each entry is reached through keyAt(i),
        // because SparseArray is indexed by key, not by position.
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Common base that lets the adapter call load on a holder without knowing its concrete layout.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(GoodItem good);
    }
}
