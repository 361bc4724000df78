/*
 * Builds the Days screen: a ViewPager2 of four Days_display_Fragment pages, a TabLayout labelled
 * to match, and a SpeedDialView whose actions go to AdapterAttachListener. onCreateView inflates
 * rootView first, and every view lookup goes through findViewById on that root, so each lookup
 * must come after the inflate. Swiping is turned off, so the tabs are the only way to change
 * pages.
 */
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        AppCompatActivity ctv = (AppCompatActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout root's own layout_ attributes are not applied; the view is
        // returned for the framework to attach.
        rootView = inflater.inflate(R.layout.fragment_days_main, null);
        tabLayout = findViewById(R.id.tabs);
        speedDialView = findViewById(R.id.speedbial);
        viewPager = findViewById(R.id.viewpage);
        viewPager.setAdapter(new ViewPagerAdapter(this));
        viewPager.setUserInputEnabled(false);//禁用滑动切换
        // Keeps the current page and one neighbour on each side alive, so at most three of the
        // four pages are held; on page 0, pages 0 and 1 are held.
        viewPager.setOffscreenPageLimit(1);//默认缓存页1
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);//横向滑动
//注册监听
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        tabLayout = findViewById(R.id.tabs);//同步

        tabLayout.setTabRippleColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[]{Color.parseColor("#26BCC2C6")}));//设置tab点击水波纹颜色
        //处理tab
        TabLayout.Tab allTab = tabLayout.newTab();
        allTab.setText("全部");
        tabLayout.addTab(allTab);
        TabLayout.Tab memorialTab = tabLayout.newTab();
        memorialTab.setText("纪念日");
        tabLayout.addTab(memorialTab);
        TabLayout.Tab countdownTab = tabLayout.newTab();
        countdownTab.setText("倒数日");
        tabLayout.addTab(countdownTab);
        TabLayout.Tab birthdayTab = tabLayout.newTab();
        birthdayTab.setText("生日");
        tabLayout.addTab(birthdayTab);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        tabLayout.setTabTextColors(Color.parseColor("#BF6E6E6E"), Color.parseColor("#FF000000"));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                System.out.println("onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.println("onTabReselected");
            }
        };
        // addOnTabSelectedListener guards against adding the same listener twice; since a new
        // instance is built on every call, the check only matters for identical references.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The mediator ties tab positions to the adapter's pages and labels each one through this
        // switch; the four cases must match getItemCount, because any other position would leave
        // its tab without text.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.setText("全部");
                        break;
                    case 1:
                        tab.setText("纪念日");
                        break;
                    case 2:
                        tab.setText("倒数日");
                        break;
                    case 3:
                        tab.setText("生日");
                        break;
                }
            }
        }).attach();
        speedDialView.inflate(R.menu.actions);
        // Actions inflated from R.menu.actions are reported to an AdapterAttachListener that holds
        // this fragment.
        speedDialView.setOnActionSelectedListener(new AdapterAttachListener(this));
        return rootView;
    }

    /**
     * Casts the found view to whatever type the caller assigns it to; a wrong target type throws
     * ClassCastException at the call site, and a call before rootView is inflated throws
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }


    /**
     * Uses the child fragment manager and this fragment's lifecycle, so the pages live and die
     * with DaysMainFragment rather than with the activity.
     */
    public class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull Fragment fragment) {
            super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The position becomes the page's day_type, so page 0 gets 0 and page 3 gets 3; the
            // title is always empty.
            return Days_display_Fragment.newInstance(position, "");
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

}
