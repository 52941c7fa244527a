package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.interfaces.audit.notification.ProximoNotification;
import com.rallavex.proximo.shared.application.utils.IAppProperties;
import com.rallavex.proximo.shared.metadata.utils.SerializableReference;
import com.rallavex.proximo.shared.objectfilter.utils.ObjectFilter;
import com.rallavex.proximo.util.EventFilter;
import com.rallavex.proximo.util.EventListener;
import com.rallavex.proximo.util.EventRegistration;

import java.util.UUID;

/**
 * An object with named properties that can be read as a serializable snapshot, and whose
 * notifications of type T can be listened to.
 */
public interface Auditable<T extends ProximoNotification> extends IAppProperties, EventRegistration<T> {

	public UUID getUuid();

    public long getSequence();

    public AuditSequenceNumber getSequenceNumber();

    /**
     * Returns a snapshot alone. Use addEventListenerAndReturnSnapshot when no event after the
     * snapshot may be missed.
     */
    public AuditableSnapshot getSnapshot();

    /**
     * Add the listener and return a snapshot as an atomic operation.
     * 
     * @param listener the EventListener to add.
     * @return the snapshot.
     */
    public AuditableSnapshot addEventListenerAndReturnSnapshot(EventListener<? super T> listener);
    
    /**
     * Add the listener and return a snapshot as an atomic operation.
     * 
     * @param listener the EventListener to add.
     * @param filter what kind of events are passed to the listener.
     * @return the snapshot.
     */
    public AuditableSnapshot addEventListenerAndReturnSnapshot(EventListener<? super T> listener, EventFilter<? super T> filter);


    /**
     * Tests this object's properties against the supplied filter.
     */
    boolean pass(ObjectFilter filter);

    String getName();
    
    String getType();
    
    SerializableReference getSerializableReference();

}
