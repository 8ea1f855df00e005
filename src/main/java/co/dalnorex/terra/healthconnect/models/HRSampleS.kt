package co.dalnorex.terra.healthconnect.models

// A heart-rate sample: beats per minute at an epoch-millisecond timestamp.
data class HRSampleS(val hr: Long, val timestamp: Long)
