// Stand-in for React Native's OpenSourceMergedSoMapping, the mapping of its merged native libraries.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
