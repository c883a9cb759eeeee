// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the sign-in screen is played by whoever
// answers its Intent, and the signed-in account is remembered in the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/** What the sign-in screen asks the player for. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    final ArrayList<String> scopes = new ArrayList<>();
    boolean email;

    public static class Builder {

        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions options) {
            this.options.scopes.addAll(options.scopes);
            this.options.email = options.email;
        }

        public Builder requestScopes(Scope scope) {
            options.scopes.add(scope.getScopeUri());
            return this;
        }

        public Builder requestEmail() {
            options.email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
