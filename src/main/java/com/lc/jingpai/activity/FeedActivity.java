/*
 * Collects a complaint or suggestion along with a name, a mobile number and up to three pictures,
 * and submits them in one GetMessageAdd request. A text watcher caps the description at 200
 * characters and keeps the counter current. Pictures come from MultiImageSelectorActivity. The
 * returned paths are stored in list, which feeds the grid, and matching File objects go into
 * picarr, which is uploaded; the two lists stay in step by index. On success a confirmation dialog
 * shows for three seconds, then the screen closes.
 */
package com.lc.jingpai.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.FeedAdapter;
import com.lc.jingpai.conn.GetMessageAdd;
import com.lc.jingpai.dialog.ChengGongDialog;
import com.lc.jingpai.view.ContainsEmojiEditText;
import com.module.selector.MultiImageSelectorActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 投诉建议页面
 */
public class FeedActivity extends BaseActivity implements View.OnClickListener
{

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.feed_xiangqing)
    private ContainsEmojiEditText feed_xiangqing;
    @BoundView(R.id.feed_num)
    private TextView feed_num;

    @BoundView(R.id.feed_listView)
    private AppAdaptGrid feed_listView;
    private FeedAdapter adapter;

    @BoundView(R.id.feed_name)
    private EditText feed_name;
    @BoundView(R.id.feed_mobile)
    private EditText feed_mobile;

    @BoundView(R.id.feed_sure)
    private TextView feed_sure;

    /**
     * Ties the picker launched in onSelect to the result handled in onActivityResult.
     */
    private int REQUEST_CODE = 1000;

    /**
     * Maximum number of pictures. The picker is told how many remain below this.
     */
    private int num = 3;

    private String picnum = "0";
    private static final int MAX_NUM = 200;

    /**
     * Parallel to picarr: entry i here is the path of file i there. Both are appended together in
     * onActivityResult and removed together in onDelete.
     */
    private List<String> list = new ArrayList<>();
    private List<File> picarr = new ArrayList<>();

    private GetMessageAdd getMessageAdd = new GetMessageAdd(new AsyCallBack<GetMessageAdd.Info>()
    {

        @Override
        public void onSuccess(String toast, int type, GetMessageAdd.Info info) throws Exception
        {
            super.onSuccess(toast, type, info);
            ChengGongDialog dialog = new ChengGongDialog(context);
            dialog.setImageresource(R.mipmap.chenggong);
            dialog.show();
            // After 3000 ms the queued message dismisses the dialog and finishes the activity, so
            // the success dialog stays visible for three seconds.
            new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    dialog.dismiss();
                    finish();
                }
            }.sendEmptyMessageDelayed(0, 3000);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception
        {
            super.onEnd(toast, type);
            // Shows the server's message text as a toast when the request ends.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feed);


        // Asks for phone-state, storage and camera permissions up front with request code 100,
        // before the picker can open the camera.
        PermissionGen.with(FeedActivity.this).addRequestCode(100).permissions(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).request();

        initView();
    }

    private void initView()
    {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("投诉建议");
        feed_sure.setOnClickListener(this);

        feed_xiangqing.addTextChangedListener(mTextWatcher);

        adapter = new FeedAdapter(this, list)
        {
            @Override
            public void onSelect()
            {
                Intent intent = new Intent(FeedActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // Limits the picker to the remaining slots. For example, with one picture already
                // chosen, it allows 2, so this path never exceeds 3 in total.
                intent.putExtra("max_select_count", num - list.size());
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onClick(int position)
            {

            }

            @Override
            public void onDelete(int position)
            {
                // The same index is removed from both lists so each path stays paired with its
                // file.
                list.remove(position);
                picarr.remove(position);
                adapter.notifyDataSetChanged();
            }
        };
        feed_listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished picker result is taken. A cancelled pick leaves both lists and the grid
        // unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
        {
            List<String> path = data.getStringArrayListExtra("select_result");
            list.addAll(path);

            for (int i = 0; i < path.size(); i++)
            {
                picarr.add(new File(path.get(i)));
            }
            // Records the picture count as a string after each addition.
            picnum = list.size() + "";
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_layout:
                finish();
                break;
            case R.id.feed_sure:
                // Content and name have all whitespace stripped, while the mobile number is only
                // trimmed. Content made only of spaces or newlines therefore counts as empty.
                String content = replaceBlank(feed_xiangqing.getText().toString().trim());
                String name = replaceBlank(feed_name.getText().toString().trim());
                String mobile = feed_mobile.getText().toString().trim();

                // Checks run in this order, and only the first failing one shows its toast. For
                // example, an empty name hides any problem with the mobile number.
                if (content.equals(""))
                {
                    UtilToast.show("请描述您的投诉问题/建议");
                }
                else if (name.equals(""))
                {
                    UtilToast.show("请输入您的姓名");
                }
                else if (mobile.equals(""))
                {
                    UtilToast.show("请输入您的手机号码");
                }
                else if (!BaseApplication.isMobile(mobile))
                {
                    UtilToast.show("请输入格式正确的手机号码");
                }
                else
                {
                    getMessageAdd.content = content;
                    getMessageAdd.user_name = name;
                    getMessageAdd.user_tel = mobile;
                    // Files are sent in the order they were picked. When no picture was chosen,
                    // the list is empty.
                    getMessageAdd.picturl = picarr;
                    getMessageAdd.execute(context);
                }
                break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher()
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Deleting inside afterTextChanged fires the watcher again, and the second pass sees
            // exactly 200 characters and deletes nothing. For example, pasting to 230 characters
            // leaves 200 and shows "200/200".
            if (s.length() > MAX_NUM)
            {
                s.delete(MAX_NUM, s.length());
            }
            feed_num.setText(s.length() + "/" + MAX_NUM);
        }
    };

    /**
     * Removes every whitespace character anywhere in the string, not just at the ends: "a b\nc"
     * becomes "abc". Null input gives "". The \s* alternative also matches empty gaps, which are
     * replaced with nothing.
     */
    public static String replaceBlank(String str)
    {
        String dest = "";
        if (str != null)
        {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
