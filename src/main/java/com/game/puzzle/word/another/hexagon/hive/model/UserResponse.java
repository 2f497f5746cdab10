/*
 * Gson wrapper whose data key holds the parsed UserInfo.
 */
package com.game.puzzle.word.another.hexagon.hive.model;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("data")
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
