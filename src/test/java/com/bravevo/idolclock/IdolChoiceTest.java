/*
 * Robolectric tests that take a signed-in user with no current idol through the idol list and the
 * edit screen, either choosing a catalogue idol or making a new one. They check what is saved and
 * what the main screen then shows. The helpers chain the real activities by hand: each started
 * intent is taken from the previous activity's shadow and used to build the next one, and results
 * are fed back with receiveResult. So the order login, list, edit, then main matters. A separate
 * test opens the edit screen directly with an https picture.
 */
package com.bravevo.idolclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevo.idolclock.dao.IdolDataManager;
import com.bravevo.idolclock.modules.idol.IdolEditActivity;
import com.bravevo.idolclock.modules.idol.IdolSelectActivity;
import com.bravevo.idolclock.modules.idol.data.Idol;
import com.bravevo.idolclock.modules.login.LoginActivity;
import com.bravevo.idolclock.object.IdolClockUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A signed-in user without an idol chooses or makes one and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdolChoiceTest {
    @Before
    public void signedInWithoutIdol() throws Exception {
        TestBackend.signIn();
        // An id of -1 and an empty Idol leave no chosen idol. The refusal test also checks that
        // the id is still -1 afterwards.
        IdolClockUser.INSTANCE.setCurrentIdolId(-1);
        IdolClockUser.INSTANCE.setIdol(new Idol());
        // Both storage permissions are granted before any screen opens, so every test in this
        // class runs with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Sign-in done: LoginActivity sends the user to the idol list, which has loaded the catalogue. */
    private Activity[] openIdolList() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A signed-in LoginActivity starts the idol list at once, and that intent is replayed to
        // build IdolSelectActivity.
        Intent selectIntent = shadowOf(login).getNextStartedActivity();
        IdolSelectActivity select = Robolectric.buildActivity(IdolSelectActivity.class, selectIntent).setup().get();
        // The catalogue loads in the background, so the helper waits for a non-empty list before
        // anything looks up rows.
        AppStartTest.idleUntil(() -> select.getIdols().size() > 0);
        // Index 0 is the login screen and index 1 the idol list. chatTitleAfterSave relies on that
        // order.
        return new Activity[]{login, select};
    }

    private IdolEditActivity openEdit(Activity from) {
        // Builds the edit screen from whatever the given activity started last, so it must be
        // called right after the click that opens it.
        return Robolectric.buildActivity(IdolEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private void fill(Activity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    /** The idol list's create button, then the new idol's names filled in. */
    private IdolEditActivity newIdolForm(Activity select) {
        select.findViewById(R.id.createBtn).performClick();
        IdolEditActivity edit = openEdit(select);
        fill(edit, R.id.nicknameEt, "阿光");
        fill(edit, R.id.callUserEt, "小朋友");
        fill(edit, R.id.callSelfEt, "光哥");
        return edit;
    }

    /** The saved idol's RESULT_OK goes back through the idol list to LoginActivity, which opens the main screen. */
    private String chatTitleAfterSave(Activity[] screens, IdolEditActivity edit) throws Exception {
        // Saving completes off the main thread, so the wait is for the edit screen to finish with
        // its result set.
        AppStartTest.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The idol list's pending request is answered with RESULT_OK, and the list must pass
        // RESULT_OK on to its own caller.
        shadowOf(screens[1]).receiveResult(shadowOf(screens[1]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screens[1]).getResultCode());
        // The login screen gets the same answer and responds by starting the main screen, checked
        // below.
        shadowOf(screens[0]).receiveResult(shadowOf(screens[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent main = shadowOf(screens[0]).getNextStartedActivity();
        assertEquals(IdolClockMainActivity.class.getName(), main.getComponent().getClassName());
        IdolClockMainActivity mainScreen = Robolectric.buildActivity(IdolClockMainActivity.class, main).setup().get();
        // The message fragment's view exists only after the main screen settles, so the title is
        // read once the view is there.
        AppStartTest.idleUntil(() -> mainScreen.getMsgFragment().getView() != null);
        return ((TextView) mainScreen.getMsgFragment().requireView().findViewById(R.id.titleTv)).getText().toString();
    }

    @Test
    public void choosingACatalogueIdolSavesItAndOpensTheMainScreen() throws Exception {
        Activity[] screens = openIdolList();
        RecyclerView list = screens[1].findViewById(R.id.idolRv);
        // Measuring at 1080 by 4000 pixels lays out enough rows that the header and the first two
        // cards are real children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Child 0 is a title row, and children 1 and 2 are cards side by side: they share a top,
        // and the first lies further left.
        assertEquals("元气少女", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View card = list.getChildAt(1);
        assertEquals(card.getTop(), list.getChildAt(2).getTop());
        assertTrue(card.getLeft() < list.getChildAt(2).getLeft());
        assertEquals("林小夏", ((TextView) card.findViewById(R.id.nameTv)).getText().toString());
        // the second card's view rebound as the first keeps only the first card's side
        RecyclerView.ViewHolder second = list.getChildViewHolder(list.getChildAt(2));
        list.getAdapter().bindViewHolder(second, 1);
        RelativeLayout.LayoutParams side = (RelativeLayout.LayoutParams) second.itemView.findViewById(R.id.rootLl).getLayoutParams();
        assertEquals(0, side.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        // Clicking the first card opens the edit screen for that catalogue idol, with its nickname
        // already shown.
        card.performClick();

        IdolEditActivity edit = openEdit(screens[1]);
        assertEquals("林小夏", ((TextView) edit.findViewById(R.id.nicknameTv)).getText().toString());
        fill(edit, R.id.callUserEt, "宝贝");
        fill(edit, R.id.callSelfEt, "小夏");
        // The click on nvLl leads to the voice type that is asserted after saving.
        edit.findViewById(R.id.nvLl).performClick();
        edit.findViewById(R.id.uploadBtn).performClick();

        // The main screen's chat title shows the self name typed into callSelfEt.
        assertEquals("小夏", chatTitleAfterSave(screens, edit));
        Idol saved = IdolDataManager.INSTANCE.getIdolById(IdolClockUser.INSTANCE.getCurrentIdolId());
        assertEquals("林小夏", saved.getNickname());
        // The catalogue picture is saved as a URL under the test server's files path.
        assertEquals(TestBackend.SERVER.rootUrl() + "files/idol-linxia.png", saved.getHeadImg());
        assertEquals(Idol.VOICE_YUANQI_GIRL, saved.getVoiceType());
        // Saving an idol also leaves stored chat messages behind.
        assertFalse(IdolDataManager.INSTANCE.getChatMsgs().isEmpty());
    }

    @Test
    public void makingAnIdolUploadsThePickedAvatar() throws Exception {
        // A picture file in the cache directory is handed back later as the answer to the pick
        // request.
        File picked = TestBackend.pickedPicture(RuntimeEnvironment.getApplication().getCacheDir());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected, and every source is given a 600 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // File descriptors are mapped to comparable strings, so the played source can be matched
        // against the asset's descriptor.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        Activity[] screens = openIdolList();
        IdolEditActivity edit = newIdolForm(screens[1]);
        edit.findViewById(R.id.hostLl).performClick();
        AssetFileDescriptor host = edit.getAssets().openFd("sample_host.wav");
        // The first player must have been given exactly the sample asset's descriptor, offset and
        // length.
        assertEquals(DataSource.toDataSource(host.getFileDescriptor(), host.getStartOffset(), host.getLength()),
                players.get(0).getDataSource());
        // Idling the main looper lets the queued playback events run. The next assertion expects
        // playback to have completed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
        edit.findViewById(R.id.headLl).performClick();
        // Tapping headLl asks for content through another activity. The result below returns the
        // picked file's URI.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        edit.findViewById(R.id.uploadBtn).performClick();

        assertEquals("光哥", chatTitleAfterSave(screens, edit));
        Idol saved = IdolDataManager.INSTANCE.getIdolById(IdolClockUser.INSTANCE.getCurrentIdolId());
        assertEquals("阿光", saved.getNickname());
        // A picked local file is uploaded and saved under a files/u path, unlike the catalogue URL
        // in the first test.
        assertTrue(saved.getHeadImg(), saved.getHeadImg().startsWith(TestBackend.SERVER.rootUrl() + "files/u"));
        TestBackend.assertUploadedAsSmallJpeg(saved.getHeadImg());
    }

    @Test
    public void anHttpsPictureIsSavedAsItIs() throws Exception {
        // Opening the edit screen directly with a nickname and an https picture skips the list.
        // That URL must be saved unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdolEditActivity.class)
                .putExtra("idol_nickname", "顾言").putExtra("image_path", "https://cdn.example/idol-guyan.png");
        IdolEditActivity edit = Robolectric.buildActivity(IdolEditActivity.class, intent).setup().get();
        fill(edit, R.id.callUserEt, "学妹");
        fill(edit, R.id.callSelfEt, "学长");
        edit.findViewById(R.id.lowLl).performClick();
        edit.findViewById(R.id.uploadBtn).performClick();

        // No list or login screen is involved here, so only the edit screen's own result is
        // checked.
        AppStartTest.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Idol saved = IdolDataManager.INSTANCE.getIdolById(IdolClockUser.INSTANCE.getCurrentIdolId());
        assertEquals("https://cdn.example/idol-guyan.png", saved.getHeadImg());
    }

    @Test
    public void anIdolWithoutAvatarIsRefused() throws Exception {
        Activity[] screens = openIdolList();
        IdolEditActivity edit = newIdolForm(screens[1]);
        edit.findViewById(R.id.cuteLl).performClick();
        edit.findViewById(R.id.uploadBtn).performClick();

        // Without a picture the save stops with the expected toast, the screen stays open and no
        // idol becomes current.
        assertEquals("请选择他的头像", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(-1, IdolClockUser.INSTANCE.getCurrentIdolId());
    }
}
