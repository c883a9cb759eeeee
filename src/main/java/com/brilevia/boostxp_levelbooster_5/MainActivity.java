/*
 * Runs a tap counter that stores its click total, per-tap increment and bonus in this activity's
 * private preferences, restores them on start and writes each change with the shared editor. On
 * start it signs in to Google Play Games, or launches the sign-in screen under request code 1, and
 * only initializes the ads SDK before loading the rewarded and rewarded interstitial ads. Each tap
 * on the main button adds the increment to the total; while an account is held, checkAchievements
 * then unlocks one achievement per 500 clicks up to 5000. At 500, 2000 and 4000 it also offers a
 * rewarded interstitial, and this activity's onUserEarnedReward raises the bonus from the stored
 * flags. The other button shows a rewarded ad whose reward adds the bonus to the increment.
 */
package com.brilevia.boostxp_levelbooster_5;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * The activity is its own reward listener, used only when the rewarded interstitial is shown from
 * the achievement dialogs; the rewarded ad behind the other button uses its own inline listener.
 */
public class MainActivity extends AppCompatActivity implements OnUserEarnedRewardListener {


    /**
     * Running total, amount added per tap, and amount added to the increment per watched rewarded
     * ad. All three are plain ints, restored in onCreate and changed with no upper bound.
     */
    int clicks, increment, bonus;

    SharedPreferences sharedPref;
    /**
     * One editor serves the whole activity; each change is followed by apply(), which writes in
     * the background.
     */
    SharedPreferences.Editor editor;
    /**
     * Stays null until a sign-in succeeds, here or in handleSignInResult; the tap handler checks
     * achievements only while it is non-null.
     */
    GoogleSignInAccount account;
    GamesClient gc;
    /**
     * Per-session flags, index i for the threshold (i + 1) * 500 clicks, so each unlock and dialog
     * fires at most once per activity instance. The array is not stored, so after a restart the
     * first tap past a threshold unlocks that achievement again.
     */
    boolean[] checkA = new boolean[10];

    /**
     * Null when no ad is loaded or once the current one has been shown; the bonus dialog checks it
     * before showing.
     */
    private RewardedAd rewardedAd;
    private RewardedInterstitialAd rewardedInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The Games lite scope is what allows the Games and achievements clients built from this
        // account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Games.SCOPE_GAMES_LITE)
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // A cached sign-in skips the sign-in screen; popups from the Games client are attached to
        // the root content view.
        account = GoogleSignIn.getLastSignedInAccount(this);
        if(account != null){
            gc = Games.getGamesClient(this, account);
            gc.setViewForPopups(findViewById(android.R.id.content));

        }
        else{
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // Request code 1 is the one onActivityResult passes to handleSignInResult.
            startActivityForResult(signInIntent,1);
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Both full-screen ads start loading only after the SDK reports it is initialized, so the
        // two ad fields stay null until then.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
                // The same request object is reused for every later rewarded-ad load, including
                // those started from the button and the ad callbacks.
                loadRewardAd(adRequest2);
            }
        });

        // Activity-level preferences are private to this activity, so the keys used here are not
        // shared with other activities.
        sharedPref = getPreferences(MODE_PRIVATE);
        editor = sharedPref.edit();
        clicks = sharedPref.getInt("clicks",0);
        increment = sharedPref.getInt("increment",1);
        // A fresh install starts at 0 clicks, +1 per tap and a bonus of 2 per watched ad.
        bonus = sharedPref.getInt("bonus",2);

        final TextView nClicks = findViewById(R.id.nClicks);
        final TextView incXp = findViewById(R.id.incXp);
        final TextView bonusText = findViewById(R.id.textInc);

        ImageButton b1 = findViewById(R.id.oneUpButton);
        ImageButton bDouble = findViewById(R.id.bDouble);
        ImageButton achievements = findViewById(R.id.achievements);

        bonusText.setText("Click +"+bonus);
        nClicks.setText(""+clicks);
        incXp.setText("+ "+increment);

        // Ogni click aggiunge l'incremento ai click salvati
        b1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // For example, 120 clicks with an increment of 3 becomes 123.
                clicks += increment;
                nClicks.setText(""+clicks);

                editor.putInt("clicks",clicks);
                // Saved on every tap, so the total survives a restart even if the app is closed
                // right after.
                editor.apply();

                // Controllo che l'account sia loggato e faccio il controllo tra gli achievements
                if(account != null){
                    // Uses the account held in the field, so the thresholds are not checked before
                    // a sign-in has succeeded.
                    checkAchievements();
                }

            }

        });

        // Dopo la pubblicità l'incremento cresce del bonus
        bDouble.setOnClickListener(new View.OnClickListener() {
            // Asks first, then shows the rewarded ad if one is loaded; the No button does nothing.
            public void onClick(final View v) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                if (rewardedAd != null) {
                                    Activity activityContext = MainActivity.this;
                                    rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // For example, an increment of 1 with the default
                                            // bonus of 2 becomes 3, and with a bonus of 5 it
                                            // becomes 6. Only this inline listener changes the
                                            // increment.
                                            increment = increment + bonus;
                                            editor.putInt("increment",increment);
                                            editor.apply();
                                            incXp.setText(increment+" - XP");
                                            // Starts the next load at once; the dismiss callback
                                            // in loadRewardAd also starts one.
                                            loadRewardAd(adRequest2);
                                        }
                                    });
                                } else {
                                    // With no ad ready, the tap only starts a load; the user must
                                    // tap again once it has loaded.
                                    loadRewardAd(adRequest2);
                                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                                }

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setMessage("An advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();


            }

        });

        // Se clicco su achievements viene il menu
        achievements.setOnClickListener(new View.OnClickListener() {
            // Checks for a signed-in account at tap time rather than using the field, so a sign-in
            // made later still opens the achievements screen.
            public void onClick(View v) {
                // Controllo che l'account sia loggato
                if(GoogleSignIn.getLastSignedInAccount(MainActivity.this) != null){
                    showAchievements();
                }
                else{
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent,1);
                }
            }
        });

        achievements.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Controllo che l'account sia loggato
                if(GoogleSignIn.getLastSignedInAccount(MainActivity.this) != null){
                    showAchievements();
                }
                else{
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent,1);
                }
            }
        });
    }

    /**
     * Called with the task built from the sign-in screen's result. On success it stores the
     * account and sets up the Games client as onCreate does; on failure the account field keeps
     * its old value, so achievement checks stay off.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so the lines
            // after it run only for a real account.
            account = completedTask.getResult(ApiException.class);
            gc = Games.getGamesClient(this, account);
            gc.setViewForPopups(findViewById(android.R.id.content));
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("MainActivity", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is treated as sign-in; other results, such as 9003 from the
        // achievements screen, just go to super.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Picks the new bonus from the three stored flags, which the achievement dialogs write before
     * showing the ad. The value depends only on the highest flag set, not on which dialog started
     * the ad.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        TextView bonusText = findViewById(R.id.textInc);
        boolean achiev1 = sharedPref.getBoolean("bonus1",false);
        boolean achiev2 = sharedPref.getBoolean("bonus2",false);
        boolean achiev3 = sharedPref.getBoolean("bonus3",false);


        // Checked from the highest flag down: bonus3 gives 9999, else bonus2 gives 10, else bonus1
        // gives 5. For example, No at 500 clicks and Yes at 2000 leave bonus1 and bonus2 set, so
        // the bonus becomes 10. With no flag set the bonus stays as it was.
        if(achiev3){
            bonus = 9999;
            bonusText.setText("Click +"+bonus);

            editor.putInt("bonus",bonus);
            editor.apply();
        }
        else if(achiev2){
            bonus = 10;
            bonusText.setText("Click +"+bonus);

            editor.putInt("bonus",bonus);
            editor.apply();
        }
        else if(achiev1) {
            bonus = 5;
            bonusText.setText("Click +"+bonus);

            editor.putInt("bonus",bonus);
            editor.apply();
        }
    }

    /**
     * Loads the rewarded interstitial used by the achievement dialogs into its field. A failed
     * load starts a new one at once, and a dismissed ad starts the next load.
     */
    public void loadInterstitialAd(){

        // Use an activity context to get the rewarded video instance.
        AdRequest interAdRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(MainActivity.this, "ca-app-pub-0000000000000000/0000000000",
                interAdRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        // Stored before the callback is attached, so the dialogs can show it as
                        // soon as this runs.
                        rewardedInterstitialAd = ad;
                        Log.e("TAG", "onAdLoaded");
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("TAG", "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("TAG", "onAdShowedFullScreenContent");
                                // An ad shows once, so the bonus dialogs see null until the next
                                // load finishes.
                                rewardedInterstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The next ad is loaded once this one is closed.
                                loadInterstitialAd();
                                Log.i("TAG", "onAdDismissedFullScreenContent");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The new load starts immediately, with no delay or count of attempts.
                        loadInterstitialAd();
                        Log.e("TAG", "onAdFailedToLoad");
                    }
                });
    }

    /**
     * Loads the rewarded ad for the increment button with the given request. A failed load only
     * clears the field; the next load then starts from the button's dialog or from a dismissed ad.
     */
    public void loadRewardAd(AdRequest adRequest){
        RewardedAd.load(this, "ca-app-pub-0000000000000000/1111111111",
                adRequest, new RewardedAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.getMessage());
                        // With the field null, the button dialog starts the next load instead of
                        // showing an ad.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // The field is set before the callback is attached, so a show from the
                        // button dialog can run right after this.
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("TAG", "Ad was shown.");
                                // Cleared on show so the button cannot show the same ad object
                                // twice.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("TAG", "Ad failed to show.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                loadRewardAd(adRequest);
                                Log.d("TAG", "Ad was dismissed.");
                            }
                        });
                        Log.d("TAG", "onAdFailedToLoad");
                    }
                });
    }

    /**
     * Builds the achievements client from the current signed-in account and opens its screen once
     * the intent is ready. If getting the intent fails, there is no failure listener and nothing
     * happens.
     */
    private void showAchievements(){
        Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // Code 9003 is not handled in onActivityResult, so returning from this
                        // screen changes nothing here.
                        startActivityForResult(intent, 9003);
                    }
                });
    }


    /**
     * Runs after each tap while an account is held and checks all ten thresholds in one pass. Each
     * check stands alone, so one large tap can trigger several unlocks and dialogs. For example,
     * going from 400 to 4100 clicks shows the 500, 2000 and 4000 dialogs together, one over
     * another.
     */
    private void checkAchievements(){
        // Ottengo le variabili per sapere quali bonus ho già ottenuto
        boolean achiev1 = sharedPref.getBoolean("bonus1",false);
        boolean achiev2 = sharedPref.getBoolean("bonus2",false);
        boolean achiev3 = sharedPref.getBoolean("bonus3",false);


        // The bonus dialog is also gated by the stored bonus1 flag. No, and Yes with an ad to
        // show, write that flag, so once answered the dialog never returns, even after a restart.
        // The 2000 and 4000 thresholds work the same way with bonus2 and bonus3.
        if(clicks >= 500 && !checkA[0] && !achiev1){

            // The account is looked up again here rather than taken from the field; the unlock is
            // sent without waiting for or checking its result.
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQAQ");

            // Marked before the dialog is answered, so later taps in this session do not open a
            // second dialog for this threshold.
            checkA[0] = true;

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            // Yes with no ad loaded stores nothing and starts a load. The checkA
                            // flag is already set, so the offer returns only after the activity is
                            // recreated.
                            if (rewardedInterstitialAd != null) {
                                editor.putBoolean("bonus1",true);
                                editor.apply();

                                // This activity is the reward listener here, and its
                                // onUserEarnedReward turns the flag just stored into the new bonus
                                // value. If no ad is loaded, no flag is stored, so the dialog
                                // returns on a later start; only a new load is started.
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else {
                                loadInterstitialAd();
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // Declining also stores the flag, so the offer is not shown again and
                            // onUserEarnedReward can later treat this level as reached.
                            editor.putBoolean("bonus1",true);
                            editor.apply();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("The \"Click +2\" button will become \"Click +5\".\n" +
                    "\n" +
                    "Reach 2000 Clicks to get another bonus!\n" +
                    "\n" +
                    "An advertisement will be shown to get the bonus.\n" +
                    "Do you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();
        }

        // Thresholds without a bonus offer only unlock their achievement and set their session
        // flag.
        if(clicks >= 1000 && !checkA[1]){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQAg");

            checkA[1] = true;
        }

        if(clicks >= 1500 && !checkA[2]){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQAw");

            checkA[2] = true;
        }

        if(clicks >= 2000 && !checkA[3] && !achiev2){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQBA");

            checkA[3] = true;

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            if (rewardedInterstitialAd != null) {
                                editor.putBoolean("bonus2",true);
                                editor.apply();

                                // The earned reward reaches onUserEarnedReward, where the bonus2
                                // flag just stored sets the bonus to 10 unless bonus3 is also set.
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else {
                                loadInterstitialAd();
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            editor.putBoolean("bonus2",true);
                            editor.apply();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("The \"Click +5\" button will become \"Click +10\".\n" +
                    "\n" +
                    "Reach 4000 Clicks to get another bonus!\n" +
                    "\n" +
                    "An advertisement will be shown to get the bonus.\n" +
                    "Do you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();
        }

        if(clicks >= 2500 && !checkA[4]){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQBQ");

            checkA[4] = true;
        }

        if(clicks >= 3000 && !checkA[5]){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQBg");

            checkA[5] = true;
        }

        if(clicks >= 3500 && !checkA[6]){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQBw");

            checkA[6] = true;
        }

        // Last bonus offer; its flag makes onUserEarnedReward set the bonus to 9999 whichever
        // dialog's ad pays out next.
        if(clicks >= 4000 && !checkA[7] && !achiev3){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQCA");

            checkA[7] = true;

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            if (rewardedInterstitialAd != null) {
                                editor.putBoolean("bonus3",true);
                                editor.apply();

                                // Same flow as the 500 and 2000 offers, with the bonus3 flag
                                // stored before the ad is shown.
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else {
                                loadInterstitialAd();
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            editor.putBoolean("bonus3",true);
                            editor.apply();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("The \"Click +10\" button will become \"Click +9999\".\n" +
                    "\n" +
                    "Reach 5000 Clicks to get all the XP points!\n" +
                    "\n" +
                    "An advertisement will be shown to get the bonus.\n" +
                    "Do you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();

        }

        if(clicks >= 4500 && !checkA[8]){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQCQ");

            checkA[8] = true;
        }

        // Highest threshold; above 5000 clicks taps still call this method, but every check is
        // then already done for the session.
        if(clicks >= 5000 && !checkA[9]){

            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("CgkInaOhhuMbEAIQCg");

            checkA[9] = true;
        }
    }

}
