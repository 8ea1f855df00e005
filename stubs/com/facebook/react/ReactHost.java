// Stand-in for React Native's ReactHost (the new architecture's host; never started here).
package com.facebook.react;

public interface ReactHost {}
