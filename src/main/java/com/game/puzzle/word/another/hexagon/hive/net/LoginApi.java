/*
 * login POSTs the given body to user/login, relative to the client's base URL, with no-cache and
 * text/json headers, and parses the reply as a UserResponse.
 */
package com.game.puzzle.word.another.hexagon.hive.net;

import com.game.puzzle.word.another.hexagon.hive.model.UserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface LoginApi {
    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    @POST("user/login")
    Call<UserResponse> login(@Body RequestBody userLogin);
}
