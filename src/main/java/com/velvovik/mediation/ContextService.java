/*
 * SDK code reaches the app through this instead of holding a Context, and the activity it returns
 * may be null.
 */
package com.velvovik.mediation;

import android.app.Activity;
import android.app.Application;

/** Where the SDK finds the app: its application and the activity in front, if any. */
public interface ContextService {
    Application getApplication();

    Activity getActivityOrNull();
}
