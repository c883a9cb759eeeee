// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in screen is played by whoever
// answers its Intent, and the signed-in account is remembered in the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    /** The sign-in screen's action, and its extras: what it asks for. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_EMAIL = "email";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putStringArrayListExtra(EXTRA_SCOPES, options.scopes)
                .putExtra(EXTRA_EMAIL, options.email);
    }
}
