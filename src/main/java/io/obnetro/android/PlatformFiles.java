/*
 * Supplies three file-system locations as strings: the configuration file, the state file and the
 * cache directory.
 */
package io.obnetro.android;

public interface PlatformFiles {
    
    String configurationFilePath();
    
    String stateFilePath();
    
    String cacheDir();
    
}
