// Stand-in for React Native's DefaultReactHost: makes the React host from the app's ReactNativeHost.
package com.facebook.react.defaults;

import android.content.Context;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public final class DefaultReactHost {
  private DefaultReactHost() {}

  public static ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
    // Ignores the context here; React Native builds a runnable host from it.
    return new Host(reactNativeHost);
  }

  private static final class Host implements ReactHost {
    private final ReactNativeHost reactNativeHost;

    Host(ReactNativeHost reactNativeHost) {
      this.reactNativeHost = reactNativeHost;
    }
  }
}
