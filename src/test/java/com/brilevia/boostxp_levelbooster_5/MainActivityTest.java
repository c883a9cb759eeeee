/*
 * Robolectric tests of MainActivity, driven through the real launcher intent and the activity's
 * views, with its saved state seeded and read back through SharedPreferences. Sign-in, ads and
 * achievements answer through intents and main-looper callbacks, so tests pop started activity
 * requests, answer them, and run idle() before checking anything a callback sets. Preferences
 * written in one test persist across the several launches inside it, which is how each test checks
 * what a relaunch restores.
 */
package com.brilevia.boostxp_levelbooster_5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as a launcher does: the activity of the manifest's launcher entry. */
    static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher entry from the manifest means a wrong launcher activity fails
        // here or in the cast below, not later.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so views already show the
        // restored values when this returns.
        return (MainActivity) Robolectric.buildActivity(activity, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SharedPreferences saved() {
        // The file these tests seed before a launch and read after one, as the activity's saved
        // clicks, increment, bonus and bonus flags.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs every task posted to the main looper, which is where the ad loads and
        // initialization deliver their callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsDefaultsThenSavedValues() throws Exception {
        MainActivity first = launch();
        assertEquals("0", text(first, R.id.nClicks));
        assertEquals("+ 1", text(first, R.id.incXp));
        assertEquals("Click +2", text(first, R.id.textInc));

        // commit() writes synchronously, so the relaunch on the next line already reads 42, 3 and
        // 10.
        saved().edit().putInt("clicks", 42).putInt("increment", 3).putInt("bonus", 10).commit();
        MainActivity again = launch();
        assertEquals("42", text(again, R.id.nClicks));
        assertEquals("+ 3", text(again, R.id.incXp));
        assertEquals("Click +10", text(again, R.id.textInc));
    }

    @Test
    public void clickAddsTheIncrementAndSavesIt() throws Exception {
        saved().edit().putInt("clicks", 10).putInt("increment", 3).commit();
        MainActivity activity = launch();
        activity.findViewById(R.id.oneUpButton).performClick();
        assertEquals("13", text(activity, R.id.nClicks));
        // A fresh launch showing 13 proves the click was saved, not only displayed: 10 + 3 = 13.
        assertEquals("13", text(launch(), R.id.nClicks));
    }

    /** Answers the sign-in screen that the activity asked for with request code 1. */
    static void answerSignIn(MainActivity activity, int resultCode, Intent result) {
        // Pops the pending request, so a second call sees only requests started after this one.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.getAction());
        assertEquals(1, request.requestCode);
        // The result reaches the activity's result handler with the request's own intent, as a
        // real sign-in screen would return it.
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
    }

    static MainActivity launchSignedIn() throws Exception {
        MainActivity activity = launch();
        answerSignIn(activity, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com"));
        return activity;
    }

    /** A signed-in player's click from 499 to 500 clicks, the first bonus level. */
    static MainActivity reachFirstBonusLevel() throws Exception {
        saved().edit().putInt("clicks", 499).commit();
        MainActivity activity = launchSignedIn();
        activity.findViewById(R.id.oneUpButton).performClick();
        return activity;
    }

    /** Checks that the bonus dialog shows, then presses one of its buttons; the press lands on idle(). */
    static void answerBonus(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bonus!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog cannot be dismissed by back or an outside tap; only its buttons answer it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(which).performClick();
    }

    @Test
    public void bonusAdRaisesTheIncrementByTheBonus() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.bDouble).performClick();
        answerBonus(DialogInterface.BUTTON_POSITIVE);
        idle();
        // From the default increment 1 and bonus 2, one reward gives 1 + 2 = 3; a relaunch shows
        // the same increment in its "+ 3" form.
        assertEquals("3 - XP", text(activity, R.id.incXp));
        assertEquals("+ 3", text(launch(), R.id.incXp));
    }

    @Test
    public void bonusWithNoAdReadyOnlyStartsALoad() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.bDouble).performClick();
        answerBonus(DialogInterface.BUTTON_POSITIVE);
        // This press comes before idle() has delivered any new ad, and an ad shows only once, so
        // only one reward counts and the increment stays 3.
        activity.findViewById(R.id.bDouble).performClick();
        answerBonus(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals("3 - XP", text(activity, R.id.incXp));
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.contains("wasn't ready")));
    }

    @Test
    public void signInIsAskedForOnceThenRemembered() throws Exception {
        MainActivity activity = launchSignedIn();
        assertNotNull(activity.account);
        assertNotNull(activity.gc);
        MainActivity again = launch();
        assertNotNull(again.gc);
        // Null means the relaunch started no sign-in, since the account is remembered in the
        // sign-in preferences.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledSignInLeavesThePlayerSignedOut() throws Exception {
        saved().edit().putInt("clicks", 499).commit();
        MainActivity activity = launch();
        answerSignIn(activity, Activity.RESULT_CANCELED, null);
        assertNull(activity.account);
        activity.findViewById(R.id.oneUpButton).performClick();
        // Crossing 500 clicks while signed out shows no bonus dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // A cancelled result names no account, so nothing was remembered.
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void achievementsButtonOpensAchievementsOnlyWhenSignedIn() throws Exception {
        MainActivity signedOut = launch();
        // Discards the sign-in request started at launch, so the next pop is the one the
        // achievements button starts while signed out.
        shadowOf(signedOut).getNextStartedActivityForResult();
        signedOut.findViewById(R.id.achievements).performClick();
        answerSignIn(signedOut, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com"));
        signedOut.findViewById(R.id.achievements).performClick();
        // The achievements intent arrives through a task callback, so the request is only visible
        // after the looper runs.
        idle();
        ShadowActivity.IntentForResult request = shadowOf(signedOut).getNextStartedActivityForResult();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, request.intent.getAction());
        assertEquals(9003, request.requestCode);
    }

    @Test
    public void oneLargeClickUnlocksEveryThresholdCrossed() throws Exception {
        // One click takes 499 to 499 + 1600 = 2099, and exactly the four ids below are expected as
        // unlocked.
        saved().edit().putInt("clicks", 499).putInt("increment", 1600).commit();
        MainActivity activity = launchSignedIn();
        activity.findViewById(R.id.oneUpButton).performClick();
        activity.findViewById(R.id.achievements).performClick();
        idle();
        Intent achievements = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(new HashSet<>(Arrays.asList("CgkInaOhhuMbEAIQAQ", "CgkInaOhhuMbEAIQAg", "CgkInaOhhuMbEAIQAw", "CgkInaOhhuMbEAIQBA")),
                new HashSet<>(achievements.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED)));
    }

    @Test
    public void bonusLevelAdSetsTheLargerBonus() throws Exception {
        MainActivity activity = reachFirstBonusLevel();
        answerBonus(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals("Click +5", text(activity, R.id.textInc));
        assertEquals("Click +5", text(launch(), R.id.textInc));
    }

    @Test
    public void bonusAcceptedBeforeTheNextAdLoadsIsOfferedAgain() throws Exception {
        saved().edit().putInt("clicks", 499).putInt("increment", 1600).commit();
        MainActivity activity = launchSignedIn();
        activity.findViewById(R.id.oneUpButton).performClick();
        // The first dialog shown is answered first, then the latest one, both before idle() lets
        // another ad load.
        AlertDialog first = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This second accept finds no ready ad, so its level stays unclaimed and is offered again
        // on the next launch's click.
        answerBonus(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals("Click +5", text(activity, R.id.textInc));

        MainActivity again = launch();
        again.findViewById(R.id.oneUpButton).performClick();
        answerBonus(DialogInterface.BUTTON_POSITIVE);
        idle();
        // The re-offered level raises the bonus from 5 to 10.
        assertEquals("Click +10", text(again, R.id.textInc));
    }

    @Test
    public void bonusLevelRefusedStoresTheFlagOnlyAndNeverReturns() throws Exception {
        MainActivity activity = reachFirstBonusLevel();
        answerBonus(DialogInterface.BUTTON_NEGATIVE);
        idle();
        // Refusing stores only the flag; the bonus on screen stays at its default of 2.
        assertTrue(saved().getBoolean("bonus1", false));
        assertEquals("Click +2", text(activity, R.id.textInc));

        Dialog answered = ShadowDialog.getLatestDialog();
        MainActivity again = launch();
        again.findViewById(R.id.oneUpButton).performClick();
        // The latest dialog is still the refused one, so passing 500 again after relaunch shows no
        // new bonus dialog.
        assertEquals(answered, ShadowDialog.getLatestDialog());
    }
}
