package com.lb.library;

import android.app.Activity;

/**
 * Activity helpers of the maker's library; only what the game calls.
 */
public class AndroidUtil {

    /**
     * Ends the activity.
     */
    public static void end(Activity activity) {
        // finish only asks for the close; onDestroy runs later on the main thread.
        activity.finish();
    }
}
