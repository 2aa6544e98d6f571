/*
 * Shows a growth curve for one metric over one time interval: the interval comes from a drop-down
 * menu, the metric from a radio group, and each change sends one server request. initData loads
 * the interval names and values, initView shows the current interval name, and onFirstStart checks
 * the default metric and fires the first request. A successful reply fills the name and unit
 * labels, then either builds a new chart through generateInitialLineData and createValue or, when
 * there are no points, empties the previous chart and shows the empty tip. Every request reads
 * mIntervalPickIndex and the checked radio button at the moment it is sent.
 */
package com.brimevo.goalon.activity.curves_data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.dialog.MenuPopupWindown;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 成长曲线
 */
public class CurvesActivity extends BaseActivity implements MenuPopupWindown.MenuItemListener, RadioGroup.OnCheckedChangeListener {


    //选择的区间下标
    private int mIntervalPickIndex;
    @BindView(R.id.line_chart)
    LineChartView mLineChart;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.empty_tip_view)
    View mEmptyTipView;
    @BindView(R.id.toolbar)
    LinearLayout mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    //区间名称数组
    private String[] mIntervalNames;
    //区间值数组
    private String[] mIntervalValues;
    /**
     * Chart data from the last non-empty reply; null until then, and reused only to clear its
     * lines when a later reply has no points.
     */
    LineChartData mLineData;

    public static void open(Context context) {
        Intent intent = new Intent(context, CurvesActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_grow_up;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Start on the first interval. This index is used for both mIntervalNames and
        // mIntervalValues, so the two string arrays must have the same length and order.
        mIntervalPickIndex = 0;
        mIntervalNames = ResourceUtils.getStringArray(R.array.grow_up_interval);
        mIntervalValues = ResourceUtils.getStringArray(R.array.grow_up_interval_value);
    }


    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, findViewById(R.id.app_bar));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads mIntervalNames, so initData must have filled it before this runs.
        mToolbarTitle.setText(mIntervalNames[mIntervalPickIndex]);
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The default metric is checked before the listener is attached, because RadioGroup.check
        // would otherwise call onCheckedChanged and the manual call below would send a second
        // request.
        mRadioGroup.check(R.id.radio_RunningDistance);
        mRadioGroup.setOnCheckedChangeListener(this);
        onCheckedChanged(mRadioGroup, R.id.radio_RunningDistance);
    }

    /**
     * Any metric change resends the request; checkedId is not used, since getGrowUpHttp reads the
     * checked button itself.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //请求服务器
        getGrowUpHttp();
    }

    @OnClick({R.id.app_bar, R.id.toolbar_title})
    void menuPopupWindowShow() {
        // Hands the popup the current index and the name array and registers this activity, so a
        // pick comes back through menuItemClick; the drop-down is anchored below the toolbar.
        MenuPopupWindown.getInstance(this, mIntervalPickIndex, mIntervalNames).setListener(this).showAsDropDown(mToolBar);
    }


    @Override
    public void menuItemClick(int position) {
        // position comes from mIntervalNames, so mIntervalValues must hold the matching value at
        // the same index.
        this.mIntervalPickIndex = position;
        mToolbarTitle.setText(mIntervalNames[position]);
        //请求服务器
        getGrowUpHttp();
    }

    /**
     * 请求服务器
     */
    private void getGrowUpHttp() {
        // Builds a subscriber that updates the labels and chart, then sends one request; on error
        // only the server message is shown, and the previous chart stays as it was.
        ProgressDialogSubscriber<CurvesResponse> progressSubscriber = new ProgressDialogSubscriber<CurvesResponse>(new SimpleLoadDialog(this, true)) {

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(CurvesResponse result) {
                mTvName.setText(result.getField_name());
                // A null or empty unit clears the label; otherwise the unit is inserted into the
                // t2 format string.
                if (TextUtils.isEmpty(result.getShow_unit())) {
                    mTvUnit.setText("");
                } else {
                    mTvUnit.setText(ResourceUtils.getString(R.string.t2, result.getShow_unit()));
                }
                // A null or empty array counts as no data. Data replaces mLineData with a freshly
                // built chart; no data keeps the same object, removes its lines and sets it again
                // so the chart redraws empty.
                int[] points = result.getGrowth_curve_data();
                if (points != null && points.length != 0) {
                    mEmptyTipView.setVisibility(View.GONE);
                    generateInitialLineData(points);
                    mLineChart.setVisibility(View.VISIBLE);
                } else {
                    if (mLineData != null) {
                        mLineData.getLines().clear();
                        mLineChart.setLineChartData(mLineData);
                    }
                    mEmptyTipView.setVisibility(View.VISIBLE);
                }
            }
        };
        // 区间
        String interval = mIntervalValues[mIntervalPickIndex];
        String field;
        //参数对应
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_RunningDistance:
                //跑动距离
                field = "RunningDistance";
                break;
            case R.id.radio_TotalBigTouches:
                //大触球次数
                field = "TotalBigTouches";
                break;
            case R.id.radio_MaxStrength:
                //最大力量
                field = "MaxStrength";
                break;
            case R.id.radio_MaxExplosivePower:
                //最大爆发力
                field = "MaxExplosivePower";
                break;
            case R.id.radio_MaxKickSpeed:
                //最大踢球速度
                field = "MaxKickSpeed";
                break;
            case R.id.radio_EnergyConsumption:
                //能量消耗
                field = "EnergyConsumption";
                break;
            case R.id.radio_MaxSpeed:
                //最大速度
                field = "MaxSpeed";
                break;
            default:
                field = null;
                break;
        }
        HttpUtil.request(Api.getGrowUpData(interval, field), progressSubscriber, mLifecycleSubject);
    }

    /**
     * 初始化线值
     */
    private int createValue(int[] points, List<AxisValue> xValues, List<AxisValue> yValues, List<PointValue> pointValues) {
        // Fills pointValues and xValues with one entry per point, x being the array index, and
        // yValues with ten labels, and returns the y-axis top. The lists are cleared first so
        // earlier contents never mix in, and points must be non-empty because points[0] seeds the
        // maximum; the caller's length check guarantees this.
        int maxValue;
        xValues.clear();
        pointValues.clear();
        maxValue = points[0];
        for (int i = 0; i < points.length; i++) {
            //获取最大值
            maxValue = StrictMath.max(maxValue, points[i]);
            pointValues.add(new PointValue(i, points[i]));
            xValues.add(new AxisValue(i).setLabel(""));
        }

        //设置y轴数据
        maxValue = maxValue - maxValue % 10;
        if (maxValue < 100) {
            maxValue += 10;
        } else if (maxValue < 1000) {
            maxValue += 100;
        } else if (maxValue < 10000) {
            maxValue += 1000;
        } else if (maxValue < 100000) {
            maxValue += 10000;
        } else {
            maxValue += 100000;
        }

        // 细分粒度
        yValues.clear();
        // Integer step of a tenth of the top, labels from zero: 90 gives 0, 9, ..., 81 and 2230
        // gives 0, 223, ..., 2007.
        int step = maxValue / 10;
        for (int i = 0; i < 10; i++) {
            yValues.add(new AxisValue(step * i).setLabel(String.valueOf(step * i)));
        }
        return maxValue;
    }

    /**
     * 根据数据生成折线图
     */
    private void generateInitialLineData(int[] points) {
        // Builds one filled cubic line from points, sets it on the chart with both axes, then pins
        // the viewport to the computed range.
        List<AxisValue> xValues = new ArrayList<>();
        List<AxisValue> yValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();

        int maxValue = createValue(points, xValues, yValues, pointValues);

        //线
        Line line = new Line(pointValues)
                // hellocharts 1.5.8 fills the area with the line colour (it has no gradient fill)
                .setColor(Color.parseColor("#194cbd"))
                //填充内容
                .setFilled(true)
                //整体透明度是否为255
                .setAreaTransparency(255)
                .setCubic(true)
                .setStrokeWidth(2)
                //点半径
                .setPointRadius(5)
                //点颜色
                .setPointColor(Color.parseColor("#0099FF"))
                //不显示label
                .setHasLabels(false)
                //选中显示标签
                .setHasLabelsOnlyForSelected(true);
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        mLineData = new LineChartData(lines);
        // 细分数据背景 透明 无
        mLineData.setValueLabelBackgroundEnabled(false);
        // 细分数据文字大小
        mLineData.setValueLabelTextSize(20);
        //设置x轴显示
        Axis axisX = new Axis(xValues);
        axisX.setHasLines(false);
        mLineData.setAxisXBottom(axisX);
        //设置y轴显示
        Axis axisY = new Axis(yValues);
        axisY.setHasLines(false);
        // hellocharts sizes the axis for 3 characters unless told; the labels stay below maxValue
        axisY.setMaxLabelChars(String.valueOf(maxValue).length());
        mLineData.setAxisYLeft(axisY);
        mLineChart.setLineChartData(mLineData);

        // Automatic viewport calculation is off so the chart does not derive its range from the
        // data and replace the viewport set below.
        mLineChart.setViewportCalculationEnabled(false);
        // Arguments are left, top, right, bottom: x runs from the first to the last index, y from
        // 0 to maxValue. Using it as both maximum and current viewport, with zoom disabled, keeps
        // the whole curve in view.
        Viewport v = new Viewport(0, maxValue, xValues.size() - 1, 0);
        mLineChart.setMaximumViewport(v);
        mLineChart.setCurrentViewport(v);
        //禁止缩放
        mLineChart.setZoomEnabled(false);
    }
}
