/*
 * Shows and edits the signed-in student's profile settings and lists the student's coaches. On
 * start it fetches the setting from the server and copies each field into both mRequestBody and
 * the views. Name, nationality, birthday and height/weight open other screens that get
 * mRequestBody and report back through onActivityResult. Avatar, gender and the two switches send
 * the whole mRequestBody straight to the server. Every request uses a ProgressDialogSubscriber on
 * the shared mLoadDialog, and failure or cancel handlers restore the field and view they changed.
 * Coach rows can be swiped to quit a team and each has its own sync toggle.
 */
package com.brimevo.goalon.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.StudentPersonalSetting;
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.activity.me.model.UploadImageResponse;
import com.brimevo.goalon.dialog.CommonInputDialog;
import com.brimevo.goalon.dialog.CommonTipsDialog;
import com.brimevo.goalon.dialog.PersonalGenderSelectDialog;
import com.brimevo.goalon.dialog.PictureSelectDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.utils.io.Base64Utils;
import com.brimevo.goalon.widget.recyclerview.decoration.LLMDivider;
import com.cyvirel.quick.base_library.utils.java.MatcherUtils;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;
import com.cyvirel.quick.ui.rxjava.RxHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * mRequestBody is the pending copy of the profile that settings updates send; mPersonalSetting
 * only holds the last server response and is read once per fetch.
 */
public class StudentPersonalSettingsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.head_civ)
    ImageView mHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.nationality_tv)
    TextView mNationalityTv;
    @BindView(R.id.birthday_tv)
    TextView mBirthdayTv;
    @BindView(R.id.height_tv)
    TextView mHeightTv;
    @BindView(R.id.weight_tv)
    TextView mWeightTv;
    @BindView(R.id.gender_iv)
    ImageView mGenderIv;
    /**
     * Mirrors is_public: checked means 1, unchecked means 0.
     */
    @BindView(R.id.viewable_switch)
    SwitchCompat mViewableSwitch;
    /**
     * Mirrors is_allow_sending: checked means 1, unchecked means 0.
     */
    @BindView(R.id.receive_switch)
    SwitchCompat mReceiveSwitch;
    /**
     * Label for the coach list, visible only while the list holds at least one coach.
     */
    @BindView(R.id.allow_sync_tv)
    TextView mAllowSyncTv;
    @BindView(R.id.coach_rv)
    SwipeMenuRecyclerView mCoachRv;

    private AccountPrefModel mAccountPrefModel;
    private PictureSelectDialog mPictureSelectDialog;
    private PersonalGenderSelectDialog mGenderSelectDialog;
    private CommonInputDialog mJoinCoachTeamDialog;
    /**
     * Shared by every request subscriber on this screen; the avatar upload also starts it by hand
     * in doOnSubscribe.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);
    private SingleAdapter<StudentPersonalSetting.StudentCoach> mAdapter;

    private StudentPersonalSetting mPersonalSetting;
    /**
     * Filled from the server response in onPersonalSettingUpdate, then changed field by field by
     * edits; avatar, gender and switch requests send it whole, so every field it currently holds
     * goes along each time.
     */
    private StudentPersonalSettingRequestBody mRequestBody = new StudentPersonalSettingRequestBody();
    /**
     * Backing list of mAdapter; it is cleared and refilled in place and never reassigned, since
     * the adapter was built over this exact instance.
     */
    private List<StudentPersonalSetting.StudentCoach> mCoachList = new ArrayList<>();

    /**
     * Plain launch with no extras; everything shown is fetched after start.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StudentPersonalSettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Intent autoPassInIntent) {
        super.initData(autoPassInIntent);
        // The account model is restored before the fetch starts because onPersonalSettingUpdate
        // reads its default head picture.
        mAccountPrefModel = new AccountPrefModel().restore();
        requestStudentSetting();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_personal_settings;
    }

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
        // Vertical list with a divider drawable between coach rows.
        mCoachRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LLMDivider divider = new LLMDivider(this, LinearLayoutManager.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_me_settings_divider));
        mCoachRv.addItemDecoration(divider);
        // Each row gets one item in its right-side swipe menu: a delete button whose width comes
        // from a dimension resource and whose height fills the row.
        mCoachRv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(StudentPersonalSettingsActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.student_personal_settings_list_del_width));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColorResource(R.color.color_E50012);
                deleteItem.setImage(R.drawable.common_list_btn_del);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        mCoachRv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the confirm dialog so the row does not stay swiped
                // open; the adapter position picks the coach from mCoachList.
                menuBridge.closeMenu();
                showQuitTeamDialog(mCoachList.get(menuBridge.getAdapterPosition()));
            }
        });
        // The single CoachLayoutItem builds and binds every row over mCoachList.
        mAdapter = new SingleAdapter<>(this, mCoachList).append(new CoachLayoutItem());
        mCoachRv.setAdapter(mAdapter.getRecyclerAdapter());
    }

    /**
     * Fetches the full setting; on success it replaces mPersonalSetting and spreads it to the body
     * and views. Also called again after a coach sync change to reload the whole screen.
     */
    private void requestStudentSetting() {
        ProgressDialogSubscriber<StudentPersonalSetting> subscriber = new ProgressDialogSubscriber<StudentPersonalSetting>(mLoadDialog) {
            @Override
            protected void _onNext(StudentPersonalSetting studentPersonalSetting) {
                super._onNext(studentPersonalSetting);
                mPersonalSetting = studentPersonalSetting;
                onPersonalSettingUpdate();
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showError(error);
            }
        };
        HttpUtil.request(Api.getStudentSetting(), subscriber, mLifecycleSubject);
    }

    private void onPersonalSettingUpdate() {
        // Nothing is updated until a response has arrived.
        if (mPersonalSetting == null) return;
        final String headImage = mPersonalSetting.getHead_image();
        final String studentName = mPersonalSetting.getStudent_name();
        final String nation = mPersonalSetting.getNation();
        final String nationCode = mPersonalSetting.getNation_code();
        final String birthday = mPersonalSetting.getBirthday();
        // Height and weight arrive as strings: height is parsed as a double and truncated, so
        // "175.8" gives 175, while weight must be an integer string. If parsing throws, any value
        // not yet assigned stays 0, so a bad weight still keeps a parsed height.
        int height = 0, weight = 0;
        try {
            height = (int) Double.parseDouble(mPersonalSetting.getHeight());
            weight = Integer.parseInt(mPersonalSetting.getWeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int isPublic = mPersonalSetting.getIs_public();
        final int isAllowSending = mPersonalSetting.getIs_allow_sending();
        final int sex = mPersonalSetting.getSex();
        // 更新request body数据
        mRequestBody.setHead_image(headImage);
        mRequestBody.setStudent_name(studentName);
        mRequestBody.setNation(nation);
        mRequestBody.setNation_code(nationCode);
        mRequestBody.setBirthday(birthday);
        mRequestBody.setHeight(height);
        mRequestBody.setWeight(weight);
        mRequestBody.setIs_public(isPublic);
        mRequestBody.setIs_allow_sending(isAllowSending);
        mRequestBody.setSex(sex);
        // 更新UI
        PicassoUtils.showAvatars(headImage, mHeadIv, mAccountPrefModel.getDefaultHeadPic());
        mNameTv.setText(studentName);
        mNationalityTv.setText(nation);
        mBirthdayTv.setText(birthday);
        // Values get unit suffixes, e.g. 175 shows as "175cm"; a failed parse shows "0cm".
        mHeightTv.setText(height + "cm");
        mWeightTv.setText(weight + "kg");
        // Sex 1 shows the boy icon; any other value shows the girl icon.
        mGenderIv.setImageResource(sex == 1 ? R.drawable.setting_icon_boy : R.drawable.setting_icon_girl);
        // The listener is detached while the switch is set from server data; otherwise setChecked
        // would fire it and send an update for a value that did not change.
        mViewableSwitch.setOnCheckedChangeListener(null);
        mViewableSwitch.setChecked(isPublic == 1);
        mViewableSwitch.setOnCheckedChangeListener(mSwitchCheckedChangeListener);
        mReceiveSwitch.setOnCheckedChangeListener(null);
        mReceiveSwitch.setChecked(isAllowSending == 1);
        mReceiveSwitch.setOnCheckedChangeListener(mSwitchCheckedChangeListener);
        updateCoachRv(mPersonalSetting.getStudent_coach_list());
    }

    /**
     * Replaces the contents of mCoachList in place; a null or empty list leaves it empty and hides
     * the sync label.
     */
    private void updateCoachRv(List<StudentPersonalSetting.StudentCoach> coachList) {
        mCoachList.clear();
        if (coachList != null && !coachList.isEmpty()) {
            mCoachList.addAll(coachList);
            mAllowSyncTv.setVisibility(View.VISIBLE);
        } else {
            mAllowSyncTv.setVisibility(View.GONE);
        }
        // The adapter reads mCoachList directly, so a full refresh is enough after the swap.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.head_civ)
    void clickHead() {
        // Built once and reused; its listener dismisses it and starts the upload with the chosen
        // file.
        if (mPictureSelectDialog == null) {
            mPictureSelectDialog = new PictureSelectDialog();
            mPictureSelectDialog.setListener(new PictureSelectDialog.OnSelectListener() {
                @Override
                public void onResult(final File file) {
                    mPictureSelectDialog.dismissDialog();
                    requestUpdateHeadPic(file);
                }
            });
        }
        showDialog(mPictureSelectDialog);
    }

    @OnClick(R.id.name_tv)
    void clickName() {
        // The request codes 112 to 115 used by these four screens are matched in onActivityResult;
        // each screen receives the current body.
        PersonalSetNameActivity.start(this, mRequestBody, 112);
    }

    @OnClick(R.id.nationality_tv)
    void clickNationality() {
        PersonalSelectCountryActivity.start(this, mRequestBody, 113);
    }

    @OnClick(R.id.birthday_tv)
    void clickBirthday() {
        PersonalSelectBirthActivity.start(this, mRequestBody, 114);
    }

    @OnClick({R.id.height_tv, R.id.weight_tv})
    void clickHeightWeight() {
        // Both height and weight open the same screen, which returns both values under code 115.
        PersonalSelectHeightWeightActivity.start(this, mRequestBody, 115);
    }

    @OnClick(R.id.gender_iv)
    void clickGender() {
        // Built once; later opens reuse the same dialog and listener.
        if (mGenderSelectDialog == null) {
            mGenderSelectDialog = new PersonalGenderSelectDialog();
            mGenderSelectDialog.setListener(new PersonalGenderSelectDialog.OnSelectListener() {
                @Override
                public void onClickSelectGender(int which) {
                    // Picking the gender already held just closes the dialog; a different one is
                    // written into the body first, so the request sends the new value and a
                    // failure has a value to flip back.
                    if (mRequestBody.getSex() == which) {
                        mGenderSelectDialog.dismissDialog();
                    } else {
                        mRequestBody.setSex(which);
                        requestUpdateGender();
                    }
                }
            });
        }
        // Preselected from the body's current sex on every open.
        mGenderSelectDialog.select(mRequestBody.getSex());
        showDialog(mGenderSelectDialog);
    }

    /**
     * -- 开关选择 --
     */

    private CompoundButton.OnCheckedChangeListener mSwitchCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves both switches, telling them apart by view id; it writes 1 or 0
            // into the body before the request so the request carries the new state, and passes
            // which switch changed so a failure flips back only that one.
            switch (buttonView.getId()) {
                case R.id.viewable_switch:
                    mRequestBody.setIs_public(isChecked ? 1 : 0);
                    requestUpdateSwitch(true);
                    break;
                case R.id.receive_switch:
                    mRequestBody.setIs_allow_sending(isChecked ? 1 : 0);
                    requestUpdateSwitch(false);
                    break;
            }
        }
    };

    /**
     * -- 加入教练组 --
     */

    @OnClick(R.id.add_team_tv)
    void clickAddTeam() {
        // Built once; its send button validates the typed address before any request.
        if (mJoinCoachTeamDialog == null) {
            mJoinCoachTeamDialog = new CommonInputDialog.Builder()
                    .title(R.string.personal_settings_join_team_dialog_title)
                    .hint(R.string.personal_settings_join_team_dialog_hint)
                    .button(R.string.personal_settings_join_team_dialog_send)
                    .buttonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String email = mJoinCoachTeamDialog.getContentEt().getText().toString().trim();
                            if (!MatcherUtils.isMatchPattern(email, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                                showSnackbar(android.R.id.content, R.string.input_error_email_tips, Snackbar.LENGTH_LONG);
                                closeDialog(mJoinCoachTeamDialog.getFlag());
                                return;
                            }
                            requestJoinTeam(email);
                        }
                    })
                    .flag("joinTeamDialog")
                    .build();
        }
        showDialog(mJoinCoachTeamDialog);
    }

    /**
     * Asks to join the team of the coach with this mail, sending the name currently shown in
     * mNameTv. The input dialog is closed only on completion, so after an error it stays with the
     * typed address.
     */
    private void requestJoinTeam(final String coachMail) {
        ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                closeDialog(mJoinCoachTeamDialog.getFlag());
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showError(error);
            }
        };
        HttpUtil.request(Api.applyJoinTeam(coachMail, mNameTv.getText().toString()), subscriber, mLifecycleSubject);
    }

    /**
     * -- 上传&设置头像 --
     */

    private void requestUpdateHeadPic(final File file) {
        // The previous URL is kept so the body can be restored if encoding, upload or save fails
        // or is cancelled.
        final String oldUrl = mRequestBody.getHead_image();
        // Ends the chain when the activity reaches DESTROY.
        Observable.Transformer<EmptyResponse, EmptyResponse> transformer = RxHelper.createTakeUntilTransformer(ActivityLifeCycleEvent.DESTROY, mLifecycleSubject);
        // Chain: Base64-encode the file, upload the string, then save the settings with the
        // returned URL, each step feeding the next.
        Observable.just(file)
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        String encodeImage = null;
                        try {
                            encodeImage = Base64Utils.encodeFile(file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return encodeImage;
                    }
                })
                .flatMap(new Func1<String, Observable<UploadImageResponse>>() {
                    @Override
                    public Observable<UploadImageResponse> call(String encodeImage) {
                        // A failed encode becomes an error, so the upload is skipped and _onError
                        // runs.
                        if (encodeImage == null) {
                            return Observable.error(new Throwable("base64压缩图片失败"));
                        } else {
                            return Api.uploadImage(encodeImage);
                        }
                    }
                })
                .flatMap(new Func1<UploadImageResponse, Observable<EmptyResponse>>() {
                    @Override
                    public Observable<EmptyResponse> call(UploadImageResponse uploadImageResponse) {
                        // An empty image_url means the upload did not succeed; the response
                        // message becomes the error.
                        if (TextUtils.isEmpty(uploadImageResponse.getImage_url())) {
                            return Observable.error(new Throwable(uploadImageResponse.getMessage()));
                        } else {
                            // The returned path is prefixed with the build's mobile API host, e.g.
                            // host + "/img/a.jpg". The body is updated here, before the save,
                            // because setStudentSetting sends mRequestBody.
                            String headPicUrl = com.brimevo.goalon.BuildConfig.HOST_MOBILE_API + uploadImageResponse.getImage_url();
                            mRequestBody.setHead_image(headPicUrl);
                            return Api.setStudentSetting(mRequestBody);
                        }
                    }
                })
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mLoadDialog.onStartProgress();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
                    @Override
                    protected void _onCompleted() {
                        super._onCompleted();
                        // On success the new URL is shown and stored in the account model so it
                        // persists past this screen.
                        String headPicUrl = mRequestBody.getHead_image();
                        PicassoUtils.showAvatars(headPicUrl, mHeadIv, mAccountPrefModel.getDefaultHeadPic());
                        mAccountPrefModel.setHead_image(headPicUrl);
                        mAccountPrefModel.save();
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        showError(error);
                        recoverHead();
                    }

                    // Restores only the body field; the avatar view was never changed before
                    // success.
                    private void recoverHead() {
                        mRequestBody.setHead_image(oldUrl);
                    }

                    @Override
                    public void progressCancel() {
                        // A cancelled upload also restores the old URL.
                        super.progressCancel();
                        recoverHead();
                    }
                });
    }

    /**
     * -- 修改性别 --
     */

    private void requestUpdateGender() {
        // Saves the body with the sex already changed in clickGender.
        ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // On success the dialog closes, the icon follows the new sex, and the sex is saved
                // to the account model.
                mGenderSelectDialog.dismissDialog();
                int genderIconRes = mRequestBody.getSex() == 1 ? R.drawable.setting_icon_boy : R.drawable.setting_icon_girl;
                mGenderIv.setImageResource(genderIconRes);
                mAccountPrefModel.setSex(mRequestBody.getSex());
                mAccountPrefModel.save();
                // The avatar is reloaded, with the default picture read again from the account
                // model after the saved sex changed.
                PicassoUtils.showAvatars(mRequestBody.getHead_image(), mHeadIv, mAccountPrefModel.getDefaultHeadPic());
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showError(error);
                recoverGender();
            }

            private void recoverGender() {
                // Flips between the two values: 1 becomes 0 and anything else becomes 1, undoing
                // the change from clickGender and reselecting it in the dialog.
                int sex = mRequestBody.getSex() == 1 ? 0 : 1;
                mRequestBody.setSex(sex);
                mGenderSelectDialog.select(sex);
            }

            @Override
            public void progressCancel() {
                // Rolls back only if the subscription is not yet unsubscribed, checked before
                // super.progressCancel is called.
                if (!isUnsubscribed()) {
                    recoverGender();
                }
                super.progressCancel();
            }
        };
        HttpUtil.request(Api.setStudentSetting(mRequestBody), subscriber, mLifecycleSubject);
    }

    /**
     * -- 设置开关权限 --
     */

    private void requestUpdateSwitch(final boolean isViewableSwitch) {
        // Sends the body with the switch value already written by mSwitchCheckedChangeListener;
        // success needs no further work since the switch already shows the new state.
        ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showError(error);
                recoverSwitchState();
            }

            private void recoverSwitchState() {
                // toggle flips the switch back with the listener detached, so no update is sent, and the
                // body field is then read from the switch itself, so the view and body end up agreeing.
                if (isViewableSwitch) {
                    mViewableSwitch.setOnCheckedChangeListener(null);
                    mViewableSwitch.toggle();
                    mViewableSwitch.setOnCheckedChangeListener(mSwitchCheckedChangeListener);
                    mRequestBody.setIs_public(mViewableSwitch.isChecked() ? 1 : 0);
                } else {
                    mReceiveSwitch.setOnCheckedChangeListener(null);
                    mReceiveSwitch.toggle();
                    mReceiveSwitch.setOnCheckedChangeListener(mSwitchCheckedChangeListener);
                    mRequestBody.setIs_allow_sending(mReceiveSwitch.isChecked() ? 1 : 0);
                }
            }

            @Override
            public void progressCancel() {
                // Rolls back only if the subscription is not yet unsubscribed, checked before
                // super.progressCancel is called.
                if (!isUnsubscribed()) {
                    recoverSwitchState();
                }
                super.progressCancel();
            }
        };
        HttpUtil.request(Api.setStudentSetting(mRequestBody), subscriber, mLifecycleSubject);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or with no data, leave the body and views untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 112:
                    String name = data.getStringExtra(PersonalSetNameActivity.KEY_NAME);
                    mRequestBody.setStudent_name(name);
                    mNameTv.setText(name);
                    // The name is also saved into the account model; the other fields below only
                    // update the body and the views.
                    mAccountPrefModel.setUser_name(name);
                    mAccountPrefModel.save();
                    break;
                case 113:
                    String nation = data.getStringExtra(PersonalSelectCountryActivity.KEY_NATION);
                    String nationCode = data.getStringExtra(PersonalSelectCountryActivity.KEY_NATION_CODE);
                    mRequestBody.setNation(nation);
                    mRequestBody.setNation_code(nationCode);
                    mNationalityTv.setText(nation);
                    break;
                case 114:
                    String birthday = data.getStringExtra(PersonalSelectBirthActivity.KEY_BIRTHDAY);
                    mRequestBody.setBirthday(birthday);
                    mBirthdayTv.setText(birthday);
                    break;
                case 115:
                    // If an extra is missing, the defaults 100 and 30 are used.
                    int height = data.getIntExtra(PersonalSelectHeightWeightActivity.KEY_HEIGHT, 100);
                    int weight = data.getIntExtra(PersonalSelectHeightWeightActivity.KEY_WEIGHT, 30);
                    mRequestBody.setHeight(height);
                    mRequestBody.setWeight(weight);
                    mHeightTv.setText(height + "cm");
                    mWeightTv.setText(weight + "kg");
                    break;
            }
        }
    }

    /**
     * -- 退出教练组 --
     */

    private void showQuitTeamDialog(final StudentPersonalSetting.StudentCoach studentCoach) {
        // A new confirm dialog is built for each swipe, bound to that row's coach.
        CommonTipsDialog dialog = new CommonTipsDialog.Builder()
                .content(getResources().getString(R.string.personal_settings_quite_team_dialog_warn))
                .okButton(R.string.personal_settings_quite_team_dialog_ok)
                .okButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed by its flag before the quit request starts.
                        closeDialog("quitTeamDialog");
                        requestQuitTeam(studentCoach);
                    }
                })
                .flag("quitTeamDialog")
                .build();
        showDialog(dialog);
    }

    /**
     * Removes the student from the given coach's class.
     */
    private void requestQuitTeam(final StudentPersonalSetting.StudentCoach studentCoach) {
        ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // Only after the server confirms is the coach dropped locally and the list
                // redrawn, which also hides the label when none are left.
                mCoachList.remove(studentCoach);
                // a copy, since updateCoachRv clears mCoachList before refilling it
                updateCoachRv(new ArrayList<>(mCoachList));
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showError(error);
            }
        };
        // The coach id and class id of the row identify the team to leave.
        HttpUtil.request(Api.studentRemoveCoach(studentCoach.getCoach_id(), studentCoach.getClass_id()), subscriber, mLifecycleSubject);
    }

    /**
     * -- 设置教练同步 --
     */

    private void requestSetSync(final StudentPersonalSetting.StudentCoach studentCoach) {
        // The row listener has already set the coach's allow_sync, and that value is what this
        // request sends.
        ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // On success the whole setting is fetched again so the screen matches the server.
                requestStudentSetting();
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                // Recovery runs before the error message is shown.
                recoverSyncSwitchState();
                showError(error);
            }

            @Override
            public void progressCancel() {
                // Rolls back only if the subscription is not yet unsubscribed, checked before
                // super.progressCancel is called.
                if (!isUnsubscribed()) {
                    recoverSyncSwitchState();
                }
                super.progressCancel();
            }

            private void recoverSyncSwitchState() {
                // The model field, the value that requestSetSync sent, is flipped back, and the rows
                // are rebound so the switch shows it (bind sets it with the listener detached).
                studentCoach.setAllow_sync(studentCoach.getAllow_sync() == 1 ? 0 : 1);
                mAdapter.notifyDataSetChanged();
            }
        };
        HttpUtil.request(Api.setSync(studentCoach.getCoach_id(), studentCoach.getAllow_sync()), subscriber, mLifecycleSubject);
    }

    /**
     * 教练数据填充
     */

    private class CoachLayoutItem implements LayoutItem<StudentPersonalSetting.StudentCoach, ViewHolder> {

        @Override
        public ViewHolder createViewHolder(View itemView, int viewType) {
            return new ViewHolder(itemView, viewType);
        }

        @Override
        public void bindItemData2ViewHolder(ViewHolder viewHolder, StudentPersonalSetting.StudentCoach studentCoach) {
            ImageView avatarsIv = viewHolder.getView(R.id.avatars_iv);
            avatarsIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoachInfoActivity.start(StudentPersonalSettingsActivity.this, studentCoach.getCoach_id());
                }
            });
            PicassoUtils.showAvatars(studentCoach.getHead_image(), avatarsIv, 2);
            viewHolder.setText(R.id.name_tv, studentCoach.getCoach_name());
            SwitchCompat allowSyncSwitch = viewHolder.getView(R.id.allow_sync_switch);
            // Rows are reused, so the old listener is detached before setChecked; otherwise
            // setting the state would fire the previous coach's listener and send a sync request.
            allowSyncSwitch.setOnCheckedChangeListener(null);
            allowSyncSwitch.setChecked(studentCoach.getAllow_sync() == 1);
            allowSyncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The model is updated before the request, since requestSetSync reads
                    // allow_sync from it.
                    studentCoach.setAllow_sync(isChecked ? 1 : 0);
                    requestSetSync(studentCoach);
                }
            });
        }

        @Override
        public int getLayoutId(int viewType) {
            // Every row uses the same layout.
            return R.layout.item_student_personal_settings_coach;
        }

        @Override
        public int declareItemType() {
            return 0;
        }

        @Override
        public boolean isDeclareItemType(StudentPersonalSetting.StudentCoach studentCoach) {
            return false;
        }

        @Override
        public Class<StudentPersonalSetting.StudentCoach> getDataClass() {
            return null;
        }
    }

    /**
     * Shows the error's message in a long snackbar over the content view.
     */
    private void showError(ErrorResponse error) {
        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
    }
}
