/*
 * Hosts five tab screens in one container and switches among them from the bottom bar. The bar
 * views in mTabs and the fragments in fragments share positions 0 to 4, while index holds the
 * requested tab and currentTabIndex the shown one. Bar clicks and the static main callback both
 * set index and then call showTab, which moves the selection and fragment visibility to it. Tabs 3
 * and 4 open LoginActivity instead when no user ID is stored, and the back key needs two presses
 * within two seconds to close the screen.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.fragment.FenLeiFragment;
import com.lc.jingpai.fragment.HomeFragment;
import com.lc.jingpai.fragment.LuckDrawFragment;
import com.lc.jingpai.fragment.MyFragment;
import com.lc.jingpai.fragment.NewFragment;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    /**
     * Tab asked for by the last click or setBottom call; showTab reads it and then copies it into
     * currentTabIndex.
     */
    private int index;
    private int currentTabIndex;

    private LinearLayout[] mTabs;
    private HomeFragment homeFragment;
    private FenLeiFragment fenLeiFragment;
    private LuckDrawFragment luckDrawFragment;
    private MyFragment myFragment;
    private NewFragment newFragment;
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    /**
     * Set in onCreate so code holding only the class can switch tabs; setBottom takes the same 0
     * to 4 positions as mTabs and fragments.
     */
    public static Main main;
    //定时器
    private TimerTask timerTask = null;
    //计时器
    private Timer timer = null;

    //退出标志位
    private volatile boolean isExit = false;

    public interface Main{
        void setBottom(int index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        initView();
        main = new Main() {
            @Override
            public void setBottom(int tabIndex) {
                index = tabIndex;
                showTab(true);
            }
        };
    }

    private void initView() {
        mTabs = new LinearLayout[5];
        mTabs[0] = (LinearLayout) findViewById(R.id.main_home);
        mTabs[1] = (LinearLayout) findViewById(R.id.main_new);
        mTabs[2] = (LinearLayout) findViewById(R.id.main_show);
        mTabs[3] = (LinearLayout) findViewById(R.id.main_luck_draw);
        mTabs[4] = (LinearLayout) findViewById(R.id.main_my);

        mTabs[0].setSelected(true);

        homeFragment = new HomeFragment();
        newFragment = new NewFragment();
        fenLeiFragment = new FenLeiFragment();
        luckDrawFragment = new LuckDrawFragment();
        myFragment = new MyFragment();

        fragments = new Fragment[]{homeFragment,newFragment,fenLeiFragment,luckDrawFragment, myFragment};

        // Only the home fragment is attached at start; showTab adds each of the others the first
        // time it is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, homeFragment).show(homeFragment).commit();
    }

    public void onTabClicked(View view){
        switch (view.getId()) {
            case R.id.main_home:
                index = 0;
                break;
            case R.id.main_new:
                index = 1;
                break;
            case R.id.main_show:
                index = 2;
                break;
            case R.id.main_luck_draw:
                // With no stored user ID the login screen opens and index keeps its old value, so
                // the showTab call below leaves the shown tab unchanged.
                if(BaseApplication.BasePreferences.readUID().equals("")){
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                }
                index = 3;
                break;
            case R.id.main_my:
                if(BaseApplication.BasePreferences.readUID().equals("")){
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                }
                index = 4;
                break;
        }
        showTab(false);
    }

    private void showTab(boolean isShow) {
        if (currentTabIndex != index) {
            // Hides the shown fragment, attaches the target if this is its first visit, then shows
            // it; e.g. going from 0 to 3 for the first time adds fragments[3] and also calls the
            // luck-draw refresh hook if one is set.
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.main_content, fragments[index]);
            }

            if (index == 3) {
                if (LuckDrawFragment.luckDrawF != null) {
                    LuckDrawFragment.luckDrawF.refresh();
                }
            }
            if (index == 4) {
                if (MyFragment.refreshMyListener != null) {
                    MyFragment.refreshMyListener.refreshMy();
                }
            }

            // commitAllowingStateLoss lets the switch go through when setBottom runs after this
            // activity has saved its state, where a plain commit would throw.
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        // Selection flags are reset even when index did not change, so the bar always ends up
        // marking the current tab.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);

        currentTabIndex = index;
    }

    @Override
    public void onBackPressed() {
        if (timer == null) {
            timer = new Timer();
        }
        // A second press finishes only while isExit is still true; the timer task clears it 2000
        // ms after the first press on the Timer's own thread, which is why the flag is volatile.
        if (isExit == true) {
            finish();
        } else {
            isExit = true;
             Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread, which would otherwise outlive the screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
