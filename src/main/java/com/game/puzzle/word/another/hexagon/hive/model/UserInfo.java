/*
 * Gson model holding the numeric user id read from the JSON key userId.
 */
package com.game.puzzle.word.another.hexagon.hive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    @SerializedName("userId")
    private int userId;

    public int getUserId() {
        return userId;
    }
}
