/*
 * Drives the clock module through its screens under Robolectric. Each test signs in through
 * TestBackend, saves an idol, and resets every preset plan to unadded and unfinished. It then
 * opens screens through open(), which records them so closeScreens can destroy them afterwards.
 * Asynchronous work such as server replies, poster writing and voice playback is awaited with
 * run(), which advances the main looper in 50 ms steps until a condition holds. holderAt lays a
 * RecyclerView out at a fixed size so that distant rows can be fetched, and addFirstPlan with
 * clockInFromWindow repeat the app's own plan-selection and clock-in taps. Singletons such as
 * PlanDataManager, ChatMsgDataManager, IdolClockUser and FirstConf carry state between the screens
 * within a test.
 */
package com.bravevo.idolclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import backend.BackendServer;

import com.bravevo.idolclock.dao.IdolDataManager;
import com.bravevo.idolclock.modules.SplashActivity;
import com.bravevo.idolclock.modules.clock.AddPlanActivity;
import com.bravevo.idolclock.modules.clock.ChatOtherImageHolder;
import com.bravevo.idolclock.modules.clock.ChatOtherVoiceHolder;
import com.bravevo.idolclock.modules.clock.ChatSelfShareHolder;
import com.bravevo.idolclock.modules.clock.ChatTextOtherViewHolder;
import com.bravevo.idolclock.modules.clock.ClockPlanWrapper;
import com.bravevo.idolclock.modules.clock.EditPlanActivity;
import com.bravevo.idolclock.modules.clock.MsgFragment;
import com.bravevo.idolclock.modules.clock.ShareLayoutInit;
import com.bravevo.idolclock.modules.clock.data.ChatMsgData;
import com.bravevo.idolclock.modules.clock.data.ChatMsgDataManager;
import com.bravevo.idolclock.modules.clock.data.ClockPlan;
import com.bravevo.idolclock.modules.clock.data.DefaultChatMsgBuilder;
import com.bravevo.idolclock.modules.clock.data.PlanDataManager;
import com.bravevo.idolclock.modules.clock.data.PlanType;
import com.bravevo.idolclock.modules.idol.data.Idol;
import com.bravevo.idolclock.modules.teach.BigPhotoActivity;
import com.bravevo.idolclock.object.FirstConf;
import com.bravevo.idolclock.object.IdolClockUser;
import com.bravevo.idolclock.util.FileUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plans, clock-in, chat and poster, and the daily rollover, with the backend stand-in running.
 * Native graphics: the gallery insert decodes the poster with ImageDecoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlanClockTest {

    static {
        // Reading SERVER in a static initialiser forces TestBackend's class initialisation before
        // any test method or app code runs, so SERVER already has its port and root URL when they
        // are first needed.
        TestBackend.SERVER.port();
    }

    /** A signed-in user (ticket from the stand-in) with an idol, no plan added, clocked in on no day. */
    @Before
    public void signInWithIdol() throws Exception {
        TestBackend.signIn();
        Idol idol = new Idol();
        idol.setNickname("林小夏");
        idol.setCallSelf("小夏");
        idol.setCallUser("阿星");
        idol.setVoiceType(Idol.VOICE_YUANQI_GIRL);
        IdolDataManager.INSTANCE.saveOrUpdateIdol(idol);
        IdolClockUser.INSTANCE.setIdol(idol);
        // The streak assertion in the clock-in test compares against getLastClockDays() read after
        // this reset.
        IdolClockUser.INSTANCE.setClockDay(0);
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, so the poster save and gallery tests reach the
        // copy code instead of stopping at a runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The loop waits until the type list reaches 24 entries before reading plans. Without the
        // wait, getPlanData() below could see an incomplete preset list.
        run(() -> PlanDataManager.INSTANCE.getPlanTypeData().size() >= 24);
        // The managers are singletons and may keep rows from earlier tests. Resetting every plan
        // here means each test starts with nothing added and nothing finished, which the tabs test
        // relies on to reach AddPlanActivity.
        for (ClockPlan p : PlanDataManager.INSTANCE.getPlanData()) {
            p.setStatus(ClockPlan.UNADDED);
            p.setFinishFlag(ClockPlan.UNFINISH);
            PlanDataManager.INSTANCE.updatePlan(p);
        }
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    static void run(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms of looper time, which is 15 s simulated. Each round also
        // sleeps 10 ms of real time so background threads, such as HTTP calls to the server, can
        // post their results. A timeout is not reported here, so callers assert afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A last idle runs whatever became due in the final round, so callbacks posted just as the
        // condition turned true finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view holder at a position, scrolled into view and laid out. */
    static RecyclerView.ViewHolder holderAt(RecyclerView rv, int position) {
        // Scrolling and idling first lets the adapter bind the target row.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric gives the list no real size. Measuring and laying it out at an exact
        // 1080x1920 makes it create child views, without which findViewHolderForAdapterPosition
        // returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Screens a test opened; destroyed after it, so their subscribers leave the shared EventBus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume. The controller is kept so the
     * activity can be destroyed after the test.
     */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void closeScreens() {
        // Each screen is walked through pause, stop and destroy in the order it was opened.
        // clear() keeps the static list from handing controllers to the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    static IdolClockMainActivity mainScreen() {
        return open(IdolClockMainActivity.class, null);
    }

    static RecyclerView chatList(IdolClockMainActivity main) {
        // requireView() throws if MsgFragment has no view yet, so this only works on a screen that
        // open() has fully set up.
        return main.getMsgFragment().requireView().findViewById(R.id.msgRv);
    }

    /** Adds the first preset plan the way AddPlanActivity's row does. */
    static ClockPlan addFirstPlan() {
        ClockPlan plan = PlanDataManager.INSTANCE.getPlanData().get(0);
        // Status 0 is the added state; the tabs test shows that with no plan added, clockIv starts
        // AddPlanActivity instead of showing the PlanWindow. updatePlan persists the change so the
        // clock page reads it.
        plan.setStatus(0);
        PlanDataManager.INSTANCE.updatePlan(plan);
        return plan;
    }

    /** Taps the plan's row in the PlanWindow that clockIv opens on the clock page. */
    static void clockInFromWindow(IdolClockMainActivity main, ClockPlan plan) {
        main.findViewById(R.id.clockIv).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        RecyclerView planRv = window.getContentView().findViewById(R.id.planRv);
        // The window lists getAddedAndSortData(), so the plan's index there is its row in planRv.
        int row = PlanDataManager.INSTANCE.getAddedAndSortData().indexOf(plan);
        holderAt(planRv, row).itemView.performClick();
        // A closed window shows that the row tap took the clock-in path.
        assertFalse(window.isShowing());
    }

    @Test
    public void tabsSwitchPagesAndClockOpensPlansWhenNoneIsAdded() {
        IdolClockMainActivity main = mainScreen();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.contentVp);
        main.findViewById(R.id.feedbackLl).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.feedback_pre, shadowOf(((android.widget.ImageView) main.findViewById(R.id.feedbackIv)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.teachLl).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.feedback_nor, shadowOf(((android.widget.ImageView) main.findViewById(R.id.feedbackIv)).getDrawable()).getCreatedFromResId());
        // The first tap only moves to page 1. The second, made with no plan added, starts
        // AddPlanActivity.
        main.findViewById(R.id.clockIv).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.clockIv).performClick();
        assertEquals(AddPlanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingTheFirstPlanPostsTheGreeting() throws Exception {
        // The flag makes adding a plan post a one-time greeting, and the test checks that it is
        // cleared afterwards.
        FirstConf.INSTANCE.setSetPlanFirst(true);
        IdolClockMainActivity main = mainScreen();
        // The count is taken after the main screen starts, so any messages seeded on first use are
        // already included in before.
        int before = ChatMsgDataManager.INSTANCE.getChatMsgs().size();
        AddPlanActivity add = open(AddPlanActivity.class, null);
        RecyclerView planRv = add.findViewById(R.id.planRv);
        // Row 0 opens the custom-plan editor and row 1 is a section title, so row 2 is the first
        // preset plan.
        ClockPlan picked = add.getData().get(2).getClockPlan();
        holderAt(planRv, 2).itemView.performClick();
        assertTrue(picked.isPlanAdded());
        add.onBackPressed();
        run(() -> ChatMsgDataManager.INSTANCE.getChatMsgs().size() == before + 2);
        List<ChatMsgData> chat = ChatMsgDataManager.INSTANCE.getChatMsgs();
        assertEquals(before + 2, chat.size());
        assertEquals("local://flower_expression.jpg", chat.get(before).getImageUrl());
        assertTrue(chat.get(before + 1).getContent().contains("阿星"));
        assertFalse(FirstConf.INSTANCE.getSetPlanFirst());
    }

    @Test
    public void customPlanIsSavedWithItsTimeUnderTheCustomTitle() {
        AddPlanActivity add = open(AddPlanActivity.class, null);
        // Row 0 is the custom-plan entry, and tapping it starts EditPlanActivity with an intent
        // that is replayed into open().
        holderAt((RecyclerView) add.findViewById(R.id.planRv), 0).itemView.performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(EditPlanActivity.class.getName(), next.getComponent().getClassName());
        EditPlanActivity edit = open(EditPlanActivity.class, next);
        ((EditText) edit.findViewById(R.id.planNameEt)).setText("背单词");
        edit.findViewById(R.id.timeLl).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 1:30 is stored as a duration in milliseconds: (1*60 + 30) * 60 * 1000 = 5,400,000, which
        // is the value checked below.
        picker.updateTime(1, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving finishes the editor; the still-open add screen's rows are then read again.
        edit.findViewById(R.id.uploadBtn).performClick();
        assertTrue(edit.isFinishing());

        // The custom title sits at row 1 with the new plan directly under it. Counting titles
        // shows that saving did not add a second 自定义 section.
        List<ClockPlanWrapper> rows = add.getData();
        assertEquals("自定义", rows.get(1).getTypeName());
        long customTitles = rows.stream().filter(r -> r.getType() == ClockPlanWrapper.TITLE && r.getTypeName().equals("自定义")).count();
        assertEquals(1, customTitles);
        ClockPlan plan = rows.get(2).getClockPlan();
        assertEquals("背单词", plan.getPlanName());
        assertEquals(5_400_000L, plan.getLastTime());
        assertTrue(plan.isPlanAdded());
    }

    @Test
    public void clockInFinishesThePlanAndPostsPosterAndReplies() throws Exception {
        ClockPlan plan = addFirstPlan();
        // The streak is read before clock-in so that the increment can be checked exactly.
        int streak = IdolClockUser.INSTANCE.getLastClockDays();
        IdolClockMainActivity main = mainScreen();
        List<ChatMsgData> chat = ChatMsgDataManager.INSTANCE.getChatMsgs();
        int before = chat.size();
        clockInFromWindow(main, plan);
        // One clock-in yields three messages in order: the poster, then the server's reply text,
        // then its picture.
        run(() -> chat.size() >= before + 3);

        assertTrue(plan.isPlanFinished());
        assertEquals(streak + 1, IdolClockUser.INSTANCE.getLastClockDays());
        ChatMsgData poster = chat.get(before);
        assertEquals(ChatMsgData.Companion.getTYPE_POSTER(), poster.getType());
        // The poster message holds a local file path, and that file must already be written.
        assertTrue(new File(poster.getImageUrl()).isFile());
        // the stand-in's first reply is replyType 1: text, then picture
        assertEquals(ChatMsgData.Companion.getTYPE_TEXT(), chat.get(before + 1).getType());
        assertTrue(chat.get(before + 1).getContent().contains("阿星"));
        assertEquals(ChatMsgData.Companion.getTYPE_IMAGE(), chat.get(before + 2).getType());
        // Reply pictures are URLs under the server's files/ path.
        assertTrue(chat.get(before + 2).getImageUrl().startsWith(TestBackend.SERVER.rootUrl() + "files/"));
    }

    @Test
    public void sharingThePosterSendsItToWeChatMoments() throws Exception {
        // WeChat's part: an installed com.tencent.mm, signed as the SDK checks
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read reflectively from the SDK's own static field, so the fake
        // com.tencent.mm package passes the SDK's signature check and the share intent is actually
        // sent.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ClockPlan plan = addFirstPlan();
        IdolClockMainActivity main = mainScreen();
        List<ChatMsgData> chat = ChatMsgDataManager.INSTANCE.getChatMsgs();
        int before = chat.size();
        clockInFromWindow(main, plan);
        run(() -> chat.size() >= before + 3);
        // The path is looked up by the poster message's mid. This is the full poster file, which
        // the shared image is compared against.
        String poster = ShareLayoutInit.Companion.getPosterPathById(chat.get(before).getMid());
        // Position before is the poster row, because the clock-in appended it first.
        holderAt(chatList(main), before).itemView.findViewById(R.id.sendMomentBtn).performClick();

        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The request is rebuilt from the intent extras to read the scene and the image bytes the
        // app sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap longPoster = BitmapFactory.decodeFile(poster);
        Bitmap shared = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The shared bitmap keeps the full poster's width and height, so the whole long poster is
        // what reaches Moments.
        assertEquals(longPoster.getWidth(), shared.getWidth());
        assertEquals(longPoster.getHeight(), shared.getHeight());
    }

    @Test
    public void clockInWithoutTheServerDropsThePlaceholder() throws Exception {
        ClockPlan plan = addFirstPlan();
        IdolClockMainActivity main = mainScreen();
        MsgFragment msg = main.getMsgFragment();
        List<ChatMsgData> chat = ChatMsgDataManager.INSTANCE.getChatMsgs();
        int before = chat.size();
        // A one-element array lets the anonymous observer record the removal position. -1 stays if
        // no removal is signalled.
        int[] removedAt = {-1};
        msg.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedAt[0] = positionStart;
            }
        });
        // The port is kept so the server restarts where the app already points. The finally block
        // restarts it even if an assertion fails, so later tests still have a backend.
        int port = TestBackend.SERVER.port();
        TestBackend.SERVER.stop();
        try {
            clockInFromWindow(main, plan);
            // The clock-in adds one placeholder message at once, before any network result.
            assertEquals(before + 1, chat.size());
            // When the request fails, the placeholder is taken out again.
            run(() -> chat.size() == before);
        } finally {
            TestBackend.SERVER = BackendServer.start(port);
        }
        assertEquals(before, chat.size());
        // The adapter is told about a removal at index before, which is where the placeholder was
        // appended.
        assertEquals(before, removedAt[0]);
        assertFalse(plan.isPlanFinished());
        assertEquals("打卡失败", ShadowToast.getTextOfLatestToast());
    }

    /** A poster row in the chat whose picture is a file the app wrote. */
    private RecyclerView.ViewHolder posterRow(IdolClockMainActivity[] main, String name) throws Exception {
        File poster = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The poster bytes are downloaded from the server's files/ path into the app's files
        // directory under the given name, which the save tests later expect in the copy's path.
        try (java.io.InputStream in = new URL(TestBackend.SERVER.rootUrl() + "files/poster-morning.png").openStream()) {
            Files.copy(in, poster.toPath());
        }
        // A poster message is built, then pointed at the local file. It is added before the main
        // screen opens, so it is the last chat row.
        ChatMsgData msg = DefaultChatMsgBuilder.INSTANCE.buildPosterMsg("");
        msg.setImageUrl(poster.getAbsolutePath());
        ChatMsgDataManager.INSTANCE.addChatMsgs(msg);
        main[0] = mainScreen();
        RecyclerView.ViewHolder row = holderAt(chatList(main[0]), ChatMsgDataManager.INSTANCE.getChatMsgs().size() - 1);
        assertTrue(row instanceof ChatSelfShareHolder);
        return row;
    }

    @Test
    public void savingThePosterCopiesItToTheGallery() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IdolClockMainActivity[] main = new IdolClockMainActivity[1];
        RecyclerView.ViewHolder row = posterRow(main, "poster-save.jpg");
        row.itemView.findViewById(R.id.saveImageBtn).performClick();
        // The copy is expected under the external app path's image folder, keeping the file name.
        File copy = new File(FileUtil.INSTANCE.getExternalAppPath() + File.separator + "image", "poster-save.jpg");
        run(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(copy.isFile());
        // Saving also broadcasts a media-scanner intent whose data path is the copy, so the
        // gallery picks it up.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(scan);
        assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void savingThePosterWithoutExternalStorageOnlySaysSo() throws Exception {
        // With storage reported unmounted, saving stops at a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        IdolClockMainActivity[] main = new IdolClockMainActivity[1];
        RecyclerView.ViewHolder row = posterRow(main, "poster-nosd.jpg");
        row.itemView.findViewById(R.id.saveImageBtn).performClick();
        run(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内存异常，无法保存", ShadowToast.getTextOfLatestToast());
        // No relative null/image directory may be created in the working directory.
        assertFalse(new File("null" + File.separator + "image").exists());
    }

    @Test
    public void chatShowsRowsByTypeAndVoiceRowsPlay() throws Exception {
        // Robolectric's player: every clip lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A server voice clip is appended after the seeded messages, so it is the last row.
        ChatMsgDataManager.INSTANCE.addChatMsgs(
                DefaultChatMsgBuilder.INSTANCE.buildIdolReplyVoiceMsg(TestBackend.SERVER.rootUrl() + "files/voice-soft.wav"));
        IdolClockMainActivity main = mainScreen();
        MsgFragment msg = main.getMsgFragment();
        RecyclerView rv = chatList(main);
        // the first use seeds a voice (a bundled asset), a text and a picture from the idol
        assertTrue(ChatMsgDataManager.INSTANCE.getChatMsgs().get(0).getVoiceUrl().startsWith("local://"));
        assertTrue(holderAt(rv, 0) instanceof ChatOtherVoiceHolder);
        assertTrue(holderAt(rv, 1) instanceof ChatTextOtherViewHolder);
        assertTrue(holderAt(rv, 2) instanceof ChatOtherImageHolder);
        int last = ChatMsgDataManager.INSTANCE.getChatMsgs().size() - 1;
        // Both the seeded bundled clip at row 0 and the appended server clip at the last row are
        // played.
        for (int position : new int[] {0, last}) {
            ((ChatOtherVoiceHolder) holderAt(rv, position)).getChatMsgRl().performClick();
            // During playback the fragment records the playing row. Once the one-second clip ends,
            // the position returns to -1.
            assertTrue(msg.isPlaying());
            assertEquals(position, msg.getPlayPosition());
            run(() -> !msg.isPlaying());
            assertEquals(-1, msg.getPlayPosition());
        }
        // closing the chat gives the audio focus back
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Nothing has given up audio focus before the screen closes.
        assertEquals(null, shadowOf(audio).getLastAbandonedAudioFocusListener());
        // The main screen is the first entry in opened. Removing it before destroying it keeps
        // closeScreens from destroying it a second time.
        opened.remove(0).pause().stop().destroy();
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aPictureOpensFullScreenAndATapClosesIt() {
        IdolClockMainActivity main = mainScreen();
        // Row 2 is the seeded picture from the idol.
        RecyclerView.ViewHolder row = holderAt(chatList(main), 2);
        row.itemView.findViewById(R.id.pictureIv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), next.getComponent().getClassName());
        // A bundled picture is passed as a drawable resource id under image_path_int rather than
        // as a path.
        assertEquals(R.drawable.drink_expression, next.getSerializableExtra("image_path_int"));
        BigPhotoActivity photo = open(BigPhotoActivity.class, next);
        // A tap anywhere on the root closes the full-screen view.
        photo.findViewById(R.id.rootRl).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void aPlanFinishedYesterdayRollsOverToAFreshOneInItsSection() {
        ClockPlan plan = addFirstPlan();
        plan.setFinishFlag(ClockPlan.FINISH);
        // Setting the clock time a day back marks the finish as belonging to an earlier day.
        plan.setClockTime(System.currentTimeMillis() - 24L * 3600 * 1000);
        PlanDataManager.INSTANCE.updatePlan(plan);
        PlanType type = PlanDataManager.INSTANCE.getPlanTypeByPlanId(plan.getPid());

        // getPlan returns the day's plans; the match is made on pid, because a rollover replaces
        // the row.
        ClockPlan today = IdolDataManager.INSTANCE.getPlan(PlanDataManager.INSTANCE.getPlanTypeData()).stream()
                .filter(p -> p.getPid() == plan.getPid()).findFirst().get();
        // A different id means a new unfinished plan row was created rather than the old one being
        // edited.
        assertTrue(today.getId() != plan.getId());
        assertFalse(today.isPlanFinished());
        // Type and content come from the plan's PlanType section, while the name is carried over
        // from the old plan.
        assertEquals(type.getPlanType(), today.getPlanType());
        assertEquals(type.getPlanContent(), today.getPlanContent());
        assertEquals(plan.getPlanName(), today.getPlanName());
    }

    @Test
    public void splashHopDoesNotRunAfterItIsDestroyed() {
        // The splash is destroyed straight after setup.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        // Three seconds of looper time covers the splash's delayed move to the next screen; after
        // destroy, that move must not start anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }
}
