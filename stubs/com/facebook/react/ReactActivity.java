// Stand-in for React Native's ReactActivity: its runtime needs native libraries that no JVM here
// loads. It keeps the part the app uses: onCreate has the delegate load the main component.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

  protected abstract String getMainComponentName();

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The delegate is made on each onCreate here; React Native makes it once, in the constructor.
    createReactActivityDelegate().loadApp();
  }
}
