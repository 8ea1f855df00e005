// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new architecture is never
// loaded here, so Fabric is off.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled: Boolean = false
}
