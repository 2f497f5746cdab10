import android.app.Activity;
import android.os.Looper;

import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Unity engine's part: boots the app and its launcher activity under Robolectric with the
 * game-server stand-in, then runs the session file (-Dsession) line by line:
 * "Class.method arg ..." calls a public static method as AndroidJavaClass.CallStatic does,
 * "Class.field = text" sets a field (on the running activity when it is an instance field) as
 * AndroidJavaObject.Set does, and "wait ms" lets background work finish. Class names are relative
 * to the app's package. It also plays Android's part: an activity that the running activity starts
 * for a result (the Facebook sign-in screen) answers RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitySession {
    private static final String APP_PACKAGE = "com.game.puzzle.word.another.hexagon.hive.";

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = GameServer.start(0);
        System.setProperty("server.host", server.getHost());
        try {
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("session")), java.nio.charset.StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                run(line);
                idle(0);
            }
        } finally {
            server.stop();
        }
    }

    private static void run(String line) throws Exception {
        String[] words = line.split("\\s+");
        if (words[0].equals("wait")) {
            idle(Long.parseLong(words[1]));
            return;
        }
        int dot = words[0].lastIndexOf('.');
        Class<?> type = Class.forName(APP_PACKAGE + words[0].substring(0, dot));
        String member = words[0].substring(dot + 1);
        if (words.length > 1 && words[1].equals("=")) {
            Field field = type.getField(member);
            String text = line.substring(line.indexOf('=') + 1).trim();
            boolean isStatic = Modifier.isStatic(field.getModifiers());
            field.set(isStatic ? null : UnityPlayerActivity.sPlayerActivity, convert(field.getType(), text));
            return;
        }
        for (Method method : type.getMethods()) {
            if (method.getName().equals(member) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(method.getParameterTypes()[i], words[i + 1]);
                }
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no public static " + words[0] + " taking " + (words.length - 1) + " arguments");
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    /**
     * Runs the main looper until ms have passed, so background work can post its results; an
     * activity started for a result answers RESULT_OK.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        String toast = ShadowToast.getTextOfLatestToast();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            UnityPlayerActivity activity = UnityPlayerActivity.sPlayerActivity;
            ShadowActivity.IntentForResult started = activity == null ? null : shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("Result OK from " + started.intent.getComponent().getClassName());
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
            }
            Thread.sleep(ms > 0 ? 20 : 0);
        } while (System.currentTimeMillis() < end);
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
