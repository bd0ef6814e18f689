/*
 * Accepts only the file names that start with "cache_", the prefix DiskImageCache puts on its
 * files.
 */
package uk.co.senab.photoview;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter{
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("cache_");
    }
}
