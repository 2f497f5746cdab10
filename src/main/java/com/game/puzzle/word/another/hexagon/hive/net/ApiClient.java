package com.game.puzzle.word.another.hexagon.hive.net;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.util.ConfigConstants;

import e.m;

public class ApiClient {
    private static m retrofit = null;

    public static LoginApi getLoginApi() {
        if (retrofit == null) {
            retrofit = new m.a_2()
                    .a(ConfigConstants.configKey3)
                    .a(e.a.a.a_2.a())
                    .a(MyApplication.createHttpClient())
                    .a();
        }
        return retrofit.a(LoginApi.class);
    }
}
