/*
 * Tests the teach tab and the screens it opens. Each test signs in, saves an idol named Ann whose
 * head image is on the server, and makes it the current idol. teach() types a line into a text or
 * voice screen and submits it. lines() then reads the stored rows directly from the app's SQLite
 * helper, fetched by reflection and filtered by the idol's id. pickPicture drives
 * ExpressionActivity, or its subclass IdolImageActivity, through the add tile and the content
 * picker, answering with a picture file from TestBackend. AppStartTest.idleUntil waits for the
 * upload to finish.
 */
package com.bravevo.idolclock;

import static com.bravevo.idolclock.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.idolclock.dao.IdolDataManager;
import com.bravevo.idolclock.dao.IdolDataModel;
import com.bravevo.idolclock.modules.idol.data.Idol;
import com.bravevo.idolclock.modules.teach.BigPhotoActivity;
import com.bravevo.idolclock.modules.teach.ExpressionActivity;
import com.bravevo.idolclock.modules.teach.IdolImageActivity;
import com.bravevo.idolclock.modules.teach.TeachTextActivity;
import com.bravevo.idolclock.modules.teach.TeachVoiceActivity;
import com.bravevo.idolclock.modules.teach.data.ExpressionData;
import com.bravevo.idolclock.object.IdolClockUser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The teach tab and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeachTest {
    static {
        // Touching SERVER forces TestBackend's initialisation before any test in this class runs.
        TestBackend.SERVER.port();
    }

    /**
     * The idol is kept because its id, assigned on save, filters the stored lines, stickers and
     * photos.
     */
    private Idol idol;

    @Before
    public void signInWithAnIdol() throws Exception {
        TestBackend.signIn();
        idol = new Idol();
        idol.setNickname("Ann");
        idol.setHeadImg(TestBackend.SERVER.rootUrl() + "files/ann.png");
        IdolDataManager.INSTANCE.saveOrUpdateIdol(idol);
        IdolClockUser.INSTANCE.setIdol(idol);
    }

    private static String opened(Activity from) {
        // getNextStartedActivity consumes the intent it returns, so successive calls each see the
        // screen started by the latest tap.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void teachTabShowsTheIdolAndOpensItsScreens() {
        IdolClockMainActivity main = Robolectric.buildActivity(IdolClockMainActivity.class).setup().get();
        main.findViewById(R.id.teachLl).performClick();
        View teach = main.getTeachFragment().requireView();
        assertEquals("Ann", ((TextView) teach.findViewById(R.id.nicknameTv)).getText().toString());
        teach.findViewById(R.id.textRl).performClick();
        assertEquals(TeachTextActivity.class.getName(), opened(main));
        teach.findViewById(R.id.voiceRl).performClick();
        assertEquals(TeachVoiceActivity.class.getName(), opened(main));
        teach.findViewById(R.id.expressionRl).performClick();
        assertEquals(ExpressionActivity.class.getName(), opened(main));
        teach.findViewById(R.id.imgRl).performClick();
        assertEquals(IdolImageActivity.class.getName(), opened(main));
        teach.findViewById(R.id.headIv).performClick();
        Intent big = shadowOf(main).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        // The head tap passes the idol's head-image URL as image_path.
        assertEquals(idol.getHeadImg(), big.getStringExtra("image_path"));
    }

    private static Activity teach(Class<? extends Activity> screen, String line) {
        // Each screen is built without an intent extra and uses the current idol from
        // IdolClockUser.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.inputEt)).setText(line);
        activity.findViewById(R.id.uploadBtn).performClick();
        return activity;
    }

    /** The lines stored for the idol in one of the speechcraft tables, read where the app writes them. */
    private List<String> lines(String table) throws Exception {
        // The helper is private inside IdolDataModel, so it is reached by field name. The query
        // reads the same tables the screens write to.
        Field helper = IdolDataModel.class.getDeclaredField("idolDataBaseOpenHelper");
        helper.setAccessible(true);
        List<String> lines = new ArrayList<>();
        // The table name is concatenated and only comes from the test's literals, while iid is
        // passed as a bound argument.
        try (Cursor c = ((SQLiteOpenHelper) helper.get(IdolDataManager.INSTANCE.getIdolDataModel())).getReadableDatabase()
                .rawQuery("select message from " + table + " where iid=?", new String[]{String.valueOf(idol.getId())})) {
            while (c.moveToNext()) lines.add(c.getString(0));
        }
        return lines;
    }

    @Test
    public void eachTeachLineIsStored() throws Exception {
        // A saved line closes the screen and shows 保存成功.
        assertTrue(teach(TeachTextActivity.class, "Well done, you kept at it!").isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(teach(TeachVoiceActivity.class, "Good morning, sleepyhead").isFinishing());
        // Text-screen lines go to idol_task_speechcraft and voice-screen lines go to
        // idol_speechcraft, one row each.
        assertEquals(Collections.singletonList("Well done, you kept at it!"), lines("idol_task_speechcraft"));
        assertEquals(Collections.singletonList("Good morning, sleepyhead"), lines("idol_speechcraft"));
    }

    @Test
    public void blankLineIsRefused() throws Exception {
        // A line of only spaces counts as blank. The screen stays open, prompts for content and
        // writes no row.
        assertFalse(teach(TeachTextActivity.class, "  ").isFinishing());
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), lines("idol_task_speechcraft"));
    }

    private static View tile(RecyclerView grid, int position) {
        // Position 0 of the grid is the add tile; pictures follow from position 1.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageIv);
    }

    /** Opens the screen, taps the add tile and answers the picker with a picture file; returns the grid. */
    private static RecyclerView pickPicture(Class<? extends ExpressionActivity> screen) throws Exception {
        ExpressionActivity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView grid = activity.findViewById(R.id.expressionRv);
        // The grid binds after setup, so the test waits until the add tile's holder exists before
        // tapping it.
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        tile(grid, 0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = TestBackend.pickedPicture(activity.getCacheDir());
        // The picker's answer is delivered as an OK result carrying the file's Uri, which the
        // screen then uploads.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return grid;
    }

    @Test
    public void stickerIsPickedUploadedAndStored() throws Exception {
        RecyclerView grid = pickPicture(ExpressionActivity.class);
        // A count of 2 is the add tile plus the new sticker. The test also waits for the sticker's
        // holder so that tile 1 can be tapped.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        List<ExpressionData> stored = IdolDataManager.INSTANCE.getExpressions(idol.getId());
        assertEquals(1, stored.size());
        // The stored path is the server URL returned by the upload, not the local file.
        assertTrue(stored.get(0).getPath().startsWith(TestBackend.SERVER.rootUrl() + "files/"));
        TestBackend.assertUploadedAsSmallJpeg(stored.get(0).getPath());
        // Tapping the sticker opens it full screen with its stored URL.
        tile(grid, 1).performClick();
        Intent big = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(stored.get(0).getPath(), big.getStringExtra("image_path"));
    }

    @Test
    public void idolPhotoIsPickedUploadedAndStored() throws Exception {
        RecyclerView grid = pickPicture(IdolImageActivity.class);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        // Photos go to the image store only, and the expression store stays empty.
        assertEquals(1, IdolDataManager.INSTANCE.getImages(idol.getId()).size());
        TestBackend.assertUploadedAsSmallJpeg(IdolDataManager.INSTANCE.getImages(idol.getId()).get(0).getPath());
        assertEquals(0, IdolDataManager.INSTANCE.getExpressions(idol.getId()).size());
    }

    @Test
    public void failedUploadToastsAndStoresNothing() throws Exception {
        // The token is cleared before the pick, and the test then expects the failure toast.
        IdolClockUser.INSTANCE.setTOKEN("");
        RecyclerView grid = pickPicture(ExpressionActivity.class);
        idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // Only the add tile remains, so nothing was added to the grid or the store.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(0, IdolDataManager.INSTANCE.getExpressions(idol.getId()).size());
    }
}
