// Stand-in for the game's server: serves levels (protobuf), user tags (JSON) and accepts posts, on
// loopback only. The HTTP side hands on to OkHttp's MockWebServer, whose parser takes the app's
// encoded header name (the JDK's HttpServer refuses it).
package gameserver;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class GameServer {
    private final MockWebServer server;

    private GameServer(MockWebServer server) {
        this.server = server;
    }

    public static GameServer start(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return serve(request.getMethod(), request.getRequestUrl().encodedPath());
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return new GameServer(server);
    }

    public int getPort() {
        return server.getPort();
    }

    public String getHost() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private static MockResponse serve(String method, String path) throws IOException {
        System.out.println("GameServer: " + method + " " + path);
        byte[] body = null;
        String type = "application/json";
        if ("POST".equals(method)) {
            body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(method)) {
            if (path.equals("/user/tag")) {
                body = read("user_tag.json");
            } else if (path.equals("/level/version")) {
                body = textMessage(read("version.txt"));
                type = "application/x-protobuf";
            } else if (path.matches("/level/\\d+")) {
                body = textMessage(read("levels/" + path.substring(7) + ".txt"));
                type = "application/x-protobuf";
            }
        }
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    // A message whose field 1 is the file's text.
    private static byte[] textMessage(byte[] text) throws IOException {
        if (text == null) return null;
        String value = new String(text, StandardCharsets.UTF_8).trim();
        byte[] result = new byte[CodedOutputStream.computeStringSize(1, value)];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        output.writeString(1, value);
        output.checkNoSpaceLeft();
        return result;
    }
}
