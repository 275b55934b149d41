/*
 * Robolectric tests of the feedback list on the main screen: sending typed text through the
 * keyboard action, ignoring blank text, and keeping the text when the upload is refused. Each test
 * signs in, opens the feedback tab and waits until the list has bound its second row, which holds
 * the input box. The helpers read that row again on every call, so they always see the current
 * view holder.
 */
package com.bravevo.idolclock;

import static com.bravevo.idolclock.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.idolclock.object.IdolClockUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The feedback tab of the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackWallTest {
    static {
        // Reading SERVER forces TestBackend to load and create its server once, before any setup
        // runs.
        TestBackend.SERVER.port();
    }

    private RecyclerView list;

    @Before
    public void openFeedbackTab() throws Exception {
        TestBackend.signIn();
        IdolClockMainActivity main = Robolectric.buildActivity(IdolClockMainActivity.class).setup().get();
        main.findViewById(R.id.feedbackLl).performClick();
        list = main.getFeedbackFragment().requireView().findViewById(R.id.feedbackRv);
        // Row 1 must have a view holder, not just an adapter entry, because input() looks the
        // EditText up through it.
        idleUntil(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(1) != null);
    }

    private EditText input() {
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.feedbackEt);
    }

    /** Types the text and presses the keyboard's send key, as the IME does. */
    private void send(String text) {
        EditText et = input();
        et.setText(text);
        EditorInfo info = new EditorInfo();
        // Masking imeOptions gives the action the field is configured with, so the same
        // editor-action handler runs as when the keyboard key is pressed.
        et.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    private String row(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contentTv)).getText().toString();
    }

    @Test
    public void sentFeedbackIsListedNewestFirst() throws Exception {
        send("More morning plans, please");
        // Each accepted send adds one row, so counts of 3 and then 4 show both uploads were
        // listed.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        send("A dark theme would be nice");
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", input().getText().toString());
        // Rows 0 and 1 stay fixed at the top. The newer entry sits at position 2, above the older
        // one at 3, and shows the signed-in user's nickname.
        assertEquals("请添加微信：feedback_helper01", row(0));
        assertEquals("A dark theme would be nice", row(2));
        assertEquals("More morning plans, please", row(3));
        assertEquals("Mia", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nicknameTv)).getText().toString());
    }

    /** Lets a pending list load or upload come back. */
    private static void settle() throws InterruptedException {
        // A fixed 50 rounds of about 10 ms, with no condition to wait for, because the blank-send
        // test expects nothing to change.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        settle();
        int before = list.getAdapter().getItemCount();
        send("   ");
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, list.getAdapter().getItemCount());
        // No upload call in the server's log shows that the blank text never left the app.
        assertTrue(ShadowLog.getLogsForTag("server").stream().noneMatch(l -> l.msg.contains("opinionUploadMessage")));
    }

    @Test
    public void refusedFeedbackToastsAndKeepsTheText() throws Exception {
        // Clearing the token after sign-in makes the server refuse the upload. The typed text must
        // then remain in the box.
        IdolClockUser.INSTANCE.setTOKEN("");
        send("Please add an evening plan");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("反馈失败", ShadowToast.getTextOfLatestToast());
        assertEquals("Please add an evening plan", input().getText().toString());
    }
}
