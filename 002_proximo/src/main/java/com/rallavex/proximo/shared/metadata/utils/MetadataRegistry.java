/*
 * Keeps one process-wide registry of event types, property keys, command methods and record
 * factories, grouped by application, and answers lookups against it. Registration and
 * unregistration go through whole bundles. Under a lock, the current catalog is copied, each
 * facet, command and record factory in the bundle is applied to the copy, and the copy is then
 * published atomically, so readers see a complete snapshot without locking. Facets contribute
 * their nested enums that implement the event type or property key interfaces. After each bundle
 * change, every registered listener is notified asynchronously on a single-thread scheduler, and
 * getCatalog turns the current snapshot into a locale-specific tree of application, facet, event
 * and property metadata.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.metadata.CallFacet;
import com.rallavex.proximo.interfaces.audit.metadata.ConferenceFacet;
import com.rallavex.proximo.interfaces.audit.metadata.EventHelper;
import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;
import com.rallavex.proximo.interfaces.audit.metadata.Facet;
import com.rallavex.proximo.interfaces.audit.metadata.PropertyHelper;
import com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum;
import com.rallavex.proximo.shared.application.utils.ApplicationId;
import com.rallavex.proximo.shared.objectfilter.utils.AndObjectFilter;
import com.rallavex.proximo.shared.objectfilter.utils.ObjectFilter;
import com.rallavex.proximo.shared.objectfilter.utils.OrObjectFilter;
import com.rallavex.proximo.shared.objectfilter.utils.PropertyMatchObjectFilter;
import com.rallavex.proximo.shared.objectfilter.utils.PropertyNotMatchObjectFilter;
import com.rallavex.proximo.util.EventListener;
import com.rallavex.proximo.util.LogTracer;
import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppScheduledExecutorService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang.Validate;

/**
 * The purpose of the MetadataRegistry is to provide a single point of access for all information regarding
 * event types and property keys supported by the system.
 */
public class MetadataRegistry {
	protected static final LogTracer log = LogTracer.getLog(MetadataRegistry.class);
	/**
	 * Single-thread pool, so listener notifications queued by fireEvent run one at a time in the
	 * order they were scheduled, off the thread that changed the registry.
	 */
	private static final RppScheduledExecutorService scheduledTasks = ExecutorFactory.newScheduledThreadPool("MetadataRegistry-ScheduledTasks", 1);
	
	/**
	 * Application id under which the constructor registers the built-in system bundle.
	 */
	public static final ApplicationId SYSTEM_APPLICATION_ID = new ApplicationId("ProxiasSystem", "1.0");
	
	/**
	 * Declared after the logger, scheduler and system id because the constructor registers a
	 * bundle and fires an event using them; static fields initialize in declaration order, so
	 * moving this line above them would run the constructor while they are still null.
	 */
	private static final MetadataRegistry instance = new MetadataRegistry();
	
	/**
	 * Holds the currently published snapshot. Readers call get() once per lookup without locking;
	 * writers synchronize on this object, build a modified copy and set it, so a published Catalog
	 * is not changed afterwards.
	 */
	private final AtomicReference<Catalog> activeCatalog = new AtomicReference<Catalog>();
	
	/**
	 * Listeners for bundle changes. The set is synchronized for add and remove, but iterating it
	 * needs an explicit lock on the set itself, which fireEvent takes. Adding the same listener
	 * twice keeps one entry.
	 */
	Set<EventListener<MetadataBundleEvent>> registrations = Collections.synchronizedSet(new HashSet<EventListener<MetadataBundleEvent>>());
	
	/**
	 * Seeds the registry with the system bundle: the system facet plus the record factories for
	 * the built-in object filters. Because activeCatalog is still empty here, registerBundle
	 * starts from a fresh Catalog.
	 */
	private MetadataRegistry() {
		MetadataBundle bundle = new MetadataBundle();
		bundle.setApplicationId(SYSTEM_APPLICATION_ID);
		bundle.getFacets().add(SystemFacet.class);
		bundle.getRecordFactories().add(ObjectFilter.AlwaysPassObjectFilter.RECORD_FACTORY);
		bundle.getRecordFactories().add(ObjectFilter.AlwaysFailObjectFilter.RECORD_FACTORY);
		bundle.getRecordFactories().add(AndObjectFilter.RECORD_FACTORY);
		bundle.getRecordFactories().add(OrObjectFilter.RECORD_FACTORY);
		bundle.getRecordFactories().add(PropertyMatchObjectFilter.RECORD_FACTORY);
		bundle.getRecordFactories().add(PropertyNotMatchObjectFilter.RECORD_FACTORY);
		registerBundle(bundle);
	}
	
	public static MetadataRegistry getInstance() {
		return instance;
	}
	
	/**
	 * Registers an EventTypeEnum class to the specified Catalog.  This is called for classes registered
	 * inside Facet class files which are registered with the system.
	 */
	private void registerEventTypes(ApplicationId appId, Class<? extends EventTypeEnum> types, Catalog catalog) {
		// getEnumConstants returns the values in declaration order; callers only pass enum
		// classes, so the array is not null.
		EventTypeEnum[] evt = types.getEnumConstants();
		// The per-application map is keyed by each constant's full name and is created on first
		// use, so later lookups by application find it even if every constant is then skipped.
		Map<String,EventTypeEnum> appSpecificEvents = catalog.eventTypes.get(appId.getIdentifier());
		if (null == appSpecificEvents) {
			appSpecificEvents = new HashMap<String,EventTypeEnum>();
			catalog.eventTypes.put(appId.getIdentifier(), appSpecificEvents);
		}
		for (EventTypeEnum element : evt) {
			EventTypeEnum existing = appSpecificEvents.get(element.getFullName());
			// Only this application's own map is consulted, so a system event blocks a replacement
			// only when it is registered under the same application id, in practice the system
			// application.
			if (existing instanceof SystemFacet.ProximoEvent) {
				log.error("The event type '"+element.getFullName()+"' was not registered because it conflicts with a system event type.");
				continue;
			}
			
			// Re-registering the same constant is silent; a different constant under the same full
			// name still wins, but the replacement is logged.
			if (existing!=null && !existing.equals(element))
				log.warn("The event type '"+element.getFullName()+"' was replaced with a different version in "+appId.getIdentifier());
			
			appSpecificEvents.put(element.getFullName(), element);
		}
	}
	
	/**
	 * Unregisters an EventTypeEnum class from the specified Catalog.  This is called for classes registered
	 * inside Facet class files that are unregistered from the system.
	 */
	private void unregisterEventTypes(ApplicationId appId, Class<? extends EventTypeEnum> types, Catalog catalog) {
		// Mirrors registerEventTypes; a constant is removed only when the entry under its full
		// name equals it.
		EventTypeEnum[] evt = types.getEnumConstants();
		Map<String,EventTypeEnum> appSpecificEvents = catalog.eventTypes.get(appId.getIdentifier());
		if (null == appSpecificEvents) {
			appSpecificEvents = new IdentityHashMap<String,EventTypeEnum>();
			catalog.eventTypes.put(appId.getIdentifier(), appSpecificEvents);
		}
		for (EventTypeEnum element : evt) {
			EventTypeEnum existing = appSpecificEvents.get(element.getFullName());
			if (existing instanceof SystemFacet.ProximoEvent) {
				log.error("The event type '"+element.getFullName()+"' was not unregistered because it is a system event type.");
				continue;
			}
			// equals against a null entry returns false, so names that were never registered fall
			// into the warning branch rather than being removed.
			if (element.equals(existing))
				appSpecificEvents.remove(element.getFullName());
			else {
				log.warn("The event type '"+element.getFullName()+"' was not unregistered because the registered version differs from the version that was being unregistered.");
			}
		}
	}

	/**
	 * Registers an PropertyKeyEnum class to the specified Catalog.  This is called for classes registered
	 * inside Facet class files which are registered with the system.
	 */
	private void registerPropertyKeys(ApplicationId appId, Class<? extends PropertyKeyEnum> types, Catalog catalog) {
		// Same scheme as registerEventTypes, but the protected system entries are the call and
		// conference property enums of the system facet, and a replacement by a different key is
		// logged as an error.
		PropertyKeyEnum[] prop = types.getEnumConstants();
		Map<String,PropertyKeyEnum> appSpecificKeys = catalog.propertyKeys.get(appId.getIdentifier());
		if (null == appSpecificKeys) {
			appSpecificKeys = new HashMap<String,PropertyKeyEnum>();
			catalog.propertyKeys.put(appId.getIdentifier(), appSpecificKeys);
		}
		for (PropertyKeyEnum element : prop) {
			PropertyKeyEnum existing = appSpecificKeys.get(element.getFullName());
			if (existing instanceof SystemFacet.CallProperty || existing instanceof SystemFacet.ConferenceProperty) {
				log.error("The property key '"+element.getFullName()+"' was not registered because it conflicts with a system property.");
				continue;
			}
			if (existing!=null && !existing.equals(element)) {
				log.error("The property key '"+element.getFullName()+"' was replaced with a different version.");
			}
			appSpecificKeys.put(element.getFullName(), element);
		}
	}
	
	/**
	 * Unregisters an PropertyKeyEnum class from the specified Catalog.  This is called for classes registered
	 * inside Facet class files which are unregistered from the system.
	 */
	private void unregisterPropertyKeys(ApplicationId appId, Class<? extends PropertyKeyEnum> types, Catalog catalog) {
		PropertyKeyEnum[] prop = types.getEnumConstants();
		Map<String,PropertyKeyEnum> appSpecificKeys = catalog.propertyKeys.get(appId.getIdentifier());
		if (null == appSpecificKeys) {
			appSpecificKeys = new IdentityHashMap<String,PropertyKeyEnum>();
			catalog.propertyKeys.put(appId.getIdentifier(), appSpecificKeys);
		}
		for (PropertyKeyEnum element : prop) {
			PropertyKeyEnum existing = appSpecificKeys.get(element.getFullName());
			if (existing instanceof SystemFacet.CallProperty || existing instanceof SystemFacet.ConferenceProperty) {
				log.error("The property key '"+element.getFullName()+"' was not unregistered because it is a system property.");
				continue;
			}
			// Removes the key only when the registered entry equals this one; a missing entry or a
			// different constant under the same name is left untouched and logged.
			if (element.equals(existing)) {
				appSpecificKeys.remove(element.getFullName());
			}
			else {
				log.error("The property key '"+element.getFullName()+"' was not unregistered because the registered version differs from the version that was being unregistered.");
			}
		}
	}

	/**
	 * Retrieves the event type that was registered under the specified fully qualified event
	 * type name.  The caller must also provide the application identifier which was in use
	 * when the event type was registered.
	 */
	public EventTypeEnum getEventType(ApplicationId appId, String fullName) {
		// Reads the snapshot once. The per-application map must exist, otherwise Validate.notNull
		// throws IllegalArgumentException rather than returning null; a known application without
		// the name yields null.
		Map<String,EventTypeEnum> appSpecificEvents = activeCatalog.get().eventTypes.get(appId.getIdentifier());
		Validate.notNull(appSpecificEvents, "NPE.RET.UTIL:  appSpecificEvents is null; could not get event type");
		return appSpecificEvents.get(fullName);
	}

	/**
	 * Retrieves the event type that was registered under the specified fully qualified event
	 * type name.  The first registered event type that matches will be returned, regardless
	 * of the current application ID. If the event cannot be found, null is returned.
	 */
	public EventTypeEnum getEventType(String fullName) {
		// Walks applications in HashMap iteration order, so when two applications register the
		// same full name, this code does not define which one is returned. Each key is turned back
		// into an ApplicationId so the two-argument lookup can be reused.
		for (String appName : activeCatalog.get().eventTypes.keySet()) {
			ApplicationId appId = ApplicationId.fromString(appName);
			EventTypeEnum event = getEventType(appId, fullName);
			if (null != event) return event;
		}
		return null;
	}

	/**
	 * Returns an unmodifiable collection of all of the event types registered with the specified application ID.
	 * @throws IllegalArgumentException if no event types were ever registered for the specified application ID.
	 */
	public Collection<EventTypeEnum> getRegisteredEventTypes(ApplicationId appId) {
		// As in getEventType, an unknown application causes IllegalArgumentException. The returned
		// view wraps a map of the current snapshot, and published snapshots are not modified, so
		// it does not change after later registrations.
		Map<String,EventTypeEnum> appSpecificEvents = activeCatalog.get().eventTypes.get(appId.getIdentifier());
		Validate.notNull(appSpecificEvents, "NPE.RET.UTIL:  appSpecificEvents is null; could not get registered event types");
		return Collections.unmodifiableCollection(appSpecificEvents.values());
	}

	/**
	 * Returns an unmodifiable collection of all of the event types registered with the system.
	 * @return An empty collection is returned if no events are registered.
	 */
	public Collection<EventTypeEnum> getRegisteredEventTypes() {
		// Copies the values of every application's map into a new list, so the result is a fixed
		// snapshot across all applications.
		ArrayList<EventTypeEnum> eventTypes = new ArrayList<EventTypeEnum>();
		for (Map<String,EventTypeEnum> appBlock : activeCatalog.get().eventTypes.values()) {
			eventTypes.addAll(appBlock.values());
		}
		return Collections.unmodifiableCollection(eventTypes);
	}
	
	/**
	 * Retrieves the property key that was registered under the specified fully qualified property
	 * key name.  The caller must also provide the application identifier which was in use
	 * when the property key was registered.
	 */
	public PropertyKeyEnum getPropertyKey(ApplicationId appId, String fullName) {
		// Same contract as the application-specific getEventType: an unknown application throws
		// IllegalArgumentException, and an unknown name returns null.
		Map<String,PropertyKeyEnum> appSpecificKeys = activeCatalog.get().propertyKeys.get(appId.getIdentifier());
		Validate.notNull(appSpecificKeys, "NPE.RET.UTIL:  appSpecificKeys is null; could not get property key");
		return appSpecificKeys.get(fullName);
	}

	/**
	 * Retrieves the property key that was registered under the specified fully qualified property
	 * key name.  The first registered property key that matches will be returned, regardless
	 * of the current application ID. If the property key cannot be found, null is returned.
	 */
	public PropertyKeyEnum getPropertyKey(String fullName) {
		// Same search as getEventType(String), over the property key maps.
		for (String appName : activeCatalog.get().propertyKeys.keySet()) {
			ApplicationId appId = ApplicationId.fromString(appName);
			PropertyKeyEnum event = getPropertyKey(appId, fullName);
			if (null != event) return event;
		}
		return null;
	}

	/**
	 * Returns the RecordFactory that was registered for the specified class, regardless of
	 * which application it was registered with.  Each class can only be registered with
	 * one RecordFactory.
	 * @return null if no record factory is registered for the specified class
	 */
	public <T> RecordFactory<T> getRecordFactory(Class<T> recordClass) {
		// The unchecked cast holds because registerRecordFactory stores each factory under its own
		// getRecordClass(), so the factory found for recordClass produces that class.
		return (RecordFactory<T>)activeCatalog.get().recordFactoryClasses.get(recordClass);
	}
	
	/**
	 * Returns the RecordFactory that was registered with the specified application id for
	 * the specified type name.
	 * @return null if no record factory is registered for the specified type name
	 */
	public RecordFactory<?> getRecordFactory(ApplicationId applicationId, String recordTypeName) {
		// Unlike the event, property and command maps, record factory names are keyed by the
		// ApplicationId object itself, so this lookup depends on ApplicationId equality rather
		// than on its identifier string.
		Map<String, RecordFactory<?>> appNames = activeCatalog.get().recordFactoryNames.get(applicationId);
		if (null != appNames) return appNames.get(recordTypeName);
		return null;
	}
	
	/**
	 * Returns an unmodifiable collection of all of the property keys registered with the system.
	 * @return An empty collection is returned if no properties are registered.
	 */
	private Collection<PropertyKeyEnum> getPropertyKeys() {
		// Flattens every application's property keys into a new list, as getRegisteredEventTypes
		// does for events.
		ArrayList<PropertyKeyEnum> propertyKeys = new ArrayList<PropertyKeyEnum>();
		for (Map<String,PropertyKeyEnum> appBlock : activeCatalog.get().propertyKeys.values()) {
			propertyKeys.addAll(appBlock.values());
		}
		return Collections.unmodifiableCollection(propertyKeys);
	}

	/**
	 * Returns the method registered under the specified command name.
	 * @return the method registered to handle the specified command, or null if no method is registered with the specified application id and command name
	 */
	public Method getCommandMethod(ApplicationId appId, String commandName) {
		// Commands are grouped by the application identifier string. An application with no
		// commands has no map at all, since unregisterCommand drops empty maps.
		Map<String, Method> appCommands = activeCatalog.get().commands.get(appId.getIdentifier());
		if (appCommands!=null)
			return appCommands.get(commandName);
		return null;
	}

	/**
	 * Records which application owns the facet, then registers the facet's nested event type and
	 * property key enums into the same catalog copy.
	 */
	private void registerFacet(ApplicationId appId, Class<? extends Facet> facetClass, Catalog catalog) {
		String applicationId = appId.getIdentifier();
		String existingAppId = catalog.facetApplications.get(facetClass);
		
		// A facet belongs to one application. Registering it again for the same application is
		// allowed and re-applies its enums, while a different application is refused without
		// touching the catalog.
		if (existingAppId != null) {
			if (!existingAppId.equals(applicationId)) {
				log.error("The facet '"+facetClass.getName()+"' was not registered for application '"+applicationId+"' because is already registered for application '"+existingAppId+"'");
				return;
			}
		}

		catalog.facetApplications.put(facetClass, applicationId);

		// getDeclaredClasses lists only directly nested classes, so enums nested deeper or
		// declared elsewhere are not picked up. An enum implementing both interfaces is registered
		// as both.
		Class<?>[] innerClasses =  facetClass.getDeclaredClasses();
		for (Class<?> innerClasse : innerClasses) {
			if (innerClasse.isEnum() && EventTypeEnum.class.isAssignableFrom(innerClasse)) {
				registerEventTypes(appId, (Class<? extends EventTypeEnum>)innerClasse, catalog);
			}
			if (innerClasse.isEnum() && PropertyKeyEnum.class.isAssignableFrom(innerClasse)) {
				registerPropertyKeys(appId, (Class<? extends PropertyKeyEnum>)innerClasse, catalog);
			}
		}
	}
	
	/**
	 * Refuses unless the facet is currently owned by exactly this application; only then is
	 * ownership dropped and the nested enums removed.
	 */
	private void unregisterFacet(ApplicationId appId, Class<? extends Facet> facetClass, Catalog catalog) {
		String applicationName = appId.getIdentifier();
		String existingAppName = catalog.facetApplications.get(facetClass);
		
		if (existingAppName == null) {
			log.error("The facet '"+facetClass.getName()+"' was not unregistered for application '"+applicationName+"' because was already not registered.");
			return;
		}
		if (!existingAppName.equals(applicationName)) {
			log.error("The facet '"+facetClass.getName()+"' was not unregistered for application '"+applicationName+"' because was registered for application '"+existingAppName+"'");
			return;
		}
		
		catalog.facetApplications.remove(facetClass);
		Class<?>[] innerClasses =  facetClass.getDeclaredClasses();
		for (Class<?> innerClasse : innerClasses) {
			if (innerClasse.isEnum() && EventTypeEnum.class.isAssignableFrom(innerClasse)) {
				unregisterEventTypes(appId, (Class<? extends EventTypeEnum>)innerClasse, catalog);
			}
			if (innerClasse.isEnum() && PropertyKeyEnum.class.isAssignableFrom(innerClasse)) {
				unregisterPropertyKeys(appId, (Class<? extends PropertyKeyEnum>)innerClasse, catalog);
			}
		}
	}

	/**
	 * Commands are keyed by method name, because the caller passes method.getName(), so two
	 * methods with the same name in one application cannot both be registered.
	 */
	private void registerCommand(ApplicationId appId, String commandName, Method method, Catalog catalog) {
		Validate.notNull(appId);
		Validate.notNull(commandName);
		Validate.notNull(method);
		
		String appName = appId.getIdentifier();
		Map<String, Method> appCommands = catalog.commands.get(appName);
		if (null == appCommands) {
			appCommands = new HashMap<String, Method>();
			catalog.commands.put(appName, appCommands);
		}
		
		// The exception propagates out of registerBundle before the catalog copy is published. A
		// duplicate command name therefore leaves the whole bundle unregistered and fires no
		// event, and entries applied earlier in that bundle are discarded along with the copy.
		if (!appCommands.containsKey(commandName))
			appCommands.put(commandName, method);
		else
			throw new RuntimeException("Method "+method.toGenericString()+" was not registered as command "+appName+"."+commandName+" because method " +
					appCommands.get(commandName)+" is already registered as that command. PublicCommand method overloading is not supported.");
	}
	
	/**
	 * Removes the command only if the registered Method equals the one given; an absent
	 * application or name is logged, not thrown.
	 */
	private void unregisterCommand(ApplicationId appId, String commandName, Method method, Catalog catalog) {
		Validate.notNull(appId);
		Validate.notNull(commandName);
		Validate.notNull(method);
		
		String appName = appId.getIdentifier();
		String errorMessage = "Command "+appName+"."+commandName+" was not unregistered because it was already not registered.";
		Map<String, Method> appCommands = catalog.commands.get(appName);
		if (null == appCommands) {
			log.error(errorMessage);
			return;
		}
		Method appMethod = appCommands.get(commandName);
		if (null == appMethod) {
			log.error(errorMessage);
			return;
		}
		if (appMethod.equals(method)) {
			appCommands.remove(commandName);
			// Dropping the empty per-application map means getCommandMethod returns null through
			// its map-is-null path.
			if (appCommands.size()==0) catalog.commands.remove(appName);
		}
		else
			log.error("Command "+appName+"."+commandName+" was not unregistered because the method being unregistered differed from the one that was registered.");
	}

	/**
	 * A factory is stored in two maps: by record class across all applications, and by record type
	 * name within its application.
	 */
	private void registerRecordFactory(ApplicationId appId, RecordFactory<?> recordFactory, Catalog catalog) {
		Validate.notNull(appId);
		Validate.notNull(recordFactory);
		// The factory is told its application before the checks, so this happens even when one of
		// the checks below then rejects it.
		recordFactory.setApplicationId(appId);
		
		Map<String, RecordFactory<?>> appNames = catalog.recordFactoryNames.get(appId);
		if (null == appNames) {
			appNames = new HashMap<String, RecordFactory<?>>();
			catalog.recordFactoryNames.put(appId, appNames);
		}
		
		// Record classes are unique across all applications; a second factory for the same class
		// is rejected regardless of its application.
		if (catalog.recordFactoryClasses.containsKey(recordFactory.getRecordClass())) {
			RecordFactory<?> otherFactory = catalog.recordFactoryClasses.get(recordFactory.getRecordClass());
			log.error("Record factory "+recordFactory+" for class "+recordFactory.getRecordClass()+" can not be registered for application "+appId+" as type "+recordFactory.getRecordTypeName()+" because record factory "+otherFactory+" is already registered for that class.");
		}
		else if (appNames.containsKey(recordFactory.getRecordTypeName()) && !(recordFactory instanceof MultiTypeRecordFactory)) {
			log.error("Record factory "+recordFactory+" was not registered for class "+recordFactory.getRecordClass()+" and type "+recordFactory.getRecordTypeName()+" because another record factory is already registered for that type.");
		}
		else {
			catalog.recordFactoryClasses.put(recordFactory.getRecordClass(), recordFactory);
			appNames.put(recordFactory.getRecordTypeName(), recordFactory);
		}
	}
	
	/**
	 * Checks the class map first, then the per-application name map. The factory is removed only
	 * when both entries equal it; any mismatch is logged and leaves both maps unchanged.
	 */
	private void unregisterRecordFactory(ApplicationId appId, RecordFactory<?> recordFactory, Catalog catalog) {
		Validate.notNull(appId);
		Validate.notNull(recordFactory);
		
		RecordFactory<?> catalogRecordFactory = catalog.recordFactoryClasses.get(recordFactory.getRecordClass());
		if (null == catalogRecordFactory) {
			log.error("Record Type "+appId+"."+recordFactory.getRecordClass()+" was not unregistered because it was already not registered.");
			return;
		}
		if (!catalogRecordFactory.equals(recordFactory)) {
			log.error("Record Type "+appId+"."+recordFactory.getRecordClass()+" was not unregistered because the record factory being unregistered differed from the one that was registered.");
			return;
		}

		String errorMessage = "Record Type "+appId+"."+recordFactory.getRecordTypeName()+" was not unregistered because it was already not registered.";
		Map<String, RecordFactory<?>> appNames = catalog.recordFactoryNames.get(appId);
		if (null == appNames) {
			log.error(errorMessage);
			return;
		}
		RecordFactory<?> appNameRecordFactory = appNames.get(recordFactory.getRecordTypeName());
		if (null == appNameRecordFactory) {
			log.error(errorMessage);
			return;
		}
		if (!appNameRecordFactory.equals(recordFactory)) {
			log.error("Record Type "+appId+"."+recordFactory.getRecordTypeName()+" was not unregistered because the record factory being unregistered differed from the one that was registered.");
			return;
		}
		
		// Both entries are removed together so the class and name maps stay in step for this
		// factory.
		appNames.remove(recordFactory.getRecordTypeName());
		catalog.recordFactoryClasses.remove(recordFactory.getRecordClass());
		
		// An application with no factories left loses its map, so getRecordFactory by name returns
		// null through its map-is-null path.
		if (0==appNames.size()) {
			catalog.recordFactoryNames.remove(appId);
		}
	}
	
	/**
	 * Facets are applied before commands and record factories, all into one private copy. The lock
	 * serializes writers, so no concurrent change is lost between the copy and the set.
	 */
	public void registerBundle(MetadataBundle bundle) {
		Validate.notNull(bundle);
		Validate.notNull(bundle.getApplicationId());
		synchronized (activeCatalog) {
			// Copying rather than editing in place lets readers that already hold the previous
			// snapshot keep seeing it unchanged.
			Catalog catalog = new Catalog(activeCatalog.get());
			for (Class<? extends Facet> facetClass : bundle.getFacets()) registerFacet(bundle.getApplicationId(), facetClass, catalog);
			for (Method method : bundle.getCommands()) registerCommand(bundle.getApplicationId(), method.getName(), method, catalog);
			for (RecordFactory<?> recordFactory : bundle.getRecordFactories()) registerRecordFactory(bundle.getApplicationId(), recordFactory, catalog);
			activeCatalog.set(catalog);
		}
		// Fired after the lock is released. Listeners run later on the scheduler thread, so the
		// event may arrive after further changes.
		fireEvent(new MetadataBundleEvent(bundle, MetadataBundleEvent.EventType.Registered));
	}
	
	/**
	 * Unlike registerBundle, this method does not validate the bundle or its application id; the
	 * steps run in the same order against a copy that is then published.
	 */
	public void unregisterBundle(MetadataBundle bundle) {
		synchronized (activeCatalog) {
			Catalog catalog = new Catalog(activeCatalog.get());
			for (Class<? extends Facet> facetClass : bundle.getFacets()) unregisterFacet(bundle.getApplicationId(), facetClass, catalog);
			for (Method method : bundle.getCommands()) unregisterCommand(bundle.getApplicationId(), method.getName(), method, catalog);
			for (RecordFactory<?> recordFactory : bundle.getRecordFactories()) unregisterRecordFactory(bundle.getApplicationId(), recordFactory, catalog);
			activeCatalog.set(catalog);
		}
		fireEvent(new MetadataBundleEvent(bundle, MetadataBundleEvent.EventType.Unregistered));
	}
	
	/**
	 * Reads the snapshot once, so the whole result reflects one consistent state even if bundles
	 * change meanwhile.
	 */
	public MetadataCatalog getCatalog(Locale locale){
		Catalog catalog = activeCatalog.get();
		MetadataCatalog result = new MetadataCatalog();
		
		// Each event is built from its helper for the requested locale, then linked into three
		// places: its facet, the facet's application and the top-level event map, all keyed by
		// full name.
		for (Map<String,EventTypeEnum> appBlock : catalog.eventTypes.values()) for (EventTypeEnum event : appBlock.values()) {
			EventHelper helper = new EventHelper(event, locale);
			
			Class<?> facetClass = helper.getFacet();
			
			EventMetadata eventMetadata = new EventMetadata();
			eventMetadata.setEventName(event.getFullName());
			eventMetadata.setEventTitle(helper.getEventTitle());
			eventMetadata.setEventDescription(helper.getEventDescription());
			eventMetadata.setFilterable(helper.isFilterable());
			eventMetadata.setScopes(helper.getScopes());
			
			// The attribute arrays are filled index by index, so the name, title and description
			// at the same index describe the same attribute.
			String[] attNames = new String[helper.getNumAttributes()];
			String[] attTitles = new String[helper.getNumAttributes()];
			String[] attDescriptions = new String[helper.getNumAttributes()];
			for (int i=0; i < helper.getNumAttributes(); i++) {
				attNames[i] = helper.getAttName(i);
				attTitles[i] = helper.getAttTitle(i);
				attDescriptions[i] = helper.getAttDescription(i);
			}
			eventMetadata.setAttributeNames(attNames);
			eventMetadata.setAttributeTitles(attTitles);
			eventMetadata.setAttributeDescriptions(attDescriptions);
			
			// Facets and applications are created on first reference and reused, so every event
			// and property of one facet shares a single FacetMetadata.
			FacetMetadata facet = getFacetMetadata(facetClass, result, catalog);
			
			eventMetadata.setFacetMetadata(facet);
			
			facet.getEvents().put(event.getFullName(), eventMetadata);
			
			ApplicationMetadata application = facet.getApplication();
			application.getEvents().put(event.getFullName(), eventMetadata);
			
			result.getEvents().put(event.getFullName(), eventMetadata);
		}
		
		// Properties are linked the same way as events, into the facet, application and top-level
		// maps.
		for (Map<String,PropertyKeyEnum> appBlock : catalog.propertyKeys.values()) for (PropertyKeyEnum prop : appBlock.values()) {
			PropertyHelper helper = new PropertyHelper(prop, locale);
			
			Class<?> facetClass = helper.getFacet();
			
			PropertyMetadata propertyMetadata = new PropertyMetadata();
			propertyMetadata.setName(prop.getFullName());
			propertyMetadata.setTitle(helper.getPropertyTitle());
			propertyMetadata.setDescription(helper.getPropertyDescription());
			propertyMetadata.setScope(prop.getScope());
			
			FacetMetadata facet = getFacetMetadata(facetClass, result, catalog);
			
			propertyMetadata.setFacetMetadata(facet);
			
			facet.getProperties().put(prop.getFullName(), propertyMetadata);
			
			ApplicationMetadata application = facet.getApplication();
			application.getProperties().put(prop.getFullName(), propertyMetadata);
			
			result.getProperties().put(prop.getFullName(), propertyMetadata);
		}
		
		return result;
	}
	
	/**
	 * Keyed by facet class name within the result being built. The helper must report a facet
	 * class, otherwise Validate throws IllegalArgumentException and getCatalog fails.
	 */
	private FacetMetadata getFacetMetadata(Class<?> facetClass, MetadataCatalog result, Catalog catalog) {
		Validate.notNull(facetClass, "NPE.RET:  facetClass is null; could not get facet metadata");
		FacetMetadata facet = result.getFacets().get(facetClass.getName());
		if(facet==null){
			facet = new FacetMetadata();
			facet.setName(facetClass.getName());
			facet.setCallFacet(CallFacet.class.isAssignableFrom(facetClass));
			facet.setConfFacet(ConferenceFacet.class.isAssignableFrom(facetClass));
			// The owning application comes from the same snapshot's facet ownership map, so the
			// facet is attached to the application that registered it.
			String appName = catalog.facetApplications.get(facetClass);
			ApplicationMetadata application = getApplicationMetadata(appName, result);
			facet.setApplication(application);
			application.getFacets().put(facetClass.getName(), facet);
			result.getFacets().put(facetClass.getName(), facet);
		}
		return facet;
	}

	/**
	 * Creates and stores the application entry on first request, so later facets of the same
	 * application attach to it.
	 */
	private ApplicationMetadata getApplicationMetadata(String appKey, MetadataCatalog result) {
		ApplicationMetadata application = result.getApplications().get(appKey);
		if (application==null){
			application = new ApplicationMetadata();
			application.setIdentifier(appKey);
			result.getApplications().put(appKey, application);
		}
		return application;
	}
	
	/**
	 * Snapshot of all registrations, not changed once published. Event, property and command maps
	 * are keyed first by application identifier string, and record factory names by ApplicationId.
	 */
	private class Catalog {
		final Map<Class<?>, String>									facetApplications	= new HashMap<Class<?>, String>();
		
		final Map<String, Map<String, EventTypeEnum>>				eventTypes			= new HashMap<String, Map<String, EventTypeEnum>>();
		final Map<String, Map<String, PropertyKeyEnum>>				propertyKeys		= new HashMap<String, Map<String, PropertyKeyEnum>>();
		final Map<String, Map<String, Method>>						commands			= new HashMap<String, Map<String, Method>>();
		final Map<Class<?>, RecordFactory<?>>						recordFactoryClasses= new HashMap<Class<?>, RecordFactory<?>>();
		final Map<ApplicationId, Map<String, RecordFactory<?>>>		recordFactoryNames	= new HashMap<ApplicationId, Map<String, RecordFactory<?>>>();

		/**
		 * Copies the outer maps and each per-application inner map, so the register and unregister
		 * helpers can change the copy without touching the published baseline; the registered
		 * objects themselves are shared. A null baseline, as on the first registration, gives
		 * empty maps.
		 */
		Catalog(Catalog baseline) {
			if (baseline!=null) {
				facetApplications.putAll(baseline.facetApplications);
				for (Map.Entry<String, Map<String, EventTypeEnum>> entry : baseline.eventTypes.entrySet()) {
					eventTypes.put(entry.getKey(), new HashMap<String, EventTypeEnum>(entry.getValue()));
				}
				for (Map.Entry<String, Map<String, PropertyKeyEnum>> entry : baseline.propertyKeys.entrySet()) {
					propertyKeys.put(entry.getKey(), new HashMap<String, PropertyKeyEnum>(entry.getValue()));
				}
				for (Map.Entry<String, Map<String, Method>> entry : baseline.commands.entrySet()) {
					commands.put(entry.getKey(), new HashMap<String, Method>(entry.getValue()));
				}
				recordFactoryClasses.putAll(baseline.recordFactoryClasses);
				for (Map.Entry<ApplicationId, Map<String, RecordFactory<?>>> entry : baseline.recordFactoryNames.entrySet()) {
					recordFactoryNames.put(entry.getKey(), new HashMap<String, RecordFactory<?>>(entry.getValue()));
				}
			}
		}
	}
	
	/**
	 * A listener added here receives only events fired afterwards.
	 */
	public void addEventListener(EventListener<MetadataBundleEvent> listener) {
		registrations.add(listener);
	}
	
	public void removeEventListener(EventListener<MetadataBundleEvent> listener) {
		registrations.remove(listener);
	}
	
	/**
	 * Schedules one task per listener with no delay. The lock on the set keeps the iteration safe
	 * against concurrent add and remove, and an empty set schedules nothing.
	 */
	private void fireEvent(MetadataBundleEvent event) {
		synchronized (registrations) {
			for (final Iterator<EventListener<MetadataBundleEvent>> iterator = registrations.iterator(); iterator.hasNext();) {
				scheduledTasks.schedule("MetadataRegistry-FireEvent", new Runnable() {
					// This field initializer runs when the task is constructed inside the loop,
					// under the lock, so iterator.next() pairs each task with exactly one
					// listener. The task itself holds that listener only weakly.
					WeakReference<EventListener<MetadataBundleEvent>> ref = new WeakReference<EventListener<MetadataBundleEvent>>(iterator.next());
					MetadataBundleEvent eventToFire = event;

					@Override
					public void run() {
						try {
							EventListener<MetadataBundleEvent> listener = ref.get();
							// Checked again at run time, so a listener removed after scheduling,
							// or one already garbage collected, is skipped.
							if (listener!= null && registrations.contains(listener)) {
								EventListener.Action action = listener.handleEvent(eventToFire);
								// A listener can ask to be dropped by returning REMOVE_LISTENER
								// from its handler.
								if (action == EventListener.Action.REMOVE_LISTENER)
									removeEventListener(listener);
							}
						} catch (Exception e) {
							// Failures are logged per listener and do not stop the other queued
							// notifications.
							log.error("Error firing event: " + eventToFire, e);
						}
					}
				}, 0L, TimeUnit.NANOSECONDS);
			}
		}
	}
}
