/*
 * Shows a paged ranking of students for one picked field, narrowed by two toggles (same age, same
 * region), with the signed-in student's own rank pinned above the list as a header row. initData
 * loads the parallel field name and value arrays and the account, and initView wires the toggles,
 * builds the header holder and adapter, then runs the first query. Each toggle click, menu pick,
 * or change to a different student account calls getPkResultListHttp, which restarts at page 1 and
 * merges the list and self-rank requests into one subscriber that tells them apart by response
 * type. Reaching the bottom calls loadMoreHttp, which appends the next page using the current
 * filters, and tapping another student's row opens the comparison screen.
 */
package com.brimevo.goalon.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.compare_detail.CompareDetailActivity;
import com.brimevo.goalon.activity.home.model.RankListResponse;
import com.brimevo.goalon.activity.home.model.RankSelfResponse;
import com.brimevo.goalon.activity.home.model.RankingItem;
import com.brimevo.goalon.activity.home.view.RankItemLayout;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.dialog.MenuPopupWindown;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.ImmersiveUtils;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.widget.loadmore.LoadMoreContainer;
import com.brimevo.goalon.widget.loadmore.LoadMoreEventListener;
import com.brimevo.goalon.widget.loadmore.LoadMoreRecyclerViewContainer;
import com.cyvirel.quick.base_library.utils.android.FillUtils;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;
import com.cyvirel.quick.ui.adapter.BaseAdapter;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import rx.Observable;

/**
 * 学生 --pk
 */
public class StudentsPKFragment extends HomeFragment implements LoadMoreEventListener, MenuPopupWindown.MenuItemListener,
        BaseAdapter.OnItemClickListener {


    /**
     * Footer text shown once every row of the ranking has been loaded.
     */
    public static String getLoadMoreTip() {
        return ResourceUtils.getString(R.string.t5);
    }

    /**
     * Footer text used instead of getLoadMoreTip when a load-more finishes the list with 100 or
     * more rows.
     */
    public static String getLoadMoreTip2() {
        return ResourceUtils.getString(R.string.t6);
    }

    public static StudentsPKFragment getInstance() {
        return new StudentsPKFragment();
    }

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    LinearLayout mToolBar;
    @BindView(R.id.check_peer)
    CheckedTextView mCheckPeer;
    @BindView(R.id.check_symparty)
    CheckedTextView mCheckSymparty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadmore_container)
    LoadMoreRecyclerViewContainer mLoadmoreContainer;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.empty_tip_view)
    View mEmptyTipView;


    SingleAdapter<RankingItem> mAdapter;
    /**
     * 1-based number of the last requested page; set to 1 by each new query, raised before each
     * load-more, and lowered again if that load-more fails.
     */
    private int mPageIndex;
    /** The pending next-page request, dropped when a new query starts. */
    private BaseSubscriber mLoadMoreSubscriber;
    /**
     * Index into both mFieldName and mFieldValue, so the two arrays must keep the same length and
     * order: the name is shown in the title, the value is sent to the server.
     */
    private int mFieldPickIndex;
    private String[] mFieldName;
    private String[] mFieldValue;
    /**
     * Header row for the signed-in student's own rank; the same holder is refilled and re-added on
     * every self-rank response.
     */
    ViewHolder mHeadViewHolder;
    /**
     * Kept as a field so each list response can refresh the current student id it was built with.
     */
    RankItemLayout mRankItemLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_students_pk;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Must be restored before initView, which reads the role related id to build the row
        // layout.
        mAccountModel = new AccountPrefModel().restore();
        // Starts on the first field; the arrays loaded below must exist before initView reads
        // mFieldName[0].
        mFieldPickIndex = 0;
        mFieldName = ResourceUtils.getStringArray(R.array.rank_field_array);
        mFieldValue = ResourceUtils.getStringArray(R.array.rank_field_value);
    }

    /**
     * Both the filter layout and the arrow icon open the same menu, passing the current pick and
     * anchoring it below the app bar.
     */
    @OnClick({R.id.layout_filter, R.id.toolbar_arrow_ic})
    void menuPopupWindowShow() {
        MenuPopupWindown.getInstance(getActivity(), mFieldPickIndex, mFieldName)
                .setListener(this)
                .showAsDropDown(mAppBar);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ImmersiveUtils.setTopPadding(mAppBar);
        mToolbarTitle.setText(mFieldName[mFieldPickIndex]);
        mCheckPeer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is flipped by hand before querying, because
                // getPkResultListHttp reads isChecked to build the request.
                mCheckPeer.setChecked(!mCheckPeer.isChecked());
                getPkResultListHttp();
            }
        });
        mCheckSymparty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckSymparty.setChecked(!mCheckSymparty.isChecked());
                getPkResultListHttp();
            }
        });

        //head view pk 头像
        mHeadViewHolder = new ViewHolder(getActivity(), R.layout.item_pk_item, -1);
        // The header uses its own colours to stand apart from the list rows; the pk icon is made
        // INVISIBLE rather than GONE so its space stays in the layout.
        mHeadViewHolder.setBackgroundColor(R.id.ll_container, ResourceUtils.getColor(R.color.color_FFCC00));
        mHeadViewHolder.setTextColor(R.id.tv_number, ResourceUtils.getColor(R.color.color_E50012));
        mHeadViewHolder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.color_0C214E));
        mHeadViewHolder.setTextColor(R.id.tv_age, ResourceUtils.getColor(R.color.color_0C214E));
        mHeadViewHolder.setTextColor(R.id.tv_scroage, ResourceUtils.getColor(R.color.color_0099FF));
        mHeadViewHolder.getView(R.id.iv_pk_ic).setVisibility(View.INVISIBLE);

        //list adapter
        mRankItemLayout = new RankItemLayout().setCurrentStudentId(mAccountModel.getRole_related_id());
        // The adapter starts with no data; the first list response fills it.
        mAdapter = new SingleAdapter<>(getActivity(), null).append(mRankItemLayout);
        mAdapter.setOnItemClickListener(this);
        // The no-more footer stays off until a non-empty page arrives.
        mLoadmoreContainer.setTipsNoMore(false);
        mLoadmoreContainer.useDefaultDecorateFooterView();
        mLoadmoreContainer.setEventListener(this);
        mLoadmoreContainer.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter.getRecyclerAdapter());
        // Runs last, because its callbacks touch the adapter, the header holder and the load-more
        // container set up above.
        getPkResultListHttp();
    }

    @Override
    public void onChangeAccountModel(AccountPrefModel account) {
        // Ignores account changes while the fragment is not attached, since the views cannot be
        // updated then.
        if (isAdded()) {
            // Reloads only when the student id differs; the check reads mAccountModel before
            // super.onChangeAccountModel is called.
            if (!account.getRole_related_id().equals(mAccountModel.getRole_related_id())) {
                getPkResultListHttp();
            }
            super.onChangeAccountModel(account);
        }
    }

    @Override
    public void menuItemClick(int position) {
        // The menu position indexes both the displayed name and the value sent in the query.
        mFieldPickIndex = position;
        mToolbarTitle.setText(mFieldName[mFieldPickIndex]);
        getPkResultListHttp();
    }

    //-----------------------------http -------------------------------

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadMoreHttp();
    }

    /**
     * 获取pk 结果
     */
    private void getPkResultListHttp() {
        // A new query always restarts from page 1, without a next page of the old filters;
        // loadMoreHttp advances from here.
        if (mLoadMoreSubscriber != null) mLoadMoreSubscriber.unsubscribe();
        mPageIndex = 1;
        // One subscriber receives both the list and the self-rank responses, so it is typed on
        // their common EmptyResponse and branches with instanceof; one progress dialog covers both
        // requests.
        ProgressDialogSubscriber<EmptyResponse> progressSubscriber =
                new ProgressDialogSubscriber<EmptyResponse>(new SimpleLoadDialog(getActivity(), true)) {

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        showSnackbar(R.id.ll_container, error.getMessage(), Snackbar.LENGTH_LONG);
                    }

                    @Override
                    protected void _onNext(EmptyResponse response) {
                        super._onNext(response);

                        if (response instanceof RankListResponse) {
                            RankListResponse result = (RankListResponse) response;
                            LogUtils.logJson(JsonUtils.write(result));
                            // The account may have changed since initView, so the row layout gets
                            // the current id before rows are bound.
                            mRankItemLayout.setCurrentStudentId(mAccountModel.getRole_related_id());
                            // Replaces all rows, dropping any pages loaded for the previous
                            // filters.
                            mAdapter.setDataSource(result.getRanking_item_list());

                            // A null or empty list shows the empty tip and keeps the no-more
                            // footer off.
                            if (result.getRanking_item_list() == null || result.getRanking_item_list().isEmpty()) {
                                mEmptyTipView.setVisibility(View.VISIBLE);
                                mLoadmoreContainer.setTipsNoMore(false);
                            } else {
                                mEmptyTipView.setVisibility(View.GONE);
                                mLoadmoreContainer.setTipsNoMore(true);
                            }

                            // Example: total 15 and 15 rows now shown means everything is loaded,
                            // so the footer shows the tip and stops paging; total 40 with 20 shown
                            // leaves more, so paging stays on and the container is told it is at
                            // the bottom.
                            if (result.getTotal_count() <= mAdapter.getCount()) {
                                mLoadmoreContainer.setTipMessage(getLoadMoreTip());
                                mLoadmoreContainer.loadMoreFinish(false);
                            } else {
                                mLoadmoreContainer.loadMoreFinish(true);
                                mLoadmoreContainer.onReachBottom();
                            }

                        } else if (response instanceof RankSelfResponse) {
                            // Removed before being re-added below, so repeated queries do not
                            // stack duplicate headers.
                            mAdapter.removeHeaderView(mHeadViewHolder.getView());
                            RankSelfResponse result = (RankSelfResponse) response;
                            RankingItem selfRank = result.getSelf_ranking_item();

                            ImageView ivNumberIc = mHeadViewHolder.getView(R.id.iv_number_ic);
                            TextView tvNumber = mHeadViewHolder.getView(R.id.tv_number);
                            // Both rank views are hidden first, then exactly one is shown by the
                            // branch below.
                            ivNumberIc.setVisibility(View.INVISIBLE);
                            tvNumber.setVisibility(View.INVISIBLE);

                            // Positions 1 to 3 get a medal icon; any other position is shown as
                            // text, with 0 shown as "--" (position 7 shows "7", 0 shows "--").
                            if (selfRank.getPosition() == 1) {
                                ivNumberIc.setVisibility(View.VISIBLE);
                                ivNumberIc.setImageResource(R.drawable.ranking_icon_one);
                            } else if (selfRank.getPosition() == 2) {
                                ivNumberIc.setVisibility(View.VISIBLE);
                                ivNumberIc.setImageResource(R.drawable.ranking_icon_two);
                            } else if (selfRank.getPosition() == 3) {
                                ivNumberIc.setVisibility(View.VISIBLE);
                                ivNumberIc.setImageResource(R.drawable.ranking_icon_three);
                            } else {
                                tvNumber.setVisibility(View.VISIBLE);
                                tvNumber.setText(selfRank.getPosition() == 0 ? "--" : String.valueOf(selfRank.getPosition()));
                            }

                            ImageView headIv = mHeadViewHolder.getView(R.id.iv_head_pic);
                            PicassoUtils.showAvatars(selfRank.getHead_image(), headIv, selfRank.getSex());
                            mHeadViewHolder.setText(R.id.tv_name, selfRank.getStudent_name());

                            TextView tvAge = mHeadViewHolder.getView(R.id.tv_age);
                            tvAge.setText(selfRank.getAge());
                            if (selfRank.isBoy()) {
                                Drawable drawableBoy = ResourceUtils.getDrawable(R.drawable.ranking_icon_boy);
                                // setCompoundDrawables draws nothing unless the drawable's bounds
                                // are set, so they are set to its minimum size first.
                                drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
                                tvAge.setCompoundDrawables(drawableBoy, null, null, null);
                            } else {
                                Drawable drawableGirl = ResourceUtils.getDrawable(R.drawable.ranking_icon_girl);
                                drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
                                tvAge.setCompoundDrawables(drawableGirl, null, null, null);
                            }

                            FillUtils.fillStr2TextView(mHeadViewHolder.getView(R.id.tv_unit), selfRank.getShow_unit());
                            mHeadViewHolder.setText(R.id.tv_scroage, selfRank.getShow_value());
                            mAdapter.addHeaderView(mHeadViewHolder.getView());
                        }
                    }
                };

        // Both requests are built from the same field and flags, so the list and the own-rank
        // header always match.
        String field = mFieldValue[mFieldPickIndex];
        final boolean isSameAge = mCheckPeer.isChecked();
        final boolean isSameRegion = mCheckSymparty.isChecked();
        // merge passes on each response as it arrives, in no fixed order, which is why _onNext
        // checks the type instead of relying on order.
        HttpUtil.request(Observable.merge(
                Api.getPkResultList(mPageIndex, field, isSameAge, isSameRegion),
                Api.getPkSelfResult(field, isSameAge, isSameRegion)),
                progressSubscriber, mLifecycleSubject);
    }

    /**
     * 获取 pk 结果
     */
    private void loadMoreHttp() {
        // Raised before the request; _onError lowers it again so the next attempt asks for the
        // same page.
        mPageIndex++;
        mLoadMoreSubscriber = new BaseSubscriber<RankListResponse>() {
            @Override
            protected void _onError(ErrorResponse error) {
                mPageIndex--;
                showSnackbar(R.id.ll_container, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(RankListResponse result) {
                // Appends the page below the rows already shown.
                mAdapter.addAll(result.getRanking_item_list());
                // Example: total 120 and 120 rows now shown gives getLoadMoreTip2 because the
                // count is at least 100; total 30 with 30 shown gives getLoadMoreTip; total 50
                // with 40 shown keeps paging on.
                if (result.getTotal_count() <= mAdapter.getCount()) {
                    if (mAdapter.getCount() >= 100) {
                        mLoadmoreContainer.setTipMessage(getLoadMoreTip2());
                    } else {
                        mLoadmoreContainer.setTipMessage(getLoadMoreTip());
                    }
                    mLoadmoreContainer.loadMoreFinish(false);
                } else {
                    mLoadmoreContainer.loadMoreFinish(true);
                }
            }
        };
        // Reads the filters at call time, so a page continues whatever field and toggles are
        // currently selected.
        HttpUtil.request(Api.getPkResultList(mPageIndex, mFieldValue[mFieldPickIndex], mCheckPeer.isChecked(), mCheckSymparty.isChecked()),
                mLoadMoreSubscriber, mLifecycleSubject);
    }

    @Override
    public void onItemClick(View view, int position) {
        RankingItem item = mAdapter.getItem(position);
        // Rows with no item and the student's own row are ignored, so only another student opens
        // the comparison.
        if (item != null && !item.getStudent_id().equals(mAccountModel.getRole_related_id())) {
            CompareDetailActivity.open(getActivity(), mAccountModel.getRole_related_id(), item.getStudent_id());
        }
    }
}
