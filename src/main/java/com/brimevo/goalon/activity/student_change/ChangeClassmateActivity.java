/*
 * Shows the account's students in a list and lets the user switch the active one, toggle one as
 * default, delete one or start adding a new one. The item layout reports taps back through the
 * SlidOnclickListener methods. Each of the four server calls (list, add, delete, set default)
 * answers with a ChangeClassmateResponse, and on success its list replaces the adapter's data.
 * Switching writes the chosen student into the saved AccountPrefModel and closes the screen. The
 * add request is sent only when an intent carrying an AddClassmateReqBody reaches onNewIntent,
 * which is what open() builds.
 */
package com.brimevo.goalon.activity.student_change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.registration.RegistrationSetNameActivity;
import com.brimevo.goalon.activity.student_change.model.AddClassmateReqBody;
import com.brimevo.goalon.activity.student_change.model.ChangeClassmateResponse;
import com.brimevo.goalon.activity.student_change.model.Classmate;
import com.brimevo.goalon.dialog.TipDialog;
import com.brimevo.goalon.dialog.TipMsgDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.adapter.SingleAdapter;

/**
 * 切换学员界面
 */

public class ChangeClassmateActivity extends BaseActivity implements ChangeClassmateItemLayout.SlidOnclickListener {

    SingleAdapter<Classmate> mAdapter;

    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Stores the body under the class's simple name, the same key that onNewIntent reads back.
     */
    public static void open(Context context, AddClassmateReqBody addStudentReqBody) {
        Intent intent = new Intent(context, ChangeClassmateActivity.class);
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing instance and hands it this
        // intent through onNewIntent instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra(AddClassmateReqBody.class.getSimpleName(), addStudentReqBody);

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only a non-null body triggers the add request, so an intent without the extra is
        // ignored.
        AddClassmateReqBody addStudentReqBody = intent.getParcelableExtra(AddClassmateReqBody.class.getSimpleName());
        if(null!=addStudentReqBody){
            // 新增 \ 修改 球员
            addStudentsHttp(addStudentReqBody);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);

        immersiveByPadding(false, mToolbar);

        /* 初始化recycler view */
        AccountPrefModel account = new AccountPrefModel().restore();
        // The item layout gets the current role_related_id so it can tell which row is the active
        // student, and this activity is passed as its click listener.
        mAdapter = new SingleAdapter<>(this)
                .append(new ChangeClassmateItemLayout(this)
                .setCurrentStudentId(account.getRole_related_id()));
        // The adapter starts with no data; the list request that follows fills it.
        mRecyclerView.setAdapter(mAdapter.getRecyclerAdapter());

        // get students
        getStudentsHttp();
    }

    @Override
    public void defaultOnclick(View v, Classmate student) {
        // Sends the inverse of the view's activated state, so an activated view requests false and
        // any other view requests true, toggling the flag.
        defStudentsHttp(student.getStudent_id(), !v.isActivated());
    }

    @Override
    public void delOnclick(View v, Classmate student) {
        // This call only opens a confirmation dialog, and the delete itself is sent from its
        // confirm callback.
        delStudentsHttp(student.getStudent_id());
    }

    @Override
    public void onItemClick(View view, Classmate student) {
        AccountPrefModel account = new AccountPrefModel().restore();
        // Picking the student who is already active changes nothing and just closes the screen.
        if(account.getRole_related_id().equals(student.getStudent_id())){
            finish();
        }else {
            // set role pref
            account.setHead_image(student.getHead_image());
            account.setSex(student.getSex());
            account.setUser_name(student.getStudent_name());
            account.setRole_related_id(student.getStudent_id());
            // Head image, sex, name and id are copied and saved in one step, so the stored account
            // describes a single student.
            account.save();

            finish();
        }
    }

    @OnClick(R.id.add_student)
    void addStudent(){
        // An empty body is passed to the name screen, which starts the add flow. No request is
        // made here.
        AddClassmateReqBody addStudentReqBody = new AddClassmateReqBody();
        RegistrationSetNameActivity.start(this, null, addStudentReqBody);
    }

    /**
     * student list
     */
    private void getStudentsHttp() {
        // Each request in this class follows the same pattern: a load dialog while waiting, a
        // snackbar with the server message on error, and on success the returned list replaces the
        // adapter data.
        ProgressDialogSubscriber<ChangeClassmateResponse> progressSubscriber =
                new ProgressDialogSubscriber<ChangeClassmateResponse>(new SimpleLoadDialog(this, true)){
                    @Override
                    protected void _onError(ErrorResponse errorResponse) {
                        // The super call runs the subscriber's own error handling before the
                        // snackbar appears.
                        super._onError(errorResponse);

                        showSnackbar(android.R.id.content, errorResponse.getMessage(), Snackbar.LENGTH_LONG);
                    }

                    @Override
                    protected void _onNext(ChangeClassmateResponse response) {
                        super._onNext(response);

                        mAdapter.setDataSource(response.getStudent_info_list());
                    }
                };
        HttpUtil.request(Api.getStudents(), progressSubscriber, mLifecycleSubject);
    }

    /**
     * add student
     * @param student
     */
    private void addStudentsHttp(AddClassmateReqBody student) {
        ProgressDialogSubscriber<ChangeClassmateResponse> progressSubscriber =
                new ProgressDialogSubscriber<ChangeClassmateResponse>(new SimpleLoadDialog(this, true)){
                    @Override
                    protected void _onError(ErrorResponse errorResponse) {
                        super._onError(errorResponse);

                        showSnackbar(android.R.id.content, errorResponse.getMessage(), Snackbar.LENGTH_LONG);
                    }

                    @Override
                    protected void _onNext(ChangeClassmateResponse response) {
                        super._onNext(response);

                        // The add reply carries the whole updated list, not just the new student,
                        // so it replaces the data outright.
                        mAdapter.setDataSource(response.getStudent_info_list());
                    }
                };
        HttpUtil.request(Api.addStudents(student), progressSubscriber, mLifecycleSubject);
    }

    /**
     * del student
     * @param studentId
     */
    private void delStudentsHttp(final String studentId) {
        // Nothing is sent until the user confirms. studentId is final so the anonymous listener
        // can capture it.
        TipMsgDialog dialog = TipMsgDialog.create(ResourceUtils.getString(R.string.t9))
                .setContent(ResourceUtils.getString(R.string.t12))
                .setLeftBtnText(ResourceUtils.getString(R.string.change_classmate_t3))
                .setRightBtnText(ResourceUtils.getString(R.string.change_classmate_t4))
                .build()
                .setTipListener(new TipDialog.TipDialogListener() {
            @Override
            public void _onConfirm() {
                // Inside the listener, ChangeClassmateActivity.this is needed because a plain this
                // would be the listener, not a Context.
                ProgressDialogSubscriber<ChangeClassmateResponse> progressSubscriber =
                        new ProgressDialogSubscriber<ChangeClassmateResponse>(new SimpleLoadDialog(ChangeClassmateActivity.this, true)){
                            @Override
                            protected void _onError(ErrorResponse errorResponse) {
                                super._onError(errorResponse);

                                showSnackbar(android.R.id.content, errorResponse.getMessage(), Snackbar.LENGTH_LONG);
                            }

                            @Override
                            protected void _onNext(ChangeClassmateResponse response) {
                                super._onNext(response);

                                mAdapter.setDataSource(response.getStudent_info_list());
                            }
                        };
                HttpUtil.request(Api.delStudents(studentId), progressSubscriber, mLifecycleSubject);
            }

            // Cancelling makes no request and leaves the list as it is.
            @Override
            public void _onCancel() {

            }
        });
        showDialog(dialog);
    }

    /**
     * def student
     * @param studentId
     */
    private void defStudentsHttp(String studentId, boolean isDefault) {
        ProgressDialogSubscriber<ChangeClassmateResponse> progressSubscriber =
                new ProgressDialogSubscriber<ChangeClassmateResponse>(new SimpleLoadDialog(this, true)){
                    @Override
                    protected void _onError(ErrorResponse errorResponse) {
                        super._onError(errorResponse);

                        showSnackbar(android.R.id.content, errorResponse.getMessage(), Snackbar.LENGTH_LONG);
                    }

                    @Override
                    protected void _onNext(ChangeClassmateResponse response) {
                        super._onNext(response);

                        mAdapter.setDataSource(response.getStudent_info_list());
                    }
                };
        // isDefault is sent as given, and the reply's full list then shows which student is the
        // default.
        HttpUtil.request(Api.defStudents(studentId, isDefault), progressSubscriber, mLifecycleSubject);
    }

}
