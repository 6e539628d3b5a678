// Stand-in for Facebook Audience Network's SDK setup: initialising succeeds at once, and its ads never fill.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult initResult);
    }

    public interface InitResult {
        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        /**
         * Calls the listener at once, inside initialize, where the real SDK reports back later,
         * asynchronously.
         */
        public void initialize() {
            initialized = true;
            if (initListener != null) {
                initListener.onInitialized(() -> "Audience Network initialised (stand-in: ads never fill)");
            }
        }
    }
}
