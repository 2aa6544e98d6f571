/*
 * Lists the classmates of one student and lets the user check one to compare against. open passes
 * the student id as an extra, initData reads it back, and initView sets up the toolbar and an
 * empty adapter before requesting the classmates, whose list replaces the adapter's data. Taps
 * keep mCurrentStudent and each row's checked flag in step. The toolbar OK item opens the
 * comparison screen with both student ids once a classmate is chosen.
 */
package com.brimevo.goalon.activity.classmate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.compare_detail.CompareDetailActivity;
import com.brimevo.goalon.activity.student_change.model.Classmate;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.ui.adapter.BaseAdapter;
import com.cyvirel.quick.ui.adapter.SingleAdapter;

/**
 * 选择一个学生进行比较的界面
 */

public class ClassmateActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, BaseAdapter.OnItemClickListener {
    /**
     * Created with null data. It only gets rows when the classmate request succeeds.
     */
    SingleAdapter<Classmate> mAdapter;
    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Used both for the classmate request and as the first id passed to the comparison screen.
     */
    String mStudentId;

    public static void open(Context context, String studentId) {
        Intent intent = new Intent(context, ClassmateActivity.class);
        // The extra key must match the one initData reads.
        intent.putExtra("id-student", studentId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Intent argIntent) {
        super.initData(argIntent);
        mStudentId = argIntent.getStringExtra("id-student");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_student_list;
    }

    @Override
    protected void initView(View layoutView, Bundle bundle) {
        super.initView(layoutView, bundle);

        immersiveByPadding(false, mToolbar);
        mToolbar.inflateMenu(R.menu.menu_ok);
        mToolbar.setOnMenuItemClickListener(this);

        // Null source at first; _onNext later supplies the list through setDataSource.
        mAdapter = new SingleAdapter<>(this, null).append(new ClassmateItemLayout());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter.getRecyclerAdapter());

        // Issued after the adapter exists because _onNext writes into it.
        getClassmaetHttp();
    }

    /**
     * Null until the first tap. No code in this class sets it back to null, so once a classmate is
     * chosen, some classmate stays chosen.
     */
    private Classmate mCurrentStudent;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // With nothing chosen, OK does nothing but still returns true, so the click counts as
        // handled.
        if (mCurrentStudent != null) {
            CompareDetailActivity.open(this, mStudentId, mCurrentStudent.getStudent_id());
        }
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // First tap: the tapped classmate becomes current and its checked flag is toggled, so it
        // shows as checked if it started unchecked.
        if (mCurrentStudent == null) {
            mCurrentStudent = mAdapter.getItem(position);
            mCurrentStudent.setChecked(!mCurrentStudent.isChecked());
            mAdapter.notifyDataSetChanged();
        } else {
            Classmate student = mAdapter.getItem(position);
            // Compared by student id, so tapping the current classmate again changes nothing.
            // Example: with A current, tapping B unchecks A, checks B and makes B current, so at
            // most one row stays checked.
            if (!mCurrentStudent.getStudent_id().equals(student.getStudent_id())) {
                mCurrentStudent.setChecked(!mCurrentStudent.isChecked());
                student.setChecked(student.isChecked() ? false : true);
                mCurrentStudent = student;

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getClassmaetHttp() {
        ProgressDialogSubscriber<ClassmateResponse> progressSubscriber = new ProgressDialogSubscriber<ClassmateResponse>(new SimpleLoadDialog(this, true)) {
            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(ClassmateResponse result) {
                // Replaces the adapter's whole data set with the server's list.
                mAdapter.setDataSource(result.getClassmate_list());
            }
        };
        // Uses the activity's lifecycle subject, as the other requests here do.
        HttpUtil.request(Api.getClassmate(mStudentId), progressSubscriber, mLifecycleSubject);
    }

}
