/*
 * Declares the form-encoded POST calls that ApiClient builds against the splash's base URL;
 * ApiCallback then hands each answer on, and every answer type extends ApiResponse so it can carry
 * the request code and any error.
 */
package com.pk.gov.pitb.lwmc.api;

import com.pk.gov.pitb.lwmc.model.loginResponse.LoginResponse;
import com.pk.gov.pitb.lwmc.model.syncResponse.SyncResponse;
import com.pk.gov.pitb.lwmc.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The server's calls. Each one carries the app's version and the request key.
 */
public interface ApiService {

    /**
     * Login takes only the CNIC and password; every other call also needs the user id and API
     * token.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("cnic") String cnic, @Field("password") String password,
                              @Field("version") String version, @Header("Request-Key") String requestKey);

    @FormUrlEncoded
    @POST("logout")
    Call<LoginResponse> logout(@Field("user_id") String userId, @Field("api_token") String apiToken,
                               @Field("version") String version, @Header("Request-Key") String requestKey);

    /**
     * Sync takes the token before the user id, unlike logout and saveActivity, so arguments must
     * be passed in this order.
     */
    @FormUrlEncoded
    @POST("sync")
    Call<SyncResponse> syncInfo(@Field("api_token") String apiToken, @Field("user_id") String userId,
                                @Field("version") String version, @Header("Request-Key") String requestKey);

    /**
     * The payload goes as one string in the data field, and the answer is a plain ApiResponse with
     * no data section.
     */
    @FormUrlEncoded
    @POST("save_activity")
    Call<ApiResponse> saveActivity(@Field("user_id") String userId, @Field("api_token") String apiToken,
                                   @Field("data") String data, @Field("version") String version,
                                   @Header("Request-Key") String requestKey);
}
