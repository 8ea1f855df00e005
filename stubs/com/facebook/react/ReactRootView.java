// Stand-in for React Native's root view: no JavaScript runs here, so it keeps what it was started
// with (the component, and the JS main module and packages read from the host).
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.List;

public class ReactRootView extends FrameLayout {
  private final boolean fabric;
  private String moduleName;
  private String jsMainModuleName;
  private List<ReactPackage> packages;

  public ReactRootView(Context context, boolean fabric) {
    super(context);
    this.fabric = fabric;
  }

  /**
   * Only records its arguments here; React Native's version takes an instance manager and starts
   * the JavaScript app.
   */
  public void startReactApplication(ReactNativeHost host, String moduleName) {
    this.moduleName = moduleName;
    this.jsMainModuleName = host.getJSMainModuleName();
    this.packages = host.getPackages();
  }

  public boolean isFabric() {
    return fabric;
  }

  public String getModuleName() {
    return moduleName;
  }

  public String getJSMainModuleName() {
    return jsMainModuleName;
  }

  public List<ReactPackage> getPackages() {
    return packages;
  }
}
