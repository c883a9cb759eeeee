// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in screen is played by whoever
// answers its Intent, and the signed-in account is remembered in the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
