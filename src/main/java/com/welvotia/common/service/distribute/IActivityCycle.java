/*
 * Lets the host activity forward its lifecycle callbacks, new intents, activity results and touch
 * events to a channel, so the channel's SDK sees the same events as the game.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

// The game activity's lifecycle, passed on to the channel.
public interface IActivityCycle {
    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void dispatchTouchEvent(MotionEvent ev);
}
