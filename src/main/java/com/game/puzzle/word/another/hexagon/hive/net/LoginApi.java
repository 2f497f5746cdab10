package com.game.puzzle.word.another.hexagon.hive.net;

import com.game.puzzle.word.another.hexagon.hive.model.UserResponse;

import e.b.k;
import e.b.o;

import okhttp3.RequestBody;

public interface LoginApi {
    @k(a = {"Cache-Control: no-cache", "Content-type:text/json"})
    @o(a = "user/login")
    e.b_2<UserResponse> login(@e.b.a_2 RequestBody userLogin);
}
