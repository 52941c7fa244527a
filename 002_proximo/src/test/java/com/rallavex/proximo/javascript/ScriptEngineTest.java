/*
 * Exercises the script engine end to end: plain and asynchronous evaluation of named sources
 * against a fresh context, error reports that carry source name and line, reuse of a
 * compiled-script cache, and cancellation on a runtime context entered directly from its factory.
 */
package com.rallavex.proximo.javascript;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScriptEngineTest {

    private final ScriptEngine engine = new SimpleScriptEngineFactory().createScriptEngine();

    @Test
    public void evaluatesScriptSource() throws Exception {
        SimpleScriptContext context = new SimpleScriptContext();
        // The value of the last expression, x + 1, is the result (3), while println writes 6 and a
        // newline to the context's output buffer.
        Object result = engine.evaluate(new SimpleScriptSource("sum", "var x = 2;\nprintln(x * 3);\nx + 1"),
                context, new SimpleCompiledScriptCache());
        assertEquals(3, ((Number) result).intValue());
        assertEquals("6\n", context.getScriptOutput().toString());
    }

    @Test
    public void reportsErrorLine() throws Exception {
        try {
            // A null cache is accepted here; the call to the undefined function sits on the second
            // line, which the exception must report.
            engine.evaluate(new SimpleScriptSource("bad", "var a = 1;\nundefinedFn(a);"), new SimpleScriptContext(), null);
            fail();
        } catch (ScriptException e) {
            assertEquals("bad", e.getSourceName());
            assertEquals(2, e.getLineNumber());
        }
    }

    @Test
    public void asyncEvaluationUsesCompiledCache() throws Exception {
        SimpleCompiledScriptCache cache = new SimpleCompiledScriptCache();
        ScriptSource source = new SimpleScriptSource("async", "'a' + 'b'");
        assertEquals("ab", engine.evaluateAsync(source, new SimpleScriptContext(), cache).get());
        CompiledScript compiled = cache.getCompiledScript(source);
        assertNotNull(compiled);
        // A new source object with the same name and text must hit the entry the async run stored,
        // so the cached compiled script stays the same instance.
        assertEquals("ab", engine.evaluate(new SimpleScriptSource("async", "'a' + 'b'"), new SimpleScriptContext(), cache));
        assertSame(compiled, cache.getCompiledScript(source));
    }

    @Test
    public void cancelBeforeTopCallAbortsScript() throws Exception {
        RuntimeContextFactory factory = new RuntimeContextFactory(new SimpleRuntimeContextInitializer(null));
        RuntimeContext cx = factory.enterRuntimeContext();
        try {
            // Cancelling before the script starts must still abort it once it runs;
            // exitRuntimeContext in finally balances enterRuntimeContext even when the assertion
            // fails.
            cx.cancelScriptExecution();
            cx.evaluateString(cx.initStandardObjects(), "var n = 0; for (var i = 0; i < 100000; i++) { n += i; } n", "loop", 1, null);
            fail("cancelled script ran to completion");
        } catch (ScriptAbortError expected) {
        } finally {
            factory.exitRuntimeContext();
        }
    }
}
