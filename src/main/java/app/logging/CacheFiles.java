/*
 * Builds a deferred task that passes a cache directory to processor.a, logging at DEBUG before and
 * after, and checks whether a cache path was configured.
 */
package app.logging;

import com.qiyukf.sentry.a.af;
import com.qiyukf.sentry.a.au;
import com.qiyukf.sentry.a.f_2;
import com.qiyukf.sentry.a.r;

import java.io.File;

public final class CacheFiles {

    public static af.a createCacheTask(final af.c_2 options, final f_2 processor, final String path, final r logger) {
        File dir = new File(path);
        return () -> {
            logger.a(au.DEBUG, "Started processing cached files from %s", path);
            processor.a(dir);
            logger.a(au.DEBUG, "Finished processing cached files from %s", path);
        };
    }

    public static boolean isCacheDirDefined(af.c_2 options, String path, r logger) {
        // A null or empty path logs an INFO message and returns false.
        if (path == null || path.isEmpty()) {
            logger.a(au.INFO, "No cached dir path is defined in options.");
            return false;
        }
        return true;
    }
}
