// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in screen is played by whoever
// answers its Intent, and the signed-in account is remembered in the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    /** The extra of the sign-in screen's result that names the signed-in account. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.ACCOUNT";
    /** The status of a sign-in that the player cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static final String PREFERENCES = "google_sign_in";
    private static final String KEY_ACCOUNT = "account";

    /** The application whose preferences keep the account; every screen sets it up through getClient. */
    private static Context application;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        application = activity.getApplicationContext();
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = preferences(context).getString(KEY_ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    /** The sign-in screen's result: the account it names, now remembered, or a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        preferences(application).edit().putString(KEY_ACCOUNT, email).apply();
        return Tasks.forResult(new GoogleSignInAccount(email));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
