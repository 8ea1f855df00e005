// Stand-in for SoLoader's ExternalSoMapping: the type of mapping SoLoader.init takes.
package com.facebook.soloader;

public interface ExternalSoMapping {}
