package com.bravevo.idolclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravevo.idolclock.dao.IdolDataManager;
import com.bravevo.idolclock.modules.SplashActivity;
import com.bravevo.idolclock.modules.clock.data.PlanDataManager;
import com.bravevo.idolclock.modules.idol.data.Idol;
import com.bravevo.idolclock.modules.login.LoginActivity;
import com.bravevo.idolclock.object.IdolClockUser;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Runs the main looper until the condition holds, for work that hops through background threads. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signOut() {
        IdolClockUser.INSTANCE.setTOKEN("");
        IdolClockUser.INSTANCE.setCurrentIdolId(-1);
    }

    @Test
    public void firstStartSeedsThePresetPlans() throws Exception {
        idleUntil(() -> PlanDataManager.INSTANCE.getPlanTypeData().size() == 24);
        assertEquals(24, PlanDataManager.INSTANCE.getPlanTypeData().size());
        assertEquals(24, IdolDataManager.INSTANCE.getPlanType().size());
    }

    private Intent routeFromSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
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
        IdolDataManager.INSTANCE.saveOrUpdateIdol(idol);
        IdolClockUser.INSTANCE.setTOKEN("ticket");
        assertEquals(IdolClockMainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
