/*
 * A static facade over a Retrofit-built ApiService. getDefault builds the HTTP client and Retrofit
 * instance on its first call and keeps the resulting service in a static field. Every other method
 * either packs its arguments into a HashMap that becomes the JSON body, or passes a request object
 * or plain values straight to the matching service method, and returns that method's RxJava
 * Observable. Retrofit's RxJava adapter sends each request when the Observable is subscribed, not
 * when these methods are called. The device and student-change methods chain a second request with
 * flatMap so that callers receive refreshed data rather than the raw result of the change.
 */
package com.brimevo.goalon.http.net;

import android.support.annotation.NonNull;

import com.brimevo.goalon.activity.classmate.ClassmateResponse;
import com.brimevo.goalon.activity.compare_detail.model.CompareResponse;
import com.brimevo.goalon.activity.device_manager.model.BindResponse;
import com.brimevo.goalon.activity.device_manager.model.DeviceModelResponse;
import com.brimevo.goalon.activity.device_manager.model.GoalonDevice;
import com.brimevo.goalon.activity.history_data.HistoryDataResponse;
import com.brimevo.goalon.activity.home.model.ClassInfoResponse;
import com.brimevo.goalon.activity.home.model.DataResponse;
import com.brimevo.goalon.activity.home.model.RankListResponse;
import com.brimevo.goalon.activity.home.model.RankSelfResponse;
import com.brimevo.goalon.activity.home.model.SyncResponse;
import com.brimevo.goalon.activity.home.model.TeamReportCountResponse;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.ClassListResponse;
import com.brimevo.goalon.activity.me.model.CoachAddClassResponse;
import com.brimevo.goalon.activity.me.model.CoachInfoResponse;
import com.brimevo.goalon.activity.me.model.CoachManagement;
import com.brimevo.goalon.activity.me.model.CoachPersonalSetting;
import com.brimevo.goalon.activity.me.model.CoachPersonalSettingRequestBody;
import com.brimevo.goalon.activity.me.model.StudentPersonalSetting;
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.activity.me.model.UnreadMessageCount;
import com.brimevo.goalon.activity.me.model.UploadImageResponse;
import com.brimevo.goalon.activity.me.model.UserMessage;
import com.brimevo.goalon.activity.me.model.VersionResponse;
import com.brimevo.goalon.activity.registration.model.CheckVerificationCode;
import com.brimevo.goalon.activity.registration.model.NationResponse;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.activity.registration.model.SendVerificationCode;
import com.brimevo.goalon.activity.student_change.model.AddClassmateReqBody;
import com.brimevo.goalon.activity.student_change.model.ChangeClassmateResponse;
import com.brimevo.goalon.activity.student_data_center.model.CurvesResponse;
import com.brimevo.goalon.activity.student_data_center.model.StudentDataCenterResponse;
import com.brimevo.goalon.activity.team_report.TeamReportResponse;
import com.brimevo.goalon.execption.ApiException;
import com.brimevo.goalon.http.okhttp.HeadInterceptor;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.service.bluetooth.SyncMultMemberResponse;
import com.brimevo.goalon.service.bluetooth.model.MultMemberBody;
import com.brimevo.goalon.service.bluetooth.model.SingleMemberBody;
import com.cyvirel.quick.base_library.utils.android.AppUtils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class Api {
    /**
     * Cached service instance. It stays null until the first getDefault call and is then reused by
     * every method below, so the client settings are fixed at that first call.
     */
    private static ApiService SERVICE;

    /**
     * Builds the service on first use and returns the cached instance after that. The null check
     * is not synchronized.
     */
    public static ApiService getDefault() {
        if (SERVICE == null) {
            // Applies the same settings to every request made through this service: a 30-second
            // limit for each of connect, read and write, retry on connection failure, and
            // HeadInterceptor running on each call.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeadInterceptor());
            // The Gson converter uses JsonUtils.getGson, so the Map bodies built below and all
            // responses are serialized with that shared Gson configuration. Retrofit requires the
            // base URL taken from BuildConfig.HOST_MOBILE_API to end with a slash, and throws
            // while building if it does not.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(com.brimevo.goalon.BuildConfig.HOST_MOBILE_API)
                    .build();
            // Creates the proxy that turns ApiService method calls into HTTP requests. Only this
            // instance is ever stored in SERVICE.
            SERVICE = retrofit.create(ApiService.class);
        }
        return SERVICE;
    }

    /**
     * 队内选报告
     *
     * @param classId   班级id
     * @param showField 项目id
     * @param lessonId  课程
     */
    public static Observable<TeamReportResponse> getTeamReport(String classId, String showField, String lessonId) {
        // Body keys here are camelCase while several later methods use snake_case. Each key must
        // match the server field exactly, so they cannot be made consistent on this side alone.
        Map<String, Object> body = new HashMap<>();
        body.put("classId", classId);
        body.put("showField", showField);
        body.put("lessonId", lessonId);
        return getDefault().getTeamReport(body);
    }

    /**
     * 排行榜
     */
    public static Observable<RankListResponse> getRankList(int pageIndex, String showField, boolean sameClass) {
        Map<String, Object> body = new HashMap<>();
        body.put("pageIndex", pageIndex);
        body.put("showField", showField);
        // The boolean is sent as an integer flag, so sameClass true becomes isSameClass 1 and
        // false becomes 0. The page index goes into the body rather than the URL.
        body.put("isSameClass", sameClass ? 1 : 0);
        return getDefault().getRankList(body);
    }

    /**
     * 查看同学数据详情
     */
    public static Observable<ClassmateResponse> getClassmate(String studentId) {
        return getDefault().getClassmate(studentId);
    }

    /**
     * 获取学生数据的折线图数据（成长曲线）
     */
    public static Observable<CurvesResponse> getStudentCurversData(String studentId, String showField, String classCount) {
        // classCount is passed through as a String, so it reaches the body as a JSON string, not a
        // number.
        Map<String, Object> body = new HashMap<>();
        body.put("studentId", studentId);
        body.put("showField", showField);
        body.put("classCount", classCount);
        return getDefault().getStudentCurversData(body);
    }

    /**
     * 数据中心
     */
    public static Observable<StudentDataCenterResponse> getStudentInfo(String studentId) {
        return getDefault().getStudentInfo(studentId);
    }

    /**
     * 班级版本 获取班级信息
     */
    public static Observable<ClassInfoResponse> getClassResponse(String classId) {
        return getDefault().getClassResponse(classId);
    }

    /**
     * 同步数据
     */
    public static Observable<SyncResponse> syncData4Coach(SingleMemberBody singleMemberBody) {
        // Only three fields of SingleMemberBody are copied, under snake_case keys. Any other field
        // of the body object is not sent.
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", singleMemberBody.getClass_id());
        body.put("student_id", singleMemberBody.getStudent_id());
        body.put("sync_mac_list", singleMemberBody.getSync_mac_list());
        // The class-version sync goes to syncStudentData, while the personal version below goes to
        // syncData with a smaller body.
        return getDefault().syncStudentData(body);
    }

    /**
     * 班级版 获取报告数量
     */
    public static Observable<TeamReportCountResponse> getReportCount(String classId) {
        return getDefault().getReportCount(classId);
    }

    /**
     * 班级版 队内选 生成报告
     */
    public static Observable<TeamReportResponse> generateTeamReport(String classId) {
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        return getDefault().generateTeamReport(body);
    }


    /**
     * 个人版 同步数据
     */
    public static Observable<SyncResponse> syncData4Self(SingleMemberBody singleMemberBody) {
        Map<String, Object> body = new HashMap<>();
        // The personal version sends only sync_mac_list, with no class or student id, so the
        // server must tell whose data it is by other means than this body.
        body.put("sync_mac_list", singleMemberBody.getSync_mac_list());
        return getDefault().syncData(body);
    }

    /**
     * 班级版 多人同步数据
     */
    public static Observable<SyncMultMemberResponse> syncData4Mult(MultMemberBody multMemberBody) {
        // The multi-member body is passed as-is and serialized whole by the Gson converter, unlike
        // the single-member calls, which copy selected fields into a map.
        return getDefault().syncMultStudentData(multMemberBody);
    }

    /**
     * 解绑设备，然后获取账号已绑定的设备列表
     */
    public static Observable<DeviceModelResponse> unbindGoalonDevice(GoalonDevice device) {
        // The device's name and address are sent as device_name and device_mac_id.
        // bindGoalonDevice below builds the identical body.
        Map<String, Object> body = new HashMap<>();
        body.put("device_name", device.getName());
        body.put("device_mac_id", device.getAddress());
        // Once the unbind response arrives, a second request fetches the bound-device list, and
        // only that list reaches the subscriber. The EmptyResponse is not inspected, so the list
        // is requested whatever its content. An HTTP or parse error from the unbind goes to
        // onError and skips the second request.
        return getDefault().unbindGoalonDevice(body)
                .flatMap(new Func1<EmptyResponse, Observable<DeviceModelResponse>>() {
                    @Override
                    public Observable<DeviceModelResponse> call(EmptyResponse response) {
                        return getDefault().getBindDevice();
                    }
                });
    }

    /**
     * 绑定设备，然后获取账号已绑定的设备列表
     */
    public static Observable<DeviceModelResponse> bindGoalonDevice(GoalonDevice device) {
        Map<String, Object> body = new HashMap<>();
        body.put("device_name", device.getName());
        body.put("device_mac_id", device.getAddress());
        return getDefault().bindGoalonDevice(body)
                .flatMap(new Func1<BindResponse, Observable<DeviceModelResponse>>() {
                    @Override
                    public Observable<DeviceModelResponse> call(BindResponse response) {
                        // A status of 1 counts as success. Any other value throws ApiException
                        // inside flatMap, which RxJava delivers to the subscriber's onError, so
                        // getBindDevice is not called. For example, status 0 with message m
                        // produces ApiException(0, m).
                        if (response.getStatus() != 1) {
                            throw new ApiException(response.getStatus(), response.getMessage());
                        }
                        return getDefault().getBindDevice();
                    }
                });
    }

    /**
     * 获取账号已绑定的设备列表
     */
    public static Observable<DeviceModelResponse> getBindDevice() {
        // Fetches the bound-device list directly. It is the same request that both bind and unbind
        // issue as their second step.
        return getDefault().getBindDevice();
    }

    /**
     * 数据中心 pk 详情
     */
    public static Observable<CompareResponse> getPkDetail(String mine, String player2) {
        // The first argument becomes selfStudentId and the second otherStudentId, so swapping the
        // arguments swaps the sides of the comparison.
        Map<String, Object> body = new HashMap<>();
        body.put("selfStudentId", mine);
        body.put("otherStudentId", player2);
        return getDefault().getPkDetail(body);
    }

    /**
     * 获取成长曲线数据
     */
    public static Observable<com.brimevo.goalon.activity.curves_data.CurvesResponse> getGrowUpData(String interval, String showField) {
        // The return type is written with its full package name because a different class named
        // CurvesResponse is already imported for getStudentCurversData.
        Map<String, Object> body = new HashMap<>();
        body.put("interval", interval);
        body.put("showField", showField);
        return getDefault().getGrowUpData(body);
    }

    /**
     * 历史数据
     */
    public static Observable<HistoryDataResponse> getHistoryData(String studentId, int pageIndex) {
        // studentId and pageIndex are passed as separate service arguments rather than a map, so
        // how they appear in the request is decided by the annotations on ApiService.
        return getDefault().getHistoryData(studentId, pageIndex);
    }

    /**
     * 数据中心
     */
    public static Observable<DataResponse> getDataCenter() {
        return getDefault().getDataCenter();
    }

    /**
     * 班级版 删除学生 并获取班级信息
     */
    public static Observable<ChangeClassmateResponse> delStudents(String studentId) {
        Map<String, Object> body = new HashMap<>();
        body.put("student_id", studentId);
        // Deleting a student is chained with getStudents, so on success the subscriber receives
        // the class's updated student list instead of the delete result.
        return getDefault().delStudents(body)
                .flatMap(new Func1<EmptyResponse, Observable<ChangeClassmateResponse>>() {
                    @Override
                    public Observable<ChangeClassmateResponse> call(final EmptyResponse emptyResponse) {
                        // isSuccess decides the path. Success triggers a fresh getStudents
                        // request, and failure does not contact the server again.
                        if (emptyResponse.isSuccess()) {
                            return getStudents();
                        } else {
                            // On failure the method emits one ChangeClassmateResponse holding the
                            // failed EmptyResponse through setError and then completes, without
                            // calling onError. Subscribers must check that error field to detect a
                            // rejected delete. Network errors from the first request still arrive
                            // through onError.
                            return Observable.unsafeCreate(new Observable.OnSubscribe<ChangeClassmateResponse>() {
                                @Override
                                public void call(Subscriber<? super ChangeClassmateResponse> subscriber) {
                                    ChangeClassmateResponse response = new ChangeClassmateResponse();
                                    response.setError(emptyResponse);
                                    subscriber.onNext(response);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 班级版 添加学生 并获取班级信息
     */
    public static Observable<ChangeClassmateResponse> addStudents(AddClassmateReqBody reqBody) {
        // Same two-step pattern as delStudents, except that the AddClassmateReqBody is sent
        // unchanged instead of a map.
        return getDefault().addStudents(reqBody)
                .flatMap(new Func1<EmptyResponse, Observable<ChangeClassmateResponse>>() {
                    @Override
                    public Observable<ChangeClassmateResponse> call(final EmptyResponse emptyResponse) {
                        if (emptyResponse.isSuccess()) {
                            return getStudents();
                        } else {
                            // As in delStudents, a rejected add becomes a normal onNext carrying
                            // the error, followed by onCompleted.
                            return Observable.unsafeCreate(new Observable.OnSubscribe<ChangeClassmateResponse>() {
                                @Override
                                public void call(Subscriber<? super ChangeClassmateResponse> subscriber) {
                                    ChangeClassmateResponse response = new ChangeClassmateResponse();
                                    response.setError(emptyResponse);
                                    subscriber.onNext(response);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 班级版 设置默认学生 并获取班级信息
     */
    public static Observable<ChangeClassmateResponse> defStudents(String studentId, boolean defOrNot) {
        Map<String, Object> body = new HashMap<>();
        body.put("student_id", studentId);
        // defOrNot is sent as 1 to set the student as default and 0 to clear it.
        body.put("is_set_default", defOrNot ? 1 : 0);
        // Same chaining as delStudents and addStudents. Success is followed by getStudents, and
        // failure emits one ChangeClassmateResponse carrying the error.
        return getDefault().defStudents(body)
                .flatMap(new Func1<EmptyResponse, Observable<ChangeClassmateResponse>>() {
                    @Override
                    public Observable<ChangeClassmateResponse> call(final EmptyResponse emptyResponse) {
                        if (emptyResponse.isSuccess()) {
                            return getStudents();
                        } else {
                            // The fallback response is built fresh on each subscription, so
                            // re-subscribing after a failure emits a new error response rather
                            // than a shared one.
                            return Observable.unsafeCreate(new Observable.OnSubscribe<ChangeClassmateResponse>() {
                                @Override
                                public void call(Subscriber<? super ChangeClassmateResponse> subscriber) {
                                    ChangeClassmateResponse response = new ChangeClassmateResponse();
                                    response.setError(emptyResponse);
                                    subscriber.onNext(response);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 班级版／获取班级信息
     */
    public static Observable<ChangeClassmateResponse> getStudents() {
        // Shared refresh step for the three student-change methods above, and it can also be
        // called on its own to load the class's students.
        return getDefault().getStudents();
    }

    /**
     * 登录
     */
    public static Observable<AccountPrefModel> login(String email, String password) {
        // Credentials go in the JSON body under email and password, and the response is read as
        // AccountPrefModel, the same type register returns.
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        return getDefault().login(body);
    }

    /**
     * 找回密码
     */
    public static Observable<EmptyResponse> resetPassword(String email) {
        // Only the email is sent. The reply is an EmptyResponse, so callers get no data back
        // beyond whatever success state it carries.
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        return getDefault().resetPassword(body);
    }

    /**
     * 发送验证码
     */
    public static Observable<SendVerificationCode> sendVerificationCode(String email) {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        return getDefault().sendVerificationCode(body);
    }

    /**
     * 校验验证码
     */
    public static Observable<CheckVerificationCode> checkVerificationCode(String email, String verificationCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        // The code the user typed is sent under verification_code together with the same email key
        // used by sendVerificationCode, so both calls must use the same address.
        body.put("verification_code", verificationCode);
        return getDefault().checkVerificationCode(body);
    }

    /**
     * 注册
     */
    public static Observable<AccountPrefModel> register(@NonNull RegistrationRequestBody body) {
        // @NonNull is a lint hint only and is not checked at runtime. The body object is
        // serialized whole by the Gson converter.
        return getDefault().register(body);
    }

    /**
     * 修改密码
     */
    public static Observable<EmptyResponse> modifyPassword(String oldPassword, String newPassword) {
        Map<String, Object> body = new HashMap<>();
        // Both the old and new password travel in the same body, under old_password and
        // new_password.
        body.put("old_password", oldPassword);
        body.put("new_password", newPassword);
        return getDefault().modifyPassword(body);
    }

    /**
     * 退出登录
     */
    public static Observable<EmptyResponse> logout() {
        // Sends no body. Which account is logged out is not decided by any argument here.
        return getDefault().logout();
    }

    /**
     * 个人版 个人设置信息
     */
    public static Observable<StudentPersonalSetting> getStudentSetting() {
        return getDefault().getStudentSetting();
    }

    /**
     * 个人版／保存个人设置
     */
    public static Observable<EmptyResponse> setStudentSetting(StudentPersonalSettingRequestBody body) {
        // The student and coach settings use separate request-body types and separate service
        // methods, and the caller must pick the one matching the account type.
        return getDefault().setStudentSetting(body);
    }

    /**
     * 班级版 领队 获取个人设置信息
     */
    public static Observable<CoachPersonalSetting> getCoachSetting() {
        return getDefault().getCoachSetting();
    }

    /**
     * 班级版／保存个人设置
     */
    public static Observable<EmptyResponse> setCoachSetting(CoachPersonalSettingRequestBody body) {
        // Passes the coach settings body through unchanged.
        return getDefault().setCoachSetting(body);
    }

    /**
     * 上传 base64 图片到服务器
     */
    public static Observable<UploadImageResponse> uploadImage(String base64) {
        Map<String, Object> body = new HashMap<>();
        // The image travels as one base64 string inside the JSON body, so the request size and
        // memory use grow with the image. Any URL in UploadImageResponse is suitable for
        // changeClassImage.
        body.put("base64_data", base64);
        return getDefault().uploadImage(body);
    }

    /**
     * PK 右侧列表 查询pk结果列表
     */
    public static Observable<RankListResponse> getPkResultList(int pageIndex, String projectId, boolean sameAge, boolean sameArea) {
        Map<String, Object> body = new HashMap<>();
        body.put("pageIndex", pageIndex);
        // projectId is sent under showField, the same key getRankList uses for its project. Each
        // boolean becomes a flag, for example sameAge true and sameArea false give isSameAge 1 and
        // isSameRegion 0.
        body.put("showField", projectId);
        body.put("isSameAge", sameAge ? 1 : 0);
        body.put("isSameRegion", sameArea ? 1 : 0);
        return getDefault().getPkResultList(body);
    }

    /**
     * PK Model 查询当前用户的pk结果
     */
    public static Observable<RankSelfResponse> getPkSelfResult(String projectId, boolean sameAge, boolean sameArea) {
        // Same filters as getPkResultList but without pageIndex, because the response is the
        // current user's single result.
        Map<String, Object> body = new HashMap<>();
        body.put("showField", projectId);
        body.put("isSameAge", sameAge ? 1 : 0);
        body.put("isSameRegion", sameArea ? 1 : 0);
        return getDefault().getPkSelfResult(body);
    }

    /**
     * 获取班级的教练和学生
     */
    public static Observable<CoachManagement> getCoachManagement(int classId) {
        // classId is an int here, while the class-version methods above take class ids as Strings.
        // Callers may need to convert between the two forms.
        return getDefault().getCoachManagement(classId);
    }

    /**
     * 新建班级
     */
    public static Observable<CoachAddClassResponse> addClass(String newClassName) {
        Map<String, Object> body = new HashMap<>();
        body.put("class_name", newClassName);
        // The new name is sent as class_name, whereas renameClass uses new_class_name for the same
        // kind of value.
        return getDefault().addClass(body);
    }

    /**
     * 删除班级
     */
    public static Observable<EmptyResponse> removeClass(int classId) {
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        return getDefault().removeClass(body);
    }

    /**
     * 添加教练
     */
    public static Observable<EmptyResponse> addCoach(int classId, String email, String fromName) {
        // The invitee is identified by email, and from_name is sent along with it. addStudent
        // below builds the same three keys for a different service method.
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        body.put("email", email);
        body.put("from_name", fromName);
        return getDefault().addCoach(body);
    }

    /**
     * 删除教练
     */
    public static Observable<EmptyResponse> removeCoach(int classId, int coachId) {
        // Both ids are ints and must refer to the same class. The server receives the coach id and
        // class id together.
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        body.put("coach_id", coachId);
        return getDefault().removeCoach(body);
    }

    /**
     * 添加学生
     */
    public static Observable<EmptyResponse> addStudent(int classId, String email, String fromName) {
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        body.put("email", email);
        body.put("from_name", fromName);
        return getDefault().addStudent(body);
    }

    /**
     * 删除学生
     */
    public static Observable<EmptyResponse> removeStudent(int classId, int studentId) {
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        // Removes one student by numeric id within a class, unlike delStudents, which takes a
        // String id, sends no class id and refreshes the list afterwards.
        body.put("student_id", studentId);
        return getDefault().removeStudent(body);
    }

    /**
     * 重命名班级
     */
    public static Observable<EmptyResponse> renameClass(int classId, String newClassName) {
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        body.put("new_class_name", newClassName);
        return getDefault().renameClass(body);
    }

    /**
     * 更换班级头像
     */
    public static Observable<EmptyResponse> changeClassImage(int classId, String newImageUrl) {
        Map<String, Object> body = new HashMap<>();
        body.put("class_id", classId);
        // new_head_image takes an image URL string, not image data. Uploading first with
        // uploadImage is one way to obtain such a URL.
        body.put("new_head_image", newImageUrl);
        return getDefault().changeClassImage(body);
    }

    /**
     * 列出所有班级信息
     */
    public static Observable<ClassListResponse> getClassList() {
        return getDefault().getClassList();
    }

    /**
     * 获取未读消息数量
     */
    public static Observable<UnreadMessageCount> getUnreadCount() {
        return getDefault().getUnreadCount();
    }

    /**
     * 获取用户消息
     */
    public static Observable<UserMessage> getUserMessage(int pageIndex) {
        // pageIndex is passed directly rather than in a map, so how it reaches the server depends
        // on the ApiService declaration.
        return getDefault().getUserMessage(pageIndex);
    }

    /**
     * 队外选／学生接受被加入班级的邀请
     */
    public static Observable<EmptyResponse> studentConfirmJoinClass(boolean accept, boolean authorize, int userMessageId) {
        Map<String, Object> body = new HashMap<>();
        // Two independent 1/0 flags: is_accept_join says whether the student joins, and
        // is_authorized carries the separate authorization choice. user_message_id ties the answer
        // to the invitation message.
        body.put("is_accept_join", accept ? 1 : 0);
        body.put("is_authorized", authorize ? 1 : 0);
        body.put("user_message_id", userMessageId);
        return getDefault().studentConfirmJoinClass(body);
    }

    /**
     * 队外选／教练接受被加入班级的邀请
     */
    public static Observable<EmptyResponse> coachConfirmJoinClass(boolean accept, int userMessageId) {
        Map<String, Object> body = new HashMap<>();
        body.put("is_accept_join", accept ? 1 : 0);
        body.put("user_message_id", userMessageId);
        // The wrapper is named coachConfirmJoinClass but calls the service method
        // coachConfirmJoinTeam. Coaches send no authorization flag, unlike students.
        return getDefault().coachConfirmJoinTeam(body);
    }

    /**
     * 队外选／确认加入班级的申请
     */
    public static Observable<EmptyResponse> coachConfirmApply(boolean accept, int classId, int userMessageId) {
        Map<String, Object> body = new HashMap<>();
        // This method answers an application, not an invitation, so the flag key is
        // is_accept_apply rather than is_accept_join, and the class id is sent explicitly.
        body.put("is_accept_apply", accept ? 1 : 0);
        body.put("class_id", classId);
        body.put("user_message_id", userMessageId);
        return getDefault().coachConfirmApply(body);
    }

    /**
     * 队外选／学生移除自己所属的指定教练
     */
    public static Observable<EmptyResponse> studentRemoveCoach(int coachId, int classId) {
        Map<String, Object> body = new HashMap<>();
        // The student removes one coach from one class, and both ids are needed because a coach
        // can be linked to more than one class.
        body.put("coach_id", coachId);
        body.put("class_id", classId);
        return getDefault().studentRemoveCoach(body);
    }

    /**
     * 获取教练信息
     */
    public static Observable<CoachInfoResponse> getCoachInfo(int coachId) {
        return getDefault().getCoachInfo(coachId);
    }

    /**
     * 更新教练的数据同步设置
     */
    public static Observable<EmptyResponse> setSync(int coachId, int setCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("coach_id", coachId);
        // setCode is sent unchanged under is_allow_sync, with no boolean-to-flag conversion here,
        // so the caller must supply the integer code the server expects.
        body.put("is_allow_sync", setCode);
        return getDefault().setSync(body);
    }

    /**
     * 队外选／通过成员邮箱申请加入对应班级
     */
    public static Observable<EmptyResponse> applyJoinTeam(String teamEmail, String fromName) {
        Map<String, Object> body = new HashMap<>();
        // The email identifies a member of the target team rather than the team itself, and
        // from_name is sent with the application.
        body.put("email", teamEmail);
        body.put("from_name", fromName);
        return getDefault().applyJoinTeam(body);
    }

    /**
     * 注册／获取国家列表
     */
    public static Observable<NationResponse> getNationList() {
        return getDefault().getNationList();
    }

    /**
     * 检测版本更新
     */
    public static Observable<VersionResponse> checkVersion() {
        Map<String, Object> body = new HashMap<>();
        // Sends the installed app's version code from AppUtils with the fixed platform string
        // Android. The wrapper name checkVersion maps to the service method updateVersion.
        body.put("versionCode", AppUtils.getAppVersionCode());
        body.put("platform", "Android");
        return getDefault().updateVersion(body);
    }
}
