package com.rallavex.proximo.javascript;

import com.google.common.cache.CacheStats;

/**
 * A compiler with its own cache. getCacheStats may return null, so callers must check it.
 */
public interface CachingScriptCompiler extends ScriptCompiler {
    /**
     * Returns the number of cached scripts in the cache.
     * @return the number of cached scripts in the cache
     */
    public long getCacheSize();

    /**
     * Returns the stats of the cache. The stats can be null
     * @return the CacheStats of the cache. The stats can be null
     */
    public CacheStats getCacheStats();

    /**
     * Clears the cache.
     */
    public void clearCache();

    /**
     * Clean up the cache and reduce the size of the cache
     */
    public void cleanupCache();
}
