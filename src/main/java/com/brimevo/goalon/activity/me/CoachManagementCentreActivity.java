/*
 * Runs a coach's team management screen: a horizontal pager of teams (classes) ending in an add
 * page, a horizontal coach list and a five-column player grid for the selected team. Every load
 * goes through requestDataHttp, whose subscriber stores the response in mCoachManagement and then
 * rebuilds the edit button, team pages, coach and player lists and rename field in a fixed order.
 * Each list ends with a sentinel add item of id -1, recognised by identity. Edit mode, toggled by
 * the edit button, shows delete icons and the rename field and locks the pager. Add, remove,
 * rename and avatar actions each call the server, then reload, close a dialog or patch local
 * state.
 */
package com.brimevo.goalon.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.CoachAddClassResponse;
import com.brimevo.goalon.activity.me.model.CoachManagement;
import com.brimevo.goalon.activity.me.model.UploadImageResponse;
import com.brimevo.goalon.dialog.CommonInputDialog;
import com.brimevo.goalon.dialog.CommonTipsDialog;
import com.brimevo.goalon.dialog.PictureSelectDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.utils.io.Base64Utils;
import com.brimevo.goalon.widget.EmptyTipView;
import com.brimevo.goalon.widget.recyclerview.decoration.GLMSpaceDivider;
import com.brimevo.goalon.widget.recyclerview.decoration.LLMDivider;
import com.brimevo.goalon.widget.viewpager.AdvancedPageTransformer;
import com.brimevo.goalon.widget.viewpager.LockableViewPager;
import com.brimevo.goalon.widget.viewpager.PageTransformerHelper;
import com.hwangjr.rxbus.RxBus;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ScreenUtils;
import com.cyvirel.quick.base_library.utils.java.MatcherUtils;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;
import com.cyvirel.quick.ui.rxjava.RxHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CoachManagementCentreActivity extends BaseActivity {

    /**
     * Lowest scale and alpha for team pages away from the centre; the adjacent-page transform
     * interpolates from this up to 1.
     */
    private static final float MIN_SCALE = 0.7f;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.edit_btn)
    Button mEditBtn;

    @BindView(R.id.team_vp)
    LockableViewPager mTeamVp;

    @BindView(R.id.coach_ptrfl)
    PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.coach_rv)
    RecyclerView mCoachRv;
    @BindView(R.id.player_rv)
    RecyclerView mPlayerRv;

    @BindView(R.id.coach_count_tv)
    TextView mCoachCountTv;
    @BindView(R.id.player_count_tv)
    TextView mPlayerCountTv;

    @BindView(R.id.team_count_tv)
    TextView mTeamCountTv;
    @BindView(R.id.team_name_et)
    EditText mTeamNameEt;

    @BindView(R.id.empty_tip_view)
    EmptyTipView mEmptyTipView;

    private AccountPrefModel mAccountPrefModel;
    /**
     * One progress dialog is handed to every request subscriber on this screen, including the
     * avatar upload chain, which also starts it directly.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);

    /**
     * Reused whenever a load fails or is cancelled, so the screen falls back to its empty-state
     * handling instead of keeping stale data.
     */
    private CoachManagement mEmptyCoachManagement = new CoachManagement();
    private CoachManagement mCoachManagement = mEmptyCoachManagement;

    /**
     * Flipped by clickEdit and forced back to false by updateEditBtn when the loaded data is not
     * editable; it drives delete icons, the rename field and the pager lock.
     */
    private boolean mEditing;
    /**
     * Cell width shared by coach and player items, computed in initPlayerRv during initView,
     * before any data arrives and any view holder is created.
     */
    private int mPlayerItemWidth;

    private TeamAdapter mTeamAdapter;
    /**
     * Server classes followed by mAddClassInfo, always last; pager positions index straight into
     * this list.
     */
    private List<CoachManagement.ClassInfo> mTeams = new ArrayList<>();

    private SingleAdapter<CoachManagement.CoachInfo> mCoachAdapter;
    private List<CoachManagement.CoachInfo> mCoachInfos = new ArrayList<>();

    private SingleAdapter<CoachManagement.StudentInfo> mStudentAdapter;
    private List<CoachManagement.StudentInfo> mStudentInfos = new ArrayList<>();

    /**
     * Sentinel add items with id -1. The binders compare against these exact objects with ==, so a
     * server item that also had id -1 would still bind as a normal item.
     */
    private CoachManagement.ClassInfo mAddClassInfo = new CoachManagement.ClassInfo(-1);
    private CoachManagement.CoachInfo mAddCoachInfo = new CoachManagement.CoachInfo(-1);
    private CoachManagement.StudentInfo mAddStudentInfo = new CoachManagement.StudentInfo(-1);
    /**
     * Starts on the add sentinel, so before the first load finishes pull-to-refresh completes at
     * once and the rename field stays hidden.
     */
    private CoachManagement.ClassInfo mCurClassInfo = mAddClassInfo;

    private CommonInputDialog mChangedNameInputDialog;
    private CommonInputDialog mAddTeamInputDialog;
    private CommonInputDialog mAddCoachInputDialog;
    private CommonInputDialog mAddStudentInputDialog;
    private CommonTipsDialog mRemoveConfirmDialog;
    private PictureSelectDialog mPictureSelectDialog;

    /**
     * Starts this screen from any context with no extras.
     */
    public static void open(Context context) {
        Intent starter = new Intent(context, CoachManagementCentreActivity.class);
        context.startActivity(starter);
    }

    /**
     * Restores the stored account; its user name is sent with every add-coach and add-student
     * request.
     */
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mAccountPrefModel = new AccountPrefModel().restore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_management_centre;
    }

    /**
     * The pager, both lists and pull-to-refresh are set up before the first request, because the
     * response handler writes into their adapters. The first load uses class id 0, so unless a
     * team has id 0 updateTeam selects the first page.
     */
    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);

        immersiveByPadding(false, mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initTeamVp();
        initCoachRv();
        initPlayerRv();
        initPullRefreshView();

        requestDataHttp(0);
    }

    /**
     * Sets up the team pager so neighbouring team pages peek in from both sides and shrink and
     * fade with distance from the centre.
     */
    private void initTeamVp() {
        mTeamAdapter = new TeamAdapter();
        mTeamVp.setAdapter(mTeamAdapter);
        int pageMargin = DensityUtils.dip2px(20);
        int teamItemWidth = getResources().getDimensionPixelSize(R.dimen.coach_management_centre_team_item_width);
        // Padding centres one page and leaves room for neighbours: with a 1080 px window and a 600
        // px item width, each side gets (1080 - 600) / 2 = 240 px.
        int sidePadding = (ScreenUtils.getWindowWH().x - teamItemWidth) / 2;
        mTeamVp.setPadding(sidePadding, 0, sidePadding, 0);
        mTeamVp.setPageMargin(pageMargin);
        mTeamVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Also fires when updateTeam calls setCurrentItem; because updateTeam sets
                // mCurClassInfo first, the ids match and no second load starts.
                CoachManagement.ClassInfo classInfo = mTeams.get(position);
                if (mCurClassInfo.getClass_id() != classInfo.getClass_id()) {
                    mCurClassInfo = classInfo;
                    // The add page has no coaches or players to load, so it only hides the rename
                    // field and leaves the lists as they were.
                    if (mAddClassInfo == mCurClassInfo) {
                        hideChangeClassNameEt();
                    } else {
                        requestDataHttp(classInfo.getClass_id());
                    }
                }
            }
        });
        // Scaling pivots on the same point for every page, half of 80 dp converted to pixels, on
        // both axes.
        float center = DensityUtils.dip2px(80) / 2;
        AdvancedPageTransformer transformer = new AdvancedPageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                super.transformPage(page, position);

                // A page not yet laid out at the current position is shown at full size
                if (page.getWidth() != 0) return;
                // The cast holds because instantiateItem tags every page with its Integer
                // position.
                if (((int) page.getTag()) != mTeamVp.getCurrentItem()) return;

                page.setScaleX(1);
                page.setScaleY(1);
                page.setAlpha(1);
                page.setPivotX(center);
                page.setPivotY(center);
            }
        };
        transformer.setTransformer(new PageTransformerHelper.Transformer() {
            @Override
            public void transformNonadjacentPage(View page, float position) {
                // Pages beyond the neighbours get the fixed minimum: 0.7 scale and 0.7 alpha.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MIN_SCALE);
                page.setPivotX(center);
                page.setPivotY(center);
            }

            @Override
            public void transformAdjacentPage(View page, float position) {
                // Linear from 1 at the centre to MIN_SCALE one page away: position 0 gives 1.0,
                // position ±0.5 gives 0.7 + 0.3 × 0.5 = 0.85, position ±1 gives 0.7.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setAlpha(scaleFactor);
                page.setPivotX(center);
                page.setPivotY(center);
            }
        });
        // false keeps the normal child drawing order while the transformer runs.
        mTeamVp.setPageTransformer(false, transformer);
    }

    private void initCoachRv() {
        // Coaches scroll horizontally; the divider is skipped after the last item, which is the
        // add sentinel once data is loaded.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCoachRv.setLayoutManager(layoutManager);
        LLMDivider divider = new LLMDivider(this, LinearLayoutManager.HORIZONTAL);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_coach_item_divider));
        divider.setEnableLastItemDivider(false);
        mCoachRv.addItemDecoration(divider);
        mCoachAdapter = new SingleAdapter<>(this, mCoachInfos)
            .append(new CoachLayoutItem());
        mCoachRv.setAdapter(mCoachAdapter.getRecyclerAdapter());
    }

    private void initPlayerRv() {
        // Five columns are fixed here and reused for both the divider and the cell width
        // calculation.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mPlayerRv.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelOffset(R.dimen.coach_management_centre_player_item_space);
        // Five cells need six gaps, one on each outer edge and four between: a 1080 px window with
        // 30 px spacing gives (1080 - 180) / 5 = 180 px per cell.
        mPlayerItemWidth = (ScreenUtils.getWindowWH().x - spacing * 6) / layoutManager.getSpanCount();
        GLMSpaceDivider divider = new GLMSpaceDivider(
            1,
            layoutManager.getSpanCount(),
            spacing,
            0);
        mPlayerRv.addItemDecoration(divider);
        mStudentAdapter = new SingleAdapter<>(this, mStudentInfos)
            .append(new PlayerLayoutItem());
        mPlayerRv.setAdapter(mStudentAdapter.getRecyclerAdapter());
    }

    /**
     * Attaches a material-style header to the pull-to-refresh frame and reloads the current team
     * when pulled.
     */
    private void initPullRefreshView() {
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(15), 0, DensityUtils.dip2px(15));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // The spinner shows for at least 1000 ms, and the header takes 1500 ms to close after
        // refreshComplete.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        // Pins the content in place so only the header moves while pulling.
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can only start when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With the add page selected there is nothing to reload, so the header is closed
                // at once instead of spinning forever.
                if (mCurClassInfo == mAddClassInfo) {
                    mPtrFrameLayout.refreshComplete();
                } else {
                    requestDataHttp(mCurClassInfo.getClass_id());
                }
            }
        });
    }

    /**
     * Loads team data and redraws the whole screen from it. classId is captured so updateTeam can
     * select that team's page once the response arrives.
     */
    private void requestDataHttp(final int classId) {
        ProgressDialogSubscriber<CoachManagement> progressSubscriber = new ProgressDialogSubscriber<CoachManagement>(mLoadDialog) {
            @Override
            protected void _onNext(CoachManagement coachManagement) {
                super._onNext(coachManagement);
                updateCoachManagement(coachManagement);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                // A failed load shows the server message and resets every list, counter and the
                // edit button to the empty data.
                super._onError(error);
                showErrorMessage(error.getMessage());
                updateCoachManagement(mEmptyCoachManagement);
            }

            @Override
            public void progressCancel() {
                // When the user cancels the dialog while the request is still subscribed, the
                // screen also resets to the empty data; after unsubscription nothing is touched.
                if (!isUnsubscribed()) {
                    updateCoachManagement(mEmptyCoachManagement);
                }
                super.progressCancel();
            }

            // mCoachManagement must be set before updateEditBtn and updateCoachAndPlayer, which
            // read it, and updateTeam must run before updateChangeNameUI, which reads the
            // mCurClassInfo it selects. The header is closed first so every outcome stops the
            // spinner.
            private void updateCoachManagement(CoachManagement coachManagement) {
                mPtrFrameLayout.refreshComplete();
                mCoachManagement = coachManagement;
                updateEditBtn();
                updateTeam(classId, coachManagement);
                updateCoachAndPlayer(coachManagement);
                updateChangeNameUI();
                // With no teams at all the whole pull-to-refresh area is hidden and the empty tip
                // shown; any team brings the lists back.
                if (coachManagement.getClass_info_list() == null
                    || coachManagement.getClass_info_list().isEmpty()) {
                    mEmptyTipView.setVisibility(View.VISIBLE);
                    mPtrFrameLayout.setVisibility(View.GONE);
                } else {
                    mEmptyTipView.setVisibility(View.GONE);
                    mPtrFrameLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        HttpUtil.request(Api.getCoachManagement(classId), progressSubscriber, mLifecycleSubject);
    }

    /**
     * Toggles edit mode and rebinds every team page and list item, so delete icons and click
     * behaviour follow the new mode at once.
     */
    @OnClick(R.id.edit_btn)
    void clickEdit() {
        mEditing = !mEditing;
        updateEditBtn();
        updateChangeNameUI();
        mTeamAdapter.notifyDataSetChanged();
        mCoachAdapter.notifyDataSetChanged();
        mStudentAdapter.notifyDataSetChanged();
    }

    private void updateEditBtn() {
        // Only is_editable == 1 shows the button; INVISIBLE rather than GONE keeps its space in
        // the toolbar.
        boolean canEdit = mCoachManagement.getIs_editable() == 1;
        mEditBtn.setVisibility(canEdit ? View.VISIBLE : View.INVISIBLE);
        // Loading non-editable data drops out of edit mode, so no delete icons stay on screen for
        // it.
        if (mEditing && !canEdit) {
            mEditing = false;
        }
        if (mEditing) {
            mEditBtn.setText(R.string.modify_password_ok);
        } else {
            mEditBtn.setText(R.string.coach_management_centre_edit);
        }
    }

    /**
     * The rename field appears only in edit mode with a real team selected. The pager is locked
     * while editing so the selected team cannot change under the rename, avatar and delete
     * actions, which all act on mCurClassInfo.
     */
    private void updateChangeNameUI() {
        if (mEditing && mCurClassInfo != mAddClassInfo) {
            showChangeClassNameEt(mCurClassInfo.getClass_name());
        } else {
            hideChangeClassNameEt();
        }
        mTeamVp.setLocked(mEditing);
    }

    /**
     * Rebuilds the team list with the add page last, selects the team matching classId and shows
     * the count of real teams.
     */
    private void updateTeam(int classId, CoachManagement coachManagement) {
        mTeams.clear();
        List<CoachManagement.ClassInfo> classInfoList = coachManagement.getClass_info_list();
        if (classInfoList != null) {
            mTeams.addAll(classInfoList);
        }
        mTeams.add(mAddClassInfo);

        // Falls back to the first page when no team has the requested id, for example after a
        // removal reloads with 0. mCurClassInfo must be set before the pages are rebuilt, so the
        // current team's page binds its edit icons, and before setCurrentItem so the page-change
        // listener sees a matching id.
        mCurClassInfo = mTeams.get(0);
        int curPagerPosition = 0;
        for (int i = 0; i < mTeams.size(); i++) {
            CoachManagement.ClassInfo classInfo = mTeams.get(i);
            if (classInfo.getClass_id() == classId) {
                mCurClassInfo = classInfo;
                curPagerPosition = i;
                break;
            }
        }
        // getItemPosition returns POSITION_NONE, so this rebuilds every page with the new
        // mCurClassInfo before the jump to the selected position.
        mTeamAdapter.notifyDataSetChanged();
        mTeamVp.setCurrentItem(curPagerPosition);
        // The add page is excluded from the count: three classes give mTeams.size() of 4 and a
        // displayed count of 3.
        mTeamCountTv.setText(String.valueOf(mTeams.size() - 1));
    }

    /**
     * Fills the coach and player lists, each ending with its add sentinel, and updates both
     * counters.
     */
    private void updateCoachAndPlayer(CoachManagement coachManagement) {
        // Checks mCoachManagement, which updateCoachManagement has already set to the same object
        // passed in. With no teams both lists are emptied with no add items, and the counters keep
        // their old text.
        if (mCoachManagement.getClass_info_list() == null
            || mCoachManagement.getClass_info_list().isEmpty()) {
            mCoachInfos.clear();
            mCoachAdapter.notifyDataSetChanged();
            mStudentInfos.clear();
            mStudentAdapter.notifyDataSetChanged();
            return;
        }
        mCoachInfos.clear();
        List<CoachManagement.CoachInfo> coachInfoList = coachManagement.getCoach_info_list();
        if (coachInfoList != null) {
            mCoachInfos.addAll(coachInfoList);
        }
        mCoachInfos.add(mAddCoachInfo);
        mCoachAdapter.notifyDataSetChanged();

        mStudentInfos.clear();
        List<CoachManagement.StudentInfo> studentInfoList = coachManagement.getStudent_info_list();
        if (studentInfoList != null) {
            mStudentInfos.addAll(studentInfoList);
        }
        mStudentInfos.add(mAddStudentInfo);
        mStudentAdapter.notifyDataSetChanged();

        // Counts exclude the add item: two coaches plus the sentinel give size 3 and a displayed
        // 2.
        mCoachCountTv.setText(getString(R.string.coach_management_centre_coach_count, mCoachInfos.size() - 1));
        mPlayerCountTv.setText(getString(R.string.coach_management_centre_player_count, mStudentInfos.size() - 1));
    }

    /**
     * The dialog is built once and reused. An empty name closes it with an error; a valid name
     * leaves it open until the add request succeeds.
     */
    private void showAddTeamDialog() {
        if (mAddTeamInputDialog == null) {
            mAddTeamInputDialog = new CommonInputDialog.Builder()
                .title(R.string.coach_management_centre_add_team_dialog_title)
                .buttonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = mAddTeamInputDialog.getContentEt().getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            closeDialog(mAddTeamInputDialog.getFlag());
                            showErrorMessage(getString(R.string.input_none_tips));
                        } else {
                            requestAddTeam(name);
                        }
                    }
                }).flag("addTeam")
                .build();
        }
        showDialog(mAddTeamInputDialog);
    }

    /**
     * On success the dialog closes, the screen reloads with the new class selected, and a
     * "training center" event is posted on the bus for other subscribers.
     */
    private void requestAddTeam(String name) {
        HttpUtil.request(Api.addClass(name), new ProgressDialogSubscriber<CoachAddClassResponse>(mLoadDialog) {
            @Override
            protected void _onNext(CoachAddClassResponse coachAddClassResponse) {
                super._onNext(coachAddClassResponse);
                closeDialog(mAddTeamInputDialog.getFlag());
                requestDataHttp(coachAddClassResponse.getClass_id());
                RxBus.get().post("training center");
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showErrorMessage(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * Built once and reused. The email must match the pattern or the dialog closes with the input
     * tip; a valid email is sent with the team selected at click time.
     */
    private void showAddCoachDialog() {
        if (mAddCoachInputDialog == null) {
            mAddCoachInputDialog = new CommonInputDialog.Builder()
                .title(R.string.coach_management_centre_add_coach_dialog_title)
                .hint(R.string.coach_management_centre_add_coach_dialog_hint)
                .buttonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String email = mAddCoachInputDialog.getContentEt().getText().toString().trim();
                        if (!MatcherUtils.isMatchPattern(email, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                            closeDialog(mAddCoachInputDialog.getFlag());
                            showErrorMessage(getString(R.string.input_none_tips));
                        } else {
                            requestAddCoach(mCurClassInfo.getClass_id(), email, mAccountPrefModel.getUser_name());
                        }
                    }
                }).flag("addCoach")
                .build();
        }
        showDialog(mAddCoachInputDialog);
    }

    /**
     * On completion only the dialog is closed; the coach list changes on the next load. Errors
     * keep the dialog open and show the server message.
     */
    private void requestAddCoach(final int classId, String email, String userName) {
        HttpUtil.request(Api.addCoach(classId, email, userName), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                closeDialog(mAddCoachInputDialog.getFlag());
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showErrorMessage(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * Same flow as the coach dialog, against the student endpoint and with its own flag.
     */
    private void showAddStudentDialog() {
        if (mAddStudentInputDialog == null) {
            mAddStudentInputDialog = new CommonInputDialog.Builder()
                .title(R.string.coach_management_centre_add_player_dialog_title)
                .hint(R.string.coach_management_centre_add_player_dialog_hint)
                .buttonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String email = mAddStudentInputDialog.getContentEt().getText().toString().trim();
                        if (!MatcherUtils.isMatchPattern(email, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                            closeDialog(mAddStudentInputDialog.getFlag());
                            showErrorMessage(getString(R.string.input_none_tips));
                        } else {
                            requestAddStudent(mCurClassInfo.getClass_id(), email, mAccountPrefModel.getUser_name());
                        }
                    }
                }).flag("addStudent")
                .build();
        }
        showDialog(mAddStudentInputDialog);
    }

    /**
     * On completion only the dialog is closed; the player list changes on the next load.
     */
    private void requestAddStudent(final int classId, String email, String userName) {
        HttpUtil.request(Api.addStudent(classId, email, userName), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                closeDialog(mAddStudentInputDialog.getFlag());
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showErrorMessage(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * A new dialog is built for each removal; the field keeps the latest one so the removal
     * callbacks can close it by its flag.
     */
    private void showRemoveConfirmDialog(String content, View.OnClickListener confirmClickListener) {
        mRemoveConfirmDialog = new CommonTipsDialog.Builder()
            .content(content)
            .okButtonListener(confirmClickListener)
            .build();
        showDialog(mRemoveConfirmDialog);
    }

    /**
     * After removal the screen reloads with class id 0, landing on the first page, and the same
     * "training center" event is posted as after adding a team.
     */
    private void requestRemoveTeam(final int classId) {
        HttpUtil.request(Api.removeClass(classId), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                closeDialog(mRemoveConfirmDialog.getFlag());
                requestDataHttp(0);
                RxBus.get().post("training center");
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showErrorMessage(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * Reloads the same class after removal, keeping its page selected.
     */
    private void requestRemoveCoach(final int classId, final int coachId) {
        HttpUtil.request(Api.removeCoach(classId, coachId), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                closeDialog(mRemoveConfirmDialog.getFlag());
                requestDataHttp(classId);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showErrorMessage(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * Reloads the same class after removal, keeping its page selected.
     */
    private void requestRemoveStudent(final int classId, final int studentId) {
        HttpUtil.request(Api.removeStudent(classId, studentId), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                closeDialog(mRemoveConfirmDialog.getFlag());
                requestDataHttp(classId);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showErrorMessage(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * Places the cursor at the end of the name; a null name gives position 0.
     */
    private void showChangeClassNameEt(String className) {
        mTeamNameEt.setText(className);
        mTeamNameEt.setVisibility(View.VISIBLE);
        mTeamNameEt.setSelection(className != null ? className.length() : 0);
    }

    private void hideChangeClassNameEt() {
        mTeamNameEt.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh rename dialog on each tap, prefilled with the field's current text. An empty
     * name shows an error and closes it; otherwise the rename targets mCurClassInfo, fixed while
     * the pager is locked in edit mode.
     */
    @OnClick(R.id.team_name_et)
    void clickNameEt() {
        String curName = mTeamNameEt.getText().toString();
        mChangedNameInputDialog = new CommonInputDialog.Builder()
            .title(R.string.coach_management_centre_rename_dialog_title)
            .hint(R.string.coach_management_centre_rename_dialog_tips)
            .buttonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = mChangedNameInputDialog.getContentEt().getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showErrorMessage(getString(R.string.input_none_tips));
                        closeDialog(mChangedNameInputDialog.getFlag());
                    } else {
                        requestRenameClass(mCurClassInfo.getClass_id(), name);
                    }
                }
            }).flag("changeName")
            .initContent(curName)
            .build();
        showDialog(mChangedNameInputDialog);
    }

    /**
     * Sends the new name; on success the local class, its page and the rename field all take the
     * new name before the dialog closes.
     */
    private void requestRenameClass(final int classId, final String className) {
        HttpUtil.request(Api.renameClass(classId, className), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // The local name is updated directly and the team pages rebuilt, with no reload of
                // the team list.
                mCurClassInfo.setClass_name(className);
                mTeamAdapter.notifyDataSetChanged();
                showChangeClassNameEt(className);
                closeDialog(mChangedNameInputDialog.getFlag());
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showErrorMessage(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * Builds the picture picker once. Only the current real team's icon opens it in edit mode, so
     * using mCurClassInfo at selection time matches the tapped team.
     */
    private void showTeamAvatarsDialog(final CoachManagement.ClassInfo classInfo) {
        if (mPictureSelectDialog == null) {
            mPictureSelectDialog = new PictureSelectDialog();
            mPictureSelectDialog.setListener(new PictureSelectDialog.OnSelectListener() {
                @Override
                public void onResult(File file) {
                    mPictureSelectDialog.dismissDialog();
                    // The dialog is reused, so the class is taken at the time of selection
                    requestUpdateHeadPic(file, mCurClassInfo.getClass_id());
                }
            });
        }
        showDialog(mPictureSelectDialog);
    }

    /**
     * Encodes the picked file as base64, uploads it, prefixes the returned path with the API host
     * and binds the result as the class image, all on the io scheduler with results delivered on
     * the main thread. Success rebuilds the team pages; an error or cancel puts the previous image
     * URL back.
     */
    private void requestUpdateHeadPic(File file, final int classId) {
        // Captured before the chain runs, since the chain overwrites the head image before the
        // bind request finishes.
        final String oldUrl = mCurClassInfo.getHead_image();
        Observable.Transformer<EmptyResponse, EmptyResponse> transformer =
            RxHelper.createTakeUntilTransformer(ActivityLifeCycleEvent.DESTROY, mLifecycleSubject);
        Observable.just(file)
            .map(new Func1<File, String>() {
                @Override
                public String call(File file) {
                    // An encoding failure leaves null, which the next step turns into an error so
                    // the chain ends in _onError.
                    String base64 = null;
                    try {
                        base64 = Base64Utils.encodeFile(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return base64;
                }
            }).flatMap(new Func1<String, Observable<UploadImageResponse>>() {
            @Override
            public Observable<UploadImageResponse> call(String base64) {
                return base64 != null ?
                    Api.uploadImage(base64) :
                    Observable.<UploadImageResponse>error(new Throwable("base64压缩图片失败"));
            }
        }).flatMap(new Func1<UploadImageResponse, Observable<EmptyResponse>>() {
            @Override
            public Observable<EmptyResponse> call(UploadImageResponse uploadImageResponse) {
                Observable<EmptyResponse> bindIconObservable;
                // An upload reply with no image URL becomes an error carrying the reply's own
                // message.
                if (TextUtils.isEmpty(uploadImageResponse.getImage_url())) {
                    bindIconObservable = Observable.error(new Throwable(uploadImageResponse.getMessage()));
                } else {
                    String classImage = com.brimevo.goalon.BuildConfig.HOST_MOBILE_API + uploadImageResponse.getImage_url();
                    // The new URL is stored locally before the bind call, so the rebuild in
                    // _onCompleted shows it; _onError and progressCancel restore oldUrl.
                    mCurClassInfo.setHead_image(classImage);
                    bindIconObservable = Api.changeClassImage(classId, classImage);
                }
                return bindIconObservable;
            }
        }).compose(transformer)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    // This subscription bypasses HttpUtil, so the progress dialog is started here
                    // when the chain is subscribed.
                    mLoadDialog.onStartProgress();
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
                @Override
                protected void _onCompleted() {
                    super._onCompleted();
                    mTeamAdapter.notifyDataSetChanged();
                }

                @Override
                protected void _onError(ErrorResponse error) {
                    super._onError(error);
                    showErrorMessage(error.getMessage());
                    recoverHead();
                }

                private void recoverHead() {
                    mCurClassInfo.setHead_image(oldUrl);
                }

                @Override
                public void progressCancel() {
                    super.progressCancel();
                    recoverHead();
                }
            });
    }

    /**
     * Builds a page per entry of mTeams. Each page is tagged with its position for the page
     * transformer, and POSITION_NONE makes every notifyDataSetChanged recreate all pages, which is
     * how edit-mode, rename and avatar changes reach the pages.
     */
    private class TeamAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mTeams.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_coach_management_centre_team, container, false);
            final CoachManagement.ClassInfo classInfo = mTeams.get(position);
            bindData(view, classInfo, position);
            view.setTag(position);
            container.addView(view);
            return view;
        }

        /**
         * In edit mode a tap on the icon opens the avatar picker only for the current real team.
         * Otherwise the add page opens the add-team dialog, and a tap on any page that is not
         * current scrolls to it, the add page included.
         */
        private void bindData(View view, final CoachManagement.ClassInfo classInfo, final int position) {
            boolean isAddItem = mAddClassInfo == classInfo;
            ImageView teamIv = view.findViewById(R.id.team_iv);
            TextView nameTv = view.findViewById(R.id.name_tv);
            ImageView deleteIv = view.findViewById(R.id.delete_iv);
            teamIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditing) {
                        if (!isAddItem && classInfo == mCurClassInfo) {
                            showTeamAvatarsDialog(classInfo);
                        }
                    } else {
                        if (isAddItem) {
                            showAddTeamDialog();
                        }
                        if (mCurClassInfo != classInfo) {
                            mTeamVp.setCurrentItem(position, true);
                        }
                    }
                }
            });
            if (isAddItem) {
                // Cancels any pending image load on this view so an earlier request cannot replace
                // the add icon.
                PicassoUtils.cancel(teamIv);
                teamIv.setImageResource(R.drawable.centre_team_btn_add);
            } else {
                PicassoUtils.showTeamIcon(classInfo.getHead_image(), teamIv);
            }
            nameTv.setText(classInfo.getClass_name());
            // Only the selected real team shows a delete icon, and only in edit mode; INVISIBLE
            // keeps the layout fixed.
            boolean visible = mEditing && !isAddItem && classInfo == mCurClassInfo;
            deleteIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = getString(R.string.coach_management_centre_remove_team_confirm_tips);
                    showRemoveConfirmDialog(content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the team bound to this page, captured when the page was
                            // built.
                            requestRemoveTeam(classInfo.getClass_id());
                        }
                    });
                }
            });
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Forces the pager to drop and recreate every page on each data change.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Binds coach cells in the horizontal list, using the same layout and cell size as the player
     * grid.
     */
    private class CoachLayoutItem implements LayoutItem<CoachManagement.CoachInfo, ViewHolder> {
        @Override
        public int getLayoutId(int type) {
            return R.layout.item_coach_management_centre_coach_player;
        }

        @Override
        public Class<CoachManagement.CoachInfo> getDataClass() {
            return null;
        }

        @Override
        public int declareItemType() {
            return 0;
        }

        @Override
        public boolean isDeclareItemType(CoachManagement.CoachInfo coachInfo) {
            return false;
        }

        /**
         * Sizes the cell and a square avatar to the grid cell width, so coach cells match player
         * cells.
         */
        @Override
        public ViewHolder createViewHolder(View itemView, int itemType) {
            ViewGroup.LayoutParams rootViewLp = itemView.getLayoutParams();
            rootViewLp.width = mPlayerItemWidth;
            ViewGroup.LayoutParams avatarsIvLp = itemView.findViewById(R.id.avatars_iv).getLayoutParams();
            avatarsIvLp.width = mPlayerItemWidth;
            avatarsIvLp.height = mPlayerItemWidth;
            return new ViewHolder(itemView, itemType);
        }

        @Override
        public void bindItemData2ViewHolder(ViewHolder viewHolder, final CoachManagement.CoachInfo coachInfo) {
            boolean isAddItem = mAddCoachInfo == coachInfo;
            ImageView avatarsIv = viewHolder.getView(R.id.avatars_iv);
            if (isAddItem) {
                // Cancels any pending image load so a recycled view does not lose the add icon to
                // an older request.
                PicassoUtils.cancel(avatarsIv);
                avatarsIv.setImageResource(R.drawable.centre_player_btn_add);
                avatarsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddCoachDialog();
                    }
                });
            } else {
                // Holders are recycled, so the add listener must be cleared from real coach items.
                avatarsIv.setOnClickListener(null);
                PicassoUtils.showAvatars(coachInfo.getHead_image(), avatarsIv, 2);
            }
            viewHolder.setText(R.id.name_tv, coachInfo.getCoach_name());
            ImageView deleteIv = viewHolder.getView(R.id.delete_iv);
            // A coach with is_head_coach == 1 never gets a delete icon.
            boolean visible = mEditing && !isAddItem && coachInfo.getIs_head_coach() != 1;
            deleteIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = getString(R.string.coach_management_centre_remove_coach_confirm_tips, coachInfo.getCoach_name());
                    showRemoveConfirmDialog(content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the team selected at confirm time, which cannot change while
                            // editing because the pager is locked.
                            requestRemoveCoach(mCurClassInfo.getClass_id(), coachInfo.getCoach_id());
                        }
                    });
                }
            });
        }
    }

    /**
     * Binds player cells in the five-column grid; same layout, sizing and recycling rules as coach
     * cells.
     */
    private class PlayerLayoutItem implements LayoutItem<CoachManagement.StudentInfo, ViewHolder> {
        @Override
        public int getLayoutId(int type) {
            return R.layout.item_coach_management_centre_coach_player;
        }

        @Override
        public Class<CoachManagement.StudentInfo> getDataClass() {
            return null;
        }

        @Override
        public int declareItemType() {
            return 0;
        }

        @Override
        public boolean isDeclareItemType(CoachManagement.StudentInfo studentInfo) {
            return false;
        }

        @Override
        public ViewHolder createViewHolder(View itemView, int itemType) {
            ViewGroup.LayoutParams rootViewLp = itemView.getLayoutParams();
            rootViewLp.width = mPlayerItemWidth;
            ViewGroup.LayoutParams avatarsIvLp = itemView.findViewById(R.id.avatars_iv).getLayoutParams();
            avatarsIvLp.width = mPlayerItemWidth;
            avatarsIvLp.height = mPlayerItemWidth;
            return new ViewHolder(itemView, itemType);
        }

        @Override
        public void bindItemData2ViewHolder(ViewHolder viewHolder, final CoachManagement.StudentInfo studentInfo) {
            boolean isAddItem = mAddStudentInfo == studentInfo;
            ImageView avatarsIv = viewHolder.getView(R.id.avatars_iv);
            if (isAddItem) {
                // Cancels any pending image load so a recycled view keeps the add icon.
                PicassoUtils.cancel(avatarsIv);
                avatarsIv.setImageResource(R.drawable.centre_player_btn_add);
                avatarsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddStudentDialog();
                    }
                });
            } else {
                // Clears the add listener left from a recycled add item.
                avatarsIv.setOnClickListener(null);
                PicassoUtils.showAvatars(studentInfo.getHead_image(), avatarsIv, studentInfo.getSex());
            }
            viewHolder.setText(R.id.name_tv, studentInfo.getStudent_name());
            ImageView deleteIv = viewHolder.getView(R.id.delete_iv);
            // Every real student gets a delete icon in edit mode.
            boolean visible = mEditing && !isAddItem;
            deleteIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = getString(R.string.coach_management_centre_remove_student_confirm_tips, studentInfo.getStudent_name());
                    showRemoveConfirmDialog(content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the team selected at confirm time, fixed while the pager is
                            // locked in edit mode.
                            requestRemoveStudent(mCurClassInfo.getClass_id(), studentInfo.getStudent_id());
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the message in a long snackbar on the activity's content root.
     */
    private void showErrorMessage(String message) {
        showSnackbar(android.R.id.content, message, Snackbar.LENGTH_LONG);
    }

}
