/*
 * Coach-side tab page of the home screen that pads its toolbar below the status bar and opens
 * either a team report or a student ranking from two image cards. The ButterKnife binding class
 * wires both card clicks to imageCardOnclick and passes it the tapped view.
 */
package com.brimevo.goalon.activity.home;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.student_rank.StudentRankActivity;
import com.brimevo.goalon.activity.team_report.TeamReportActivity;
import com.brimevo.goalon.utils.ImmersiveUtils;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

/**
 * Team模块的fragment
 */
public class DataCenterFragment extends HomeFragment {

    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;

    /**
     * 获取一个新的Fragment实例
     *
     * @return DataCenterFragment
     */
    public static DataCenterFragment getInstance() {return new DataCenterFragment();}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_center;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The home screen leaves top insets to each page, so this page pads its own toolbar clear
        // of the status bar.
        ImmersiveUtils.setTopPadding(mToolbar);
    }

    @OnClick({R.id.iv_team_report, R.id.iv_rank})
    void imageCardOnclick(View view) {
        // Both card ids route here and any other id is ignored. getActivity() is passed straight
        // through, so a click assumes the fragment is attached.
        switch (view.getId()) {
            case R.id.iv_team_report:
                TeamReportActivity.open(getActivity());
                break;
            case R.id.iv_rank:
                StudentRankActivity.open(getActivity());
                break;
            default:
                break;
        }
    }
}
