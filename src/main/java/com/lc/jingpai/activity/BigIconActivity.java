/*
 * Full-screen pager over the image list held in BaseApplication.list, opened at the position given
 * in the intent. One ImageView per image is built and loaded up front, and the pager adapter adds
 * and removes those same views, so each page's key object is its own view. A page counter title
 * follows the selected page, and tapping any image closes the screen.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.model.Icon;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class BigIconActivity extends BaseActivity {

    private List<Icon> iconList=new ArrayList<>();
    private List<ImageView> images;
    private ViewPager viewpager;
    private TextView title;

    private ViewPagerAdapter adapter;
    private int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_icon);
        // Reads the image list shared through BaseApplication, so whoever opens this screen must
        // fill that list first.
        iconList=BaseApplication.list;
        position=getIntent().getIntExtra("position",0);
        initView();
    }

    private void initView() {
        images=new ArrayList<>();
        // Every image is loaded at once, one view per entry, with R.mipmap.zhanw1 as the
        // placeholder.
        for (int i = 0; i < iconList.size(); i++) {
            ImageView imageView=new ImageView(this);
            GlideLoader.getInstance().get(context, iconList.get(i).img, imageView, R.mipmap.zhanw1);
            images.add(imageView);
        }

        Log.e("图片集合",iconList.size()+"");
        Log.e("ImageView数",images.size()+"");

        title= (TextView) findViewById(R.id.title);
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        adapter=new ViewPagerAdapter();
        viewpager.setAdapter(adapter);

        // The counter is 1-based: position 0 of 5 images shows "1/5"; with no images the title
        // keeps its layout text.
        if (iconList.size()>0){
            title.setText(position+1+"/"+iconList.size());
        }
        viewpager.setCurrentItem(position);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                title.setText(position+1+"/"+iconList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in images and is added back when the page is needed
            // again.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each tap on a page closes the viewer.
            images.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            container.addView(images.get(position));
            return images.get(position);
        }
    }
}
