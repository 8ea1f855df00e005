// Stand-in for React Native's ReactApplication: what an app hands to React.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
  val reactHost: ReactHost
}
