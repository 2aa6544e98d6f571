/*
 * Shows a team ranking for one metric, picked in a radio group and narrowed by a class and a
 * lesson chosen from two drop-down menus. Every change of metric, class or lesson calls
 * getTeamReportHttp. It builds the class id, lesson id and metric field from the current state,
 * and its reply goes to showPage, which redraws the page. The class and lesson arrays and their
 * indexes are shared by both paths. They are filled from a reply only while null, and the lesson
 * arrays are cleared on a class change so the next reply refills them. initData must run before
 * onFirstStart, because the first request falls back to the default class id.
 */
package com.brimevo.goalon.activity.team_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.home.model.ClassModel;
import com.brimevo.goalon.dialog.MenuPopupWindown;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.UnitUtils;
import com.brimevo.goalon.widget.EmptyTipView;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

public class TeamReportActivity extends BaseActivity implements RadioGroup
        .OnCheckedChangeListener {

    @BindView(R.id.layout_top3)
    LinearLayout mLayoutTop3;
    @BindView(R.id.tv_max_value)
    TextView     mTvMaxValue;
    @BindView(R.id.tv_average_value)
    TextView     mTvAverageValue;
    @BindView(R.id.layout_bottom_progress)
    LinearLayout mLayoutBottomProgress;
    @BindView(R.id.radio_group)
    RadioGroup   mRadioGroup;
    @BindView(R.id.tv_menu1)
    TextView     mTvMenu1;
    @BindView(R.id.iv_menu1_arrow)
    ImageView    mIvMenu1Arrow;
    @BindView(R.id.menu1)
    LinearLayout mMenu1;
    @BindView(R.id.tv_menu2)
    TextView     mTvMenu2;
    @BindView(R.id.iv_menu2_arrow)
    ImageView    mIvMenu2Arrow;
    @BindView(R.id.menu2)
    LinearLayout mMenu2;
    @BindView(R.id.EmptyTipView)
    EmptyTipView mEmptyTipView;
    @BindView(R.id.scroll_view)
    ScrollView   mScrollView;
    @BindView(R.id.tv_name)
    TextView     mTvName;

    /**
     * Class id used until a class list arrives. It comes from the intent extra, or is "0" when
     * none was given.
     */
    private String  mDefualtClassId;
    /**
     * Kept parallel with mClassNames and indexed by mClassIndex. It stays null until a reply
     * carries a class list and is never rebuilt after that, so an empty list leaves it empty and
     * requests keep using mDefualtClassId.
     */
    private String[]          mClassValues;
    private String[]          mClassNames;
    /**
     * Kept parallel with mLessonNames and indexed by mLessonIndex. It is set back to null when
     * another class is picked, which lets showPage rebuild it from the next reply.
     */
    private String[]          mLessonValues;
    private String[]          mLessonNames;
    private int               mClassIndex;
    private int               mLessonIndex;

    /**
     * Opens with no class id, so initData turns the missing extra into "0".
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, TeamReportActivity.class);
        context.startActivity(intent);
    }

    public static void open(Context context, String classId) {
        Intent intent = new Intent(context, TeamReportActivity.class);
        // Same key that initData reads back.
        intent.putExtra("id-class",classId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mDefualtClassId = intent.getStringExtra("id-class");
        // Null and empty extras both become "0", which is sent as the class id until a class list
        // is loaded.
        mDefualtClassId = TextUtils.isEmpty(mDefualtClassId)?"0":mDefualtClassId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_report;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, findViewById(R.id.app_bar));
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Checking the button before the listener is attached fires no callback, so the explicit
        // call below makes exactly one first request. Attaching the listener first would send two.
        mRadioGroup.check(R.id.radio_RunningDistance);
        mRadioGroup.setOnCheckedChangeListener(this);
        onCheckedChanged(mRadioGroup, R.id.radio_RunningDistance);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both arguments are ignored, because getTeamReportHttp reads the checked button back from
        // mRadioGroup.
        getTeamReportHttp();
    }



    @OnClick(R.id.menu1)
    void menu1Onclick(View view) {
        // The menu has nothing to offer until a reply has filled the class list, and an empty list
        // keeps it closed for good.
        if(mClassValues==null || mClassValues.length<1){
            return;
        }
        MenuPopupWindown.getInstance(this, mClassIndex, mClassNames).setListener(new MenuPopupWindown.MenuItemListener() {
                    @Override
                    public void menuItemClick(int menuIndex) {
                        // Picking the class already shown sends no request. Other picks change
                        // mClassIndex before the request, so it carries the new class id.
                        if(TeamReportActivity.this.mClassIndex!=menuIndex) {
                            TeamReportActivity.this.mClassIndex = menuIndex;
                            TeamReportActivity.this.mTvMenu1.setText(TeamReportActivity.this
                                    .mClassNames[TeamReportActivity.this.mClassIndex]);

                            // a new class has its own lessons, so they are reloaded
                            TeamReportActivity.this.mLessonIndex = 0;
                            TeamReportActivity.this.mLessonNames = null;
                            TeamReportActivity.this.mLessonValues = null;

                            // The request goes out with lesson id "0" because the lesson arrays
                            // are now null.
                            getTeamReportHttp();
                        }
                    }
                }).showAsDropDown(view);
    }

    @OnClick(R.id.menu2)
    void menu2Onclick(View view) {
        // Stays closed while the lessons are unloaded, which includes the time right after a class
        // change until the reply arrives.
        if(mLessonValues==null || mLessonValues.length<1){
            return;
        }
        MenuPopupWindown.getInstance(this, mLessonIndex, mLessonNames).setListener(new MenuPopupWindown
                .MenuItemListener() {
            @Override
            public void menuItemClick(int menuIndex) {
                // Only the lesson index moves, so the request keeps the selected class and metric.
                if(TeamReportActivity.this.mLessonIndex!=menuIndex) {
                    TeamReportActivity.this.mLessonIndex = menuIndex;
                    TeamReportActivity.this.mTvMenu2.setText(TeamReportActivity.this.mLessonNames[TeamReportActivity
                            .this.mLessonIndex]);
                    getTeamReportHttp();
                }
            }
        }).showAsDropDown(view);
    }

    private void showPage(TeamReportResponse response) {
        // Runs only while no class list is held, so the class menu is built once from the first
        // reply that carries one.
        if (mClassValues == null && response.getClass_list() != null) {
            String[] classNames= new String[response.getClass_list().size()];
            String[] classValues = new String[response.getClass_list().size()];
            for (int i=0;i<classNames.length;i++) {
                ClassModel classModel = response.getClass_list().get(i);
                classNames[i] = classModel.getClass_name();
                classValues[i]  = classModel.getClass_id();
                // The server's current class picks the initial index. For example, classes A, B
                // and C with current id B give index 1, and the menu shows B's name. With no match
                // the earlier index stays, which starts at 0.
                if(response.getCurrent_class_id() .equals(classModel.getClass_id())){
                    mClassIndex =i;
                }
            }
            mClassNames = classNames;
            mClassValues = classValues;
            // An empty list yields an empty array, and then the name lookup is skipped and the
            // arrow is hidden.
            mTvMenu1.setText(classNames.length > 0 ? mClassNames[mClassIndex] : "");
            if(classNames.length<1){
                mIvMenu1Arrow.setVisibility(View.INVISIBLE);
            }else{
                mIvMenu1Arrow.setVisibility(View.VISIBLE);
            }

        }

        // Also runs after a class change, because the lesson arrays were cleared then.
        // mLessonIndex was reset to 0 at that point and stays 0 if no lesson matches the current
        // lesson id.
        if (mLessonValues == null && response.getLesson_list() != null) {
            String[] lessonNames= new String[response.getLesson_list().size()];
            String[] lessonValues = new String[response.getLesson_list().size()];
            for (int i=0;i<lessonNames.length;i++) {
                    LessonModel lessonModel  = response.getLesson_list().get(i);
                    lessonNames[i] = lessonModel.getLesson_name();
                    lessonValues[i]  = lessonModel.getLesson_id();
                    if(response.getCurrent_lesson_id() .equals(lessonModel.getLesson_id())){
                        mLessonIndex =i;
                    }
            }
            mLessonNames = lessonNames;
            mLessonValues = lessonValues;
            mTvMenu2.setText(lessonNames.length > 0 ? mLessonNames[mLessonIndex] : "");
            if(lessonNames.length<1){
                mIvMenu2Arrow.setVisibility(View.INVISIBLE);
            }else{
                mIvMenu2Arrow.setVisibility(View.VISIBLE);
            }
        }else if(mLessonValues==null && response.getLesson_list() == null){
            mTvMenu2.setText("");
            mIvMenu2Arrow.setVisibility(View.INVISIBLE);
        }

        mTvName.setText(response.getField_name());
        response.attachTop3View(mLayoutTop3);

        SpannableStringBuilder maxUnit;
        SpannableStringBuilder averageUnit;

        // With a unit, the unit text comes from a string resource and is styled by UnitUtils. The
        // value is then inserted in front of it, where it sits outside the unit's styled span.
        if(!TextUtils.isEmpty(response.getShow_unit())) {
            maxUnit = UnitUtils.getUnit(ResourceUtils.getString(R.string.team_report_t2, response.getShow_unit()), 11,
                    ResourceUtils.getColor(R.color.white_FFF)).insert(0, response.getMax_value());
            averageUnit = UnitUtils.getUnit(ResourceUtils.getString(R.string.team_report_t3, response.getShow_unit()),
                    11, ResourceUtils.getColor(R.color.white_FFF)).insert(0, response.getAverage_value());
        }else{
            // With no unit, the bare value is shown. The getters already turn an empty value into
            // "--".
            maxUnit = new SpannableStringBuilder(response.getMax_value());
            averageUnit = new SpannableStringBuilder(response.getAverage_value());
        }
        mTvMaxValue.setText(maxUnit);
        mTvAverageValue.setText(averageUnit);
        response.attachBottomProgress(mLayoutBottomProgress);
        // The empty tip depends only on the first-ranked entry. Its absence hides the whole scroll
        // view, even if other data came back.
        if(response.getFirst_detail_data()==null){
            mScrollView.setVisibility(View.INVISIBLE);
            mEmptyTipView.setVisibility(View.VISIBLE);
        }else{
            mScrollView.setVisibility(View.VISIBLE);
            mEmptyTipView.setVisibility(View.INVISIBLE);
        }
    }

    private void getTeamReportHttp() {
        // A loading dialog is shown while the request runs. Errors appear as a long snackbar on
        // the content view, and successful replies are passed to showPage.
        ProgressDialogSubscriber<TeamReportResponse> subscriber = new ProgressDialogSubscriber<TeamReportResponse>
                (new SimpleLoadDialog(this, true)){
            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content,error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(TeamReportResponse data) {
                showPage(data);
            }
        };

        String classId;
        // Before any class list arrives, or when it came back empty, the default id from the
        // intent is sent.
        if(mClassValues==null || mClassValues.length==0){
            classId = mDefualtClassId;
        }else{
            classId = mClassValues[mClassIndex];
        }

        String lessonId;
        if(mLessonValues ==null || mLessonValues.length==0){
            // "0" is sent whenever no lessons are held, such as on the first request or right
            // after a class change.
            lessonId = "0";
        }else{
            lessonId = mLessonValues[mLessonIndex];
        }

        // Stays null when the checked id matches none of the cases, for example -1 when no button
        // is checked.
        String field = null;
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_EnergyConsumption:
                field = "EnergyConsumption";
                break;
            case R.id.radio_MaxExplosivePower:
                field = "MaxExplosivePower";
                break;
            case R.id.radio_MaxKickSpeed:
                field = "MaxKickSpeed";
                break;
            case R.id.radio_MaxSpeed:
                field = "MaxSpeed";
                break;
            case R.id.radio_MaxStrength:
                field = "MaxStrength";
                break;
            case R.id.radio_RunningDistance:
                field = "RunningDistance";
                break;
            case R.id.radio_TotalBigTouches:
                field = "TotalBigTouches";
                break;
        }

        // The request is handed mLifecycleSubject along with the subscriber, which ties it to this
        // activity's lifecycle.
        HttpUtil.request(Api.getTeamReport(classId,field,lessonId),subscriber,mLifecycleSubject);
    }
}
