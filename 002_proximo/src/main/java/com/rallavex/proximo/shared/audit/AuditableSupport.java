package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum;
import com.rallavex.proximo.interfaces.audit.notification.ProximoNotification;
import com.rallavex.proximo.shared.metadata.utils.SerializableReference;
import com.rallavex.proximo.shared.metadata.utils.StringEncoding;
import com.rallavex.proximo.shared.objectfilter.utils.ObjectFilter;
import com.rallavex.proximo.shared.objectfilter.utils.PropertyLookup;
import com.rallavex.proximo.util.EventFilter;
import com.rallavex.proximo.util.EventListener;
import com.rallavex.proximo.util.EventRegistrationSupport;
import com.rallavex.proximo.util.LogTracer;
import com.rallavex.proximo.util.StaleObjectException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Support class for the Auditable interface.
 *
 */
public class AuditableSupport<T extends ProximoNotification> implements Auditable<T> {


    // --------------------- members to implement Auditable ---------------
    protected String name;
    protected String type;

	protected UUID uuid;
	/**
	 * Starts at 1. getSequence returns the current value and then advances it, so the first call
	 * returns 1.
	 */
	protected AtomicLong sequence = new AtomicLong(1);
	/**
	 * The public accessors read and write this map only while holding the lock. stop sets it to
	 * null.
	 */
	Map<String, Object> properties = new HashMap<String, Object>();
	protected EventRegistrationSupport<T> listeners =  new EventRegistrationSupport<T>();
	protected AtomicBoolean stopped = new AtomicBoolean(false);

    private SerializableReference reference = null;


    // --------------------- member to support synchronization ---------------
    private final Lock __syncObj = new ReentrantLock();

    protected static final LogTracer log = LogTracer.getLog(AuditableSupport.class);

	/**
	 * Constructs new instance of AuditableSupport (using the UUID factory).
	 */
	public AuditableSupport(String objName, String objType) {
		// A null UUID makes the next constructor build one from UuidFactory.
		this(objName, objType, null);
	}

	/**
	 * Constructs new instance of AuditableSupport with the supplied UUID.
	 * @param id UUID.
	 */
	public AuditableSupport(String objName, String objType, UUID id) {
		try {
			if (null == id) {
				synchronized(AuditableSupport.class) {
					/**
					 * Protect the static context in the event more than one thread attempts
					 * to build a new UUID at the same time.
					 */
					setUuid(UuidFactory.buildUuid());
				}
			}
			else {
				setUuid(id);
			}

			setName(objName);
			setType(objType);
		}
		catch (Exception e) {
			// Any setup failure surfaces unchecked, with the original cause kept.
			throw new RuntimeException("Error instantiating AuditableSupport object", e);
		}
	}

	/**
	 * Leaves uuid, name and type null.
	 */
	public AuditableSupport() {
	}

    public UUID getUuid() {
	    return uuid;
	}

	public void setUuid(UUID id) {
        this.uuid = id;
	}

    /**
     * Objects given the same AtomicLong draw from one shared sequence.
     */
    public void setSequence(AtomicLong sequence) {
        this.sequence = sequence;
    }

    /**
	 * Get the next sequence number for this object.
	 *
	 * @return next sequence number for this object.
	 */
	public long getSequence() {
		// Each call consumes a number. getSequenceNumber and getSnapshot each take one as well, so
		// reading the sequence also advances it.
		return sequence.getAndIncrement();
	}

    @Override
    public AuditSequenceNumber getSequenceNumber() {
        return new AuditSequenceNumber(this.getSequence(), this.getUuid());

    }

    /**
	 * This method locks the object and checks to see if the object has been stopped.
	 * It is used in many methods that lock this object and should not proceed if it has been stopped.
	 *
	 * @throws StaleObjectException if the object is stopped.
	 */
	public void lockIfNotStopped() throws StaleObjectException {
		// On return the caller holds the lock and must release it with unlock, normally in a
		// finally block. On StaleObjectException the lock has already been released.
		lock();
		if (isStopped()) {
			unlock();
			throw new StaleObjectException("AuditableSupport is stopped.");
		}
	}
	private void lock() {
		this.__syncObj.lock();
	}

	/**
	 * Must be called by the thread holding the lock, once for each acquisition.
	 */
	public void unlock() {
		this.__syncObj.unlock();
	}

	/**
	 * @see EventRegistration#addEventListener(EventListener, EventFilter, double)
	 */
	public void addEventListener(EventListener<? super T> listener, EventFilter<? super T> filter, double priority) {
		EventRegistrationSupport<T> current = this.listeners;
		if (null != current) {
			current.addEventListener(listener, filter, priority);
		}
    }

	/**
	 * @see EventRegistration#addEventListener(EventListener, EventFilter)
	 */
	public void addEventListener(EventListener<? super T> listener, EventFilter<? super T> filter) {
		EventRegistrationSupport<T> current = this.listeners;
		if (null != current) {
			current.addEventListener(listener, filter);
		}
    }

	/**
	 * @see EventRegistration#addEventListener(EventListener)
	 */
	public void addEventListener(EventListener<? super T> listener) {
        EventRegistrationSupport<T> current = this.listeners;
        if (null != current) {
            current.addEventListener(listener);
        }
    }

    /** 
     * @see EventRegistration#removeEventListener(EventListener)
     */
    public void removeEventListener(EventListener<? super T> listener) {
        EventRegistrationSupport<T> current = this.listeners;
        if (null != current) {
            current.removeEventListener(listener);
        }
    }

	/**
	 * @return number of event listeners.
	 */
	public int getNumEventListeners() {
		return listeners.size();
	}

	/**
	 * Events go out while the lock is held, so they are serialised with property changes and
	 * snapshots. Listeners therefore run under the lock. After stop, events are dropped without
	 * error.
	 */
	public void fireEvent(T event) {
		lock();
		try {
			if ( !isStopped() ) {
				listeners.fireEvent(event);
			}
		} finally {
			unlock();
		}
	}

	private void clearEventListeners() {
		this.listeners = null;
	}

	// ----- IAppProperties -----
	// interface
	@Override
	public HashMap<String,Object> getProperties() {
		// Returns a copy that callers can change freely. Throws StaleObjectException once stopped.
		lockIfNotStopped();
		try {
			return new HashMap<String,Object>(this.properties);
		} finally {
			unlock();
		}
	}

	@Override
	public Object put(String key, Object newVal) {
		lockIfNotStopped();
		try {
			// Returns the previous value. null means the key was absent or was mapped to null.
			Object oldVal = this.properties.put(key, newVal);
			return oldVal;
		} finally {
			unlock();
		}
	}
	@Override
	public Object put(PropertyKeyEnum key, Object newVal) {
		// Delegates with the key's full name, so both key forms address the same entry.
		return put(key.getFullName(), newVal);
	}

	@Override
    public Object get(String key) {
		lockIfNotStopped();
		try {
			return properties.get(key);
		} finally {
			unlock();
		}
	}
    public Object get(PropertyKeyEnum key) {
        return get(key.getFullName());
    }

    public boolean getBoolean(String key) {
        Object o = get(key);
        
        // A missing key gives false and a Boolean gives its own value. Any other non-null value
        // counts as true, so the String "false" yields true.
        boolean result = true;
        if(o == null) {
            result = false;
        } else if(o instanceof Boolean) {
            result = ((Boolean)o).booleanValue();
        }
        
        return result;
    }
    @Override
    public boolean getBoolean(PropertyKeyEnum key) {
        return getBoolean(key.getFullName());
    }

    public String getString(String key) {
        Object o = get(key);
        
        // Returns null for a missing key, otherwise the stored value's toString.
        return o == null ? null : o.toString();
    }
    public String getString(PropertyKeyEnum key) {
        return getString(key.getFullName());
    }
    
	@Override
	public Object remove(String key) {
		lockIfNotStopped();
		try {
			return this.properties.remove(key);
		} finally {
			unlock();
		}
	}
	@Override
	public Object remove(PropertyKeyEnum key) {
		return remove(key.getFullName());
	}

	@Override
	public void putAll(Map<String, ?> keyVals) {
		// Each entry is put under its own lock acquisition, so other threads can see a partial
		// update. If stop happens midway, earlier entries stay and StaleObjectException is thrown.
		for(Map.Entry<String, ?> entry: keyVals.entrySet())
			put(entry.getKey(), entry.getValue());
	}
	// end of interface


	@Override
	public AuditableSnapshot getSnapshot() {
		lockIfNotStopped();
		try {
		    // Double the capacity so the copy is not rehashed while it fills.
		    Map<String, StringEncoding> stringProperties = new HashMap<String, StringEncoding>(properties.size() * 2);
		    for (Map.Entry<String, Object> entry : properties.entrySet()) {
		        stringProperties.put(entry.getKey(), StringEncoding.encode(entry.getValue()));
		    }
            // Each snapshot takes a fresh sequence value, so successive snapshots carry increasing
            // numbers.
            return new AuditableSnapshot(getUuid(), stringProperties, this.getSequence());
		} finally {
			unlock();
		}
	}

	@Override
    public AuditableSnapshot addEventListenerAndReturnSnapshot(EventListener<? super T> listener) {
		return addEventListenerAndReturnSnapshot(listener, null);
	}

	@Override
	public AuditableSnapshot addEventListenerAndReturnSnapshot(EventListener<? super T> listener, EventFilter<? super T> filter) {
		// The lock is held across registration and snapshot; getSnapshot takes it again, which
		// ReentrantLock allows. fireEvent needs the same lock, so no event can fall between the
		// snapshot and the listener's first event.
		lockIfNotStopped();
		try {
			addEventListener(listener, filter);
			return getSnapshot();
		} finally {
			unlock();
		}
	}

	@Override
	public Object putIfAbsent(String key, Object newVal) {
		lockIfNotStopped();
		try {
			Object val;
			// Uses containsKey rather than a null check, so a key mapped to null counts as present
			// and is not overwritten. Returns the existing value, or null when the key is newly
			// added.
			if (properties.containsKey(key)) {
				val = properties.get(key);
			}
			else {
				val = properties.put(key, newVal);
			}
			return val;
		} finally {
			unlock();
		}
	}
	
    @Override
    public Object putIfAbsent(PropertyKeyEnum key, Object newVal) {
        return putIfAbsent(key.getFullName(), newVal);
    }

	@Override
	public boolean pass(ObjectFilter filter) {
		
		// A null filter passes everything without checking the stopped state.
		if (filter == null)
			return true;
		
		lockIfNotStopped();
		try {
			// propertyLookup reads properties directly and relies on the lock taken here.
			return filter.pass(propertyLookup);
		} finally {
			unlock();
		}
	}
	private final PropertyLookup<String, StringEncoding> propertyLookup = new PropertyLookup<String, StringEncoding>() {

		@Override
		public StringEncoding get(String key) {
			Object repObj = properties.get(key);
			// Encodes values the same way getSnapshot does, so filters and snapshots see the same
			// representation. A missing key is encoded from null.
			return StringEncoding.encode(repObj);
		}

	};


	/**
	 * This method cleans up by clearing the properties map and deleting the listeners.
	 */
	public void stop() {
		lock();
		try {
			// Only the first caller goes on to clean up. Later calls return at once.
			if ( getAndSetStopped(true) ) {
				/**
				 * We only clean up when we are the one to set the stopped flag to true.
				 */
				return;
			}
		}
		finally {
			unlock();
		}

		// Cleanup runs outside the lock. The stopped flag already makes new lockIfNotStopped calls
		// fail.
		if (null != this.listeners) {
			this.listeners.stop();
			clearEventListeners();
		}

		if (null != this.properties) {
			this.properties.clear();
		}
		this.properties = null;
	}

	/**
	 * get the value of the Stopped flag and set it to the supplied value in a thread-safe manner.
	 *
	 * @param stopped setting for stopped
	 * @return boolean
	 */
	private boolean getAndSetStopped(boolean stopped) {
		// Atomic get-and-set, so exactly one caller of stop sees false.
		return this.stopped.getAndSet(stopped);
	}

	/**
	 * Checks the stopped flag.
	 *
	 * @return boolean true if stop has been called, false if not.
	 */
	public boolean isStopped() {
		return this.stopped.get();
	}

    public String getName() {
        return name;
    }

    public void setName(String objName) {
        this.name = objName;
    }

    public String getType() {
        return type;
    }

    public void setType(String objType) {
        this.type = objType;
    }

    public SerializableReference getSerializableReference() {
        return reference;
    }

    public void setReference(SerializableReference ref) {
        this.reference = ref;
    }

    @Override
	public String toString() {
		// Handles the null properties and listeners left behind by stop.
		return new StringBuilder()
			.append(this.getClass().getName()).append('[')
			.append("name=").append(this.name).append(", ")
			.append("type=").append(this.type).append(", ")
			.append("UUID=").append(this.uuid).append(", ")
			.append("#properties=").append(null == this.properties? 0: this.properties.size()).append(", ")
			.append("listeners: ").append(null == this.listeners? "null" : this.listeners.toString())
			.append(']').toString();
	}
}
