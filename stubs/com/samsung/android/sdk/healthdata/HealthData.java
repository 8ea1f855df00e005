// Stand-in for Samsung Health's HealthData: one row's properties. A property the row lacks reads 0.
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

public class HealthData {
  final Map<String, Number> values;

  HealthData(Map<String, ? extends Number> values) {
    this.values = new HashMap<>(values);
  }

  public int getInt(String property) {
    return values.getOrDefault(property, 0).intValue();
  }

  public float getFloat(String property) {
    return values.getOrDefault(property, 0).floatValue();
  }

  public long getLong(String property) {
    return values.getOrDefault(property, 0).longValue();
  }
}
