/*
 * Debug screen that shows a tabbed pager of diagnostic pages: preferences, log, crash log and
 * watch info. It also has a switch that writes the crash-catch setting to `SessionManager`.
 * `initView` builds the fragment list and a title list that match by index, and the pager adapter
 * and tab layout read both. Keyboard show and hide callbacks go to whichever page is currently
 * selected.
 */
package com.brimevo.goalon.debug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.manager.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout_indicator)
    TabLayout mTablayoutIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.switch_crash)
    SwitchCompat mSwitchCrash;

    List<String> mTitleList = new ArrayList<>();
    List<DebugFragment> mFragmentList = new ArrayList<>();

    /**
     * CLEAR_TOP plus SINGLE_TOP brings an existing instance to the front instead of stacking a
     * second copy.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_activity;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        // 监听键盘弹出事件
        initWatchKeyboard();

        // On Lollipop and later the window draws a transparent status bar with content laid out
        // beneath it; on KitKat a translucent status bar gives the same layout-under effect.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
        // The content now extends under the status bar, so the toolbar is pushed down by 64 raw
        // pixels (`setMargins` takes pixels, not dp) to keep it below the bar.
        lp.setMargins(lp.leftMargin, lp.topMargin + 64, lp.rightMargin, lp.bottomMargin);


        super.initView(layoutView, savedInstanceState);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The switch starts from the stored setting and writes every change straight back, so the
        // two stay in step.
        mSwitchCrash.setChecked(SessionManager.getInstance().isCatchCrash());
        mSwitchCrash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SessionManager.getInstance().catchCrash(isChecked);
            }
        });

        // Order here fixes the tab order. Index i in `mFragmentList` must line up with index i in
        // `mTitleList`, which the adapter and the keyboard callbacks both rely on.
        mFragmentList.add(new SpfFragment());
        mFragmentList.add(LogFragment.getInstance());
        mFragmentList.add(ExceptionFragment.getInstance());
        mFragmentList.add(WatchInfoFragment.getInstance());

        for (DebugFragment fragment : mFragmentList) {
            mTitleList.add(fragment.getTitle());
        }

        mViewpager.setAdapter(new DebugPagerAdapter(getSupportFragmentManager()));
        mTablayoutIndicator.setupWithViewPager(mViewpager);
        // Opens on the first page.
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void keyboardOnShow(int keyboardHeight, int keyboardTopPosition) {
        // The focused view, possibly null, is passed along so the current page can decide what to
        // move above the keyboard.
        View view = getCurrentFocus();
        DebugFragment current = mFragmentList.get(mViewpager.getCurrentItem());
        current.keyboardOnShow(keyboardHeight, keyboardTopPosition, view);
    }

    @Override
    protected void keyboardOnDismiss() {
        DebugFragment current = mFragmentList.get(mViewpager.getCurrentItem());
        current.keyboardOnDismiss();
    }

    /**
     * Backed directly by the activity's two lists. `getCount` is the fragment count, so
     * `getPageTitle` needs `mTitleList` to be at least as long.
     */
    public class DebugPagerAdapter extends FragmentPagerAdapter {

        public DebugPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
