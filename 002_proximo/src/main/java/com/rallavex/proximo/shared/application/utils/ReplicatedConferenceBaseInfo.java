/*
 * Holds conference state that must be copied across HA instances: a released flag, an audit helper
 * keyed by the conference id, and the set of facet classes attached to the conference. The
 * released flag sits in an AtomicBoolean so that one thread can claim the release. Facet reads and
 * writes are serialized on a private lock. Call addFacet and hasFacet only before
 * clearAndNullFacets, because that call leaves the set null.
 */
package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.interfaces.audit.metadata.ConferenceFacet;
import com.rallavex.proximo.interfaces.audit.notification.ConfNotification;
import com.rallavex.proximo.shared.audit.AuditableSupport;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.Validate;

/**
 * Conference State Info that needs to be replicated across HA instances
 */
public class ReplicatedConferenceBaseInfo {

	protected volatile AtomicBoolean released = new AtomicBoolean(false);
	
	protected AuditableSupport<ConfNotification> auditableSupport = null;

	private Set<Class<? extends ConferenceFacet>> facetClasses = new HashSet<>();
	private final Object facetSync = new Object();
	
	public ReplicatedConferenceBaseInfo(ConferenceId confId) {
		super();
		
		Validate.notNull(confId);
		this.auditableSupport = new AuditableSupport<>(confId.toString(), "Conference");
		released.set(false);
	}
	
	public boolean isReleased() {
		return released.get();
	}
	
	/**
	 * @param release the release to set
	 */
	public void setReleased( boolean release) {
		released.set(release);
	}
	
	/**
	 * Stores the new value and returns the old one in a single atomic step, so if several threads
	 * call getAndSetReleased(true), only one of them gets false back.
	 */
	public boolean getAndSetReleased( boolean release) {
		return released.getAndSet(release); 
	}

	public AuditableSupport<ConfNotification> getAuditableSupport() {
		return auditableSupport;
	}
	
	/**
	 * Returns false and keeps the set unchanged when the class is already present.
	 */
	public boolean addFacet(Class<? extends ConferenceFacet> facetClass) {
		synchronized (facetSync) {
			return facetClasses.add(facetClass);
		}
	}
	
	public boolean hasFacet(Class<? extends ConferenceFacet> facetClass) {
		synchronized (facetSync) {
			return facetClasses.contains(facetClass);
		}
	}
	
	/**
	 * Later calls find the set already null and do nothing.
	 */
	public void clearAndNullFacets() {
		synchronized (facetSync) {
			if (null != facetClasses) {
				facetClasses.clear();
				facetClasses = null;
			}
		}
	}
	
	@Override
    public String toString() {
		StringBuilder out = new StringBuilder();
		out.append(this.getClass().getName() + "[");
		int facetCount;
		synchronized (facetSync) {
			// Reports 0 facets once clearAndNullFacets has run, instead of failing on the null
			// set.
			facetCount = facetClasses == null ? 0 : facetClasses.size();
		}
		out.append("#facets: " + facetCount);
		out.append(", released: " + released);
		out.append(", auditableSupport: " + (auditableSupport == null ? "null" : auditableSupport.toString()));
		out.append("]");
		return out.toString();
    }
	
}
