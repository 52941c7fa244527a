package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.LifecycleEvent;
import com.rallavex.proximo.container.core.LifecycleListener;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.core.ObservableLifecycle;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.Validate;

/**
 * Support for observable lifecycle managemnt
 */
public class ObservableLifecycleSupport extends LifecycleSupport
{
    /**
     * This field is not final because endDispose() sets it to null.
     */
    private Collection<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    /**
     * Constructor.
     *
     * @param supported
     */
    public ObservableLifecycleSupport(final ObservableLifecycle supported)
    {
        // Accepting only ObservableLifecycle is what makes the cast in fire(LifecycleState) always
        // hold.
        super(supported);
    }

    /**
     * Is the observed object stopped?
     *
     * @return true or false
     */
    public boolean isStopped()
    {
        // During INITIALIZING, STARTING, STOPPING and DISPOSING, all four of these checks return
        // false.
        return LifecycleState.STOPPED == getState();
    }

    /**
     * Is the observed object initialized?
     *
     * @return true or false
     */
    public boolean isInitialized()
    {
        return LifecycleState.INITIALIZED == getState();
    }

    /**
     * Is the observed object started?
     *
     * @return true or false
     */
    public boolean isStarted()
    {
        return LifecycleState.STARTED == getState();
    }

    /**
     * Is the observed object disposed?
     *
     * @return true or false
     */
    public boolean isDisposed()
    {
        return LifecycleState.DISPOSED == getState();
    }

    /**
     * Add the given listener to be notified of lifecycle events to this instance.
     *
     * @param listener to add
     */
    public synchronized void addLifecycleListener(final LifecycleListener listener)
    {
        Validate.notNull(listener, "listener");
        // After endDispose() the list is null, so adding or removing a listener from then on
        // throws IllegalArgumentException.
        Validate.notNull(this.listeners, "listeners");
        this.listeners.add(listener);
    }

    /**
     * Remove the given lifecycle listener from this instance.
     *
     * @param listener to remove
     */
    public synchronized void removeLifecycleListener(final LifecycleListener listener)
    {
        Validate.notNull(listener, "listener");
        Validate.notNull(this.listeners, "listeners");
        this.listeners.remove(listener);
    }

    /**
     * Fire an event for the given state of the supported object.
     *
     * @param state to report
     */
    public void fire(final LifecycleState state)
    {
        fire(new LifecycleEvent((ObservableLifecycle) getSupported(), state));
    }

    /**
     * Fire the given event.
     *
     * @param event to fire
     */
    public synchronized void fire(final LifecycleEvent event)
    {
        // Listeners must not add or remove listeners from inside lifecycleChanged, because the
        // list is iterated directly while it is being notified.
        Validate.notNull(event, "event");
        Validate.notNull(this.listeners, "listeners");
        for (LifecycleListener listener : this.listeners)
        {
            // If a listener throws, the remaining listeners are skipped and the exception reaches
            // the caller of the transition.
            listener.lifecycleChanged(event);
        }
    }

    /**
     * Indicate a change from the STOPPED state to the INITIALIZING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    @Override
    public void beginInitialize()
    {
        // The state changes before listeners are notified, so they see the new state through
        // getState(). An exception from a listener does not undo the change.
        super.beginInitialize();
        fire(LifecycleState.INITIALIZING);
    }

    /**
     * Indicate a change from the INITIALIZING state to the INITIALIZED state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    @Override
    public void endInitialize()
    {
        super.endInitialize();
        fire(LifecycleState.INITIALIZED);
    }

    /**
     * Indicate a change from the INITIALIZED state to the STARTING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    @Override
    public void beginStart()
    {
        super.beginStart();
        fire(LifecycleState.STARTING);
    }

    /**
     * Indicate a change form the STARTING state to the STARTED state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    @Override
    public void endStart()
    {
        super.endStart();
        fire(LifecycleState.STARTED);
    }

    /**
     * Indicate a change from the STARTED state to the STOPPING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    @Override
    public void beginStop()
    {
        super.beginStop();
        fire(LifecycleState.STOPPING);
    }

    /**
     * Indicate a change from the STOPPING state to the STOPPED state.
     */
    @Override
    public void endStop()
    {
        super.endStop();
        fire(LifecycleState.STOPPED);
    }

    /**
     * Indicate a change from the STOPPED state to the DISPOSING state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    @Override
    public void beginDispose()
    {
        super.beginDispose();
        fire(LifecycleState.DISPOSING);
    }

    /**
     * Indicate a change from the DISPOSING state to the DISPOSED state.
     *
     * @throws IllegalStateException if the lifecycle state is not of the expected value.
     */
    @Override
    public void endDispose()
    {
        super.endDispose();
        // DISPOSED is fired before the registrations are dropped so that listeners still receive
        // it.
        fire(LifecycleState.DISPOSED);
        // forget outstanding listener registrations
        synchronized(this)
        {
            this.listeners.clear();
            this.listeners = null;
        }
    }
}
