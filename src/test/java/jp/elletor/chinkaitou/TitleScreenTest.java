/*
 * Tests the title screen, reached through the package manager's launch intent, so the manifest's
 * launcher entry is checked along with the activity. The music tests read MainActivity's private
 * mediaPlayer field by reflection. This lets them follow the player through the sound button and
 * through the activity's teardown. Robolectric's media player shadow needs media info for any data
 * source, so the tests register it before launching. print writes the view tree to standard output
 * for a readable picture of the screen.
 */
package jp.elletor.chinkaitou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

    /** Starts the app as the launcher does, through the package manager's launch intent. */
    static MainActivity launch() throws Exception {
        // The cast fails if the launcher entry names any activity other than MainActivity.
        return (MainActivity) launchController().get();
    }

    static ActivityController<? extends Activity> launchController() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is looked up by name from the intent, so the test follows whatever
        // the manifest declares.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup();
    }

    /** Prints the screen's views, one line each: the README's start command shows the title screen with it. */
    static void print(View view, String indent) {
        // A view with no id prints an empty id. getResourceEntryName gives the bare entry name
        // without the package or type.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view that is not VISIBLE is left out of the printout, but its children are still
        // walked and print if their own visibility is VISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void launcherOpensTitleScreen() throws Exception {
        MainActivity activity = launch();
        print(activity.findViewById(android.R.id.content), "");
        for (int id : new int[] {R.id.adView, R.id.start01, R.id.soundButton01, R.id.penButton01}) {
            // isShown also requires every ancestor to be visible, so a control hidden inside an
            // invisible parent fails.
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void soundButtonPlaysThenStopsTitleMusic() throws Exception {
        // MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay.
        // Without it the shadow player rejects data sources it does not know.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = launch();
        ImageButton sound = activity.findViewById(R.id.soundButton01);
        Field field = MainActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);

        sound.performClick();
        // The player is read after the first click and kept in a local variable, so its state can
        // still be checked once the field is cleared.
        MediaPlayer player = (MediaPlayer) field.get(activity);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The icon is identified by the resource it was created from, icon_sound01 while playing.
        assertEquals(R.drawable.icon_sound01, shadowOf(sound.getDrawable()).getCreatedFromResId());

        sound.performClick();
        // The second click must both clear the field and put the player in the END state, which a
        // released player reaches.
        assertNull(field.get(activity));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(R.drawable.icon_sound02, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingTitleScreenReleasesPlayingMusic() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<? extends Activity> controller = launchController();
        controller.get().findViewById(R.id.soundButton01).performClick();
        Field field = MainActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(controller.get());

        // A full pause, stop and destroy must release a player that is still playing.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void penButtonOpensStorePage() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.penButton01).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The pen button must open the store details page for the app's own package in a viewer.
        assertEquals("https://play.google.com/store/apps/details?id=jp.elletor.chinkaitou",
                started.getDataString());
    }

    @Test
    public void startButtonOpensStageSelectWithScreenSize() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.start01).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Select01Activity.class.getName(), started.getComponent().getClassName());
        // Only positivity is checked, since the exact display size depends on Robolectric's
        // default device configuration.
        assertTrue(started.getIntExtra("full_width", 0) > 0);
        assertTrue(started.getIntExtra("full_height", 0) > 0);
    }
}
