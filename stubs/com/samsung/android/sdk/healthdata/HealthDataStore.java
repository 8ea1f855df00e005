// Stand-in for Samsung Health on the phone (served by no registry): an in-memory store of rows per
// data type, and of the data types the user let this app read.
package com.samsung.android.sdk.healthdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HealthDataStore {
  private final Map<String, List<HealthData>> rows = new HashMap<>();
  /**
   * Reads are allowed only through grantRead here; Samsung Health grants them when the user
   * accepts a HealthPermissionManager request.
   */
  private final Set<String> readable = new HashSet<>();

  /** Adds a row of the given data type, as Samsung Health would after a measurement. */
  public void insert(String dataType, Map<String, ? extends Number> values) {
    rows.computeIfAbsent(dataType, type -> new ArrayList<>()).add(new HealthData(values));
  }

  /** The user lets this app read the given data type. */
  public void grantRead(String dataType) {
    readable.add(dataType);
  }

  boolean canRead(String dataType) {
    return readable.contains(dataType);
  }

  List<HealthData> rows(String dataType) {
    return rows.getOrDefault(dataType, List.of());
  }
}
