// Stand-in for the IronSource mediation SDK class IronSource: lifecycle hooks, no-ops here.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {

    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
