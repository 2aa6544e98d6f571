/*
 * Draws a student's curve for one chosen field over a chosen class count. initData reads the
 * student id and the two option lists; initView labels both menus with their first option and
 * requests data. Every menu pick stores the new index, relabels its menu and requests again. Each
 * response goes to showPage, which shows the label row instead of the unit tip for the overall
 * index, then either draws the lines on a fixed viewport or shows the empty tip.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.student_data_center.model.CurvesResponse;
import com.brimevo.goalon.dialog.MenuPopupWindown;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.EmptyTipView;
import com.google.android.flexbox.FlexboxLayout;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.fragment.BaseFragment;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class LineChartFragment extends BaseFragment {
    public static LineChartFragment getInstance() {
        return new LineChartFragment();
    }

    String mStudentId;
    /**
     * Display names for the first menu; mFieldValue holds the matching request values at the same
     * indexes, so both arrays must share length and order.
     */
    private String[] mFieldName;
    private String[] mFieldValue;
    private int mFieldPickIndex;
    /**
     * Same pairing for the second menu: mClassCountName is shown, mClassCountValue is sent, and
     * both are read with mClassCountIndex.
     */
    private String[] mClassCountName;
    private String[] mClassCountValue;
    private int mClassCountIndex;

    @BindView(R.id.tv_menu1)
    TextView mTvMenu1;

    @BindView(R.id.menu1)
    LinearLayout mMenu1;

    @BindView(R.id.tv_menu2)
    TextView mTvMenu2;

    @BindView(R.id.menu2)
    LinearLayout mMenu2;

    @BindView(R.id.flexbox_layout)
    FlexboxLayout mFlexboxLayout;

    @BindView(R.id.tv_unit_tip)
    TextView mTvUnitTip;

    @BindView(R.id.line_chart)
    LineChartView mLineChart;

    @BindView(R.id.empty_tip_view)
    EmptyTipView mEmptyTipView;

    @OnClick(R.id.menu1)
    void menu1Onclick(View view) {
        // The popup gets the current pick so it can mark it; the listener saves the new position
        // before reloading, because getCurversDataHttp reads the index fields.
        MenuPopupWindown.getInstance(getActivity(), mFieldPickIndex, mFieldName)
                .setListener(new MenuPopupWindown.MenuItemListener() {
                    @Override
                    public void menuItemClick(int position) {
                        mFieldPickIndex = position;
                        mTvMenu1.setText(mFieldName[mFieldPickIndex]);
                        getCurversDataHttp();
                    }
                })
                .showAsDropDown(view);
    }

    @OnClick(R.id.menu2)
    void menu2Onclick(View view) {
        MenuPopupWindown.getInstance(getActivity(), mClassCountIndex, mClassCountName)
                .setListener(new MenuPopupWindown.MenuItemListener() {
                    @Override
                    public void menuItemClick(int position) {
                        mClassCountIndex = position;
                        mTvMenu2.setText(mClassCountName[mClassCountIndex]);
                        getCurversDataHttp();
                    }
                })
                .showAsDropDown(view);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Read from the host Intent extra, not from fragment arguments.
        mStudentId = intent.getStringExtra("id-student");

        mFieldPickIndex = 0;
        mFieldName = ResourceUtils.getStringArray(R.array.curves_field_name);
        mFieldValue = ResourceUtils.getStringArray(R.array.curves_field_value);

        mClassCountIndex = 0;
        mClassCountName = ResourceUtils.getStringArray(R.array.class_count);
        mClassCountValue = ResourceUtils.getStringArray(R.array.class_count_value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_line_chart;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        mTvMenu1.setText(mFieldName[mFieldPickIndex]);
        mTvMenu2.setText(mClassCountName[mClassCountIndex]);
        // Zoom stays off so the user can't move away from the viewport fixed in showPage.
        mLineChart.setZoomEnabled(false);
        getCurversDataHttp();
    }

    /**
     * Loads the chart for the first picks when the view is made, and again on each menu pick.
     */
    private void getCurversDataHttp() {
        ProgressDialogSubscriber<CurvesResponse> progressSubscriber = new ProgressDialogSubscriber<CurvesResponse>
                (new SimpleLoadDialog(getActivity(), true)) {
            @Override
            protected void _onError(ErrorResponse ex) {
                super._onError(ex);

                // Errors show as a long Snackbar on the activity content view; showPage isn't
                // called, so the chart keeps what it showed before.
                showSnackbar(android.R.id.content, ex.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(CurvesResponse response) {
                showPage(response);
            }
        };
        // Both query values are looked up by the current indexes at call time, so a pick takes
        // effect only once its index field has been written.
        HttpUtil.request(Api.getStudentCurversData(mStudentId, mFieldValue[mFieldPickIndex], mClassCountValue[mClassCountIndex]), progressSubscriber, mLifecycleSubject);
    }

    /**
     * Last line data drawn; kept so an empty response can clear its lines instead of leaving the
     * old curve on screen.
     */
    LineChartData mLineData;

    public void showPage(CurvesResponse response) {
        // 如果是总体指标，那么只显示总体指标标签
        if (response.isOverallIndex()) {
            mFlexboxLayout.setVisibility(View.VISIBLE);
            mTvUnitTip.setVisibility(View.GONE);
        } else {
            mFlexboxLayout.setVisibility(View.GONE);
            mTvUnitTip.setVisibility(View.VISIBLE);
            mTvUnitTip.setText(response.getShow_unit());
        }

        LineChartData linedata = response.getLine();
        if (linedata == null) {
            // With no earlier data there is nothing on the chart to clear, so only the empty tip
            // is shown.
            if (mLineData != null) {
                mLineData.getLines().clear();
                mLineChart.setLineChartData(mLineData);
            }
            mEmptyTipView.setVisibility(View.VISIBLE);
            return;
        }

        mLineChart.setVisibility(View.VISIBLE);
        mEmptyTipView.setVisibility(View.INVISIBLE);

        mLineData = linedata;
        mLineChart.setLineChartData(mLineData);
        // Automatic viewport calculation is turned off so the fixed viewport set below is the one
        // that stays.
        mLineChart.setViewportCalculationEnabled(false);
        // Viewport(left, top, right, bottom): x runs from 0 to the last bottom-axis value index
        // and y from 0 to getYmaxValue, so seven x values and a y max of 100 give 0..6 by 0..100.
        Viewport viewport = new Viewport(0, response.getYmaxValue(), mLineData.getAxisXBottom().getValues().size() - 1, 0);
        mLineChart.setMaximumViewport(viewport);
        mLineChart.setCurrentViewport(viewport);
    }
}
