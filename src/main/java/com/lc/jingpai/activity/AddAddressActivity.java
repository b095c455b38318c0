/*
 * Form screen for creating or editing a delivery address, with the mode chosen by
 * BaseApplication.ADDR: "1" adds and "2" edits. onCreate first configures the title bar and
 * mode-specific controls. In edit mode it then fills the fields from Intent extras, builds the
 * road picker, and loads the region picker from the city.json asset. Saving checks the inputs in a
 * fixed order and sends an add or update request, and in edit mode a confirmed delete sends a
 * removal request. A reply of "1" notifies AddressActivity.refreshAddressListener and closes the
 * screen.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetAddaddr;
import com.lc.jingpai.conn.GetDeleteaddr;
import com.lc.jingpai.conn.GetUpdateaddr;
import com.lc.jingpai.dialog.EmptyDialog;
import com.lc.jingpai.view.ContainsEmojiEditText;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.right_text)
    private TextView right_text;
    /**
     * Region picker built in init from city.json; its choice becomes area.
     */
    private AddressPicker picker;
    /**
     * Option picker over roadList; its choice only changes add_address_road_tv.
     */
    private OptionPicker roadPicker;
    /**
     * Filled in getData just before initRoadPicker hands it to roadPicker.
     */
    private List<String> roadList = new ArrayList<>();
    @BoundView(R.id.add_address_city_layout)
    private LinearLayout add_address_city_layout;
    @BoundView(R.id.add_address_city_tv)
    private TextView add_address_city_tv;

    @BoundView(R.id.add_address_road_layout)
    private LinearLayout add_address_road_layout;
    @BoundView(R.id.add_address_road_tv)
    private TextView add_address_road_tv;


    @BoundView(R.id.add_address_name)
    private ContainsEmojiEditText add_address_name;
    @BoundView(R.id.add_address_tel)
    private EditText add_address_tel;
    @BoundView(R.id.add_address_info)
    private ContainsEmojiEditText add_address_info;
    @BoundView(R.id.add_address_moren_layout)
    private RelativeLayout add_address_moren_layout;


    @BoundView(R.id.add_address_delete)
    private TextView add_address_delete;
    @BoundView(R.id.add_address_moren_icon)
    private ImageView add_address_moren_icon;
    /**
     * Current form values sent to the server. is_default toggles between "1" and "2". address_id
     * and the initial values come from the Intent only in edit mode, and area is set only by the
     * region picker or that Intent.
     */
    private String name = "", moblie = "", area = "", details = "", is_default = "1", address_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_address);
        // All three steps touch bound views, so they follow setContentView. getData also builds
        // the road picker that onClick later shows.
        initView();
        getData();
        init();
    }

    private void initView() {
        left_layout.setOnClickListener(this);

        // Any ADDR value other than "1" or "2" leaves the title and both controls as the layout
        // defines them.
        if (BaseApplication.ADDR.equals("1")) {
            title_bar_text.setText("新添加地址");
            add_address_moren_layout.setVisibility(View.VISIBLE);
            add_address_delete.setVisibility(View.GONE);
        } else if (BaseApplication.ADDR.equals("2")) {
            title_bar_text.setText("编辑地址");
            add_address_moren_layout.setVisibility(View.GONE);
            add_address_delete.setVisibility(View.VISIBLE);
        }


        right_layout.setOnClickListener(this);
        right_text.setText("保存");
        add_address_city_layout.setOnClickListener(this);
        add_address_road_layout.setOnClickListener(this);
        add_address_moren_layout.setOnClickListener(this);
        add_address_delete.setOnClickListener(this);
    }

    /**
     * Only the edit branch depends on ADDR being "2". getStringExtra yields null for an absent
     * extra, so the caller has to pass all six keys.
     */
    private void getData() {
        if (BaseApplication.ADDR.equals("2")) {
            Intent intent = getIntent();
            address_id = intent.getStringExtra("address_id");
            name = intent.getStringExtra("name");
            moblie = intent.getStringExtra("moblie");
            area = intent.getStringExtra("area");
            details = intent.getStringExtra("details");
            is_default = intent.getStringExtra("is_default");

            add_address_name.setText(name);
            add_address_tel.setText(moblie);
            add_address_city_tv.setText(area);
            add_address_info.setText(details);
            // Switches the labels to the filled-text colour that the pickers also apply after a
            // choice.
            add_address_city_tv.setTextColor(getResources().getColor(R.color.gray_333));
            add_address_road_tv.setTextColor(getResources().getColor(R.color.gray_333));

        }


        // Adds the same fixed street name twice, giving the road picker two identical options.
        for (int i = 0; i < 2; i++) {
            String road = "尚志大街";
            roadList.add(road);
        }
        initRoadPicker();
    }

    private void init() {

        /**
         * 创建数据
         */
        try {
            ArrayList<Province> data = new ArrayList<>();
            // Reads the whole asset as text and parses it with fastjson into Province objects. Any
            // I/O or parse error lands in the catch and is shown as a toast, leaving picker
            // uncreated or only partly configured.
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
            picker = new AddressPicker(this, data);
            picker.setSubmitText("完成");
            picker.setTitleText("");
            picker.setBackgroundColor(getResources().getColor(R.color.gray_ececec));
            picker.setTextColor(getResources().getColor(R.color.gray_333));
            picker.setTopBackgroundColor(getResources().getColor(R.color.gray_f5f5f5));
            picker.setCancelTextColor(getResources().getColor(R.color.blue_1f69f7));
            picker.setSubmitTextColor(getResources().getColor(R.color.blue_1f69f7));
            picker.setCycleDisable(true);
            WheelView.DividerConfig divider = new WheelView.DividerConfig();
            divider.setColor(getResources().getColor(R.color.gray_ccc));
            divider.setThick(0.0f);
            picker.setDividerConfig(divider);
            picker.setTopLineColor(getResources().getColor(R.color.gray_ccc));
            picker.setPressedTextColor(getResources().getColor(R.color.gray_666));
            picker.setTextSize(15);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Names are joined with no separator: province "A", city "B" and county "C"
                    // give area "ABC", the exact text sent to the server.
                    area = province.getAreaName() + city.getAreaName() + county.getAreaName();
                    add_address_city_tv.setText(area);
                    add_address_city_tv.setTextColor(getResources().getColor(R.color.gray_333));


                    picker.dismiss();
                }
            });

        } catch (Exception e) {
            UtilToast.show(e.toString());
        }
    }

    /**
     * Styles the road picker and wires its selection to the road label; it is called from getData
     * after roadList is filled.
     */
    private void initRoadPicker() {
        roadPicker = new OptionPicker(this, roadList);
        roadPicker.setCancelText("取消");
        roadPicker.setCancelTextColor(getResources().getColor(R.color.blue_1f69f7));
        roadPicker.setCancelTextSize(12);
        roadPicker.setGravity(Gravity.BOTTOM);
        roadPicker.setSubmitText("完成");
        roadPicker.setSubmitTextColor(getResources().getColor(R.color.blue_1f69f7));
        roadPicker.setSubmitTextSize(12);
        roadPicker.setTitleText("");
        roadPicker.setTitleTextSize(14);
        roadPicker.setTitleTextColor(getResources().getColor(R.color.gray_333));
        roadPicker.setTopBackgroundColor(getResources().getColor(R.color.gray_f5f5f5));
        roadPicker.setTopLineHeight(1);
        roadPicker.setTopLineVisible(false);
        roadPicker.setBackgroundColor(getResources().getColor(R.color.gray_ececec));
        roadPicker.setCycleDisable(true);
        roadPicker.setTextColor(getResources().getColor(R.color.gray_666));
        roadPicker.setTextSize(13);
        roadPicker.setLineColor(getResources().getColor(R.color.gray_ccc));
        roadPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                add_address_road_tv.setText(item);
                add_address_road_tv.setTextColor(getResources().getColor(R.color.gray_333));


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.add_address_city_layout:
                picker.show();
                break;
            case R.id.add_address_road_layout:
                roadPicker.show();
                break;
            case R.id.add_address_moren_layout:
                // "1" means default. Tapping while "1" shows the off icon and stores "2"; any
                // other value shows the on icon and stores "1".
                if (is_default.equals("1")) {
                    add_address_moren_icon.setImageResource(R.mipmap.switch_off);
                    is_default = "2";
                } else {
                    add_address_moren_icon.setImageResource(R.mipmap.switch_on);
                    is_default = "1";

                }
                break;
            case R.id.add_address_delete:///删除地址

                // The left-button handler is empty; only the right button sends the delete
                // request.
                EmptyDialog dialog = new EmptyDialog(context) {
                    @Override
                    protected void onLeft() {

                    }

                    @Override
                    protected void onRight() {
                        // Deletion sends the stored user id, address_id from the Intent and the
                        // Wi-Fi MAC, and runs via execute with this activity's context.
                        new GetDeleteaddr(BaseApplication.BasePreferences.readUID(), address_id, BaseApplication.getLocalWifiMac(AddAddressActivity.this.context), new AsyCallBack() {

                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                // A result of "1" counts as success. Only then, and only if the
                                // address list has registered its listener, is the list refreshed
                                // and this screen closed.
                                if (o.equals("1")) {
                                    if (AddressActivity.refreshAddressListener != null) {
                                        ////通知 删除成功
                                        AddressActivity.refreshAddressListener.refreshAddress();
                                        finish();
                                    }
                                }

                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                // Shows whatever toast text onEnd receives, whether or not the
                                // result was "1".
                                UtilToast.show(toast);

                            }
                        }).execute(AddAddressActivity.this.context);
                    }
                };
                dialog.setTitle("确定要删除该地址么？");
                dialog.show();
                break;
            case R.id.right_layout:///添加 收获 地址
                // Reads and trims the three text fields, then validates in order: name present,
                // name 2 to 10 characters, no characters that stringFilter would strip, phone
                // present and accepted by isMobile, area chosen, details present and details 2 to
                // 30 characters. The first failure shows a toast and returns without sending.
                name = add_address_name.getText().toString().trim();
                // Filters the trimmed name. For example, "Li Ming" passes the length check at 7
                // characters but filters to "LiMing", so the illegal-character message fires.
                String filtered = stringFilter(name);
                moblie = add_address_tel.getText().toString().trim();
                details = add_address_info.getText().toString().trim();

                if (name.equals("")) {
                    UtilToast.show("请输入姓名");
                    return;
                }
                if (name.length() <= 10 && name.length() >= 2) {

                } else {
                    UtilToast.show("请输入2-10位姓名");
                    return;
                }
                if (!name.equals(filtered)) {
                    UtilToast.show("不能输入非法字符！");
                    return;
                }
                if ("".equals(moblie)) {
                    UtilToast.show("请输入联系电话");
                    return;
                }
                if (!BaseApplication.isMobile(moblie)) {
                    UtilToast.show("请输入正确格式的联系电话");
                    return;
                }
                if (area.equals("")) {
                    UtilToast.show("请选择所在地区");
                    return;
                }
                if (details.equals("")) {
                    UtilToast.show("请输入详细地址");
                    return;
                }
                // Lengths count UTF-16 units, so each common Chinese character counts as one; a
                // 31-character address is rejected.
                if (details.length() <= 30 && details.length() >= 2) {
                } else {
                    UtilToast.show("请输入2-30位详细地址");
                    return;
                }

                // ADDR "1" adds; every other value, normally "2", updates the address identified
                // by address_id.
                if (BaseApplication.ADDR.equals("1")) {
                    // The add request also sends is_default, so a new address can be made the
                    // default in the same call.
                    new GetAddaddr(BaseApplication.BasePreferences.readUID(), name, moblie, area, details, is_default, BaseApplication.getLocalWifiMac(context), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            if (o.equals("1")) {
                                if (AddressActivity.refreshAddressListener != null) {
                                    ////通知 添加成功
                                    AddressActivity.refreshAddressListener.refreshAddress();
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);

                        }
                    }).execute(context);
                } else {
                    // The update request sends address_id plus the same fields, and its success
                    // path matches those of add and delete.
                    new GetUpdateaddr(BaseApplication.BasePreferences.readUID(), address_id, name, moblie, area, details, is_default, BaseApplication.getLocalWifiMac(context), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            if (o.equals("1")) {
                                if (AddressActivity.refreshAddressListener != null) {
                                    ////通知 修改成功
                                    AddressActivity.refreshAddressListener.refreshAddress();
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);

                        }
                    }).execute(context);

                }


                break;
        }
    }


    // 只保留字母、数字和汉字
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();

    }

}
