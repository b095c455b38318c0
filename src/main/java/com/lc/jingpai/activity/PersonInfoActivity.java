/*
 * Edits the user's profile: nickname, city and avatar. onCreate sets the layout asynchronously and
 * requests permissions. initView then wires the clicks, builds the province/city picker from the
 * city.json asset, and loads the current values through GetMyInfo into fields and views. Tapping
 * the avatar opens a dialog that leads to the camera or the album, and the cropped photo is stored
 * in avatar, while the city picker writes location. Saving checks the nickname and location, then
 * sends either GetUpdateUserInfo1 with an empty avatar string or GetUpdateUserInfo with the photo
 * file. On success it asks the registered MyFragment and SetActivity listeners to refresh.
 */
package com.lc.jingpai.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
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
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetMyInfo;
import com.lc.jingpai.conn.GetUpdateUserInfo;
import com.lc.jingpai.conn.GetUpdateUserInfo1;
import com.lc.jingpai.dialog.TouXiangDialog;
import com.lc.jingpai.fragment.MyFragment;
import com.lc.jingpai.util.GlideCircleTransform;
import com.fenrilio.helper.activity.AppV4PictureActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PersonInfoActivity extends AppV4PictureActivity implements View.OnClickListener {
    /**
     * Photo chosen in this session. It stays null until resultPhotoPath runs, and it decides which
     * update request Save uses.
     */
    private File avatar;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.person_info_name)
    private EditText person_info_name;
    @BoundView(R.id.person_info_phone)
    private TextView person_info_phone;
    @BoundView(R.id.person_info_city)
    private TextView person_info_city;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.right_text)
    private TextView right_text;
    @BoundView(R.id.person_info_touxiang)
    private ImageView person_info_touxiang;
    @BoundView(R.id.person_info_touxiang_layout)
    private RelativeLayout person_info_touxiang_layout;
    @BoundView(R.id.person_info_city_layout)
    private RelativeLayout person_info_city_layout;
    private AddressPicker picker;
    /**
     * Values loaded from GetMyInfo. Save overwrites name, the city picker overwrites location, and
     * Save refuses an empty location.
     */
    private String name = "";
    private String phone = "";
    private String location = "";
    private String url_avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentViewAsy(R.layout.activity_person_info);
        // Request code 100 matches the @PermissionSuccess method start(), which PermissionGen
        // calls once these permissions are granted.
        PermissionGen.with(this).addRequestCode(100)
                .permissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).request();
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // View setup runs here rather than in onCreate, after the asynchronous layout call.
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("个人资料");
        right_layout.setOnClickListener(this);
        right_text.setText("保存");
        person_info_touxiang_layout.setOnClickListener(this);
        person_info_city_layout.setOnClickListener(this);

        // The picker is built before the profile loads, and the city row's click handler calls
        // show on it.
        init();
        getData();
    }

    private void getData() {
        getMyInfo.user_id = BaseApplication.BasePreferences.readUID();
        getMyInfo.mac = BaseApplication.getLocalWifiMac(context);
        getMyInfo.execute(context);
    }

    private GetMyInfo getMyInfo = new GetMyInfo("", "", new AsyCallBack<GetMyInfo.UserDataInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyInfo.UserDataInfo userDataInfo) throws Exception {
            super.onSuccess(toast, type, userDataInfo);
            // An empty avatar URL gets the local placeholder image. Any other URL is loaded
            // through GlideLoader with a circle crop.
            if (userDataInfo.avatar.equals("")) {
                person_info_touxiang.setImageResource(R.mipmap.zhanw_touxiang);
            } else {
                GlideLoader.getInstance().get(context, userDataInfo.avatar, person_info_touxiang, R.mipmap.zhanw_touxiang, new CropCircleTransformation(context));
            }
            // Keeps the server values so that Save works even if the user changes nothing. This
            // matters most for location, which must be non-empty to pass the checks.
            url_avatar = userDataInfo.avatar;
            name = userDataInfo.name;
            if (!"".equals(name)) {
                person_info_name.setText(name);
                person_info_name.setSelection(name.length()); //将光标移至文字末尾
            }
            phone = userDataInfo.phone;
            person_info_phone.setText(phone);
            location = userDataInfo.location;
            person_info_city.setText(location);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_info_touxiang_layout:
                TouXiangDialog dialog1 = new TouXiangDialog(context) {
                    @Override
                    protected void OnPaiZhao() {
                        startCamera(null);
                    }

                    @Override
                    protected void OnXiangCe() {
                        startAlbum(null);
                    }
                };
                dialog1.show();
                break;
            case R.id.person_info_city_layout:
                picker.show();
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                name = person_info_name.getText().toString().trim();
                // The filtered copy is worked out first but only compared after the empty and
                // length checks.
                String str = stringFilter(name);
                if (name.equals("")) {
                    UtilToast.show("请输入昵称");
                    return;
                }
                // Length counts the UTF-16 units of the trimmed text. For example, a 12-character
                // or a 1-character nickname is rejected.
                if (name.length() > 11 || name.length() < 2) {
                    UtilToast.show("请输入2--11位以内的字符");
                    return;
                }
                if (!name.equals(str)) {
                    UtilToast.show("不能输入非法字符！");
                    return;
                }
                if (location.equals("")) {
                    UtilToast.show("请选择所在城市");
                    return;
                }
                // With no new photo, the text-only request goes out with avatar set to an empty
                // string. With a photo, the file travels in GetUpdateUserInfo instead.
                if (avatar == null) {
                    getUpdateUserInfo1.user_id = BaseApplication.BasePreferences.readUID();
                    getUpdateUserInfo1.name = name;
                    getUpdateUserInfo1.location = location;
                    getUpdateUserInfo1.avatar = "";
                    getUpdateUserInfo1.mac = BaseApplication.getLocalWifiMac(context);
                    getUpdateUserInfo1.execute(context);
                } else {
                    getUpdateUserInfo.user_id = BaseApplication.BasePreferences.readUID();
                    getUpdateUserInfo.name = name;
                    getUpdateUserInfo.location = location;
                    getUpdateUserInfo.avatar = avatar;
                    getUpdateUserInfo.mac = BaseApplication.getLocalWifiMac(context);
                    getUpdateUserInfo.execute(context);
                }
                break;
        }
    }

    private GetUpdateUserInfo1 getUpdateUserInfo1 = new GetUpdateUserInfo1(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // The static listeners are checked for null before use; each screen that is registered
            // is asked to reload its profile data.
            if (MyFragment.refreshMyListener != null) {
                MyFragment.refreshMyListener.refreshMy();
            }
            if (SetActivity.refreshListener != null) {
                SetActivity.refreshListener.refresh();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The message passed to onEnd is shown to the user as the result of the save.
            UtilToast.show(toast);
        }
    });

    /**
     * Same follow-up as getUpdateUserInfo1. Only the request differs: it carries the avatar as a
     * File.
     */
    private GetUpdateUserInfo getUpdateUserInfo = new GetUpdateUserInfo(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            if (MyFragment.refreshMyListener != null) {
                MyFragment.refreshMyListener.refreshMy();
            }
            if (SetActivity.refreshListener != null) {
                SetActivity.refreshListener.refresh();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });


    private void init() {
        try {
            ArrayList<Province> data = new ArrayList<>();

            // Reads the whole bundled city.json asset and parses it with fastjson into Province
            // objects for the picker.
            String province = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll(JSON.parseArray(province, Province.class));

            picker = new AddressPicker(this, data);
            picker.setSubmitText("完成");
            picker.setTitleText("");
            picker.setBackgroundColor(getResources().getColor(R.color.gray_ececec));
            picker.setTextColor(getResources().getColor(R.color.gray_333));
            picker.setTopBackgroundColor(getResources().getColor(R.color.gray_f5f5f5));
            picker.setCancelTextColor(getResources().getColor(R.color.blue_1f69f7));
            picker.setSubmitTextColor(getResources().getColor(R.color.blue_1f69f7));
            picker.setCycleDisable(true);

            WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
            dividerConfig.setColor(getResources().getColor(R.color.gray_ccc));
            dividerConfig.setThick(0f);

            picker.setDividerConfig(dividerConfig);

            picker.setTopLineColor(getResources().getColor(R.color.gray_ccc));
            picker.setPressedTextColor(getResources().getColor(R.color.gray_666));
            picker.setTextSize(13);
            // With the county column hidden, a pick gives only a province and a city.
            picker.setHideCounty(true);

            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // location is the two area names joined with no separator; for example, "X"
                    // and "Y" give "XY". This string is what Save sends.
                    location = province.getAreaName() + city.getAreaName();
                    person_info_city.setText(location);
                    picker.dismiss();
                }
            });

        } catch (Exception e) {
            // Any failure while reading or parsing the asset is shown as a toast with the
            // exception text, and picker stays unassigned.
            UtilToast.show(e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the results to PermissionGen so that it can call start() for request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void start() {
        // Runs the full view setup again, which rebuilds the picker and reloads the profile.
        initView();
    }

    @Override
    protected AppCrop getCrop() {
        // Turns cropping on for photos taken with the camera or picked from the album.
        return new AppCrop().setCrop(true);
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String photoPath) {
        // Keeps the picked file for Save and shows it right away with a circle transform, before
        // any upload.
        avatar = new File(photoPath);
        GlideLoader.getInstance().get(this, photoPath, person_info_touxiang, R.mipmap.zhanw_touxiang, new GlideCircleTransform(context));
    }

    @Override
    protected String getCameraAbsolutePath() {
        // Directory under the external storage root, returned to the picture base class as the
        // camera path.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/lbjp";
    }

    /**
     * Returns str with every character outside the allowed set deleted, then trimmed. Save
     * compares this with the input to detect characters that are not allowed.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母、数字和汉字
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
