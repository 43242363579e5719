// Stand-in for the cocos2d-x engine's Cocos2dxActivity: the game's activity. The engine's GL surface
// is a plain dark view filling the window, and runOnGLThread runs tasks in order on the activity's
// own "GLThread".
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    public final HandlerThread glThread = new HandlerThread("GLThread");
    private Handler glHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(Color.rgb(40, 44, 80));
        setContentView(surface);
    }

    public void runOnGLThread(Runnable task) {
        glHandler.post(task);
    }

    @Override
    protected void onDestroy() {
        glThread.quitSafely();
        super.onDestroy();
    }
}
