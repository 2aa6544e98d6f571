/*
 * Declares the app's REST endpoints as a Retrofit interface, so each method pairs an HTTP verb and
 * path with how its arguments travel and which model class the reply is converted into. Every
 * method returns an RxJava 1 Observable, and no request goes out until a caller subscribes to it.
 * POST methods put a typed request object or a free-form map into the body, while GET methods send
 * one named query value or spread a whole map into query parameters. All paths but one are
 * relative to the base URL the Retrofit instance is built with.
 */
package com.brimevo.goalon.http.net;

import com.brimevo.goalon.activity.classmate.ClassmateResponse;
import com.brimevo.goalon.activity.compare_detail.model.CompareResponse;
import com.brimevo.goalon.activity.curves_data.CurvesResponse;
import com.brimevo.goalon.activity.device_manager.model.BindResponse;
import com.brimevo.goalon.activity.device_manager.model.DeviceModelResponse;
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
import com.brimevo.goalon.activity.student_data_center.model.StudentDataCenterResponse;
import com.brimevo.goalon.activity.team_report.TeamReportResponse;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.service.bluetooth.SyncMultMemberResponse;
import com.brimevo.goalon.service.bluetooth.model.MultMemberBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from the annotations, so a method's name carries
 * no meaning for the request; getPkDetail, for instance, calls the comparison endpoint, and
 * updateVersion only reads version data with a GET.
 */
public interface ApiService {
    /**
     * The map is handed to the converter as the whole body, so the field names sent are chosen by
     * each caller rather than fixed here, and the reply is parsed straight into the account model.
     */
    @POST("api/login/post")
    Observable<AccountPrefModel> login(@Body Map<String, Object> body);

    @POST("api/register/post")
    Observable<AccountPrefModel> register(@Body RegistrationRequestBody body);

    /**
     * Each map entry becomes one query parameter in the map's iteration order, with its value
     * written by toString; a map holding a=1 and b=2 yields ?a=1&b=2, and Retrofit rejects a null
     * key or value.
     */
    @GET("api/comparison/get")
    Observable<CompareResponse> getPkDetail(@QueryMap Map<String, Object> map);

    @POST("api/register/sendverificationcode")
    Observable<SendVerificationCode> sendVerificationCode(@Body Map<String, Object> map);

    @POST("api/coachsetting/post")
    Observable<EmptyResponse> setCoachSetting(@Body CoachPersonalSettingRequestBody body);

    @POST("api/user/modifypassword")
    Observable<EmptyResponse> modifyPassword(@Body Map<String, Object> map);

    @GET("api/student/getclassmate")
    Observable<ClassmateResponse> getClassmate(@Query("studentId") String studentId);

    @POST("api/student/addstudentaccount")
    Observable<EmptyResponse> addStudents(@Body AddClassmateReqBody body);

    @GET("api/coachsetting/get")
    Observable<CoachPersonalSetting> getCoachSetting();

    @GET("api/growthcurve/get")
    Observable<CurvesResponse> getGrowUpData(@QueryMap Map<String, Object> map);

    /**
     * The int page index is written as decimal text, so asking for page 2 sends
     * studentId=...&pageIndex=2.
     */
    @GET("api/playingdata/get")
    Observable<HistoryDataResponse> getHistoryData(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex);

    @GET("api/trainingcenter/get")
    Observable<ClassInfoResponse> getClassResponse(@Query("classId") String classId);

    /**
     * Shares TeamReportResponse with getTeamReport, so one model class parses both this POST reply
     * and that GET reply, and a change to it affects both calls.
     */
    @POST("api/trainingcenter/post")
    Observable<TeamReportResponse> generateTeamReport(@Body Map<String, Object> map);

    @GET("api/common/getnationlist")
    Observable<NationResponse> getNationList();

    /**
     * syncStudentData and syncData read their replies into the same SyncResponse class and differ
     * only in path and in what the caller puts into the map.
     */
    @POST("api/datacenter/syncstudentdata")
    Observable<SyncResponse> syncStudentData(@Body Map<String, Object> map);

    @POST("api/datacenter/syncdata")
    Observable<SyncResponse> syncData(@Body Map<String, Object> map);

    /**
     * Unlike the other sync calls, this one takes a typed body, so the fields sent are fixed by
     * MultMemberBody, and the reply comes back as a separate SyncMultMemberResponse.
     */
    @POST("api/datacenter/syncmultstudentdata")
    Observable<SyncMultMemberResponse> syncMultStudentData(@Body MultMemberBody body);

    @POST("api/register/checkverificationcode")
    Observable<CheckVerificationCode> checkVerificationCode(@Body Map<String, Object> map);

    @GET("api/student/get")
    Observable<StudentDataCenterResponse> getStudentInfo(@Query("studentId") String studentId);

    /**
     * getPkResultList and getRankList hit different ranking paths but both parse into
     * RankListResponse, so both replies must keep a shape that class can read.
     */
    @GET("api/abilityranking/getall")
    Observable<RankListResponse> getPkResultList(@QueryMap Map<String, Object> map);

    @POST("api/studentsetting/post")
    Observable<EmptyResponse> setStudentSetting(@Body StudentPersonalSettingRequestBody body);

    @POST("api/login/resetpassword")
    Observable<EmptyResponse> resetPassword(@Body Map<String, Object> map);

    @GET("api/usermessage/get")
    Observable<UserMessage> getUserMessage(@Query("pageIndex") int pageIndex);

    @GET("api/abilityranking/get")
    Observable<RankSelfResponse> getPkSelfResult(@QueryMap Map<String, Object> map);

    /**
     * Written fully qualified because a different CurvesResponse class is already imported for
     * getGrowUpData; swapping the two would parse each reply into the wrong model.
     */
    @GET("api/student/getcurvedata")
    Observable<com.brimevo.goalon.activity.student_data_center.model.CurvesResponse> getStudentCurversData(@QueryMap Map<String, Object> map);

    @GET("api/version/get")
    Observable<VersionResponse> updateVersion(@QueryMap Map<String, Object> map);

    @GET("api/device/get")
    Observable<DeviceModelResponse> getBindDevice();

    @GET("api/abilityranking/getstudentranking")
    Observable<RankListResponse> getRankList(@QueryMap Map<String, Object> map);

    @POST("api/studentsetting/removecoach")
    Observable<EmptyResponse> studentRemoveCoach(@Body Map<String, Object> map);

    @GET("api/trainingcenter/getsynccount")
    Observable<TeamReportCountResponse> getReportCount(@Query("classId") String classId);

    @POST("api/studentsetting/applyjoin")
    Observable<EmptyResponse> applyJoinTeam(@Body Map<String, Object> map);

    @POST("api/coachsetting/confirmapply")
    Observable<EmptyResponse> coachConfirmApply(@Body Map<String, Object> map);

    @POST("api/coachsetting/confirmjoin")
    Observable<EmptyResponse> coachConfirmJoinTeam(@Body Map<String, Object> map);

    @POST("api/studentsetting/setsync")
    Observable<EmptyResponse> setSync(@Body Map<String, Object> map);

    @GET("api/student/getuserstudents")
    Observable<ChangeClassmateResponse> getStudents();

    @POST("api/student/setdefaultaccount")
    Observable<EmptyResponse> defStudents(@Body Map<String, Object> map);

    @POST("api/student/deletestudentaccount")
    Observable<EmptyResponse> delStudents(@Body Map<String, Object> map);

    @GET("api/managementcenter/getclasslist")
    Observable<ClassListResponse> getClassList();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL that the relative paths keep. Here classId is an int, while
     * getClassResponse and getReportCount send it as a String.
     */
    @GET("/api/managementcenter/get")
    Observable<CoachManagement> getCoachManagement(@Query("classId") int classId);

    @POST("api/managementcenter/addclass")
    Observable<CoachAddClassResponse> addClass(@Body Map<String, Object> map);

    @POST("api/managementcenter/addstudent")
    Observable<EmptyResponse> addStudent(@Body Map<String, Object> map);

    @POST("api/managementcenter/removestudent")
    Observable<EmptyResponse> removeStudent(@Body Map<String, Object> map);

    @POST("api/managementcenter/removecoach")
    Observable<EmptyResponse> removeCoach(@Body Map<String, Object> map);

    @POST("api/managementcenter/addcoach")
    Observable<EmptyResponse> addCoach(@Body Map<String, Object> map);

    /**
     * The POST carries no parameters or body of its own, so only its headers identify the session
     * being ended.
     */
    @POST("api/user/logout")
    Observable<EmptyResponse> logout();

    @POST("api/studentsetting/confirmjoin")
    Observable<EmptyResponse> studentConfirmJoinClass(@Body Map<String, Object> map);

    @POST("api/device/bind")
    Observable<BindResponse> bindGoalonDevice(@Body Map<String, Object> map);

    @POST("api/device/unbind")
    Observable<EmptyResponse> unbindGoalonDevice(@Body Map<String, Object> map);

    /**
     * The image travels inside the map body rather than as a multipart part, so the caller must
     * give the image data in a form that fits a map value the converter can write.
     */
    @POST("api/image/upload")
    Observable<UploadImageResponse> uploadImage(@Body Map<String, Object> map);

    @GET("api/datacenter/getteamdata")
    Observable<TeamReportResponse> getTeamReport(@QueryMap Map<String, Object> map);

    @GET("api/studentsetting/getcoachinfo")
    Observable<CoachInfoResponse> getCoachInfo(@Query("coachId") int coachId);

    @GET("api/datacenter/get")
    Observable<DataResponse> getDataCenter();

    @POST("api/managementcenter/renameclass")
    Observable<EmptyResponse> renameClass(@Body Map<String, Object> map);

    @GET("api/usermessage/getunreadcount")
    Observable<UnreadMessageCount> getUnreadCount();

    @POST("api/managementcenter/removeclass")
    Observable<EmptyResponse> removeClass(@Body Map<String, Object> map);

    @POST("api/managementcenter/changeclassimage")
    Observable<EmptyResponse> changeClassImage(@Body Map<String, Object> map);

    @GET("api/studentsetting/get")
    Observable<StudentPersonalSetting> getStudentSetting();
}
