package com.meltavia.rpg;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start: plays Unity's part. Android (Robolectric) starts PlatformActivity, then each line of
 * the file named by -Dcalls goes to it as Unity's C# sends it: a JSON object to
 * MainHandleUnityCall, a JSON array ["Method", "arg", ...] to that public method. Run it with
 * mvn test -Dtest=UnityHostExample -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /** As Android starts the app: the manifest's provider first, then the launcher activity. */
    static PlatformActivity startPlatformActivity() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.meltavia.rpg.FacebookInitProvider");
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        AppsFlyerLib.getInstance().setDebugLog(true);
        return Robolectric.buildActivity(PlatformActivity.class).setup().get();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        PlatformActivity activity = startPlatformActivity();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            line = line.trim();
            if (line.startsWith("{")) {
                activity.MainHandleUnityCall(line);
            } else if (line.startsWith("[")) {
                JSONArray call = new JSONArray(line);
                Object[] args = new Object[call.length() - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = call.getString(i + 1);
                }
                Class<?>[] types = new Class<?>[args.length];
                Arrays.fill(types, String.class);
                Method method = PlatformActivity.class.getMethod(call.getString(0), types);
                Object result = method.invoke(activity, args);
                if (method.getReturnType() != void.class) {
                    System.out.println(call.getString(0) + " returned " + result);
                }
            }
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(2000); // AppsFlyer and Firebase finish on their own threads
        ShadowLooper.idleMainLooper();
    }
}
