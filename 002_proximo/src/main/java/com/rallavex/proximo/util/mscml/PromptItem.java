package com.rallavex.proximo.util.mscml;

/**
 * 	Interface for prompt item class of <prompt>s
 *
 */
public interface PromptItem {
		
}
