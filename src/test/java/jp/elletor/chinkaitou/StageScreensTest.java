/*
 * Robolectric tests for the stage, correct-answer and game-over screens, each started with a
 * "stage" extra of 1. answer plays one round: it picks a choice using the stage001 array's entry 5
 * and checks which screen the stage opens and with which request code. It then hands back a
 * cancelled result and reads the stage's own result code, which the select screen uses to choose
 * the next stage. returnAfterTwoSeconds advances the main looper in two steps to pin the moment
 * the return controls appear.
 */
package jp.elletor.chinkaitou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StageScreensTest {
    /**
     * Index n - 1 holds the button for choice n, which is how answer maps a choice number to a
     * view.
     */
    static final int[] CHOICES = {R.id.kaitou01, R.id.kaitou02, R.id.kaitou03, R.id.kaitou04};

    static <T extends Activity> T start(Class<T> screen, int stage) {
        // setup() runs create, start and resume, so the views and their listeners are ready for
        // clicks.
        return Robolectric.buildActivity(screen, new Intent().putExtra("stage", stage)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a choice and hands the answer screen's return back; gives the stage's result code. */
    static int answer(boolean right, Class<?> answerScreen, int requestCode) {
        Stage001Activity stage = start(Stage001Activity.class, 1);
        // Entry 5 of the stage array holds the number of the correct choice, from 1 to 4.
        int correct = Integer.parseInt(stage.getResources().getStringArray(R.array.stage001)[5]);
        // A wrong pick takes the button after the correct one, wrapping around. If 4 is correct, 4
        // % 4 = 0 picks choice 1. If 2 is correct, it picks choice 3. It can never equal correct -
        // 1.
        stage.findViewById(CHOICES[right ? correct - 1 : correct % 4]).performClick();
        ShadowActivity.IntentForResult started = shadowOf(stage).getNextStartedActivityForResult();
        assertEquals(answerScreen.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("stage", -1));
        assertEquals(requestCode, started.requestCode);
        // Even a cancelled result makes the stage finish, as the assertion after it shows.
        shadowOf(stage).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(stage.isFinishing());
        return shadowOf(stage).getResultCode();
    }

    @Test
    public void stageShowsQuestionAndChoicesOfItsArray() {
        Stage001Activity activity = start(Stage001Activity.class, 1);
        String[] q = activity.getResources().getStringArray(R.array.stage001);
        assertEquals(q[0], text(activity, R.id.mondaitext01));
        assertEquals(q[1], text(activity, R.id.kaitoutext01));
        assertEquals(q[4], text(activity, R.id.kaitoutext04));
    }

    @Test
    public void correctChoiceReturnsNextStage() {
        // After a correct answer on stage 1, the result 2 names the next stage.
        assertEquals(2, answer(true, Correct01Activity.class, 1000));
    }

    @Test
    public void wrongChoiceReturnsSameStage() {
        // After a wrong answer, the result 1 replays the same stage.
        assertEquals(1, answer(false, Gameover01Activity.class, 2000));
    }

    @Test
    public void returnButtonCancelsStage() {
        Stage001Activity activity = start(Stage001Activity.class, 1);
        activity.findViewById(R.id.return01).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Checks that the return controls show only after 2 s and that return closes the screen. */
    static void returnAfterTwoSeconds(Activity activity) {
        View return01 = activity.findViewById(R.id.return01);
        // At 1900 ms the controls must still be hidden, and 100 ms later, at 2000 ms in total,
        // they must show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.INVISIBLE, return01.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.returntext01).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, return01.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.returntext01).getVisibility());
        return01.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void correctScreenSavesStageAndShowsAnswer() {
        Correct01Activity activity = start(Correct01Activity.class, 1);
        assertEquals(1, activity.getSharedPreferences("DataSave", Context.MODE_PRIVATE).getInt("STAGE001", 0));
        // Entry 6 of the stage array is the text shown on the correct-answer screen.
        assertEquals(activity.getResources().getStringArray(R.array.stage001)[6], text(activity, R.id.kaitoutext01));
        returnAfterTwoSeconds(activity);
    }

    @Test
    public void gameoverScreenShowsReturnAfterTwoSeconds() {
        returnAfterTwoSeconds(start(Gameover01Activity.class, 1));
    }

    @Test
    public void everyScreenLoadsItsAdBanner() {
        for (Class<? extends Activity> screen : new Class[] {MainActivity.class, Select01Activity.class,
                Stage001Activity.class, Correct01Activity.class, Gameover01Activity.class}) {
            // Stage 0 is passed to every screen. Only the AdView's loadAd sets a background, so a
            // non-null background shows that loadAd was called during setup.
            assertNotNull(screen.getSimpleName(), start(screen, 0).findViewById(R.id.adView).getBackground());
        }
    }
}
