/*
 * Retrofit interface listing the game server's POST endpoints; each method returns a Call that
 * IdiomCommonApi enqueues. Most methods send form fields named by their @Field values,
 * saveTaskReward takes a prebuilt RequestBody, and the two report methods send a ReqDataReport as
 * the body through the Retrofit instance's converter. getAudit sends no body and passes its only
 * value as a header.
 */
package com.selrinia.aprilIdiom.newapi;

import com.selrinia.aprilIdiom.datereporter.model.ReqDataReport;
import com.selrinia.aprilIdiom.dto.AppUpGradeDto;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.BigWheelDTO;
import com.selrinia.aprilIdiom.dto.BindWXResultDto;
import com.selrinia.aprilIdiom.dto.GetUserGoldDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDTO;
import com.selrinia.aprilIdiom.dto.InviterGoldAndStudentDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowDTO;
import com.selrinia.aprilIdiom.dto.LevelWithdrawDTO;
import com.selrinia.aprilIdiom.dto.LoginResultDto;
import com.selrinia.aprilIdiom.dto.RedEnvelopeDTO;
import com.selrinia.aprilIdiom.dto.TaskListDTO;
import com.selrinia.aprilIdiom.dto.TaskRewardDTO;
import com.selrinia.aprilIdiom.dto.WithdrawDTO;
import com.selrinia.aprilIdiom.dto.WithdrawHistoryDTO;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The game API server's endpoints. Form posts and MapRequestBody posts are signed by SignInterceptor.
 */
interface IdiomApiService {

    /**
     * The value goes out under the header name testHeader; Retrofit leaves the header off when the
     * value is null.
     */
    @POST("api/getAudit")
    Call<HomeAuditDTO> getAudit(@Header("testHeader") String testHeader);

    /**
     * A single form field; a null appId is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/appUpgrade")
    Call<AppUpGradeDto> appUpgrade(@Field("appId") String appId);

    /**
     * Null strings, for example a missing shareUserId, are dropped from the form by Retrofit
     * rather than sent as empty values.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<LoginResultDto> login(@Field("hsToken") String hsToken, @Field("code") String code,
                               @Field("shareUserId") String shareUserId, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/bindWx")
    Call<BindWXResultDto> bindWx(@Field("userId") String userId, @Field("openId") String openId,
                                 @Field("unionId") String unionId, @Field("code") String code);

    /**
     * type is a primitive int, so it is always sent; the string fields are omitted when null.
     */
    @FormUrlEncoded
    @POST("api/getAd")
    Call<JudgeRewardAdShowDTO> getAd(@Field("rid") String rid, @Field("adCodeId") String adCodeId,
                                     @Field("deviceId") String deviceId, @Field("userId") String userId,
                                     @Field("type") int type);

    /**
     * Accepts any RequestBody, so the caller chooses the content type; RequestBodyBuilder.build
     * produces a JSON MapRequestBody from a model object.
     */
    @POST("api/saveTaskReward")
    Call<TaskRewardDTO> saveTaskReward(@Body RequestBody body);

    /**
     * rewardId is boxed, so a null value leaves that field out, as with the null string fields.
     */
    @FormUrlEncoded
    @POST("api/redeemReward")
    Call<TaskRewardDTO> redeemReward(@Field("requestId") String requestId, @Field("rewardId") Integer rewardId,
                                     @Field("imei") String imei, @Field("fragmentId") String fragmentId,
                                     @Field("exchangeType") String exchangeType, @Field("type") String type,
                                     @Field("tk") String tk);

    /**
     * Takes a primitive int user id that is always sent, while the Integer-typed endpoints below
     * drop the field when the id is null.
     */
    @FormUrlEncoded
    @POST("api/getUserGold")
    Call<GetUserGoldDTO> getUserGold(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("api/levelWithdraw")
    Call<LevelWithdrawDTO> levelWithdraw(@Field("userId") Integer userId);

    @FormUrlEncoded
    @POST("api/withdrawDetail")
    Call<WithdrawHistoryDTO> withdrawDetail(@Field("userId") Integer userId);

    /**
     * isShowStatus is sent as the text true or false; the int type is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("api/withdraw")
    Call<WithdrawDTO> withdraw(@Field("hsToken") String hsToken, @Field("adCodeId") String adCodeId,
                               @Field("deviceId") String deviceId, @Field("type") int type, @Field("id") String id,
                               @Field("userId") String userId, @Field("requestId") String requestId,
                               @Field("isShowStatus") boolean isShowStatus);

    /**
     * Same single Integer userId form as levelWithdraw and withdrawDetail, on a different path.
     */
    @FormUrlEncoded
    @POST("api/showTaskList")
    Call<TaskListDTO> showTaskList(@Field("userId") Integer userId);

    @FormUrlEncoded
    @POST("api/showRedEnvelope")
    Call<RedEnvelopeDTO> showRedEnvelope(@Field("userId") Integer userId);

    @FormUrlEncoded
    @POST("api/showBigWheel")
    Call<BigWheelDTO> showBigWheel(@Field("userId") Integer userId);

    @FormUrlEncoded
    @POST("api/inviterAndStudent")
    Call<InviterGoldAndStudentDTO> inviterAndStudent(@Field("userId") int userId);

    /**
     * The report object is turned into the body by the Retrofit instance's converter instead of
     * being sent as form fields.
     */
    @POST("api/reportAdInfo")
    Call<BaseDTO> reportAdInfo(@Body ReqDataReport report);

    /**
     * Same body handling as reportAdInfo, on a different path.
     */
    @POST("api/reportDataInfo")
    Call<BaseDTO> reportDataInfo(@Body ReqDataReport report);
}
