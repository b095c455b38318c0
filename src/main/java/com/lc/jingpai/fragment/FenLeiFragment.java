/*
 * Category screen with a left list of top-level categories and a right grid of the selected
 * category's items. onCreateView inflates and scales the layout, wires both adapters to the
 * leftList and rightList fields, and then requests the category data. The request's callback
 * refills leftList and loads the first entry's items into the grid. Tapping a left row marks only
 * that row as checked, stores its title in leftName and copies its sublist into rightList. Both
 * adapters hold these same list objects, so the lists are cleared and refilled in place and then
 * notified, never replaced.
 */
package com.lc.jingpai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.FenLeiLeftAdapter;
import com.lc.jingpai.adapter.FenLeiRightAdapter;
import com.lc.jingpai.conn.GetGoodsType;
import com.lc.jingpai.model.FenLeiLeft;
import com.lc.jingpai.model.FenLeiRight;
import com.lc.jingpai.model.GoodsTypeInfo;
import com.lc.jingpai.widget.MyGridview;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class FenLeiFragment extends AppV4Fragment {
    private View view;

    private ListView left_listview;

    private MyGridview right_gridView;

    private FenLeiLeftAdapter leftAdapter;

    private List<FenLeiLeft> leftList = new ArrayList<>();

    private FenLeiRightAdapter rightAdapter;

    private List<FenLeiRight> rightList = new ArrayList<>();
    private String leftName = "";
    private TextView title_bar_text;
    private LinearLayout left_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied against
        // the container.
        view = inflater.inflate(R.layout.fragment_fenlei, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        getData();
        return view;
    }
    @Override
    protected int layoutId() {
        return 0;
    }

    private void getData() {
            // The request fields are set on the shared getGoodsType instance before execute: the
            // device WiFi MAC, the stored user id and type "0".
            getGoodsType.mac= BaseApplication.getLocalWifiMac(getActivity());
            getGoodsType.user_id=BaseApplication.BasePreferences.readUID();
            getGoodsType.type="0";
            // The callback replaces leftList, so an extra call shows the categories once.
            getGoodsType.execute(this);
    }

    private void initView() {
        left_layout= (LinearLayout) view.findViewById(R.id.left_layout);
        title_bar_text= (TextView) view.findViewById(R.id.title_bar_text);
        // INVISIBLE hides the left title-bar area but keeps its space in the layout.
        left_layout.setVisibility(View.INVISIBLE);
        title_bar_text.setText("分类");
        left_listview = ((ListView) view.findViewById(R.id.left_listview));
        right_gridView = ((MyGridview) view.findViewById(R.id.right_gridView));

        leftAdapter = new FenLeiLeftAdapter(getActivity(),leftList);
        left_listview.setAdapter(leftAdapter);

        rightAdapter = new FenLeiRightAdapter(getActivity(),rightList);
        right_gridView.setAdapter(rightAdapter);

        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one row ends up checked. For example, tapping position 2 of 4 rows
                // leaves isCheck as false, false, true, false.
                for (int j = 0; j < leftList.size(); j++) {
                    if (j == position) {
                        leftList.get(j).isCheck = true;
                    } else {
                        leftList.get(j).isCheck = false;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                leftName = leftList.get(position).title;
                rightList.clear();
                // The sublist is copied into rightList, not assigned to it, because rightAdapter
                // holds the rightList reference.
                rightList.addAll(leftList.get(position).list);
                rightAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The field initializer runs when the fragment object is built, so the request and its
     * callback exist before onCreateView calls getData.
     */
    private GetGoodsType getGoodsType =new GetGoodsType(new AsyCallBack<GoodsTypeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GoodsTypeInfo goodsTypeInfo) throws Exception {
            super.onSuccess(toast, type, o, goodsTypeInfo);
            // A repeated response replaces the categories instead of appending to them, and
            // earlier selection flags are dropped along with the old entries.
            leftList.clear();
            leftList.addAll(goodsTypeInfo.list);
            leftAdapter.notifyDataSetChanged();

            // If the list is empty, nothing is selected and the grid keeps its previous items.
            // Otherwise the first category fills the grid, but its isCheck flag is not set here.
            if (leftList.size() > 0) {
                leftName = leftList.get(0).title;
                rightList.clear();
                rightList.addAll(leftList.get(0).list);
                rightAdapter.notifyDataSetChanged();
            }

        }
    });
}
