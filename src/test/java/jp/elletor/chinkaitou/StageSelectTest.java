/*
 * Tests the stage select screen with a fixed 300 by 500 screen size, so that button sizes can be
 * checked exactly. select returns the controller rather than the activity, so a test can pause and
 * resume it. stageButton reads the list's child at a given index, which is the button of the stage
 * with that 0-based index.
 */
package jp.elletor.chinkaitou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {

    static ActivityController<Select01Activity> select() {
        Intent intent = new Intent().putExtra("full_width", 300).putExtra("full_height", 500);
        return Robolectric.buildActivity(Select01Activity.class, intent).setup();
    }

    static Button stageButton(Select01Activity activity, int stage) {
        return (Button) ((LinearLayout) activity.findViewById(R.id.stageList01)).getChildAt(stage);
    }

    @Test
    public void listsEveryStageSizedFromScreenAndTapPlaysIt() {
        Select01Activity activity = select().get();
        LinearLayout list = activity.findViewById(R.id.stageList01);
        assertEquals(activity.getResources().obtainTypedArray(R.array.ARRAY_MULTI).length(), list.getChildCount());
        // 300 * 2 / 3 = 200, and 500 / 10 below gives 50.
        assertEquals(200, stageButton(activity, 0).getLayoutParams().width);
        assertEquals(50, stageButton(activity, 0).getLayoutParams().height);
        // The button at index 1 is labelled with the 1-based number 2.
        assertEquals("STAGE 2", stageButton(activity, 1).getText().toString());

        stageButton(activity, 1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Stage001Activity.class.getName(), started.intent.getComponent().getClassName());
        // The extra stays 0-based: the second button starts stage 1.
        assertEquals(1, started.intent.getIntExtra("stage", -1));
        assertEquals(1000, started.requestCode);
    }

    @Test
    public void stageClearedOnCorrectScreenIsMarkedWhenSelectShowsAgain() {
        ActivityController<Select01Activity> controller = select();
        // A correct-answer screen for stage 2 writes STAGE002 into the same DataSave preferences
        // the select screen reads.
        Robolectric.buildActivity(Correct01Activity.class, new Intent().putExtra("stage", 2)).setup();
        // Pausing and resuming reruns onResume, which rebuilds the buttons from the saved flags.
        controller.pause().resume();
        assertTrue(stageButton(controller.get(), 2).getText().toString().contains("CLEAR"));
        assertFalse(stageButton(controller.get(), 0).getText().toString().contains("CLEAR"));
    }

    @Test
    public void resultCodePlaysNamedStageOnlyWhenItExists() {
        Select01Activity activity = select().get();
        ShadowActivity shadow = shadowOf(activity);
        // The tap is needed so that there is a started intent that receiveResult can match to
        // request code 1000.
        stageButton(activity, 0).performClick();
        Intent played = shadow.getNextStartedActivityForResult().intent;

        // Result 2 is a stage that exists, so it starts at once.
        shadow.receiveResult(played, 2, new Intent());
        assertEquals(2, shadow.getNextStartedActivityForResult().intent.getIntExtra("stage", -1));
        // Result 0 must start nothing, and result 3 below must start nothing either, because 3 is
        // not below the stage count.
        shadow.receiveResult(played, 0, null);
        assertNull(shadow.getNextStartedActivityForResult());
        shadow.receiveResult(played, 3, new Intent());
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
