// Stand-in for Google Sign-In's GoogleSignInClient: the Intent that opens the account picker, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * Action "com.google.android.gms.auth.SIGN_IN", with the extras "requestEmail" (boolean) and
     * "serverClientId" (the client id an ID token is asked for, or null). The picker answers with
     * the Intent that GoogleSignIn.getSignedInAccountFromIntent reads.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.SIGN_IN")
                .putExtra("requestEmail", options.requestEmail)
                .putExtra("serverClientId", options.serverClientId);
    }

    /** No account is kept here, so signing out completes at once. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
