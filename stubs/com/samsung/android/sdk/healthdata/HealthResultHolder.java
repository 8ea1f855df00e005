// Stand-in for Samsung Health's HealthResultHolder: the result of a request.
package com.samsung.android.sdk.healthdata;

public interface HealthResultHolder<T> {
  T await();
}
