// Stand-in for Firebase Dynamic Links' DynamicLink: its Builder gathers a link's settings and parameters in Bundles.
package com.google.firebase.dynamiclinks;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl;

public final class DynamicLink {

    public static final class Builder {
        public final FirebaseDynamicLinksImpl firebaseDynamicLinksImpl;
        /** Settings: "domainUriPrefix", "domain", "apiKey", "dynamicLink", and fdlParameters as "parameters". */
        public final Bundle builderParameters = new Bundle();
        /** The long link's query parameters: "link", "apn", "amv", "ibi" ... */
        public final Bundle fdlParameters = new Bundle();

        /** The API key is the app's "google_api_key" string, when the app has one. */
        public Builder(FirebaseDynamicLinksImpl firebaseDynamicLinksImpl) {
            this.firebaseDynamicLinksImpl = firebaseDynamicLinksImpl;
            builderParameters.putBundle("parameters", fdlParameters);
            FirebaseApp app = FirebaseApp.getInstance();
            if (app != null) {
                Context context = app.getApplicationContext();
                int id = context.getResources().getIdentifier("google_api_key", "string", context.getPackageName());
                if (id != 0) {
                    builderParameters.putString("apiKey", context.getString(id));
                }
            }
        }
    }
}
