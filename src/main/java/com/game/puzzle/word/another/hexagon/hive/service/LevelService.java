package com.game.puzzle.word.another.hexagon.hive.service;

import android.content.Context;

import com.game.puzzle.word.another.hexagon.hive.MyApplication;
import com.game.puzzle.word.another.hexagon.hive.proto.ExtraMessages.ExtraTextMessage;
import com.game.puzzle.word.another.hexagon.hive.proto.HiveMessages.TextMessage;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.yz.net.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Level data from the game server: each level is an ExtraTextMessage kept as a file under the
 * app's files dir, so it can be read back without the network.
 */
public class LevelService {
    // One client for every server request: OkHttp needs sole use of its cache folder.
    private static OkHttpClient httpClient;
    private final Context context;

    public LevelService(Context context) {
        this.context = context;
    }

    /**
     * GETs level/<level>, stores it and returns it; null when the server or the body fails.
     */
    public ExtraTextMessage fetchLevel(String level) {
        try {
            byte[] body = requestServer("level/" + level, null, false);
            ExtraTextMessage message = new ExtraTextMessage().readFrom(CodedInputStreamMicro.newInstance(body));
            File file = levelFile(level);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(body);
            }
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ExtraTextMessage getLocalLevel(String level) {
        File file = levelFile(level);
        if (!file.exists()) {
            return null;
        }
        try {
            return new ExtraTextMessage().readFrom(CodedInputStreamMicro.newInstance(Files.readAllBytes(file.toPath())));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The current level version id from level/version, always asked of the network; null on failure.
     */
    public String fetchLevelVersion() {
        try {
            return new TextMessage().readFrom(CodedInputStreamMicro.newInstance(requestServer("level/version", null, true))).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File levelFile(String level) {
        return new File(context.getFilesDir(), "levels/" + level + ".pb");
    }

    private static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = MyApplication.createHttpClient();
        }
        return httpClient;
    }

    /**
     * One call to the game server through the app's HTTP client: a GET, or a POST when a body is
     * given. A status outside 2xx is an IOException.
     */
    public static byte[] requestServer(String path, RequestBody postBody, boolean fromNetwork) throws IOException {
        Request.Builder builder = new Request.Builder().url(HttpUrl.get(ApiConfig.getDefaultHost()).resolve(path));
        if (postBody != null) {
            builder.post(postBody);
        }
        if (fromNetwork) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        try (Response response = httpClient().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            return response.body().bytes();
        }
    }
}
