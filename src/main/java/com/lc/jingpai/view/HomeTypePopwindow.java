/*
 * Shows a grid of HomeType choices in a popup under an anchor view and reports the picked cell to
 * a subclass. The constructor builds an inner PopupWindow, wires the grid adapter to the shared
 * list and shows it at once, so the popup on screen is popWindow and not this object. Picking a
 * cell marks only that entry checked, refreshes the grid, calls setMsg with a 1-based position and
 * dismisses; the cancel text calls close and then dismisses.
 */
package com.lc.jingpai.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.adapter.PopHomeTypeAdapter;
import com.lc.jingpai.model.HomeType;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeTypePopwindow extends PopupWindow {
    PopupWindow popWindow;
    View popView;
    private Context context;
    private PopHomeTypeAdapter adapter;
    private GridView type_gridview;
    private TextView cancel_tv;
    /**
     * Backs the grid adapter; its check flags record the last picked entry and persist across
     * later shows.
     */
    private List<HomeType> list = new ArrayList<HomeType>();
    private String title = "";

    public HomeTypePopwindow(final Context context, View v, String title) {

        this.context = context;
        this.title = title;

        if (popWindow == null) {
            popWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            //解析布局,得到View
            popView = View.inflate(context, R.layout.pop_home_type_layout, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);
            popWindow.setContentView(popView);
            type_gridview = (GridView) popView.findViewById(R.id.type_gridview);
            // The adapter is given this same list object, so changes to it followed by
            // notifyDataSetChanged reach the grid.
            adapter = new PopHomeTypeAdapter(context, list);
            type_gridview.setAdapter(adapter);
            cancel_tv = (TextView) popView.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    popWindow.dismiss();
                }
            });
            type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Clears the flag on every other entry so only the tapped one stays checked.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).isCheck = true;
                        } else {
                            list.get(i).isCheck = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Positions are reported 1-based: tapping the third cell (position 2) calls
                    // setMsg(3).
                    setMsg(position + 1);
                    popWindow.dismiss();
                }
            });
            getData();
            //设置外部可点击
            popWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popWindow设置一个背景才有效
            // A non-focusable popup leaves input focus with the window behind it.
            popWindow.setFocusable(false);
            popWindow.setTouchable(true);  // 设置可触摸，否则无法点击
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //设置POPUPWINDOW不会挡住软键盘，未设置时，如果软键盘弹出，则pop挡不住软键盘
            showBelow(v);
        } else {
            showBelow(v);
        }

    }

    private void showBelow(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过获取屏幕的高度位置来定义popwindows显示
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // Example: on a screen 1920 pixels high with the anchor's visible bottom at 300, the
            // height becomes 1620, so the popup fills only the area below the anchor.
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popWindow.setHeight(h);
            popWindow.showAsDropDown(v);
        } else {
            //7.0以下直接使用show（）方法
            popWindow.showAsDropDown(v);
        }
    }

    /**
     * Shows the same popup again, recomputing its height from the anchor's current position.
     */
    public void show(View v) {
        showBelow(v);
    }

    /**
     * Dismisses without calling close(), unlike the cancel text.
     */
    public void cancel() {
        popWindow.dismiss();
    }

    private void getData() {

    }

    /**
     * Receives the 1-based position of the tapped grid cell.
     */
    protected abstract void setMsg(int position);

    /**
     * Called only from the cancel text's click, just before the popup is dismissed.
     */
    protected abstract void close();
}
