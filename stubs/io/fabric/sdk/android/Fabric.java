// Stand-in for Fabric: keeps the kits it was started with and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static volatile Fabric singleton;

    public final List<Object> kits;

    private Fabric(Object[] kits) {
        this.kits = Arrays.asList(kits);
    }

    public static Fabric with(Context context, Object... kits) {
        singleton = new Fabric(kits);
        return singleton;
    }
}
