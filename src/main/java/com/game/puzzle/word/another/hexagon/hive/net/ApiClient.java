/*
 * Lazily builds one shared Retrofit instance using ConfigConstants.configKey3 as its base URL,
 * Gson conversion and MyApplication.createHttpClient. It then hands out LoginApi proxies, so
 * MyApplication.onCreate must have run before the first call.
 */
package com.game.puzzle.word.another.hexagon.hive.net;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.util.ConfigConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;

    public static LoginApi getLoginApi() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ConfigConstants.configKey3)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(MyApplication.createHttpClient())
                    .build();
        }
        // Each call creates a new proxy over the shared Retrofit instance.
        return retrofit.create(LoginApi.class);
    }
}
