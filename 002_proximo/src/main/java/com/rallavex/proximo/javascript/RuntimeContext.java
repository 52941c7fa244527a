package com.rallavex.proximo.javascript;

import org.mozilla.javascript.Context;

public class RuntimeContext extends Context {
    /**
     * volatile so a cancellation made on another thread is seen by the thread running the script.
     */
    private volatile boolean scriptExecutionCancelled = false;
    /**
     * Defaults to true, so interrupting the thread cancels the script unless this is turned off.
     */
    private volatile boolean cancelScriptExecutionOnThreadInterruption = true;
    /**
     * Null except while an evaluation runs; the engine and compiled script set it before
     * evaluating and clear it in finally.
     */
    private volatile ScriptOutput scriptOutput = null;

    public RuntimeContext(RuntimeContextFactory factory){
        super(factory);
    }

    /**
     * Reset the RuntimeContext script execution status.
     */
    public void resetScriptExecution(){
        // Once cancelled, the flag stays set until this is called; nothing shown clears it
        // automatically.
        scriptExecutionCancelled = false;
    }

    /**
     * Cancels the RuntimeContext script execution.
     */
    public void cancelScriptExecution(){
        scriptExecutionCancelled = true;
    }

    /**
     * Returns true if the RuntimeContext script execution is cancelled. false otherwise.
     * @return true if the RuntimeContext script execution is cancelled. false otherwise.
     */
    public final boolean isScriptExecutionCancelled(){
        return scriptExecutionCancelled;
    }

    /**
     * Returns true if the context cancel the script execution when the active thread is interrupted. false otherwise.
     * @return true if the context cancel the script execution when the active thread is interrupted. false otherwise.
     */
    public final boolean isCancelScriptExecutionOnThreadInterruption(){
        return cancelScriptExecutionOnThreadInterruption;
    }

    /**
     * Specifies if the context must cancel the script execution when the active thread is interrupted.
     * @param cancelScriptExecutionOnThreadInterruption - true for to cancel the script execution, false otherwise
     */
    public final void setCancelScriptExecutionOnThreadInterruption(boolean cancelScriptExecutionOnThreadInterruption){
        this.cancelScriptExecutionOnThreadInterruption = cancelScriptExecutionOnThreadInterruption;
    }

    /**
     * @return the output object use by the script to store information
     */
    public final ScriptOutput getScriptOutput() {
        return scriptOutput;
    }

    /**
     * Set the output object use by the script to store information
     * @param scriptOutput the output object use by the script to store information
     */
    public final void setScriptOutput(ScriptOutput scriptOutput) {
        this.scriptOutput = scriptOutput;
    }

    /**
     * Returns the context factory. This is a simple convenience method.
     * @return the context factory
     */
    public final RuntimeContextFactory getRuntimeContextFactory(){
        // The cast holds because the constructor accepts only a RuntimeContextFactory and passes
        // it to Context.
        return (RuntimeContextFactory) getFactory();
    }
}
