// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinksImpl: links are read and made on the device, with no
// link service behind them.
package com.google.firebase.dynamiclinks.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class FirebaseDynamicLinksImpl extends FirebaseDynamicLinks {

    @Override
    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The Intent's data: the "link" parameter of a long dynamic link, else the data as it is; none without data. */
    @Override
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }

    public static void verifyDomainUriPrefix(Bundle builderParameters) {
        if (TextUtils.isEmpty(builderParameters.getString("domainUriPrefix"))
                && TextUtils.isEmpty(builderParameters.getString("domain"))) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix().");
        }
    }

    /** The short link is the long link's scheme and host with a path code made from the whole long link. */
    public Task<ShortDynamicLink> createShortDynamicLink(Bundle builderParameters) {
        final Uri longLink = builderParameters.getParcelable("dynamicLink");
        if (longLink == null) {
            return Tasks.forException(new IllegalArgumentException("No long link to shorten."));
        }
        String code = Integer.toString(longLink.toString().hashCode() & Integer.MAX_VALUE, 36);
        final Uri shortLink = new Uri.Builder().scheme(longLink.getScheme()).authority(longLink.getAuthority())
                .appendPath(code).build();
        return Tasks.<ShortDynamicLink>forResult(() -> shortLink);
    }
}
