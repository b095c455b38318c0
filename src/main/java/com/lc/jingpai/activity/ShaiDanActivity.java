/*
 * Review-posting screen for a won auction item: it shows the item passed in the intent as
 * "JingPaiItem", collects comment text and up to num photos, and submits them with
 * GetPutShareOrder. Picked photo paths live in list, which the adapter displays, and the matching
 * File objects live in picarr, which is uploaded. The two lists stay index-aligned because items
 * are added and removed at the same positions. On a successful post the screen closes and fires
 * each registered static refresh hook on the review and auction list screens so they reload.
 */
package com.lc.jingpai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.ShaiDanAdapter;
import com.lc.jingpai.conn.GetPutShareOrder;
import com.lc.jingpai.fragment.JingPaiPaiZhongFragment;
import com.lc.jingpai.fragment.JingPaiQuanBuFragment;
import com.lc.jingpai.fragment.ShowFragment;
import com.lc.jingpai.model.JingPaiItem2;
import com.lc.jingpai.view.ContainsEmojiEditText;
import com.lc.jingpai.view.HorizontalListView;
import com.module.selector.MultiImageSelectorActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShaiDanActivity extends BaseActivity implements View.OnClickListener {

  @BoundView(R.id.title_bar_text)
  private TextView title_bar_text;

  @BoundView(R.id.left_layout)
  private LinearLayout left_layout;

  // 右边文字
  @BoundView(R.id.right_layout)
  private LinearLayout right_layout;
  @BoundView(R.id.right_text)
  private TextView right_text;

  @BoundView(R.id.shaidan_img)
  private ImageView shaidan_img;
  @BoundView(R.id.shaidan_title)
  private TextView shaidan_title;
  @BoundView(R.id.shaidan_money)
  private TextView shaidan_money;

  @BoundView(R.id.shaidan_comment)
  private ContainsEmojiEditText shaidan_comment;
  @BoundView(R.id.shaidan_gridView)
  private HorizontalListView shaidan_gridView;

  /**
   * Upper limit on photos. The picker is asked for num minus those already chosen, for example 3 -
   * 1 = 2.
   */
  private int num = 3; // 最大晒单图
  /**
   * Photo count as a string, reset from list.size() after each picker result.
   */
  private String picnum = "0";
  private List<String> list = new ArrayList<String>();
  /**
   * Upload list; index i holds the same photo as list.get(i).
   */
  private List<File> picarr = new ArrayList<File>();

  private ShaiDanAdapter adapter;

  private JingPaiItem2 jingPaiItem;

  /**
   * On success each static hook is null-checked, since any of them may be unset. onEnd toasts the
   * returned message.
   */
  private GetPutShareOrder getPutShareOrder = new GetPutShareOrder(new AsyCallBack() {
    @Override
    public void onSuccess(String toast, int type, Object o) throws Exception {
      super.onSuccess(toast, type, o);
      finish();
      if (MyWeiShaiDanActivity.refreshShaiDanListener != null)
        MyWeiShaiDanActivity.refreshShaiDanListener.refreshData();
      if (MyShaiDanActivity.refreshShaiDanListener != null)
        MyShaiDanActivity.refreshShaiDanListener.refreshData();
      if (ShowFragment.refreshShaiDanListener != null)
        ShowFragment.refreshShaiDanListener.refreshData();

      if (JingPaiQuanBuFragment.refreshListener != null)
        JingPaiQuanBuFragment.refreshListener.refresh();
      if (JingPaiPaiZhongFragment.refreshListener != null)
        JingPaiPaiZhongFragment.refreshListener.refresh();

    }

    @Override
    public void onEnd(String toast, int type) throws Exception {
      super.onEnd(toast, type);
      UtilToast.show(toast);
    }
  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_shaidan);
    // The item must be present in the intent, because initView reads its image, name and price
    // directly.
    jingPaiItem = (JingPaiItem2) getIntent().getSerializableExtra("JingPaiItem");
    initView();

  }

  private void initView() {
    left_layout.setOnClickListener(this);
    title_bar_text.setText("晒单");
    right_layout.setOnClickListener(this);
    right_text.setText("发布");

    GlideLoader.getInstance().get(context, jingPaiItem.main_img, shaidan_img, R.mipmap.zhanw1);
    shaidan_title.setText(jingPaiItem.goods_name);
    shaidan_money.setText("到手价：¥" + jingPaiItem.deal_price);

    adapter = new ShaiDanAdapter(ShaiDanActivity.this, list) {
      @Override
      public void onSelect() {
        // Caps the picker so the total can't exceed num. Request code 1000 is matched in
        // onActivityResult.
        Intent intent = new Intent(ShaiDanActivity.this.context, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", num - ShaiDanActivity.this.list.size());
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, 1000);
      }

      @Override
      public void onDelete(int position) {
        // Removes the entry from both lists at the same index to keep them aligned.
        ShaiDanActivity.this.list.remove(position);
        picarr.remove(position);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onClick(int position) {

      }
    };
    shaidan_gridView.setAdapter(adapter);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000) {
      if (resultCode == Activity.RESULT_OK) {
        // Appends the picked paths to the display list and a File for each one to the upload list,
        // in the same order.
        List<String> path = data.getStringArrayListExtra("select_result");
        list.addAll(path);
        for (int i = 0; i < path.size(); i++) {
          picarr.add(new File(path.get(i)));
        }
        picnum = list.size() + "";
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.left_layout: // 返回
      finish();
      break;
    case R.id.right_layout: // 发布
      // A trimmed comment is required. Photos are optional, so an empty picarr is still assigned
      // and sent.
      String content = shaidan_comment.getText().toString().trim();
      if (content.equals(""))
        UtilToast.show("请输入发布内容");
      else {
        getPutShareOrder.user_id = BaseApplication.BasePreferences.readUID();
        getPutShareOrder.mac = BaseApplication.getLocalWifiMac(context);
        getPutShareOrder.content = content;
        // The item's auction_item_id is sent as goods_order_id.
        getPutShareOrder.goods_order_id = jingPaiItem.auction_item_id;
        getPutShareOrder.img = picarr;
        getPutShareOrder.execute(context);
      }

      break;
    default:
      break;
    }

  }

  /**
   * Removes all whitespace. The pattern matches \s* runs, including empty matches, and also tab,
   * CR and LF, so replaceAll drops every whitespace run; for example "a b\n" becomes "ab". Null
   * input gives an empty string.
   */
  public static String replaceBlank(String str) {
    String dest = "";
    if (str != null) {
      Pattern p = Pattern.compile("\\s*|\t|\r|\n");
      Matcher m = p.matcher(str);
      dest = m.replaceAll("");
    }
    return dest;
  }

}
