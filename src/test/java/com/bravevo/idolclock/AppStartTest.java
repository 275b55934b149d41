/*
 * Robolectric tests of what the app does at start: seeding the preset plans, how Prophet handles
 * failed predictions when external storage is missing, and where the splash screen routes a
 * signed-out or signed-in user. The static idleUntil helper, which the other test classes import
 * too, drives the main looper while background work completes. signOut resets the user singleton
 * before each test, so splash routing starts from a known state.
 */
package com.bravevo.idolclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.bravevo.idolclock.dao.IdolDataManager;
import com.bravevo.idolclock.modules.SplashActivity;
import com.bravevo.idolclock.modules.clock.data.PlanDataManager;
import com.bravevo.idolclock.modules.idol.data.Idol;
import com.bravevo.idolclock.modules.login.LoginActivity;
import com.bravevo.idolclock.object.IdolClockUser;
import com.zenralin.prophet.Prophet;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Runs the main looper until the condition holds, for work that hops through background threads. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms, roughly five seconds, without failing. The
        // caller's own assertion then reports the timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything that the finished work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signOut() {
        // Clearing the token and the idol id leaves no sign-in behind, which the splash routing
        // tests rely on.
        IdolClockUser.INSTANCE.setTOKEN("");
        IdolClockUser.INSTANCE.setCurrentIdolId(-1);
    }

    @Test
    public void firstStartSeedsThePresetPlans() throws Exception {
        // Waits until seeding has produced all 24 plan types. The next two assertions check that
        // count through both managers.
        idleUntil(() -> PlanDataManager.INSTANCE.getPlanTypeData().size() == 24);
        assertEquals(24, PlanDataManager.INSTANCE.getPlanTypeData().size());
        assertEquals(24, IdolDataManager.INSTANCE.getPlanType().size());
    }

    /**
     * Prophet started without external storage: a hook that throws does not stop later failures,
     * one the hook refuses is written under the app's files, and an upload carries the witnesses' status.
     */
    @Test
    public void failedPredictionsAreKeptAndUploadedWithTheWitnessesStatus() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Prophet.INSTANCE.init(RuntimeEnvironment.getApplication(), null, true, Log.ERROR);
        List<String> uploaded = new CopyOnWriteArrayList<>();
        Prophet.INSTANCE.setUploadErrorString(s -> {
            if (s.contains("\"throws\"")) throw new IllegalStateException("hook");
            if (s.contains("\"refused\"")) return false;
            uploaded.add(s);
            return true;
        });
        // The kept-file check reads this directory, because unmounted external storage leaves only
        // the app's files directory.
        File logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "idolclock/prophet");
        try {
            // Every predicate returns false, so all three predictions fail and reach the hook set
            // above: one throws, one is refused and one is accepted.
            Prophet.INSTANCE.predict("throws", () -> false);
            Prophet.INSTANCE.predict("refused", () -> false);
            Prophet.INSTANCE.predict("uploaded", () -> false);
            // Polls for up to about 25 seconds for the accepted upload, which arrives from another
            // thread. The copy-on-write list lets this thread read it safely.
            for (int i = 0; i < 250 && uploaded.isEmpty(); i++) Thread.sleep(100);
        } finally {
            // Resetting the hook keeps later predictions from being added to this list.
            Prophet.INSTANCE.setUploadErrorString(s -> false);
        }
        assertEquals(1, uploaded.size());
        File[] kept = logs.listFiles();
        // Exactly one file, holding the refused prediction, shows that neither the thrown nor the
        // accepted case left anything on disk.
        assertEquals(1, kept.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(kept[0].toPath()), "UTF-8").contains("refused"));
        // The uploaded string has text before its JSON. Parsing from the first brace reaches
        // content.env, whose third entry must be the JVM witness.
        JSONArray env = new JSONObject(uploaded.get(0).substring(uploaded.get(0).indexOf('{'))).getJSONObject("content").getJSONArray("env");
        JSONObject jvm = env.getJSONObject(2);
        assertEquals("com.zenralin.prophet.witness.sys.JvmWitness", jvm.getString("type"));
        // Memory is reported as text ending in " KB", not as a bare number.
        assertTrue(jvm.getString("totalMem").endsWith(" KB"));
    }

    private Intent routeFromSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing two seconds of looper time lets any delayed navigation run. The next started
        // activity shows where splash routed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWhenSignedOut() {
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainScreenWithTokenAndIdol() {
        Idol idol = new Idol();
        idol.setNickname("Ann");
        // A saved idol together with a non-empty token is the state that should send splash to the
        // main screen instead of login.
        IdolDataManager.INSTANCE.saveOrUpdateIdol(idol);
        IdolClockUser.INSTANCE.setTOKEN("ticket");
        assertEquals(IdolClockMainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
