/*
 * Retrofit endpoints relative to the base URL from RetrofitWebService. Every call except postToken
 * sends form-encoded fields; postToken sends a Token as a JSON body. Each call returns the raw
 * response body for the caller to parse.
 */
package com.norriren.ojoevent.data.remote.api;

import com.norriren.ojoevent.data.entities.Token;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> getEventData(@Field("id") int id, @Field("password") String password,
                                    @Field("event_id") int eventId);

    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Field("email") String email, @Field("password") String password);

    @POST("token")
    Call<ResponseBody> postToken(@Body Token token);

    @FormUrlEncoded
    @POST("location")
    Call<ResponseBody> postLocation(@Field("id") int id, @Field("password") String password,
                                    @Field("lat") double lat, @Field("lng") double lng);
}
