// Stand-in for Google Sign-In's GoogleSignInAccount: the account the picker's result Intent carries.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    private final Intent result;

    /**
     * Getters read this Intent's extras at each call; the real account holds its own values.
     */
    GoogleSignInAccount(Intent result) {
        this.result = result;
    }

    public String getEmail() {
        return result.getStringExtra("email");
    }

    public String getDisplayName() {
        return result.getStringExtra("displayName");
    }

    public Uri getPhotoUrl() {
        String photoUrl = result.getStringExtra("photoUrl");
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getId() {
        return result.getStringExtra("id");
    }

    public String getIdToken() {
        return result.getStringExtra("idToken");
    }
}
