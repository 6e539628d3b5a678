package com.app.core.data;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

import java.util.regex.Matcher;

/**
 * The HTTP stack of every request queue of the app. When the system property "gamesadda.api" is
 * set (for example http://127.0.0.1:8080), each request goes to that base with its path and query
 * unchanged; unset, URLs go out as written.
 */
public class AppHttpStack extends HurlStack {

    public AppHttpStack(Context context) {
        super(new UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String base = System.getProperty("gamesadda.api");
                return base == null ? originalUrl : originalUrl.replaceFirst("^[a-zA-Z]+://[^/?#]*", Matcher.quoteReplacement(base));
            }
        });
    }
}
