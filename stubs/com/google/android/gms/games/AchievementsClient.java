// Stand-in for Google Play Games (a game's server, not rebuilt): achievements unlock per player in
// the app's SharedPreferences, and the screens it would show are only Intents.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AchievementsClient {

    /** The achievements screen's action, and its extra: the ids the player has unlocked. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";

    private final SharedPreferences unlocked;
    private final String player;

    AchievementsClient(Context context, GoogleSignInAccount account) {
        unlocked = context.getSharedPreferences("games_achievements", Context.MODE_PRIVATE);
        player = account.getEmail();
    }

    public void unlock(String id) {
        Set<String> ids = new HashSet<>(unlockedIds());
        ids.add(id);
        unlocked.edit().putStringSet(player, ids).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<>(unlockedIds())));
    }

    private Set<String> unlockedIds() {
        return unlocked.getStringSet(player, new HashSet<>());
    }
}
