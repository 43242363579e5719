// Stand-in for the cocos2d-x engine's Lua bridge: instead of calling into the game's Lua, it records
// what the Lua functions receive, as "<thread>: call <id> <value>" and "<thread>: release <id>".
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        received.add(Thread.currentThread().getName() + ": call " + luaFunctionId + " " + value);
        // Always 0 here; cocos2d-x returns the Lua function's result.
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        received.add(Thread.currentThread().getName() + ": release " + luaFunctionId);
        return 0;
    }
}
