/*
 * Shows the outcome of syncing several members. Failed members appear in a RecyclerView, and each
 * row has a retry control. Synced members appear as rows inflated into a LinearLayout. initView
 * fills both sections from the SyncMultMemberResponse and hides a section and its header when its
 * list is null or empty. Retry clicks go to the Listener. After a retry succeeds, the caller
 * passes the student id to move, which shifts that member from the failed data into the synced
 * list and redraws both sections. move, hidden, display and dismiss all do nothing unless the
 * dialog is showing.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.service.bluetooth.SyncMultMemberResponse;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;
import com.brimevo.goalon.utils.PicassoUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import java.util.List;

/**
 * 展示部分同步失败的dialog
 */
public class AlertSyncMultResultDilaog extends AlertDialog<SyncMultMemberResponse> {


    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sync_fail)
    TextView mTvSyncFail;
    @BindView(R.id.recyclerview_fail)
    RecyclerView mRecyclerviewFail;
    @BindView(R.id.tv_sync_success)
    TextView mTvSyncSuccess;
    @BindView(R.id.layout_success_container)
    LinearLayout mLayoutSuccessContainer;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    SingleAdapter<DeviceMember> mAdapterFail;
    SyncMultMemberResponse mResult;
    /**
     * This retry listener shadows the base class's mListener of the same name, so inside this
     * class mListener always means this Listener.
     */
    private Listener mListener;

    public AlertSyncMultResultDilaog(@NonNull Context context,SyncMultMemberResponse result) {
        super(context,result);
    }

    @Override
    protected void initArguments(SyncMultMemberResponse argument) {
        // Runs during the base constructor, before initView reads mResult.
        mResult=argument;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert_sync_mult_result;
    }

    @Override
    protected void initView(View view) {
        // Back and outside touches do not close the dialog; only btn_left dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The header count is taken from the adapter, so it follows the adapter's data after later
        // removals.
        mAdapterFail = new SingleAdapter<>(mContext, mResult.getUnsync_student_list())
                .append(new LayoutItemFail());
        mRecyclerviewFail.setAdapter(mAdapterFail.getRecyclerAdapter());
        if (mResult.getUnsync_student_list() == null || mResult.getUnsync_student_list().isEmpty()) {
            mTvSyncFail.setVisibility(View.GONE);
            mRecyclerviewFail.setVisibility(View.GONE);
        } else {
            mTvSyncFail.setVisibility(View.VISIBLE);
            mTvSyncFail.setText(ResourceUtils.getString(R.string.t67, mAdapterFail.getCount()));
            mRecyclerviewFail.setVisibility(View.VISIBLE);
        }
        if (mResult.getSynced_student_list() == null || mResult.getSynced_student_list().isEmpty()) {
            mTvSyncSuccess.setVisibility(View.GONE);
            mLayoutSuccessContainer.setVisibility(View.GONE);
        } else {
            mTvSyncSuccess.setVisibility(View.VISIBLE);
            // The header count is the size of the synced list, unlike the failure header, which
            // counts adapter items.
            mTvSyncSuccess.setText(ResourceUtils.getString(R.string.t68, mResult.getSynced_student_list().size()));
            mLayoutSuccessContainer.setVisibility(View.VISIBLE);
            attachSuccessContainer(mResult.getSynced_student_list());
        }

    }

    /**
     * Clears the container first, so repeated calls rebuild the rows instead of adding duplicates.
     */
    private void attachSuccessContainer(List<DeviceMember> sucMembers) {
        mLayoutSuccessContainer.removeAllViews();
        for (DeviceMember member : sucMembers) {
            ViewHolder viewHolder = new ViewHolder(mContext, R.layout.layout_item_sync_success, 0);
            PicassoUtils.showAvatars(member.getHead_image(), viewHolder.getView(R.id.civ_avatars), member.getSex());
            viewHolder.setText(R.id.tv_name, member.getStudent_name());
            mLayoutSuccessContainer.addView(viewHolder.getView());
        }
    }

    public void move(String studentId) {
        if(!isShowing()){
            return;
        }
        // Re-shows the content container in case hidden() was called while the retry ran.
        display();
        // Edits the list returned by getDataSource, then relies on notifyDataSetChanged to refresh
        // the RecyclerView.
        List<DeviceMember> failList = mAdapterFail.getDataSource();
        if (failList.isEmpty()) {
            return;
        }
        DeviceMember moveMember = null;
        // Only the first member with a matching id moves. The break right after remove matters,
        // because continuing a for-each loop after removing from its list can throw
        // ConcurrentModificationException. A member with a null id makes equals throw.
        for (DeviceMember member : failList) {
            if (member.getStudent_id().equals(studentId)) {
                moveMember = member;
                failList.remove(moveMember);
                break;
            }
        }

        if (moveMember != null) {
            // The synced list must be non-null here.
            mResult.getSynced_student_list().add(moveMember);
            mAdapterFail.notifyDataSetChanged();
            // Uses the same visibility rule as initView. For example, with 3 failed members, one
            // move leaves 2 and rewrites the header with 2; moving the last one hides both the
            // header and the list.
            if (mAdapterFail.getCount() == 0) {
                mTvSyncFail.setVisibility(View.GONE);
                mRecyclerviewFail.setVisibility(View.GONE);
            } else {
                mTvSyncFail.setVisibility(View.VISIBLE);
                mTvSyncFail.setText(ResourceUtils.getString(R.string.t67, mAdapterFail.getCount()));
                mRecyclerviewFail.setVisibility(View.VISIBLE);
            }
            // After the add this list holds at least one member, so this branch shows and rebuilds
            // the success section.
            if (mResult.getSynced_student_list().isEmpty()) {
                mTvSyncSuccess.setVisibility(View.GONE);
                mLayoutSuccessContainer.setVisibility(View.GONE);
            } else {
                mTvSyncSuccess.setVisibility(View.VISIBLE);
                mTvSyncSuccess.setText(ResourceUtils.getString(R.string.t68, mResult.getSynced_student_list().size()));
                mLayoutSuccessContainer.setVisibility(View.VISIBLE);
                attachSuccessContainer(mResult.getSynced_student_list());
            }
        }

    }

    public void hidden(){
        if(!isShowing()){
            return;
        }
        // INVISIBLE keeps the layout space, and the dialog stays showing.
        mLayoutContainer.setVisibility(View.INVISIBLE);
    }

    public void display(){
        if(!isShowing()){
            return;
        }
        mLayoutContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        if(!isShowing()){
            return;
        }
        super.dismiss();
    }

    /**
     * Binds failed-member rows. It declares a single item type that matches every item, and it
     * dispatches retry clicks.
     */
    class LayoutItemFail implements LayoutItem<DeviceMember, ViewHolder>, View.OnClickListener {


        @Override
        public ViewHolder createViewHolder(View view, int viewType) {
            ViewHolder holder = new ViewHolder(view, viewType);
            // Only the iv_sync view in each row triggers onClick.
            holder.setOnClickListener(R.id.iv_sync, this);
            return holder;
        }

        @Override
        public void bindItemData2ViewHolder(ViewHolder holder, DeviceMember item) {
            PicassoUtils.showAvatars(item.getHead_image(), holder.getView(R.id.civ_avatars), item.getSex());
            holder.setText(R.id.tv_name, item.getStudent_name());
            holder.setText(R.id.tv_fail_desc, item.getSync_message());
            // The member is stored as the view's tag so that onClick can recover it without a
            // position lookup.
            holder.setTag(R.id.iv_sync, item);
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_item_sync_fail;
        }

        @Override
        public int declareItemType() {
            return 1;
        }

        @Override
        public boolean isDeclareItemType(DeviceMember data) {
            return true;
        }

        @Override
        public Class<DeviceMember> getDataClass() {
            return DeviceMember.class;
        }

        @Override
        public void onClick(View v) {
            DeviceMember item = (DeviceMember) v.getTag();
            // The click is dropped if the tag is missing or no listener is set.
            if (item != null && mListener != null) {
                mListener.syncSingleMember(item);
            }
        }
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public AlertSyncMultResultDilaog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public static interface Listener {
        void syncSingleMember(DeviceMember member);
    }
}
