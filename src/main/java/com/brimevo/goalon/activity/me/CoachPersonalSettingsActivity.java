/*
 * Shows and edits the coach's profile. On init it restores the local account data and loads the
 * current settings from the server, then copies them into both the text views and mRequestBody.
 * Each row click opens an editor screen that is handed mRequestBody and a request code, and
 * onActivityResult writes the returned value back into the body and the matching view. Picking an
 * avatar Base64-encodes the file on the io thread, uploads it, and saves a copy of the settings
 * that carries the new image URL. Only when that save completes does the main thread update the
 * body, the avatar view and the stored account data.
 */
package com.brimevo.goalon.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.CoachPersonalSetting;
import com.brimevo.goalon.activity.me.model.CoachPersonalSettingRequestBody;
import com.brimevo.goalon.activity.me.model.UploadImageResponse;
import com.brimevo.goalon.dialog.PictureSelectDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.utils.io.Base64Utils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;
import com.cyvirel.quick.ui.rxjava.RxHelper;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CoachPersonalSettingsActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.head_civ)
    ImageView mHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.nationality_tv)
    TextView mNationalityTv;
    @BindView(R.id.seniority_tv)
    TextView mSeniorityTv;
    @BindView(R.id.profile_tv)
    TextView mProfileTv;

    /**
     * Shared by the settings load and the avatar upload, so both drive the same progress dialog;
     * it is created with this while the activity object is constructed, before onCreate runs.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);
    /**
     * Last settings returned by the server; null until the first load succeeds.
     */
    private CoachPersonalSetting mPersonalSetting;
    /**
     * Editable copy of the settings that is handed to every editor screen and updated from their
     * results; it starts empty and is filled by onPersonalSettingUpdate.
     */
    private CoachPersonalSettingRequestBody mRequestBody = new CoachPersonalSettingRequestBody();
    /**
     * Locally stored account data; name and avatar changes are written back to it and saved.
     */
    private AccountPrefModel mAccountPrefModel;

    public static void start(Context context) {
        Intent starter = new Intent(context, CoachPersonalSettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Restored before the request is sent, so it is ready for any later result or upload that
        // saves to it.
        mAccountPrefModel = new AccountPrefModel().restore();
        requestCoachSetting();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_personal_settings;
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
    }

    /**
     * Loads the current settings behind the shared progress dialog and passes mLifecycleSubject to
     * the request; on failure the fields stay unfilled and the error message appears in a
     * snackbar.
     */
    private void requestCoachSetting() {
        ProgressDialogSubscriber<CoachPersonalSetting> subscriber = new ProgressDialogSubscriber<CoachPersonalSetting>(mLoadDialog) {
            @Override
            protected void _onNext(CoachPersonalSetting coachPersonalSetting) {
                super._onNext(coachPersonalSetting);
                mPersonalSetting = coachPersonalSetting;
                onPersonalSettingUpdate();
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }
        };
        HttpUtil.request(Api.getCoachSetting(), subscriber, mLifecycleSubject);
    }

    /**
     * Copies every server field into mRequestBody before showing it, so an editor opened later
     * starts from the server values rather than from an empty body; does nothing until a load has
     * succeeded.
     */
    private void onPersonalSettingUpdate() {
        if (mPersonalSetting != null) {
            //更新参数
            String headImage = mPersonalSetting.getHead_image();
            String coachName = mPersonalSetting.getCoach_name();
            String nation = mPersonalSetting.getNation();
            String nationCode = mPersonalSetting.getNation_code();
            String seniority = mPersonalSetting.getSeniority();
            String profile = mPersonalSetting.getDescription();
            mRequestBody.setHead_image(headImage);
            mRequestBody.setCoach_name(coachName);
            mRequestBody.setNation(nation);
            mRequestBody.setNation_code(nationCode);
            mRequestBody.setSeniority(seniority);
            mRequestBody.setDescription(profile);
            //更新UI
            PicassoUtils.showAvatars(headImage, mHeadIv, 2);
            mNameTv.setText(coachName);
            mNationalityTv.setText(nation);
            mSeniorityTv.setText(seniority);
            mProfileTv.setText(profile);
        }
    }

    /**
     * Request code 112 must match the case in onActivityResult that reads KEY_NAME; the editors
     * below follow the same pairing with 113, 116 and 117.
     */
    @OnClick(R.id.name_ll)
    void clickName() {
        //choose name
        PersonalSetNameActivity.start(this, mRequestBody, 112);
    }

    @OnClick(R.id.nationality_ll)
    void clickNationality() {
        //choose nationality
        PersonalSelectCountryActivity.start(this, mRequestBody, 113);
    }

    @OnClick(R.id.seniority_ll)
    void clickSeniority() {
        //choose seniority
        PersonalSetSeniorityActivity.start(this, mRequestBody, 116);
    }

    @OnClick(R.id.profile_ll)
    void clickProfile() {
        //choose profile
        PersonalSetProfileActivity.start(this, mRequestBody, 117);
    }

    /**
     * Creates the picture dialog on the first click and reuses it afterwards; its listener closes
     * the dialog and starts the upload with the chosen file.
     */
    @OnClick(R.id.head_ll)
    void clickHead() {
        if (mPictureSelectDialog == null) {
            mPictureSelectDialog = new PictureSelectDialog();
            mPictureSelectDialog.setListener(new PictureSelectDialog.OnSelectListener() {
                @Override
                public void onResult(File file) {
                    mPictureSelectDialog.dismissDialog();
                    requestUpdateHeadPic(file);
                }
            });
        }
        showDialog(mPictureSelectDialog);
    }

    /**
     * Null until the avatar row is first clicked.
     */
    private PictureSelectDialog mPictureSelectDialog;

    private void requestUpdateHeadPic(File file) {
        // The io thread fills and sends this copy, never the screen's body, which the main thread
        // may change meanwhile; only _onCompleted takes the new URL over, so a failed or cancelled
        // upload leaves the screen's body as it was.
        final CoachPersonalSettingRequestBody body = JsonUtils.getGson().fromJson(JsonUtils.write(mRequestBody), CoachPersonalSettingRequestBody.class);
        // Ends the chain when mLifecycleSubject emits DESTROY.
        final Observable.Transformer<EmptyResponse, EmptyResponse> transformer = RxHelper.createTakeUntilTransformer(ActivityLifeCycleEvent.DESTROY, mLifecycleSubject);
        // Encodes the file, uploads it, then saves the settings copy with the returned URL; any
        // step that fails goes to _onError instead.
        Observable.just(file)
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        // Stays null when encoding throws, and the next step turns that null into
                        // an error rather than uploading.
                        String base64 = null;
                        try {
                            base64 = Base64Utils.encodeFile(file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return base64;
                    }
                })
                .flatMap(new Func1<String, Observable<UploadImageResponse>>() {
                    @Override
                    public Observable<UploadImageResponse> call(String base64) {
                        if (base64 == null) {
                            return Observable.error(new Throwable("base64压缩图片失败"));
                        }
                        return Api.uploadImage(base64);
                    }
                })
                .flatMap(new Func1<UploadImageResponse, Observable<EmptyResponse>>() {
                    @Override
                    public Observable<EmptyResponse> call(UploadImageResponse uploadImageResponse) {
                        // A reply without an image URL counts as failure and is reported with the
                        // server's message.
                        if (TextUtils.isEmpty(uploadImageResponse.getImage_url())) {
                            return Observable.error(new Throwable(uploadImageResponse.getMessage()));
                        }
                        // The returned path is appended to HOST_MOBILE_API to form the full URL
                        // that is sent, shown and stored.
                        String url = com.brimevo.goalon.BuildConfig.HOST_MOBILE_API + uploadImageResponse.getImage_url();
                        // Set before the save so the body sent carries the new avatar.
                        body.setHead_image(url);

                        return Api.setCoachSetting(body);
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
                        String newUrl = body.getHead_image();
                        mRequestBody.setHead_image(newUrl);
                        PicassoUtils.showAvatars(newUrl, mHeadIv, 2);
                        //保存新头像到本地偏好
                        mAccountPrefModel.setHead_image(newUrl);
                        mAccountPrefModel.save();
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An editor that was cancelled or returned no data leaves everything unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        // Only a name change is also saved to the account preferences; the other fields change
        // just the body and their view.
        switch (requestCode) {
            case 112:
                //choose name
                String name = data.getStringExtra(PersonalSetNameActivity.KEY_NAME);
                mRequestBody.setCoach_name(name);
                mNameTv.setText(name);

                mAccountPrefModel.setUser_name(name);
                mAccountPrefModel.save();
                break;
            case 113:
                // The nation name and its code come back together and are set as a pair.
                String nation = data.getStringExtra(PersonalSelectCountryActivity.KEY_NATION);
                String nationCode = data.getStringExtra(PersonalSelectCountryActivity.KEY_NATION_CODE);
                mRequestBody.setNation(nation);
                mRequestBody.setNation_code(nationCode);
                mNationalityTv.setText(nation);
                break;
            case 116:
                String seniority = data.getStringExtra(PersonalSetSeniorityActivity.KEY_SENIORITY);
                mRequestBody.setSeniority(seniority);
                mSeniorityTv.setText(seniority);
                break;
            case 117:
                String profile = data.getStringExtra(PersonalSetProfileActivity.KEY_PROFILE);
                mRequestBody.setDescription(profile);
                mProfileTv.setText(profile);
                break;
        }
    }
}
