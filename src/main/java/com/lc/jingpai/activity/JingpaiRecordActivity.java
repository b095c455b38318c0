/*
 * Shows an auction record screen with five tabs that share one fragment container. The intent
 * extra "type" picks the tab opened on start. Each tab's fragment is created on its first
 * selection and tagged with that tab's code. After that, tabs are switched by hiding every
 * existing fragment and showing the chosen one in a single transaction, so each fragment keeps its
 * view and state. On recreation, onCreate takes back the restored fragments by tag. Both the
 * start-up selection and every tap go through onClick, which is also where the back button
 * finishes the activity.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.fragment.JingPaiDaiFuFragment;
import com.lc.jingpai.fragment.JingPaiPaiZhongFragment;
import com.lc.jingpai.fragment.JingPaiQuanBuFragment;
import com.lc.jingpai.fragment.JingPaiWeiPaiZhongFragment;
import com.lc.jingpai.fragment.JingPaiZhengPaiFragment;
import com.fenrilio.helper.bound.BoundView;

/**
 * 竞拍记录
 */
public class JingpaiRecordActivity extends BaseActivity implements View.OnClickListener {
	@BoundView(R.id.title_bar_text)
	private TextView title_bar_text;
	@BoundView(R.id.left_layout)
	private LinearLayout left_layout;

	// 全部
	@BoundView(R.id.jingpai_all_layout)
	private RelativeLayout jingpai_all_layout;
	@BoundView(R.id.jingpai_all_tv)
	private TextView jingpai_all_tv;
	@BoundView(R.id.jingpai_all_line)
	private View jingpai_all_line;
	// 正拍
	@BoundView(R.id.jingpai_zhengpai_layout)
	private RelativeLayout jingpai_zhengpai_layout;
	@BoundView(R.id.jingpai_zhengpai_tv)
	private TextView jingpai_zhengpai_tv;
	@BoundView(R.id.jingpai_zhengpai_line)
	private View jingpai_zhengpai_line;
	// 拍中
	@BoundView(R.id.jingpai_paizhong_layout)
	private RelativeLayout jingpai_paizhong_layout;
	@BoundView(R.id.jingpai_paizhong_tv)
	private TextView jingpai_paizhong_tv;
	@BoundView(R.id.jingpai_paizhong_line)
	private View jingpai_paizhong_line;
	// 未拍中
	@BoundView(R.id.jingpai_weipaizhong_layout)
	private RelativeLayout jingpai_weipaizhong_layout;
	@BoundView(R.id.jingpai_weipaizhong_tv)
	private TextView jingpai_weipaizhong_tv;
	@BoundView(R.id.jingpai_weipaizhong_line)
	private View jingpai_weipaizhong_line;
	// 待付款
	@BoundView(R.id.jingpai_dfk_layout)
	private RelativeLayout jingpai_dfk_layout;
	@BoundView(R.id.jingpai_dfk_tv)
	private TextView jingpai_dfk_tv;
	@BoundView(R.id.jingpai_dfk_line)
	private View jingpai_dfk_line;

	// Fragment的管理
	private FragmentManager fragmentManager;
	/**
	 * One slot per tab. Each is null until that tab is first selected or recovered by tag in
	 * onCreate, and hideAllFragment skips the null ones.
	 */
	private JingPaiQuanBuFragment jingPaiQuanBuFragment;
	private JingPaiZhengPaiFragment jingPaiZhengPaiFragment;
	private JingPaiPaiZhongFragment jingPaiPaiZhongFragment;
	private JingPaiWeiPaiZhongFragment jingPaiWeiPaiZhongFragment;
	private JingPaiDaiFuFragment jingPaiDaiFuFragment;

	/**
	 * The same codes are used as the fragment tags. The initial value is replaced by the intent
	 * extra in onCreate.
	 */
	private String type = "0";// 0全部 1正拍 2拍中 3未拍中 4待付款

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.activity_jingpai_record);

		fragmentManager = getSupportFragmentManager();
		// After a recreation the manager has restored the tabs added before; they are taken back by
		// their tags so that they are hidden and shown, not added a second time.
		jingPaiQuanBuFragment = (JingPaiQuanBuFragment) fragmentManager.findFragmentByTag("0");
		jingPaiZhengPaiFragment = (JingPaiZhengPaiFragment) fragmentManager.findFragmentByTag("1");
		jingPaiPaiZhongFragment = (JingPaiPaiZhongFragment) fragmentManager.findFragmentByTag("2");
		jingPaiWeiPaiZhongFragment = (JingPaiWeiPaiZhongFragment) fragmentManager.findFragmentByTag("3");
		jingPaiDaiFuFragment = (JingPaiDaiFuFragment) fragmentManager.findFragmentByTag("4");

		// The caller decides which tab opens first by putting its code in the "type" extra.
		Intent intent = getIntent();
		type = intent.getStringExtra("type");

		// 初始化控件
		initView();
		// 竞拍类型判断
		JingPaiType();
	}

	/**
	 * All five tab layouts and the back button share this activity as their listener, so the
	 * switch on the view id in onClick is the single dispatcher.
	 */
	private void initView() {
		left_layout.setOnClickListener(this);
		title_bar_text.setText("竞拍记录");

		jingpai_all_layout.setOnClickListener(this);
		jingpai_zhengpai_layout.setOnClickListener(this);
		jingpai_paizhong_layout.setOnClickListener(this);
		jingpai_weipaizhong_layout.setOnClickListener(this);
		jingpai_dfk_layout.setOnClickListener(this);
	}

	/**
	 * 还原颜色
	 */
	private void cleanColor() {
		// 灰色
		jingpai_all_tv.setTextColor(getResources().getColor(R.color.gray_8c8c8c));
		jingpai_zhengpai_tv.setTextColor(getResources().getColor(R.color.gray_8c8c8c));
		jingpai_paizhong_tv.setTextColor(getResources().getColor(R.color.gray_8c8c8c));
		jingpai_weipaizhong_tv.setTextColor(getResources().getColor(R.color.gray_8c8c8c));
		jingpai_dfk_tv.setTextColor(getResources().getColor(R.color.gray_8c8c8c));
		// 隐藏
		jingpai_all_line.setVisibility(View.INVISIBLE);
		// INVISIBLE rather than GONE keeps each underline's space, so the tab row does not shift
		// when the selection moves.
		jingpai_zhengpai_line.setVisibility(View.INVISIBLE);
		jingpai_paizhong_line.setVisibility(View.INVISIBLE);
		jingpai_weipaizhong_line.setVisibility(View.INVISIBLE);
		jingpai_dfk_line.setVisibility(View.INVISIBLE);
	}

	/**
	 * 竞拍类型判断
	 */
	private void JingPaiType() {
		cleanColor();
		// The onClick call in each branch is what actually adds or shows the fragment and commits,
		// so the first tab goes through the same path as a tap. For example, type "2" shows the 拍中
		// fragment tagged "2". A code outside "0" to "4" leaves every tab grey and no fragment
		// shown.
		if (type.equals("0")) {
			jingpai_all_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_all_line.setVisibility(View.VISIBLE);
			onClick(jingpai_all_layout);
		} else if (type.equals("1")) {
			jingpai_zhengpai_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_zhengpai_line.setVisibility(View.VISIBLE);
			onClick(jingpai_zhengpai_layout);
		} else if (type.equals("2")) {
			jingpai_paizhong_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_paizhong_line.setVisibility(View.VISIBLE);
			onClick(jingpai_paizhong_layout);
		} else if (type.equals("3")) {
			jingpai_weipaizhong_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_weipaizhong_line.setVisibility(View.VISIBLE);
			onClick(jingpai_weipaizhong_layout);
		} else if (type.equals("4")) {
			jingpai_dfk_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_dfk_line.setVisibility(View.VISIBLE);
			onClick(jingpai_dfk_layout);
		}
	}

	@Override
	public void onClick(View v) {
		// 开启一个Fragment事务
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		// 全部
		case R.id.jingpai_all_layout:
			cleanColor();
			jingpai_all_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_all_line.setVisibility(View.VISIBLE);
			// 隐藏Fragment
			hideAllFragment(fragmentTransaction);
			// The chosen fragment is also in the hide list. Its show comes later in the same
			// transaction, so it ends up visible; reversing the order would leave it hidden.
			if (jingPaiQuanBuFragment == null) {
				jingPaiQuanBuFragment = new JingPaiQuanBuFragment();
				// The tag equals the type code, which is how onCreate finds this fragment again
				// after the activity is recreated.
				fragmentTransaction.add(R.id.jingpai_record_framelayout, jingPaiQuanBuFragment, "0");
			} else {
				// 如果Fragment之前已经被实例化过了_直接显示
				fragmentTransaction.show(jingPaiQuanBuFragment);
			}
			// refreshListener is a static field on the fragment class and is null until set, so it
			// is checked first. It runs on every selection of this tab, including reselecting the
			// current one, and runs before this transaction commits.
			if (null != JingPaiQuanBuFragment.refreshListener) {
				JingPaiQuanBuFragment.refreshListener.refresh();
			}
			break;
		// 正拍
		case R.id.jingpai_zhengpai_layout:
			cleanColor();
			jingpai_zhengpai_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_zhengpai_line.setVisibility(View.VISIBLE);
			// 隐藏Fragment
			hideAllFragment(fragmentTransaction);
			// Same create-or-show pattern as the 全部 tab, here with tag "1"; the three tabs below
			// follow it with tags "2", "3" and "4".
			if (jingPaiZhengPaiFragment == null) {
				jingPaiZhengPaiFragment = new JingPaiZhengPaiFragment();
				fragmentTransaction.add(R.id.jingpai_record_framelayout, jingPaiZhengPaiFragment, "1");
			} else {
				// 如果Fragment之前已经被实例化过了_直接显示
				fragmentTransaction.show(jingPaiZhengPaiFragment);
			}
			if (null != JingPaiZhengPaiFragment.refreshListener) {
				JingPaiZhengPaiFragment.refreshListener.refresh();
			}
			break;
		// 拍中
		case R.id.jingpai_paizhong_layout:
			cleanColor();
			jingpai_paizhong_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_paizhong_line.setVisibility(View.VISIBLE);
			// 隐藏Fragment
			hideAllFragment(fragmentTransaction);
			if (jingPaiPaiZhongFragment == null) {
				jingPaiPaiZhongFragment = new JingPaiPaiZhongFragment();
				fragmentTransaction.add(R.id.jingpai_record_framelayout, jingPaiPaiZhongFragment, "2");
			} else {
				// 如果Fragment之前已经被实例化过了_直接显示
				fragmentTransaction.show(jingPaiPaiZhongFragment);
			}
			if (null != JingPaiPaiZhongFragment.refreshListener) {
				JingPaiPaiZhongFragment.refreshListener.refresh();
			}
			break;
		// 未拍中
		case R.id.jingpai_weipaizhong_layout:
			cleanColor();
			jingpai_weipaizhong_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_weipaizhong_line.setVisibility(View.VISIBLE);
			// 隐藏Fragment
			hideAllFragment(fragmentTransaction);
			if (jingPaiWeiPaiZhongFragment == null) {
				jingPaiWeiPaiZhongFragment = new JingPaiWeiPaiZhongFragment();
				fragmentTransaction.add(R.id.jingpai_record_framelayout, jingPaiWeiPaiZhongFragment, "3");
			} else {
				// 如果Fragment之前已经被实例化过了_直接显示
				fragmentTransaction.show(jingPaiWeiPaiZhongFragment);
			}
			if (null != JingPaiWeiPaiZhongFragment.refreshListener) {
				JingPaiWeiPaiZhongFragment.refreshListener.refresh();
			}
			break;
		// 待付款
		case R.id.jingpai_dfk_layout:
			cleanColor();
			jingpai_dfk_tv.setTextColor(getResources().getColor(R.color.pink_f42e38));
			jingpai_dfk_line.setVisibility(View.VISIBLE);
			// 隐藏Fragment
			hideAllFragment(fragmentTransaction);
			if (jingPaiDaiFuFragment == null) {
				jingPaiDaiFuFragment = new JingPaiDaiFuFragment();
				fragmentTransaction.add(R.id.jingpai_record_framelayout, jingPaiDaiFuFragment, "4");
			} else {
				// 如果Fragment之前已经被实例化过了_直接显示
				fragmentTransaction.show(jingPaiDaiFuFragment);
			}
			if (null != JingPaiDaiFuFragment.refreshListener) {
				JingPaiDaiFuFragment.refreshListener.refresh();
			}
			break;
		// 返回键
		case R.id.left_layout:
			finish();
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, at the cost that such a change may not survive a recreation.
		fragmentTransaction.commitAllowingStateLoss();// 提交事务
	}

	/**
	 * 隐藏所有的Fragment
	 * 
	 */
	private void hideAllFragment(FragmentTransaction transaction) {
		// hideFragment skips tabs that were never created, so this can run before any fragment
		// exists, as on the very first selection.
		hideFragment(transaction, jingPaiQuanBuFragment);
		hideFragment(transaction, jingPaiZhengPaiFragment);
		hideFragment(transaction, jingPaiPaiZhongFragment);
		hideFragment(transaction, jingPaiWeiPaiZhongFragment);
		hideFragment(transaction, jingPaiDaiFuFragment);
	}

	/**
	 * 隐藏某个Fragment
	 * 
	 */
	private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
		if (fragment != null) {
			transaction.hide(fragment);
		}
	}
}
