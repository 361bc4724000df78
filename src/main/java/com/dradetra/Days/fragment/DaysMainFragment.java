package com.dradetra.Days.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetra.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.leinardi.android.speeddial.SpeedDialView;

import app.callback.AdapterAttachListener;

public class DaysMainFragment extends Fragment {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public View rootView;
    public SpeedDialView speedDialView;

    public DaysMainFragment() {
        new Handler();
    }

    @Override
    public void D(@NonNull Context context) {
        super.D(context);
        AppCompatActivity ctv = (AppCompatActivity) context;

    }

    @Nullable
    @Override
    public View G(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        rootView = inflater.inflate(R.layout.fragment_days_main, null);
        tabLayout = findViewById(R.id.tabs);
        speedDialView = findViewById(R.id.speedbial);
        viewPager = findViewById(R.id.viewpage);
        viewPager.setAdapter(new ViewPagerAdapter(this));
        // Pages change only through tab clicks, so swipe handling never fires.
        viewPager.setUserInputEnabled(false);//禁用滑动切换
        viewPager.setOffscreenPageLimit(1);//默认缓存页1
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);//横向滑动
//注册监听
        viewPager.l.a.add(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void b(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        tabLayout = findViewById(R.id.tabs);//同步

        tabLayout.setTabRippleColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[]{Color.parseColor("#26BCC2C6")}));//设置tab点击水波纹颜色
        //处理tab
        TabLayout.Tab allTab = tabLayout.i();
        allTab.a("全部");
        // Only the first tab added is selected, because the list is empty just then.
        tabLayout.a(allTab, tabLayout.j.isEmpty());
        TabLayout.Tab memorialTab = tabLayout.i();
        memorialTab.a("纪念日");
        tabLayout.a(memorialTab, tabLayout.j.isEmpty());
        TabLayout.Tab countdownTab = tabLayout.i();
        countdownTab.a("倒数日");
        tabLayout.a(countdownTab, tabLayout.j.isEmpty());
        TabLayout.Tab birthdayTab = tabLayout.i();
        birthdayTab.a("生日");
        tabLayout.a(birthdayTab, tabLayout.j.isEmpty());
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        tabLayout.o(Color.parseColor("#BF6E6E6E"), Color.parseColor("#FF000000"));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void c(TabLayout.Tab tab) {

            }

            @Override
            public void b(TabLayout.Tab tab) {
                System.out.println("onTabUnselected");
            }

            @Override
            public void a(TabLayout.Tab tab) {
                System.out.println("onTabReselected");
            }
        };
        // Guards against adding the same listener twice; since a new instance is built on every
        // call, the check only matters for identical references.
        if (!tabLayout.Q.contains(tabSelectedListener)) {
            tabLayout.Q.add(tabSelectedListener);
        }
        // The strategy overwrites tab text by page position, so its labels and the four tabs added
        // above must stay in the same order.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void b(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.a("全部");
                        break;
                    case 1:
                        tab.a("纪念日");
                        break;
                    case 2:
                        tab.a("倒数日");
                        break;
                    case 3:
                        tab.a("生日");
                        break;
                }
            }
        }).a();
        speedDialView.g(R.menu.actions);
        speedDialView.setOnActionSelectedListener(new AdapterAttachListener(this));
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }


    public class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull Fragment fragment) {
            super(fragment.k(), fragment.Y);
        }

        @NonNull
        @Override
        public Fragment g(int position) {
            // One page per tab; the position doubles as the day type, so 0..3 must match the tab
            // order set below.
            return Days_display_Fragment.newInstance(position, "");
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of tabs added above and the cases in the mediator
            // strategy.
            return 4;
        }
    }

}
