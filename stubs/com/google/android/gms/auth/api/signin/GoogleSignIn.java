// Stand-in for Google Sign-In: the account comes only from the picker's result Intent; none is made up.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The account in the result's String extras "email", "displayName", "photoUrl", "id" and
     * "idToken". Without a result (cancelled: CANCELED) or without an "email" (SIGN_IN_REQUIRED)
     * the task fails with an ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            int statusCode = data == null ? CommonStatusCodes.CANCELED : CommonStatusCodes.SIGN_IN_REQUIRED;
            return Tasks.forException(new ApiException(new Status(statusCode)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data));
    }
}
