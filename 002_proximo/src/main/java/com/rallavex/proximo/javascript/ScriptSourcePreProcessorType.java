/*
 * Chooses how a script's text is rewritten before compilation: left unchanged, wrapped in a main
 * function, or wrapped and then called. Each constant delegates preProcess to its own stateless
 * PreProcessor, which reads the source's script text.
 */
package com.rallavex.proximo.javascript;

public enum ScriptSourcePreProcessorType {

    NONE(new None()),

    WRAP_WITH_MAIN_FUNCTION(new WrapWithMainFunction()),

    WRAP_WITH_MAIN_FUNCTION_AND_CALL(new WrapWithMainFunctionAndCall());

    private final PreProcessor preProcessor;

    private ScriptSourcePreProcessorType(PreProcessor preProcessor) {
        this.preProcessor = preProcessor;
    }

    public String preProcess(ScriptSource scriptSource) {
        return preProcessor.preProcess(scriptSource);
    }

    private static interface PreProcessor {

        String preProcess(ScriptSource scriptSource);

    }

    private static final class None implements PreProcessor {

        public None() {
        }

        @Override
        public String preProcess(ScriptSource scriptSource) {
            return scriptSource.getScriptText().getText();
        }

    }

    private static final class WrapWithMainFunction implements PreProcessor {

        public WrapWithMainFunction() {
        }

        @Override
        public String preProcess(ScriptSource scriptSource) {
            // Nothing is inserted after the opening brace, so the script's first line stays on
            // line one; for example "x = 1" becomes "function main(){x = 1\n}". The newline before
            // the closing brace keeps a trailing // comment from swallowing that brace.
            final String preScriptCmdFunc = "function main(){";
            final String scriptCmdFuncBody = scriptSource.getScriptText().getText();
            final String postScriptCmdFunc = "\n}";
            return preScriptCmdFunc + scriptCmdFuncBody + postScriptCmdFunc;
        }

    }

    private static final class WrapWithMainFunctionAndCall implements PreProcessor {

        public WrapWithMainFunctionAndCall() {
        }

        @Override
        public String preProcess(ScriptSource scriptSource) {
            final String preScriptCmdFunc = "function main(){";
            final String scriptCmdFuncBody = scriptSource.getScriptText().getText();
            // This is the same wrapping plus a call: "x = 1" becomes "function main(){x =
            // 1\n}\nmain();", so the body runs when the script runs.
            final String postScriptCmdFunc = "\n}\nmain();";
            return preScriptCmdFunc + scriptCmdFuncBody + postScriptCmdFunc;
        }

    }

}
