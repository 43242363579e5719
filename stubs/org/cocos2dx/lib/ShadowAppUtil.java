// Stand-in for the game's C++ side of AppUtil's native methods: a Robolectric shadow (registered in
// robolectric.properties) that records each call as "<name>@<thread>".
package org.cocos2dx.lib;

import org.cocos2dx.cpp.AppUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(AppUtil.class)
public class ShadowAppUtil {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String name) {
        calls.add(name + "@" + Thread.currentThread().getName());
    }

    @Implementation
    protected static void showExitDialog() {
        record("showExitDialog");
    }

    @Implementation
    protected static void removeLoading() {
        record("removeLoading");
    }

    @Implementation
    protected static void replayGame() {
        record("replayGame");
    }

    @Implementation
    protected static void usePropResure() {
        record("usePropResure");
    }
}
