/*
 * Covers the home screen. It tests the first-start dialog's agree and disagree paths, its two
 * links and the pages they open, the full-screen window and its controls, and background music
 * that follows the activity lifecycle. The helpers read Robolectric's latest dialog, click its
 * buttons and then drain the main looper, and give the short name of the next started activity.
 */
package com.kh.chengyu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.kh.chengyu.http.HttpManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * This is the latest dialog of any kind, so tests reset it before checking that none was
     * shown.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity activity) {
        // When the class is in the app's package, the short class name starts with a dot, as in
        // .ProtocolActivity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static String page(Class<? extends Activity> screen) {
        // Builds the screen fully and returns the URL that its WebView with the id protocol loaded
        // last; both page screens use that id.
        return shadowOf((WebView) Robolectric.setupActivity(screen).findViewById(R.id.protocol)).getLastLoadedUrl();
    }

    @Test
    public void agreeWritesFlagAndInitsSdkThenNoDialog() {
        MainActivity activity = launch(false).get();
        // On agree the dialog must close, FIRST_START must become false and the app must hand
        // HttpManager the ANDROID_ID.
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertFalse(activity.getSharedPreferences("NB_FIRST_START", 0).getBoolean("FIRST_START", true));
        assertEquals("device-1", HttpManager.getInstance().getAndroidId());

        // The flag is now stored, so the relaunch shows no dialog but still reads the new id,
        // device-2.
        setAndroidId("device-2");
        ShadowAlertDialog.reset();
        launch(false);
        assertNull(dialog());
        assertEquals("device-2", HttpManager.getInstance().getAndroidId());
    }

    @Test
    public void disagreeFinishesWithoutFlagAndAsksAgain() {
        MainActivity activity = launch(false).get();
        // On disagree the activity finishes and writes nothing, so the next launch shows the
        // dialog again.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("NB_FIRST_START", 0).contains("FIRST_START"));
        ShadowAlertDialog.reset();
        launch(false);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void dialogLinksOpenAgreementAndPrivacyPages() {
        MainActivity activity = launch(false).get();
        TextView text = (TextView) shadowOf(dialog()).getView();
        // The test relies on the agreement link coming first and the privacy link second.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(".ProtocolActivity", started(activity));
        links[1].onClick(text);
        assertEquals(".PrivacyActivity", started(activity));
        assertEquals("https://www.policy-site.example/protocol.html", page(ProtocolActivity.class));
        assertEquals("https://www.policy-site.example/privacy.html", page(PrivacyActivity.class));
    }

    @Test
    public void homeScreenOpensFullScreenWithControlsForAgeTipDetailAndSettings() {
        MainActivity activity = launch(true).get();
        assertEquals(".MainActivity", activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getShortClassName());
        // Full screen is checked in two places: the window flag and the navigation bar flag that
        // UiUtils sets.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // The age tip, detail and settings controls must all be visible on launch.
        for (int id : new int[]{R.id.ivDmBtn, R.id.ivShowAge, R.id.llSettings}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        activity.findViewById(R.id.ivShowAge).performClick();
        assertEquals("适龄提示", shadowOf(dialog()).getTitle().toString());
        activity.findViewById(R.id.ivDmBtn).performClick();
        assertEquals(".DetailActivity", started(activity));
        activity.findViewById(R.id.llSettings).performClick();
        assertEquals(".SettingsActivity", started(activity));
        // Creating both screens checks that their layouts inflate.
        Robolectric.setupActivity(DetailActivity.class);
        Robolectric.setupActivity(SettingsActivity.class);
    }

    @Test
    public void musicFollowsTheHomeScreen() {
        launch(true).destroy();  // releases what an earlier test left playing
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer in the order it is created; after the earlier destroy, the
        // first one belongs to this test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityController<MainActivity> controller = launch(true);
        ShadowMediaPlayer music = shadowOf(players.get(0));
        // Music must loop and be started once the home screen is up.
        assertTrue(players.get(0).isLooping());
        assertEquals(State.STARTED, music.getState());
        // Pausing and resuming the screen must pause and resume the same player.
        controller.pause();
        assertEquals(State.PAUSED, music.getState());
        controller.resume();
        assertEquals(State.STARTED, music.getState());
        // Destroying the screen releases the player, so it reaches END. The next launch then
        // creates and starts a second player.
        controller.pause().stop().destroy();
        assertEquals(State.END, music.getState());
        launch(true);
        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
    }
}
