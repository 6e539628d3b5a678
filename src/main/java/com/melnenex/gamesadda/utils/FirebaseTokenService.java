package com.melnenex.gamesadda.utils;

/**
 * Extends this package's FirebaseMessagingService, so it inherits its onMessageReceived.
 */
public class FirebaseTokenService extends FirebaseMessagingService {

    @Override
    public void a(String s) {
        super.a(s);
    }
}
