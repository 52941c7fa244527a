package com.rallavex.proximo.shared.jaxb;

import com.rallavex.proximo.util.LogTracer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * A cache of JAXBcontexts which we reuse.
 */
public class JAXBContextCache {
   static final LogTracer log = LogTracer.getLog(JAXBContextCache.class);

   /**
    * Keyed by class alone. Both class overloads share this map, so whichever one creates the
    * context first decides how it was built.
    */
   private static final Map<Class<?>, JAXBContext> contextCache = new ConcurrentHashMap<Class<?>, JAXBContext>();
   // key is a context path
   private static final Map<String, JAXBContext> locationCache = new ConcurrentHashMap<String, JAXBContext>();
   
   public JAXBContext getContext(Class<?> clazz) throws JAXBException {
      JAXBContext context = contextCache.get(clazz);
      // The lookup and the put are separate steps. Two threads that miss at the same time may each
      // build a context, and the later put replaces the earlier one.
      if (context == null) {
         // create and put in cache
         log.trace("Creating JAXBContext for " + clazz.getName());
         context = JAXBContext.newInstance(clazz);
         contextCache.put(clazz, context);

      }
      return context;
   }

   public JAXBContext getContext(Class<?> clazz, Map<String, ?> properties) throws JAXBException {
      JAXBContext context = contextCache.get(clazz);
      // The properties are not part of the key. If a context for this class already exists, it is
      // returned and these properties are ignored.
      if (context == null) {
         // create and put in cache
         log.trace("Creating JAXBContext for " + clazz.getName());
         context = JAXBContext.newInstance(new Class[] { clazz }, properties);
         contextCache.put(clazz, context);
      }
      return context;
   }

   /**
    * Get a context for a context path naming the packages that contain the JAXB annotated classes.
    */
   public JAXBContext getContext(String location) throws JAXBException {
      // A null location throws here, because ConcurrentHashMap rejects null keys.
      JAXBContext context = locationCache.get(location);
      if (context == null) {
         // create and put in cache
         log.trace("Creating JAXBContext for location " + location);
         // Packages named in the context path are resolved with the class loader that loaded this
         // class.
         context = JAXBContext.newInstance(location, JAXBContextCache.class.getClassLoader());
         locationCache.put(location, context);

      }
      return context;
   }
   
}
