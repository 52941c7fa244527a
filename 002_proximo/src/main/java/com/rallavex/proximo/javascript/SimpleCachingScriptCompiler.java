/*
 * Compiles Rhino scripts through a wrapped ScriptCompiler and keeps the results in a Guava
 * LoadingCache, so sources with the same text hash, preprocessing type and, optionally, name share
 * one compiled Script. compile builds a key of the configured kind and asks the cache. On a miss,
 * ScriptCacheLoader enters a runtime context, compiles, and exits the context. Keys hold the
 * source only weakly, together with copies of its hash and name, and only those copies decide
 * equality. Loader failures come back wrapped by Guava and are unwrapped into ScriptException.
 */
package com.rallavex.proximo.javascript;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.CacheStats;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.UncheckedExecutionException;
import com.rallavex.proximo.hash.HashValue;
import com.rallavex.proximo.util.Duration;
import com.rallavex.proximo.util.LogTracer;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

import org.mozilla.javascript.Script;

public class SimpleCachingScriptCompiler implements CachingScriptCompiler {

    static final LogTracer log = LogTracer.getLog(CachingScriptCompiler.class);

    protected final RuntimeContextFactory runtimeContextFactory;

    protected final ScriptCompiler scriptCompiler;

    /**
     * This is fixed at construction, so every key this instance builds is of the matching
     * subclass.
     */
    private final CompilationKeyType compilationKeyType;

    private final LoadingCache<CompilationKey, Script> compilationCache;

    public static enum CompilationKeyType {

        SOURCE_SCRIPT_TEXT_HASH,

        SOURCE_SCRIPT_TEXT_HASH_AND_NAME

    }

    public SimpleCachingScriptCompiler(RuntimeContextFactory runtimeContextFactory, ScriptCompiler scriptCompiler, CompilationKeyType compilationKeyType,
            int maximumSize, Duration expireAfterAccessDuration, boolean recordStats) {
        this.runtimeContextFactory = Preconditions.checkNotNull(runtimeContextFactory);
        this.scriptCompiler = Preconditions.checkNotNull(scriptCompiler);
        this.compilationKeyType = Preconditions.checkNotNull(compilationKeyType);
        // Soft values let the garbage collector drop compiled scripts under memory pressure, so a
        // later compile of the same source may compile again; maximumSize bounds the number of
        // entries.
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder().softValues().maximumSize(maximumSize);
        if (expireAfterAccessDuration != null) {
            // A null duration means entries never expire through idle time.
            builder.expireAfterAccess(expireAfterAccessDuration.quantity, expireAfterAccessDuration.unit);
        }
        if (recordStats) {
            // Without this, getCacheStats returns default zero statistics.
            builder.recordStats();
        }
        compilationCache = builder.build(new ScriptCacheLoader());
    }

    @Override
    public Script compile(RuntimeContext runtimeContext, ScriptSource source, ScriptSourcePreProcessorType scriptSourcePreProcessorType)
            throws ScriptException {
        try {
            // For example, with SOURCE_SCRIPT_TEXT_HASH, two sources with equal text hashes but
            // names "a" and "b" share one entry; with the other key type they get two entries.
            CompilationKey key = (compilationKeyType == CompilationKeyType.SOURCE_SCRIPT_TEXT_HASH) ? new SourceScriptTextHashCompilationKey(source,
                    scriptSourcePreProcessorType) : new SourceScriptTextAndNameCompilationKey(source, scriptSourcePreProcessorType);
            return compilationCache.get(key);
        }
        catch (ExecutionException | UncheckedExecutionException | ExecutionError e) {
            log.debug("An exception occurred while fetching a compiled script.", e);
            // Guava wraps what the loader throws: checked exceptions in ExecutionException,
            // unchecked ones in UncheckedExecutionException and Errors in ExecutionError, so the
            // cause is the loader's own throwable.
            Throwable cause = e.getCause();
            if (cause instanceof ScriptException) {
                throw (ScriptException) cause;
            }
            else if (cause instanceof InterruptedException) {
                log.debug("Ignore InterruptedException and compile script.");
                // An interrupted load skips the cache and compiles directly with the caller's
                // context, so nothing is cached for this call.
                return scriptCompiler.compile(runtimeContext, source, scriptSourcePreProcessorType);
            }
            else {
                // Any other cause, including an Error, is wrapped in a ScriptException.
                throw new ScriptException(cause);
            }
        }
    }

    @Override
    public final void cleanupCache() {
        compilationCache.cleanUp();
    }

    @Override
    public final void clearCache() {
        compilationCache.invalidateAll();
    }

    @Override
    public final long getCacheSize() {
        return compilationCache.size();
    }

    @Override
    public final CacheStats getCacheStats() {
        return compilationCache.stats();
    }

    private class ScriptCacheLoader extends CacheLoader<CompilationKey, Script> {

        public ScriptCacheLoader() {
        }

        @Override
        public Script load(CompilationKey key) throws ScriptException {
            // The load runs on the thread calling compilationCache.get, which may already have
            // entered a context. In that case Rhino reuses it, and exitRuntimeContext only undoes
            // this nested entry.
            RuntimeContext runtimeContext = runtimeContextFactory.enterRuntimeContext();
            try {
                // The compiled Script is cached under the key only if this returns; a thrown
                // ScriptException reaches compile wrapped by Guava.
                Script script = scriptCompiler.compile(runtimeContext, key.source.get(), key.scriptSourcePreProcessorType);
                return script;
            }
            finally {
                runtimeContextFactory.exitRuntimeContext();
            }
        }

        @Override
        public ListenableFuture<Script> reload(CompilationKey key, Script oldValue) throws Exception {
            // A refresh keeps the current compiled script instead of compiling again.
            return Futures.immediateFuture(oldValue);
        }

    }

    private abstract class CompilationKey {

        /**
         * The source is held weakly so that a cached key does not keep its ScriptSource reachable;
         * equality never looks at it.
         */
        public final WeakReference<ScriptSource> source;

        public final ScriptSourcePreProcessorType scriptSourcePreProcessorType;

        public CompilationKey(ScriptSource source, ScriptSourcePreProcessorType scriptSourcePreProcessorType) {
            this.source = new WeakReference<ScriptSource>(source);
            this.scriptSourcePreProcessorType = scriptSourcePreProcessorType;
        }

    }

    private final class SourceScriptTextHashCompilationKey extends CompilationKey {

        private final HashValue sourceHashValue;

        private final int hash;

        public SourceScriptTextHashCompilationKey(ScriptSource source, ScriptSourcePreProcessorType scriptSourcePreProcessorType) {
            super(source, scriptSourcePreProcessorType);
            this.sourceHashValue = source.getScriptText().getHashValue();
            // The hash is precomputed from the preprocessing type and the text hash, so the same
            // text under NONE and under WRAP_WITH_MAIN_FUNCTION gives two keys and two cached
            // scripts.
            this.hash = Objects.hashCode(scriptSourcePreProcessorType, sourceHashValue);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            else if ((o == null) || (getClass() != o.getClass())) {
                return false;
            }
            SourceScriptTextHashCompilationKey other = (SourceScriptTextHashCompilationKey) o;
            // The cached hash is compared first as a cheap mismatch check before the field
            // comparisons.
            return (hash == other.hash) && (scriptSourcePreProcessorType == other.scriptSourcePreProcessorType) && sourceHashValue.equals(other.sourceHashValue);
        }

        @Override
        public int hashCode() {
            return hash;
        }

    }

    private final class SourceScriptTextAndNameCompilationKey extends CompilationKey {

        public final String name;

        private final HashValue sourceHashValue;

        private final int hash;

        public SourceScriptTextAndNameCompilationKey(ScriptSource source, ScriptSourcePreProcessorType scriptSourcePreProcessorType) {
            super(source, scriptSourcePreProcessorType);
            this.name = source.getName();
            this.sourceHashValue = source.getScriptText().getHashValue();
            // The name is part of the hash and of equals, so equal text under different names is
            // compiled and cached separately.
            this.hash = Objects.hashCode(scriptSourcePreProcessorType, name, sourceHashValue);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            else if ((o == null) || (getClass() != o.getClass())) {
                return false;
            }
            SourceScriptTextAndNameCompilationKey other = (SourceScriptTextAndNameCompilationKey) o;
            return (hash == other.hash) && (scriptSourcePreProcessorType == other.scriptSourcePreProcessorType) && name.equals(other.name)
                    && sourceHashValue.equals(other.sourceHashValue);
        }

        @Override
        public int hashCode() {
            return hash;
        }

    }

}
