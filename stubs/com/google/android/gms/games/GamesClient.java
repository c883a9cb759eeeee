// Stand-in for Google Play Games (a game's server, not rebuilt): achievements unlock per player in
// the app's SharedPreferences, and the screens it would show are only Intents.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {

    /** The view over which the achievement popups would be drawn. */
    View viewForPopups;

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }
}
