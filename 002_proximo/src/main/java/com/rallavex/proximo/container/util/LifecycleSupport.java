package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Lifecycle;
import com.rallavex.proximo.container.core.LifecycleState;

import java.util.EnumSet;

import org.apache.commons.lang.Validate;

/**
 * Support for lifecycle management.
 * State transitions:
 * <pre>
 * (initial state) --> stopped
 * stopped --> initializing
 * initializing --> initialized
 * initialized --> starting
 * starting --> started
 * started --> stopping
 * stopping --> stopped
 * stopped --> disposing
 * disposing --> disposed
 * disposed --> (no allowable transition)
 * </pre>
 */
public class LifecycleSupport
{
    private final Lifecycle supported;

    /**
     * New instances start in STOPPED, so the only legal first transitions are beginInitialize and
     * beginDispose.
     */
    private LifecycleState state = LifecycleState.STOPPED;

    /**
     * Constructor.
     *
     * @param supported
     */
    public LifecycleSupport(final Lifecycle supported)
    {
        Validate.notNull(supported, "supported");
        this.supported = supported;
    }

    /**
     * Get the supported object with which this instance is associated.
     *
     * @return the supported object
     */
    public Lifecycle getSupported()
    {
        return this.supported;
    }

    /**
     * Get the current lifecycle state.
     *
     * @return state
     */
    public LifecycleState getState()
    {
        return this.state;
    }

    /**
     * Ensure the lifecycle state is one of those given.
     *
     * @param first  allowable state
     * @param others allowable states (optional)
     * @throws IllegalStateException if the lifecycle state is not one of the given states
     */
    public void ensureState(final LifecycleState first, final LifecycleState... others)
    {
        Validate.notNull(first, "first");
        // The others array may be empty. EnumSet.of throws NullPointerException if it contains a
        // null element.
        EnumSet<LifecycleState> required = EnumSet.of(first, others);
        if (!required.contains(this.state))
        {
            // The message lists every allowed state so the caller can see which transition was
            // expected.
            throw new IllegalStateException(this.supported + " lifecycle state cannot be " + this.state + " while performing this operation: It must be one of " + required);
        }
    }

    /**
     * Prohibit the lifecycle state from being one of the given states.
     *
     * @param first  prohibited state
     * @param others prohibited states (optional)
     * @throws IllegalStateException if the lifecycle state is one of the given states
     */
    public void prohibitState(final LifecycleState first, final LifecycleState... others)
    {
        Validate.notNull(first, "first");
        EnumSet<LifecycleState> prohibited = EnumSet.of(first, others);
        if (prohibited.contains(this.state))
        {
            throw new IllegalStateException(this.supported + " lifecycle state cannot be  any of " + prohibited + " while performing this operation.");
        }
    }

    /**
     * Indicate a change from the STOPPED state to the INITIALIZING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    public void beginInitialize()
    {
        // Initialization is allowed from STOPPED, including after a stop, so the
        // initialize-start-stop cycle can repeat.
        ensureState(LifecycleState.STOPPED);
        this.state = LifecycleState.INITIALIZING;
    }

    /**
     * Indicate a change from the INITIALIZING state to the INITIALIZED state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    public void endInitialize()
    {
        ensureState(LifecycleState.INITIALIZING);
        this.state = LifecycleState.INITIALIZED;
    }

    /**
     * Indicate a change from the INITIALIZED state to the STARTING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    public void beginStart()
    {
        ensureState(LifecycleState.INITIALIZED);
        this.state = LifecycleState.STARTING;
    }

    /**
     * Indicate a change form the STARTING state to the STARTED state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    public void endStart()
    {
        ensureState(LifecycleState.STARTING);
        this.state = LifecycleState.STARTED;
    }

    /**
     * Indicate a change from the STARTED state to the STOPPING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    public void beginStop()
    {
        // Only a STARTED instance can be stopped. An instance that is INITIALIZED but never
        // started cannot reach STOPPED, and so cannot be disposed.
        ensureState(LifecycleState.STARTED);
        this.state = LifecycleState.STOPPING;
    }

    /**
     * Indicate a change from the STOPPING state to the STOPPED state.
     */
    public void endStop()
    {
        ensureState(LifecycleState.STOPPING);
        this.state = LifecycleState.STOPPED;
    }

    /**
     * Indicate a change from the STOPPED state to the DISPOSING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    public void beginDispose()
    {
        // Disposal is allowed only from STOPPED. No method leaves DISPOSED, so disposal is final.
        ensureState(LifecycleState.STOPPED);
        this.state = LifecycleState.DISPOSING;
    }

    /**
     * Indicate a change from the DISPOSING state to the DISPOSED state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    public void endDispose()
    {
        ensureState(LifecycleState.DISPOSING);
        this.state = LifecycleState.DISPOSED;
    }
}
