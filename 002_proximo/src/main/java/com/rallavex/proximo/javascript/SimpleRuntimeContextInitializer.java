/*
 * Supplies fixed runtime settings: dynamic scope on, no optimization level, an
 * instruction-observer threshold of 1000, and whatever class shutter the constructor received,
 * which may be null.
 */
package com.rallavex.proximo.javascript;

import org.mozilla.javascript.ClassShutter;

public class SimpleRuntimeContextInitializer implements RuntimeContextInitializer {

	private final ClassShutter classShutter;
	private final Integer instructionObserverThreshold = 1000;
	
	public SimpleRuntimeContextInitializer(final ClassShutter classShutter)
	{
		this.classShutter = classShutter;
	}
	
	@Override
	public Boolean useDynamicScope()
	{
		return Boolean.TRUE;
	}
	
	@Override
	public Integer getOptimizationLevel()
	{
		// Null means this initializer specifies no level.
		return null;
	}
	
	@Override
	public Integer getInstructionObserverThreshold()
	{
		return this.instructionObserverThreshold;
	}
	
	@Override
	public ClassShutter getClassShutter()
	{
		return this.classShutter;
	}
}
