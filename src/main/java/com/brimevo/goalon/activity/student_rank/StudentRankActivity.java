/*
 * Shows a paged ranking of students. Each page is fetched with Api.getRankList using a page
 * number, the chosen ranking field value and whether the team button is checked. Three request
 * paths share the mIndex page counter and the adapter. getRankListHttp runs on start, on a radio
 * change and on a menu pick; it restarts at page 1 behind a progress dialog. pullRankListHttp does
 * the same for pull-to-refresh and then closes the header, and loadMoreHttp fetches the next page
 * and appends it. initView reads the arrays that initData loads, so initData has to run first.
 */
package com.brimevo.goalon.activity.student_rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.home.StudentsPKFragment;
import com.brimevo.goalon.activity.home.model.RankListResponse;
import com.brimevo.goalon.activity.home.model.RankingItem;
import com.brimevo.goalon.activity.student_data_center.StudentDataCenterActivity;
import com.brimevo.goalon.dialog.MenuPopupWindown;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.RadioGroup;
import com.brimevo.goalon.widget.loadmore.LoadMoreContainer;
import com.brimevo.goalon.widget.loadmore.LoadMoreEventListener;
import com.brimevo.goalon.widget.loadmore.LoadMoreRecyclerViewContainer;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;
import com.cyvirel.quick.ui.adapter.BaseAdapter;
import com.cyvirel.quick.ui.adapter.SingleAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Acts as its own listener for load-more, row taps, field menu picks and radio changes, so each of
 * these events leads back into one of the three request methods below.
 */
public class StudentRankActivity extends BaseActivity implements LoadMoreEventListener, BaseAdapter.OnItemClickListener,
        MenuPopupWindown.MenuItemListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    LinearLayout mToolBar;
    @BindView(R.id.radio_team)
    RadioButton mRadioTeam;
    @BindView(R.id.radio_all)
    RadioButton mRadioAll;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadmore_container)
    LoadMoreRecyclerViewContainer mLoadmoreContainer;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.empty_tip_view)
    View mEmptyTipView;
    @BindView(R.id.ptr_framelayout)
    PtrFrameLayout mPtrFramelayout;
    /**
     * Values sent to the API for each ranking field, and below them the matching display names.
     * Both arrays are read at mFieldPickIndex, so they need the same order and enough entries for
     * every menu position.
     */
    private String[] mFieldValue;
    private String[] mFieldName;
    /**
     * Position of the chosen ranking field. It is 0 at start and is changed only by menuItemClick.
     */
    private int mFieldPickIndex;
    SingleAdapter<RankingItem> mAdapter;
    /**
     * Page number of the latest request. Both reset paths set it to 1, and load-more increments it
     * before asking. A failed load-more decrements it, so the same page is asked for again on the
     * next scroll.
     */
    private int mIndex;

    public static void open(Context context) {
        Intent intent = new Intent(context, StudentRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Starts on the first ranking field, which supplies both the initial title and the first
        // request value.
        mFieldPickIndex = 0;
        mFieldName = ResourceUtils.getStringArray(R.array.rank_field_array);
        mFieldValue = ResourceUtils.getStringArray(R.array.rank_field_value);
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mAppBar);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(mFieldName[mFieldPickIndex]);
        // Starts with no data; StudentRankItemLayout draws every row, and the first request fills
        // the list.
        mAdapter = new SingleAdapter<>(this, null)
                .append(new StudentRankItemLayout());
        mAdapter.setOnItemClickListener(this);
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(15), 0, DensityUtils.dip2px(15));
        header.setPtrFrameLayout(mPtrFramelayout);
        // The refresh header stays visible for at least one second while loading, and takes 1.5
        // seconds to close.
        mPtrFramelayout.setLoadingMinTime(1000);
        mPtrFramelayout.setDurationToCloseHeader(1500);
        mPtrFramelayout.setHeaderView(header);
        mPtrFramelayout.addPtrUIHandler(header);
        // Pinning keeps the list in place while only the header slides down.
        mPtrFramelayout.setPinContent(true);
        mPtrFramelayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mRecyclerView rather than the content argument, so a pull starts a refresh
                // only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullRankListHttp();
            }
        });
        // The no-more tip stays off until a first load returns rows.
        mLoadmoreContainer.setTipsNoMore(false);
        mLoadmoreContainer.useDefaultDecorateFooterView();
        mLoadmoreContainer.setEventListener(this);
        mLoadmoreContainer.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter.getRecyclerAdapter());
        // check runs before the listener is attached, so it does not fire onCheckedChanged. The
        // explicit call two lines down makes the first request with the team button selected.
        mRadioGroup.check(R.id.radio_team);
        mRadioGroup.setOnCheckedChangeListener(this);
        onCheckedChanged(mRadioGroup, R.id.radio_team);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Either button reloads from page 1. The team flag is read from mRadioTeam when the
        // request is built, so choosing the all button sends false.
        getRankListHttp();
    }

    /**
     * The filter area and the arrow icon both open the field menu below the app bar. The menu gets
     * the current index and the name list.
     */
    @OnClick({R.id.layout_filter, R.id.toolbar_arrow_ic})
    void menuPopupWindowShow() {
        MenuPopupWindown.getInstance(this, mFieldPickIndex, mFieldName)
                .setListener(this)
                .showAsDropDown(mAppBar);
    }

    @Override
    public void menuItemClick(int position) {
        // The index is stored before the reload, because getRankListHttp builds its request from
        // mFieldPickIndex.
        this.mFieldPickIndex = position;
        mToolbarTitle.setText(mFieldName[position]);
        getRankListHttp();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadMoreHttp();
    }

    /**
     * 排名列表请求
     */
    private void getRankListHttp() {
        mIndex = 1;
        ProgressDialogSubscriber<RankListResponse> progressSubscriber =
                new ProgressDialogSubscriber<RankListResponse>(new SimpleLoadDialog(this, true)) {

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                    }

                    @Override
                    protected void _onNext(RankListResponse response) {
                        super._onNext(response);
                        LogUtils.logJson(JsonUtils.write(response));
                        // Replaces the whole list with page 1, dropping any pages appended
                        // earlier.
                        mAdapter.setDataSource(response.getRanking_item_list());
                        if (response.getRanking_item_list() == null || response.getRanking_item_list().isEmpty()) {
                            mEmptyTipView.setVisibility(View.VISIBLE);
                            mLoadmoreContainer.setTipsNoMore(false);
                        } else {
                            mEmptyTipView.setVisibility(View.GONE);
                            mLoadmoreContainer.setTipsNoMore(true);
                        }
                        // Compares the server total with the rows now held. Example: total 8 with
                        // 8 rows turns loading off and shows the end tip. Total 50 with 20 rows
                        // keeps loading on and calls onReachBottom.
                        if (response.getTotal_count() <= mAdapter.getCount()) {
                            mLoadmoreContainer.setTipMessage(StudentsPKFragment.getLoadMoreTip());
                            mLoadmoreContainer.loadMoreFinish(false);
                        } else {
                            mLoadmoreContainer.loadMoreFinish(true);
                            mLoadmoreContainer.onReachBottom();
                        }
                    }
                };
        HttpUtil.request(Api.getRankList(mIndex, mFieldValue[mFieldPickIndex], mRadioTeam.isChecked()), progressSubscriber, mLifecycleSubject);
    }

    /**
     * 拉动刷新
     */
    private void pullRankListHttp() {
        // Same reset as getRankListHttp but with no progress dialog, since the pull header already
        // shows progress.
        mIndex = 1;
        BaseSubscriber<RankListResponse> progressSubscriber =
                new BaseSubscriber<RankListResponse>() {

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                        // Also closes the header on failure; otherwise it would stay open after
                        // the error snackbar.
                        mPtrFramelayout.refreshComplete();
                    }

                    @Override
                    protected void _onNext(RankListResponse response) {
                        super._onNext(response);
                        LogUtils.logJson(JsonUtils.write(response));
                        mAdapter.setDataSource(response.getRanking_item_list());
                        if (response.getRanking_item_list() == null || response.getRanking_item_list().isEmpty()) {
                            mEmptyTipView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyTipView.setVisibility(View.GONE);
                        }
                        if (response.getTotal_count() <= mAdapter.getCount()) {
                            mLoadmoreContainer.setTipMessage(StudentsPKFragment.getLoadMoreTip());
                            mLoadmoreContainer.loadMoreFinish(false);
                        } else {
                            mLoadmoreContainer.loadMoreFinish(true);
                            mLoadmoreContainer.onReachBottom();
                        }
                        // Closes the header only after the list and load-more state are updated.
                        mPtrFramelayout.refreshComplete();

                    }
                };
        HttpUtil.request(Api.getRankList(mIndex, mFieldValue[mFieldPickIndex], mRadioTeam.isChecked()), progressSubscriber, mLifecycleSubject);
    }

    /**
     * 加载更多
     */
    private void loadMoreHttp() {
        // Advanced before the request so that the request asks for the following page.
        mIndex++;
        BaseSubscriber subscriber = new BaseSubscriber<RankListResponse>() {
            @Override
            protected void _onError(ErrorResponse error) {
                // Rolls the page back so a later load-more retries the page that failed.
                mIndex--;
                showSnackbar(R.id.ll_container, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(RankListResponse result) {
                // Appends to the rows already shown instead of replacing them.
                mAdapter.addAll(result.getRanking_item_list());
                if (result.getTotal_count() <= mAdapter.getCount()) {
                    // Picks the end tip by list size. Example: a total of 120 reached at 120 rows
                    // uses getLoadMoreTip2, and a total of 45 reached at 45 rows uses
                    // getLoadMoreTip.
                    if(mAdapter.getCount() >= 100){
                        mLoadmoreContainer.setTipMessage(StudentsPKFragment.getLoadMoreTip2());
                    } else {
                        mLoadmoreContainer.setTipMessage(StudentsPKFragment.getLoadMoreTip());
                    }
                    mLoadmoreContainer.loadMoreFinish(false);
                } else {
                    mLoadmoreContainer.loadMoreFinish(true);
                }
            }
        };
        HttpUtil.request(Api.getRankList(mIndex, mFieldValue[mFieldPickIndex], mRadioTeam.isChecked()), subscriber, mLifecycleSubject);
    }

    @Override
    public void onItemClick(View view, int position) {
        // getItem can return null, so a tap opens the data center only when a row exists at that
        // position. The second argument is passed as an empty string.
        RankingItem rankingItem = mAdapter.getItem(position);
        if (rankingItem != null) {
            StudentDataCenterActivity.open(this, rankingItem.getStudent_id(), "");
        }
    }
}
