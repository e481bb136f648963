/*
 * Lets the host Application forward its creation, base-context attachment and configuration
 * changes to a channel before any activity exists.
 */
package com.welvotia.common.service.distribute;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

// The game application's hooks, passed on to the channel.
public interface IApplication {
    void applicationOnCreate(Application application);

    void attachBaseContext(Application base, Context context);

    void onConfigurationChanged(Configuration newConfig);
}
