/*
 * Extends the app's messaging service; onNewToken only passes tokens to the superclass.
 */
package com.melnenex.gamesadda.utils;

public class FirebaseTokenService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
