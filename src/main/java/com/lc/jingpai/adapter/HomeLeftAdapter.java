/*
 * Binds GoodItem auction goods into a RecyclerView with an optional header at position 0. When the
 * list uses a StaggeredGridLayoutManager, the header spans every column. Each row holder drives
 * its own CountDownTimer, which writes the remaining time into a TextView and saves the seconds
 * left back into the GoodItem. Each new timer is also recorded in countDownMap so cancelAllTimers
 * can stop them together. Tapping item_tv_beat opens GoodDetailActivity. Tapping the favourite
 * area either opens the login screen or passes the goods id and position to the static
 * RecommendFragment.recommendF, which performs the add or delete.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.fragment.RecommendFragment;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.util.TimeUtils;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeLeftAdapter extends RecyclerView.Adapter<HomeLeftAdapter.Myholder> {
    /**
     * The constructor replaces this empty list with the caller's list, not a copy.
     */
    private List<GoodItem> list = new ArrayList<>();
    private Context context;
    public static final int TYPE_NORMAL = 1;//正常类型
    public static final int TYPE_HEADER = 0;//列表头类型
    private View mHeaderView;
    /**
     * Keyed by the hashCode of each row's time TextView, so a recycled row replaces its old entry
     * instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * getItemCount adds one slot as soon as mHeaderView is non-null, which is what this insertion
     * notice reports.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 4 goods, position 0 is TYPE_HEADER and positions 1 to 4 are
        // TYPE_NORMAL.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public HomeLeftAdapter(Context context, List<GoodItem> list) {
        this.context = context;
        this.list = list;
        countDownMap = new SparseArray<>();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        Myholder viewHolder = null;
        // The header holder wraps the supplied header view itself.
        if (mHeaderView != null && viewType == TYPE_HEADER) {//为头部时实例化headerView，便于列表中返回
            viewHolder = new Myholder(mHeaderView);
        } else {
            ViewGroup view = ScaleScreenHelperFactory.getInstance()
                    .loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false));
            viewHolder = new Myholder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Myholder viewHolder, final int position) {
        // For example, with a header set, position 2 loads list index 1.
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            if (viewHolder instanceof Myholder) {
                // the header occupies position 0 when present
                viewHolder.load(list.get(mHeaderView == null ? position : position - 1));
            }
        } else if (type == TYPE_HEADER) {
            // Full span makes the header cover all columns of a staggered grid; with any other
            // layout manager the params are left unchanged.
            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one position on top of the goods.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    public class Myholder extends ViewHolder {
        private TextView item_tv_beat;
        private ImageView item_home_good_img;
        private TextView item_good_title;
        private TextView item_good_price;
        private ImageView item_collect_img;
        private LinearLayout item_collect_layout;
        private TextView item_tv_time;
        public CountDownTimer countDownTimer;

        public Myholder(View itemView) {
            super(itemView);
            // The header holder returns before any lookup, so its fields stay null and it must
            // never be loaded.
            if (itemView == mHeaderView) {
                return;
            }
            item_tv_beat = (TextView) itemView.findViewById(R.id.item_tv_beat);
            item_home_good_img = (ImageView) itemView.findViewById(R.id.item_home_good_img);
            item_good_title = (TextView) itemView.findViewById(R.id.item_good_title);
            item_good_price = (TextView) itemView.findViewById(R.id.item_good_price);
            item_collect_img = (ImageView) itemView.findViewById(R.id.item_collect_img);
            item_collect_layout = (LinearLayout) itemView.findViewById(R.id.item_collect_layout);
            item_tv_time = (TextView) itemView.findViewById(R.id.item_tv_time);
            // Added once per holder: load runs on every rebind.
            item_good_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A single setText fires this and then afterTextChanged, so the price ends at
                    // size 24 after each change.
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
            GlideLoader.getInstance().get(context, good.main_img, item_home_good_img, R.mipmap.zhanw1);
            item_good_title.setText(good.goods_name);
            item_good_price.setText("¥" + good.deal_price);
            // is_collection and status must not be null here, because equals is called on them.
            if (good.is_collection.equals("1")) {
                item_collect_img.setImageResource(R.mipmap.sy_sc);
            } else {
                item_collect_img.setImageResource(R.mipmap.sy_wsc);
            }

            // Only item_tv_beat opens the detail screen in this adapter; the rest of the row has
            // no click handler set here.
            item_tv_beat.setOnClickListener(new View.OnClickListener () {

                @Override
                public void onClick(View view) {
                    // Status "2" marks the ended auction that load labels 竞拍已结束. It sends type 1,
                    // time 0, and the avatar, user name and deal price; other states send type 0
                    // and the seconds left.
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
                    // An empty stored user id sends the user to log in first.
                    if(BaseApplication.BasePreferences.readUID().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        if(good.is_collection.equals("1")) {
                            // The static fragment reference may be null, and then the tap does
                            // nothing. pos lets the fragment find which item to update.
                            if(RecommendFragment.recommendF != null){
                                RecommendFragment.recommendF.deleteCollect(good.goods_id, good.pos);
                            }
                        } else {
                            if(RecommendFragment.recommendF != null){
                                RecommendFragment.recommendF.collect(good.goods_id, good.pos);
                            }
                        }
                    }
                }
            });


            // Holders are recycled, so the timer from the previous item must stop before this
            // one shows its own time. Otherwise it would keep writing into the same TextView.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if(good.status.equals("2")){
                item_tv_time.setText("竞拍已结束");
            } else {
                // Seconds become milliseconds for CountDownTimer. For example, a time of 90 gives
                // 90000 ms.
                long time = good.time * 1000;
                // A time of zero or less starts no timer and leaves the label empty.
                if (time > 0) {
                    // The timer ticks every second until the remaining time runs out.
                    countDownTimer = new CountDownTimer(time, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Writing the seconds back means a later rebind of this good starts a
                            // new timer from where this one was, not from the original value.
                            good.time = (int) (millisUntilFinished / 1000);
                            item_tv_time.setText(TimeUtils.getSfM(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            // Both texts are set in a row, so the label ends up empty when the
                            // countdown finishes.
                            item_tv_time.setText("00:00:00");
                            item_tv_time.setText("");
                        }
                    }.start();
                    // The same TextView gives the same key, so each row keeps at most one entry,
                    // pointing to its newest timer.
                    countDownMap.put(item_tv_time.hashCode(), countDownTimer);
                } else {
                    item_tv_time.setText("00:00:00");
                    item_tv_time.setText("");
                }
            }
        }
    }

    /**
     * Returns early on a null map. Each stored timer is cancelled, but the entries stay in the
     * map.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Base type that lets the adapter call load without knowing the concrete holder.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(GoodItem good);
    }
}
