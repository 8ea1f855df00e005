// Stand-in for the React Native orientation module's lifecycle callbacks, whose Android half only
// React Native's build can link: one shared instance counts the activities resumed and not yet
// stopped, which is what the module listens to.
package org.wonday.orientation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.HashSet;
import java.util.Set;

public final class OrientationActivityLifecycle implements Application.ActivityLifecycleCallbacks {
  private static final OrientationActivityLifecycle instance = new OrientationActivityLifecycle();
  private final Set<Activity> resumed = new HashSet<>();

  private OrientationActivityLifecycle() {}

  public static OrientationActivityLifecycle getInstance() {
    return instance;
  }

  public int getResumedCount() {
    return resumed.size();
  }

  @Override
  public void onActivityResumed(Activity activity) {
    resumed.add(activity);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    resumed.remove(activity);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}
}
