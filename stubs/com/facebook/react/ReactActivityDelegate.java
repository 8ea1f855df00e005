// Stand-in for React Native's ReactActivityDelegate: loading the app puts a root view, started
// with the application's ReactNativeHost, in place as the activity's content.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected boolean isFabricEnabled() {
    return false;
  }

  void loadApp() {
    ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
    ReactRootView rootView = new ReactRootView(activity, isFabricEnabled());
    rootView.startReactApplication(host, mainComponentName);
    activity.setContentView(rootView);
  }
}
