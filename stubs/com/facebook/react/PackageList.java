// Stand-in for the PackageList that React Native's autolinking writes: no module is linked here.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {

  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    // Always empty in this stub, unlike React Native's generated list, which always includes its
    // main package.
    return new ArrayList<>();
  }
}
