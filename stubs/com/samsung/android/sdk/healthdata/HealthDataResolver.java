// Stand-in for Samsung Health's HealthDataResolver: reads the rows of a HealthDataStore that match
// a request's data type, filter and local time range, with only the properties it asks for.
// Reading a data type the user has not let this app read throws SecurityException.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HealthDataResolver {
  private final HealthDataStore store;

  /**
   * The handler is ignored in this stub; in Samsung Health it sets the thread on which result
   * listeners run.
   */
  public HealthDataResolver(HealthDataStore store, Handler handler) {
    this.store = store;
  }

  public HealthResultHolder<ReadResult> read(ReadRequest request) {
    if (!store.canRead(request.dataType)) {
      throw new SecurityException("No permission to read " + request.dataType);
    }
    List<HealthData> matched = new ArrayList<>();
    for (HealthData row : store.rows(request.dataType)) {
      if (request.matches(row)) {
        matched.add(request.select(row));
      }
    }
    ReadResult result = new ReadResult(matched);
    // The result is ready at once in this stub, while Samsung Health's read is asynchronous and
    // await() blocks until it finishes.
    return () -> result;
  }

  public static class ReadRequest {
    private String dataType;
    private Filter filter;
    private String[] properties;
    private String startProperty;
    private String offsetProperty;
    private long start;
    private long end;

    private ReadRequest() {}

    boolean matches(HealthData row) {
      if (filter != null && !filter.matches(row)) {
        return false;
      }
      if (startProperty == null) {
        return true;
      }
      long localTime = row.getLong(startProperty) + row.getLong(offsetProperty);
      return localTime >= start && localTime < end;
    }

    HealthData select(HealthData row) {
      if (properties == null) {
        return row;
      }
      HealthData selected = new HealthData(row.values);
      selected.values.keySet().retainAll(Arrays.asList(properties));
      return selected;
    }

    /** Fills one request; build() hands it over. */
    public static class Builder {
      private final ReadRequest request = new ReadRequest();

      public Builder setDataType(String dataType) {
        request.dataType = dataType;
        return this;
      }

      public Builder setFilter(Filter filter) {
        request.filter = filter;
        return this;
      }

      public Builder setProperties(String[] properties) {
        request.properties = properties;
        return this;
      }

      public Builder setLocalTimeRange(String startProperty, String offsetProperty, long start, long end) {
        request.startProperty = startProperty;
        request.offsetProperty = offsetProperty;
        request.start = start;
        request.end = end;
        return this;
      }

      public ReadRequest build() {
        return request;
      }
    }
  }

  public interface Filter {
    boolean matches(HealthData row);

    /** Numbers are compared by value, so an Int filter matches a Long property. */
    static Filter eq(String property, Number value) {
      return row -> {
        Number actual = row.values.get(property);
        return actual != null && actual.doubleValue() == value.doubleValue();
      };
    }

    static Filter and(Filter... filters) {
      return row -> Arrays.stream(filters).allMatch(filter -> filter.matches(row));
    }
  }

  public static class ReadResult implements Iterable<HealthData>, Closeable {
    private final List<HealthData> rows;

    ReadResult(List<HealthData> rows) {
      this.rows = rows;
    }

    @Override
    public Iterator<HealthData> iterator() {
      return rows.iterator();
    }

    @Override
    public void close() {
      // The rows are in memory: there is no cursor to release.
    }
  }
}
