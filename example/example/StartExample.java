package example;

import android.app.Activity;
import android.content.Context;

import com.belviLor.UnityApiNovAccumulate;
import com.melvitix.shootingworld.BytedanceAdProvider;
import com.obdetix.goply.letag.ad.OnlineSDKAdApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import adserver.AdServer;

/**
 * Plays the game's part: starts the server stand-in, opens the game's activity, calls
 * UnityApiNovAccumulate.init(activity), then makes the calls of -Dcalls (separated by ';') as
 * the game's scripts would, printing after each what the game received and what is showing.
 * A call is a method of UnityApiNovAccumulate with its arguments ("showAd 10"), the same with a
 * class in front ("BytedanceAdProvider.init 5001121" or "OnlineSDKAdApi.ShowBanner 5 BannerHandler"),
 * "tap <text>" to press what shows that text, or "wait <ms>". The activity arguments are filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static final String CALLS = "showAd 10; showVideo 22; showBanner 5; closeBannerAd; shareFb; tap #1; "
            + "gotoGameLevels desert 35 3 2; showAd 99";

    @Test
    public void run() throws Exception {
        if (!Boolean.getBoolean("verbose")) {
            // The SDK prints the stack traces of the errors it handles; -Dverbose=true shows them.
            System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        }
        AdServer server = AdServer.start();
        System.out.println("> init");
        GameHost host = GameHost.startGame();
        System.out.print(host.describe());
        for (String call : System.getProperty("calls", CALLS).split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            String[] words = call.split(" +");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].equals("wait")) {
                host.settle(Long.parseLong(args[0]));
            } else if (words[0].equals("tap")) {
                System.out.println(host.tap(String.join(" ", args)) ? "  tapped" : "  nothing to tap");
                host.settle(1500);
            } else {
                try {
                    Object result = call(host.game, words[0], args);
                    if (result != null) {
                        System.out.println("  returns " + result);
                    }
                } catch (Exception e) {
                    System.out.println("  fails: " + (e.getCause() != null ? e.getCause() : e));
                }
                host.settle(2500);
            }
            System.out.print(host.describe());
        }
        server.stop();
    }

    private static Object call(Activity game, String name, String[] args) throws Exception {
        Class<?> cls = UnityApiNovAccumulate.class;
        if (name.contains(".")) {
            String owner = name.substring(0, name.indexOf('.'));
            cls = owner.equals("BytedanceAdProvider") ? BytedanceAdProvider.class : OnlineSDKAdApi.class;
            name = name.substring(name.indexOf('.') + 1);
        }
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean withActivity = types.length > 0 && Context.class.isAssignableFrom(types[0]);
            if (!method.getName().equals(name) || types.length != args.length + (withActivity ? 1 : 0)
                    || !Arrays.stream(types).skip(withActivity ? 1 : 0).allMatch(t -> t.isPrimitive() || t == String.class)) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = withActivity && i == 0 ? game : value(types[i], args[i - (withActivity ? 1 : 0)]);
            }
            return method.invoke(null, values);
        }
        throw new IllegalArgumentException("no call " + name + " with " + args.length + " arguments");
    }

    private static Object value(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }
}
