package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.util.LogTracer;
import com.rallavex.proximo.util.Pair;
import com.rallavex.rpp.commons.util.runtime.SystemOSType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.ObjectName;

import org.apache.commons.lang.Validate;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * Looks up a service by its type (and optionally its name) from the OSGi Framework Service Registry.
 * 
 * Located service references are cached. The LocalServiceListener class listens for removal of a
 * service from the OSGi registry and drops the matching references from the cache.
 * 
 * The Bundle and BundleContext of the requested type are found via FrameworkUtil.
 * 
 * In junit test mode services are taken from a test cache filled via putService instead.
 * 
 */
public class GenericServiceLocator extends CreatorBase
{
    private static LogTracer log = LogTracer.getLog(GenericServiceLocator.class);

    // used for test only
    private static boolean               inTest = false;

    /**
     * Shared by all locators. The key is (service name or null, type), so unnamed lookups of the
     * same type share one entry. Entries are dropped when their service is unregistering.
     */
    private static ConcurrentHashMap<Pair<String, Class<?>>, ServiceReference> serviceReferenceCache = new ConcurrentHashMap<Pair<String, Class<?>>, ServiceReference>();
    /**
     * Non-null only in test mode, where it replaces the registry entirely.
     */
    private static ConcurrentHashMap<Pair<String, Class<?>>, Object> testServiceCache = null;

    // used to listen to framework services for circumstance that
    // can cause cache of service references to go stale.
    private static LocalServiceListener localServiceListener = null;
    /**
     * Ensures the listener is added to a bundle context only once across all locators.
     */
    private static boolean listening                         = false;

    // id of the OSGi system bundle
    private static long FRAMEWORK_SYSTEM_BUNDLE_ID = 0;
    private static Bundle systemBundle = null;

    public static final String SERVICE_NAME_PROPERTY = "name";
    public static final String JUNIT_RUN = "dma.inJunitRun";

    /**
     * Test mode is on if the property is already set or a JUnit context is detected. Setting the
     * property makes the decision visible to later code in the same JVM.
     */
    static
    {
        inTest = (null != System.getProperties().getProperty(JUNIT_RUN))
                || SystemOSType.isJUnitContext();
        if (inTest)
        {
            System.setProperty(JUNIT_RUN, Boolean.TRUE.toString());
            testServiceCache = new ConcurrentHashMap<Pair<String, Class<?>>, Object>();
            log.info("******** Running in junit fail-fast test mode *******");
        }
        else {
            log.info("******** Running in non-test mode *******");
        }
}

    private final String serviceName;
    private final Class<?> type;

    public GenericServiceLocator(String serviceName, Class<?> type)
    {
        this.type = type;
        // An empty name becomes null so it matches the key used for unnamed lookups.
        this.serviceName = (null == serviceName || serviceName.isEmpty()) ? null : serviceName;
        // Static field, replaced on every construction. Only the instance present when a service
        // is first located gets registered.
        localServiceListener = new LocalServiceListener();
    }

    public GenericServiceLocator(Class<?> type)
    {
        this(null, type);
    }

    /**
     * The service name comes from the constructor or from a single String or ObjectName criterion,
     * never both. Returns null if the reference's bundle or context is gone.
     */
    @Override
    public Object getInstance(DependencyResolver resolver, Object... criteria)
    {
        // The service name is either set in the serviceName member variable or passed in as
        // criteria. The member is not overridden; the criteria only set the local variable.

        String srvcName = serviceName;
        if (criteria.length > 0)
        {
            Validate.isTrue(criteria.length == 1, "Service name, and only service name, must be specified");
            Validate.isTrue(serviceName == null, "Only Service name or criteria may be specified: "
                    + "serviceName=" + serviceName + "  criteria=" + criteria);
            if (criteria[0] instanceof String)
            {
                srvcName = (String)criteria[0];
                if (srvcName != null && srvcName.isEmpty())
                {
                    srvcName = null;
                }
            }
            // an ObjectName is looked up by its string form
            else if (criteria[0] instanceof ObjectName)
            {
                srvcName = criteria[0].toString(); // this converts ObjectName to String
            }
            else
            {
                throw new UnsupportedOperationException("Unsupported argument: " + criteria[0]);
            }
        }

        Pair<String, Class<?>> key = new Pair<String, Class<?>>(srvcName, type);
        ServiceReference sr = serviceReferenceCache.get(key);

        String msg = "<not found>";
        if (null == sr)
        {
            // In test mode the registry is never consulted, and a missing test service throws at
            // once.
            if (inTest)
            {
                Object service = testServiceCache.get(key);
                if (service == null)
                {
                    throw new RuntimeException("Service not found! type:" + key
                            + " Try adding service with a call to putService in the test setup.");
                }
                return service;
            }
            else
            {
                // May block for up to a minute while polling. It throws instead of returning null
                // when nothing is found.
                sr = locateServiceInFramework(type, srvcName);
                if (sr != null)
                {
                    // Cache the reference under the (name, type) key.
                    if (null != serviceReferenceCache.put(key, sr))
                    {
                        log.warn("Map already contained service:{}", srvcName);
                    }
                    msg = "located serviceReference";
                }
                else
                {
                    msg = "service unavailable";
                }
            }
        }
        else
        {
            msg = "found in cache";
            log.trace("service key[{}] cache value[{}]", key, sr);
        }
        // Obtained through the context of the bundle that registered the service, on every call,
        // including cache hits.
        Object service = getService(sr);
        log.trace("getInstance({}) - {} - key[{}] service[{}]", srvcName, msg, key, srvcName);
        return service;
    }

    private static Object getService(ServiceReference sr)
    {
        if (sr == null)
        {
            log.error("getService: got null service reference");
            return null;
        }
        Bundle bundle = sr.getBundle();
        if (bundle == null)
        {
            log.error("getService: got null bundle");
            return null;
        }
        BundleContext ctx = bundle.getBundleContext();
        if (ctx == null)
        {
            log.error("getService: got null context");
            return null;
        }
        return ctx.getService(sr);
    }

    /**
     * Removes the cached references with the given service name that point to the given reference.
     */
    public static final void removeFromCache(String serviceName, ServiceReference sr)
    {
        if (null == serviceName) return; // nothing to remove for a null name
        Pair<String, Class<?>> pair;
        String name;
        for (Map.Entry<Pair<String, Class<?>>, ServiceReference> e : serviceReferenceCache.entrySet())
        {
            if (null != (pair = e.getKey()) && null != (name = pair.getLeft()))
            {
                if (name.equals(serviceName) && sr == e.getValue())
                {
                    serviceReferenceCache.remove(pair, e.getValue());
                }
            }
        }
    }

    /**
     * Removes every entry, named or unnamed, that holds this reference.
     */
    static void removeFromCache(ServiceReference sr)
    {
        if (null == sr) return;
        for (Map.Entry<Pair<String, Class<?>>, ServiceReference> e : serviceReferenceCache.entrySet())
        {
            if (sr == e.getValue())
            {
                serviceReferenceCache.remove(e.getKey());
            }
        }
    }

    /**
     * Escapes LDAP filter special characters for OSGi filters. Example: name "a(b)" gives the
     * filter "(name=a\(b\))".
     */
    private String escapeFilterString(String filter)
    {
        // Escape \ or ( or ) or * using \
        StringBuffer escapedFilter = new StringBuffer();
        for (char c : filter.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\' || c == '*') {
                escapedFilter.append('\\');
            }
            escapedFilter.append(c);
        }
        return escapedFilter.toString();
    }

    /**
     * Uses the bundle that loaded typeToFind. Polls every 5 s for up to 60 s until found or the
     * framework stops. With a name, the first matching reference is taken; without one, the
     * framework's default choice for the type.
     */
    private ServiceReference locateServiceInFramework(Class<?> typeToFind, String nameToFind)
    {
        String filter = null;

        // 1:use service name
        if (nameToFind != null && !nameToFind.isEmpty())
        {
            filter = "(" + escapeFilterString(SERVICE_NAME_PROPERTY + "=" + nameToFind) + ")";
        }

        log.trace("locateServiceInFramework - nameToFind[" + nameToFind + "], typeToFind["
                + typeToFind.getName() + "], filter[" + filter + "]");
        try
        {
            ServiceReference sr = null;
            long end = System.currentTimeMillis() + 60 * 1000;

            Bundle bundle = null;
            BundleContext ctx = null;
            do
            {
                if (null == bundle)
                {
                    bundle = FrameworkUtil.getBundle(typeToFind);
                }
                if (null != bundle)
                {
                    if (null == ctx)
                    {
                        ctx = bundle.getBundleContext();
                    }
                    if (null != ctx)
                    {
                        if (filter != null)
                        {
                            // Match the service by its name property.
                            ServiceReference[] refs = ctx.getServiceReferences(typeToFind.getName(), filter);
                            if (null != refs && refs.length > 0)
                            {
                                sr = refs[0];
                            }
                        }
                        else
                        {
                            // No name given: match by type only.
                            sr = ctx.getServiceReference(typeToFind.getName());
                        }
                    }
                }
                // Sleep is skipped once the framework is stopping. An interrupt is logged, the
                // interrupt flag is restored and polling stops.
                if (!isFrameworkStopping() && null == sr)
                {
                    try
                    {
                        Thread.sleep(5 * 1000);
                    }
                    catch (InterruptedException e)
                    {
                        log.error("Unexpected Exception", e);
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            while (!isFrameworkStopping() && System.currentTimeMillis() < end && null == sr);

            // The message reports the furthest step reached: bundle, context, then service.
            if (sr == null)
            {
                if (null == bundle)
                {
                    throw new RuntimeException("Can't find Bundle for service:" + nameToFind + " type:"
                            + typeToFind.getCanonicalName());
                }
                else if (null == ctx)
                {
                    throw new RuntimeException("Null Bundle Context for service:" + nameToFind + " type:"
                            + typeToFind.getCanonicalName() + " bundle:" + bundle.getSymbolicName() + ":"
                            + bundle.getVersion() + ":" + bundle.getBundleId());
                }
                else
                {
                    throw new RuntimeException("Service not found! type:" + typeToFind.getCanonicalName()
                            + " filter:" + filter);
                }
            }
            // The listener is added to the context of whichever bundle first yields a service.
            if (null != ctx && !listening && null != localServiceListener)
            {
                ctx.addServiceListener(localServiceListener);
                listening = true;
            }
            log.trace("Found service class[{}] filter[{}]", typeToFind.getName(), filter);

            return sr;
        }
        catch (InvalidSyntaxException e)
        {
            throw new RuntimeException(e);
        }
    }

    private class LocalServiceListener implements ServiceListener
    {

        public LocalServiceListener()
        {}

        /**
         * Only UNREGISTERING events touch the cache.
         */
        public void serviceChanged(ServiceEvent event)
        {
            if (event.getType() == ServiceEvent.UNREGISTERING)
            {
                GenericServiceLocator.removeFromCache(event.getServiceReference());
            }
        }
    }

    /**
     * Inject a test service. Replaces services available from the service registry. Service references are not used in
     * this case.
     * 
     * @param objectName - this is not a JMX ObjectName, it is an abstraction...used where ever a service is looked up
     *            using an ObjectName, but more aptly a service name.
     * @param serviceType The service type.
     * @param mbean object to be registered in context associated with objectName.
     */
    public static <T> void putService(String objectName, Class<T> serviceType, T mbean)
    {
        try
        {
            if (null != testServiceCache)
            {
                testServiceCache.put(new Pair<String, Class<?>>(objectName, serviceType), mbean);
            }
            else {
                log.error("attempting to inject a service when not in junit test");
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    public static <T> void removeService(String objectName, Class<T> serviceType)
    {
        if(null != testServiceCache) {
            testServiceCache.remove(new Pair(objectName, serviceType));
        }
    }

    /**
     * Uses a null resolver and no criteria. The cast throws ClassCastException if the service is
     * not of the requested type.
     */
    public static <T> T getInstance(String serviceName, Class<T> type)
    {
        GenericServiceLocator creator = new GenericServiceLocator(serviceName, type);
        return type.cast(creator.getInstance(null));
    }

    public static <T> T getServiceInstance(Class<T> type)
    {
        GenericServiceLocator creator = new GenericServiceLocator(type);
        return type.cast(creator.getInstance(null));
    }

    @Override
    public Class<?> getType()
    {
        return type;
    }

    
    /**
     * System bundle id 0 is looked up lazily and cached. This returns false until it can be
     * obtained, so polling runs to the deadline.
     */
    private static boolean isFrameworkStopping() {
        try {
            if(systemBundle == null) {
                // the bundle context might not be available yet
                BundleContext context = FrameworkUtil.getBundle(GenericServiceLocator.class).getBundleContext();
                systemBundle = context.getBundle(FRAMEWORK_SYSTEM_BUNDLE_ID);
            }
        }
        catch(Exception e) {
            // ignored: the context may not be available
        }
        return systemBundle == null ? false : systemBundle.getState() == Bundle.STOPPING 
                || systemBundle.getState() == Bundle.UNINSTALLED;
    }

}
