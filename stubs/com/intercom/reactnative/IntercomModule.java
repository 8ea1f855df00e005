// Stand-in for the Intercom React Native module (Intercom is a messaging service, and the module's
// Android half only React Native's build can link): initialize keeps what it was given and
// contacts nothing.
package com.intercom.reactnative;

import android.app.Application;

public final class IntercomModule {
  private static String apiKey;
  private static String appId;

  private IntercomModule() {}

  public static void initialize(Application application, String apiKey, String appId) {
    IntercomModule.apiKey = apiKey;
    IntercomModule.appId = appId;
  }

  public static String getApiKey() {
    return apiKey;
  }

  public static String getAppId() {
    return appId;
  }
}
