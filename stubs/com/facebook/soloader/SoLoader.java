// Stand-in for SoLoader, React Native's native library loader: no native library loads on this
// JVM, so init records that it ran and with which mapping.
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {
  private static ExternalSoMapping mapping;

  private SoLoader() {}

  public static void init(Context context, ExternalSoMapping externalSoMapping) {
    // Only records the mapping here; SoLoader itself sets up native library loading.
    mapping = externalSoMapping;
  }

  public static ExternalSoMapping getMapping() {
    return mapping;
  }
}
