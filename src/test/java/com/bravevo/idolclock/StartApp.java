/*
 * Walks the app forward from its launcher screen and records each screen. A BackendServer starts
 * on a free port, and the app's URL system properties point at it. The launcher activity is then
 * resolved from the manifest. For up to five screens, each one is created, allowed to settle,
 * drawn from its decor view into a numbered PNG, and followed to whatever activity it started
 * next. The loop ends early when a screen starts nothing.
 */
package com.bravevo.idolclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host does it (README: the start command): the backend stand-in runs, the
 * launcher activity named in the manifest is created, and each screen the app moves on to is
 * printed and saved as target/screens/N-Name.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The properties are set before any activity exists, so the app reads the local server's
        // URLs from the start.
        System.setProperty("remeet.server", server.rootUrl());
        System.setProperty("qq.userinfo.url", server.rootUrl() + "user/get_user_info");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity answering MAIN/LAUNCHER within this package is taken as the start
        // screen.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; launch != null && n <= 5; n++) {
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View root = activity.getWindow().getDecorView();
            // The decor view has its size from setup()'s layout pass, and the bitmap matches it
            // exactly.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png);
            // Two more seconds let delayed navigation, such as a timed hop, fire. A null next
            // intent ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            launch = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }
}
