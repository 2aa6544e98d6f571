/*
 * Shows a side-by-side comparison of two students whose ids come in the launching Intent. open
 * starts the screen with both ids, and initData reads them back along with the radar axis labels.
 * initView sets up the radar chart with five axes and then sends the request. When the response
 * arrives, _onNext fills in both students' avatars, names and overall scores, replaces each radar
 * axis with a "self/other" pair, and appends one row per detail entry to the container.
 */
package com.brimevo.goalon.activity.compare_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.compare_detail.model.CompareItem;
import com.brimevo.goalon.activity.compare_detail.model.CompareResponse;
import com.brimevo.goalon.activity.compare_detail.model.CompareStudent;
import com.brimevo.goalon.activity.home.model.IndicatorStatistic;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.widget.RadarChartView2;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 强强对比 详情
 */

public class CompareDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.iv_self_head)
    CircleImageView mIvSelfHead;
    @BindView(R.id.tv_self_name)
    TextView mTvSelfName;
    @BindView(R.id.tv_self_scorage)
    TextView mTvSelfScorage;
    @BindView(R.id.iv_other_head)
    CircleImageView mIvOtherHead;
    @BindView(R.id.tv_other_name)
    TextView mTvOtherName;
    @BindView(R.id.tv_other_scroage)
    TextView mTvOtherScroage;
    @BindView(R.id.radar_chart_view)
    RadarChartView2 mRadarChartView;
    @BindView(R.id.layout_item_container)
    LinearLayout mLayoutItemContainer;

    /**
     * Both ids are read in initData and passed unchanged to Api.getPkDetail; either may be null if
     * the Intent lacked that extra.
     */
    private String mSelfId;
    private String mOtherId;

    /**
     * Axis labels from R.array.radar_items; the code reads indexes 0 to 4, so the array needs at
     * least five entries, and the same labels key both the initial axes and the later addOrReplace
     * calls.
     */
    private String[] mRadarArray;

    /**
     * The two extra keys written here must match the ones initData reads; self_student_id becomes
     * mSelfId and student_id becomes mOtherId.
     */
    public static void open(Context context, String self_student_id, String student_id) {
        Intent intent = new Intent(context, CompareDetailActivity.class);
        intent.putExtra("id-self",self_student_id);
        intent.putExtra("id-student",student_id);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRadarArray = ResourceUtils.getStringArray(R.array.radar_items);
        mSelfId = intent.getStringExtra("id-self");
        mOtherId = intent.getStringExtra("id-student");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        immersiveByPadding(false, mToolbar);

        // The LinkedHashMap keeps the five axes in array order when iterated; each starts as
        // "-1/-1", the same self/other format that _onNext writes later.
        Map<String, String> axis = new LinkedHashMap<>(5);
        axis.put(mRadarArray[0], "-1/-1");
        axis.put(mRadarArray[1], "-1/-1");
        axis.put(mRadarArray[2], "-1/-1");
        axis.put(mRadarArray[3], "-1/-1");
        axis.put(mRadarArray[4], "-1/-1");
        mRadarChartView.setAxis(axis);

        // The request is sent only after the axes exist, so the response can replace their values
        // by label.
        getPkDetailHttp();
    }

    private void getPkDetailHttp() {
        // The dialog shows while the request runs; on failure the error message appears in a long
        // Snackbar over the content view.
        ProgressDialogSubscriber<CompareResponse> progressSubscriber = new ProgressDialogSubscriber<CompareResponse>(new SimpleLoadDialog(this, true)) {
            @Override
            protected void _onError(ErrorResponse e) {
                super._onError(e);
                showSnackbar(android.R.id.content, e.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(CompareResponse entity) {

                // getSelf_comparison_item never returns null: when the response lacks it, a
                // student built from the stored account profile is used, and that student's
                // indicator statistic is empty.
                CompareStudent self_item = entity.getSelf_comparison_item();
                PicassoUtils.showAvatars(self_item.getHead_image(), mIvSelfHead,self_item.getSex());
                mTvSelfName.setText(self_item.getStudentName());
                IndicatorStatistic selfIndicator = self_item.getIndicator_statistic();
                mTvSelfScorage.setText(selfIndicator.getOverall_index2());


                CompareStudent other_item = entity.getOther_comparison_item();
                PicassoUtils.showAvatars(other_item.getHead_image(), mIvOtherHead,other_item.getSex());
                mTvOtherName.setText(other_item.getStudentName());
                IndicatorStatistic otherIndicator = other_item.getIndicator_statistic();
                mTvOtherScroage.setText(otherIndicator.getOverall_index2());


                // Each axis value is "self/other"; for example, a self value of 80 and an other
                // value of 65 give "80/65". The labels match those set in initView, so these calls
                // replace the initial values.
                mRadarChartView.addOrReplace(mRadarArray[0],
                        selfIndicator.getPhysical_fitness_index() + "/" +
                        otherIndicator.getPhysical_fitness_index()
                );

                mRadarChartView.addOrReplace(mRadarArray[1],
                        selfIndicator.getSpeed_index() + "/" +
                        otherIndicator.getSpeed_index()
                );

                mRadarChartView.addOrReplace(mRadarArray[2],
                        selfIndicator.getExplosive_power_index() + "/" +
                        otherIndicator.getExplosive_power_index()
                );

                mRadarChartView.addOrReplace(mRadarArray[3],
                        selfIndicator.getBody_mass_index() + "/" +
                        otherIndicator.getBody_mass_index()
                );


                mRadarChartView.addOrReplace(mRadarArray[4],
                        selfIndicator.getPhysical_strength_index() + "/" +
                        otherIndicator.getPhysical_strength_index()
                );
                List<CompareItem> list = entity.getDetail_comparison_list();
                // With no detail entries the container is cleared and nothing more is done.
                if (null == list || list.isEmpty()) {
                    mLayoutItemContainer.removeAllViews();
                    return;
                }

                // i passes each entry's position so that attachView can pick its label from
                // CompareItem.names.
                int i = 0;
                // Each attachView call adds a row followed by a divider, so n entries add 2n
                // children and the last child is always a divider.
                for (CompareItem item : entity.getDetail_comparison_list()) {
                    item.attachView(mLayoutItemContainer, i++);
                }
                // drop the divider line after the last item
                mLayoutItemContainer.removeViewAt(mLayoutItemContainer.getChildCount() - 1);
            }
        };
        // The activity's lifecycle subject is passed along with the request.
        HttpUtil.request(Api.getPkDetail(mSelfId, mOtherId), progressSubscriber, mLifecycleSubject);
    }
}
