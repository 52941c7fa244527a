package com.rallavex.proximo.shared.metadata.utils;

import com.google.common.base.Strings;
import com.rallavex.proximo.shared.application.utils.ApplicationId;
import com.rallavex.proximo.shared.application.utils.Call;
import com.rallavex.proximo.shared.application.utils.CallId;
import com.rallavex.proximo.shared.application.utils.Conference;
import com.rallavex.proximo.shared.application.utils.ConferenceId;
import com.rallavex.proximo.shared.error.CodedExceptionBase;
import com.rallavex.proximo.shared.error.ProximoAdminException;
import com.rallavex.proximo.shared.error.ProximoErrorCode;
import com.rallavex.proximo.util.DateUtil;
import com.rallavex.proximo.util.LogTracer;
import com.rallavex.proximo.util.ProximoURIIface;
import com.rallavex.proximo.util.ProximoUriFactory;
import com.rallavex.rpp.group.dto.base.DtoRootBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * The Class XMLEncoder.
 */
public class XMLEncoder {

	static final LogTracer log = LogTracer.getLog(XMLEncoder.class);

	/**
	 * The Enum RootDataType.
	 */
	public enum RootDataType {

		Array, Atom, Enum, Exception, List, Map, Null, Record, Set, Unencodable, InetSocketAddress
	};

	/**
	 * The Enum AtomicDataType.
	 */
	public enum AtomicDataType {

		ApplicationId, Boolean, Byte, Call, CallId, Character, Conference, ConferenceId, Date, Double, Float, Integer, Long, Short, String, URI, UUID
	};

	private static final QName TYPE = new QName("type");
	private static final QName CLASS_NAME = new QName("className");
	private static final QName VALUE = new QName("value");
	private static final QName RECORD_TYPE = new QName("recordType");
	private static final QName APPLICATION_ID = new QName("applicationId");
	private static final QName NAME = new QName("name");
	private static final QName HOST_NAME = new QName("hostName");
	private static final QName PORT = new QName("port");
	private static final String FLEX_UID_FIELD_NAME = "flexUid";
	private static Map<Class<?>, AtomicDataType> atomicMapping = new IdentityHashMap<Class<?>, AtomicDataType>();

	static {
		atomicMapping.put(ApplicationId.class, AtomicDataType.ApplicationId);
		atomicMapping.put(Boolean.class, AtomicDataType.Boolean);
		atomicMapping.put(Byte.class, AtomicDataType.Byte);
		atomicMapping.put(CallReference.class, AtomicDataType.Call);
		atomicMapping.put(CallId.class, AtomicDataType.CallId);
		atomicMapping.put(Character.class, AtomicDataType.Character);
		atomicMapping.put(ConferenceReference.class, AtomicDataType.Conference);
		atomicMapping.put(ConferenceId.class, AtomicDataType.ConferenceId);
		atomicMapping.put(Double.class, AtomicDataType.Double);
		atomicMapping.put(Float.class, AtomicDataType.Float);
		atomicMapping.put(Integer.class, AtomicDataType.Integer);
		atomicMapping.put(Long.class, AtomicDataType.Long);
		atomicMapping.put(Short.class, AtomicDataType.Short);
		atomicMapping.put(String.class, AtomicDataType.String);
		atomicMapping.put(UUID.class, AtomicDataType.UUID);
	}

	private static final Class<?>[] encodableClasses = new Class<?>[] { InetSocketAddress.class, Throwable.class, Date.class, ProximoURIIface.class, List.class, Set.class, Map.class };

	private static final XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
	private static final XMLInputFactory inputFactory = XMLInputFactory.newInstance();

	static {
		// Encoded documents never carry a DTD, so DTDs and external entities are disabled.
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
	}

	/**
	 * The Class XMLStreamDecoder.
	 */
	public static class XMLStreamDecoder {

		private XMLEventReader eventReader;
		private ClassLoader classLoader;
		private boolean eos = false;
		private int count = 0;

		/**
		 * Instantiates a new xML stream decoder.
		 * 
		 * @throws Exception
		 */
		private XMLStreamDecoder() throws Exception {
			throw new Exception("XMLStreamDecoder() not implemented");
		}

		/**
		 * Instantiates a new xML stream decoder.
		 * 
		 * @param in
		 *            the input stream
		 * @param theClassLoader
		 *            the the class loader
		 * @throws Exception
		 */
		private XMLStreamDecoder(InputStream in, ClassLoader theClassLoader) throws Exception {
			eventReader = inputFactory.createXMLEventReader(in);
			classLoader = theClassLoader;
			eventReader.nextEvent();
			XMLEvent nextEvent = eventReader.nextEvent();
			String name = nextEvent.asStartElement().getName().getLocalPart();
			if (!STREAM_HEADER.equals(name)) {
				throw new Exception("Error parsing XML.  Expected: " + STREAM_HEADER + " found: " + name);
			}
		}

		/**
		 * Gets the decoded object.  Returns null if end of stream reached.  Throws exception if unable to decode object.
		 * 
		 * @return the next object
		 * @throws Exception
		 */
		public Object getNext() throws Exception {
			Object obj = null;
			if (isEos()) {
				return null;
			}

			try {
				obj = decode(eventReader, classLoader);
				count++;
				return obj;
			} catch (Exception e) {
				if (null != e.getMessage() && e.getMessage().matches(".*'</STREAM>'.*")) {
					eos = true;
					return null;
				} else if (null != e.getMessage() && e.getMessage().matches(".*'\\[END_ELEMENT\\]'.*")) {
					eos = true;
					return null;
				}
				throw e;
			}
		}

		/**
		 * Checks if end of stream reached
		 * 
		 * @return true, if is eos
		 */
		public boolean isEos() {
			return eos;
		}

		/**
		 * Gets the number of objects read from the stream.
		 * 
		 * @return the count
		 */
		public int getCount() {
			return count;
		}

		/**
		 * Close the stream.
		 */
		public void close() {
			try {
				eventReader.close();
			} catch (XMLStreamException e) {
				if (log.isTraceEnabled()) {
					String message = "Ignored exception " + e.getMessage();
					log.trace(message);
				}
			}
		}

	};

	/**
	 * The Class XMLStreamEncoder.
	 */
	public static class XMLStreamEncoder {

		private XMLStreamWriter streamWriter;
		private int count = 0;

		/**
		 * Instantiates a new xML stream encoder.
		 * 
		 * @throws Exception
		 */
		private XMLStreamEncoder() throws Exception {
			throw new Exception("XMLStreamEncoder() not implemented");
		}

		/**
		 * Instantiates a new xML stream encoder.
		 * 
		 * @param out
		 *            the output stream
		 * @throws Exception
		 */
		private XMLStreamEncoder(OutputStream out) throws Exception {
			streamWriter = outputFactory.createXMLStreamWriter(out);
			streamWriter.writeStartDocument();
			streamWriter.writeStartElement(STREAM_HEADER);
		}

		/**
		 * Encode the given object.
		 * 
		 * @param obj
		 *            the obj
		 * @throws Exception
		 */
		public void encode(Object obj) throws Exception {
			XMLEncoder.encode(obj, streamWriter);
			count++;
		}

		/**
		 * Close the stream.
		 */
		public void close() {
			try {
				streamWriter.writeEndElement();
				streamWriter.writeEndDocument();
				streamWriter.close();
			} catch (XMLStreamException e) {
				if (log.isTraceEnabled()) {
					String message = "Ignored exception " + e.getMessage();
					log.trace(message);
				}
			}
		}

		/**
		 * Get the number of objects written to the stream.
		 * 
		 * @return the write count
		 */
		public int getWriteCount() {
			return count;
		}

	};

	/**
	 * The Class XMLStreamMerger.
	 */
	public static class XMLStreamMerger {

		private XMLStreamDecoder[] streams;
		private Object[] nextObject;
		private int streamCount;
		private Comparator<Object> comparator;

		/**
		 * Instantiates a new xML stream merger.
		 * 
		 * @param theStreams
		 *            the the streams
		 * @param theComparator
		 *            the the comparator
		 */
		public XMLStreamMerger(XMLStreamDecoder[] theStreams, Comparator<Object> theComparator) {
			comparator = theComparator;
			streams = theStreams;
			streamCount = theStreams.length;
			nextObject = new Object[streamCount];
			for (int i = 0; i < streamCount; i++) {
				nextObject[i] = null;
			}
		}

		/**
		 * Get the next object in sort order from all the streams.
		 * 
		 * @return the object
		 * @throws Exception
		 */
		public Object getNext() throws Exception {
			for (int i = 0; i < streamCount; i++) {
				if ((null == nextObject[i]) && !streams[i].isEos()) {
					nextObject[i] = streams[i].getNext();
				}
			}

			Object next = null;
			for (Object o : nextObject) {
				if (o != null) {
					next = o;
					break;
				}
			}
			if (next == null) {
				return null;
			}

			for (int i = 0; i < streamCount; i++) {
				if (null != nextObject[i]) {
					int result = comparator.compare(next, nextObject[i]);
					if (result > 0) {
						next = nextObject[i];
					}
				}
			}
			for (int i = 0; i < streamCount; i++) {
				if (next == nextObject[i]) {
					nextObject[i] = null;
					break;
				}
			}
			return next;
		}

		/**
		 * Check for end of stream in all streams.
		 * 
		 * @return true, if is eos
		 */
		public boolean isEos() {
			for (int i = 0; i < streamCount; i++) {
				if (!streams[i].isEos()) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Close all the streams.
		 */
		public void close() {
			for (int i = 0; i < streamCount; i++) {
				streams[i].close();
			}
		}

		/**
		 * Get the objects read from each feed.  Null in array if no item in the array or when all items in that feed have been get.
		 * 
		 * @return the Object[] of enqueued objects
		 */
		public Object[] getCandidates() {
			return nextObject;
		}
	};

	/**
	 * Encode an object and write it to the specified Writer.
	 * 
	 * @param source
	 *            the source
	 * @param destination
	 *            the destination
	 * @throws Exception
	 */
	public static void encode(Object source, Writer destination) throws Exception {
		XMLStreamWriter streamWriter = outputFactory.createXMLStreamWriter(destination);

		streamWriter.writeStartDocument();

		encode(source, streamWriter);

		streamWriter.writeEndDocument();
		streamWriter.close();
	}

	/**
	 * Encode an object to the supplied stream writer.
	 * 
	 * @param source
	 *            the source
	 * @param streamWriter
	 *            the stream writer
	 * @throws Exception
	 */
	public static void encode(Object source, XMLStreamWriter streamWriter) throws Exception {
		if (null == source) {
			streamWriter.writeEmptyElement(RootDataType.Null.toString());
			return;
		}

		Class<?> sourceClass = source.getClass();

		AtomicDataType mappedType = atomicMapping.get(sourceClass);
		if (null != mappedType) {
			encodeAtom(mappedType, source.toString(), streamWriter);
			return;
		}

		RecordFactory<?> recordFactory = MetadataRegistry.getInstance().getRecordFactory(sourceClass);
		if (null != recordFactory) {
			Map<String, Object> fields = recordFactory.encode(source);

			streamWriter.writeStartElement(RootDataType.Record.toString());
			streamWriter.writeAttribute("recordType", recordFactory.getEncodingRecordTypeName());
			streamWriter.writeAttribute("applicationId", recordFactory.getApplicationId().toString());

			// Add the flex unique identifier if this implements DtoRootBase
			if (source instanceof DtoRootBase) {
				streamWriter.writeStartElement("Field");
				streamWriter.writeAttribute("name", FLEX_UID_FIELD_NAME);
				encodeAtom(AtomicDataType.String, ((DtoRootBase) source).getId().toString(), streamWriter);
				streamWriter.writeEndElement();
			}

			if (null != fields) {
				for (Iterator<Entry<String, Object>> iter = fields.entrySet().iterator(); iter.hasNext();) {
					Entry<String, Object> entry = iter.next();

					streamWriter.writeStartElement("Field");

					streamWriter.writeAttribute("name", entry.getKey());
					encode(entry.getValue(), streamWriter);

					streamWriter.writeEndElement();
				}
			}
			streamWriter.writeEndElement();
			return;
		}

		if (sourceClass.isArray()) {
			// Array.get also reads arrays of primitives, boxing each element.
			int length = Array.getLength(source);
			streamWriter.writeStartElement(RootDataType.Array.toString());
			for (int i = 0; i < length; i++) {
				streamWriter.writeStartElement("Element");
				encode(Array.get(source, i), streamWriter);
				streamWriter.writeEndElement();
			}
			streamWriter.writeEndElement();
			return;
		}

		if (source instanceof Enum<?>) {
			streamWriter.writeEmptyElement(RootDataType.Enum.toString());
			streamWriter.writeAttribute("className", ((Enum<?>) source).getDeclaringClass().getName());
			streamWriter.writeAttribute("value", source.toString());
			return;
		}

		if (source instanceof InetSocketAddress) {
			InetAddress inetAddress = ((InetSocketAddress) source).getAddress();
			String hostName = inetAddress.getHostAddress();
			Integer port = ((InetSocketAddress) source).getPort();
			String portStr = port.toString();

			streamWriter.writeEmptyElement(RootDataType.InetSocketAddress.toString());
			streamWriter.writeAttribute("hostName", hostName);
			streamWriter.writeAttribute("port", portStr);

			return;
		}

		if (source instanceof Throwable) {
			Throwable e = (Throwable) source;

			streamWriter.writeStartElement(RootDataType.Exception.toString());
			streamWriter.writeAttribute("className", sourceClass.getName());

			streamWriter.writeStartElement("Description");
			writeCharacters(e.getMessage(), streamWriter);
			streamWriter.writeEndElement();

			if (e instanceof CodedExceptionBase) {
				CodedExceptionBase ceb = (CodedExceptionBase) e;
				streamWriter.writeStartElement("ProximoErrorCode");
				writeCharacters(ceb.getErrorCode().name(), streamWriter);
				streamWriter.writeEndElement();
				Object[] errorArgs = ((CodedExceptionBase) e).getErrorArgs();

				streamWriter.writeStartElement("ErrorArgs");
				if (null != errorArgs) {
					for (int i = 0; i < errorArgs.length; i++) {
						streamWriter.writeStartElement("ErrorArgElement");
						if (null != errorArgs[i]) {
							writeCharacters(errorArgs[i].toString(), streamWriter);
						}
						streamWriter.writeEndElement();
					}
				}
				streamWriter.writeEndElement();
			}

			StackTraceElement[] stackTrace = e.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++) {
				streamWriter.writeStartElement("StackTraceElement");

				streamWriter.writeStartElement("DeclaringClass");
				writeCharacters(stackTrace[i].getClassName(), streamWriter);
				streamWriter.writeEndElement();

				streamWriter.writeStartElement("MethodName");
				writeCharacters(stackTrace[i].getMethodName(), streamWriter);
				streamWriter.writeEndElement();

				streamWriter.writeStartElement("FileName");
				writeCharacters(stackTrace[i].getFileName(), streamWriter);
				streamWriter.writeEndElement();

				streamWriter.writeStartElement("LineNumber");
				writeCharacters(Integer.toString(stackTrace[i].getLineNumber()), streamWriter);
				streamWriter.writeEndElement();

				streamWriter.writeEndElement();
			}

			if (null != e.getCause()) {
				streamWriter.writeStartElement("Cause");
				encode(e.getCause(), streamWriter);
				streamWriter.writeEndElement();
			}

			streamWriter.writeEndElement();
			return;
		}

		if (source instanceof Call) {
			encodeAtom(AtomicDataType.Call, new CallReference((Call) source).toString(), streamWriter);
			return;
		}

		if (source instanceof Conference) {
			encodeAtom(AtomicDataType.Conference, new ConferenceReference((Conference) source).toString(), streamWriter);
			return;
		}

		if (source instanceof Date) {
			encodeAtom(AtomicDataType.Date, DateUtil.format((Date) source), streamWriter);
			return;
		}

		if (source instanceof ProximoURIIface) {
			encodeAtom(AtomicDataType.URI, source.toString(), streamWriter);
			return;
		}

		if (source instanceof List<?>) {
			List<?> list = (List<?>) source;
			streamWriter.writeStartElement(RootDataType.List.toString());
			for (int i = 0; i < list.size(); i++) {
				streamWriter.writeStartElement("Item");
				encode(list.get(i), streamWriter);
				streamWriter.writeEndElement();
			}
			streamWriter.writeEndElement();
			return;
		}

		if (source instanceof Set<?>) {
			Set<?> set = (Set<?>) source;
			streamWriter.writeStartElement(RootDataType.Set.toString());
			for (Iterator<?> iter = set.iterator(); iter.hasNext();) {
				streamWriter.writeStartElement("Element");
				encode(iter.next(), streamWriter);
				streamWriter.writeEndElement();
			}
			streamWriter.writeEndElement();
			return;
		}

		if (source instanceof Map<?, ?>) {
			Map<Object, Object> map = (Map<Object, Object>) source;
			streamWriter.writeStartElement(RootDataType.Map.toString());
			for (Iterator<Entry<Object, Object>> iter = map.entrySet().iterator(); iter.hasNext();) {
				Entry<Object, Object> entry = iter.next();
				streamWriter.writeStartElement("Entry");
				streamWriter.writeStartElement("Key");
				encode(entry.getKey(), streamWriter);
				streamWriter.writeEndElement();
				streamWriter.writeStartElement("Value");
				encode(entry.getValue(), streamWriter);
				streamWriter.writeEndElement();
				streamWriter.writeEndElement();
			}
			streamWriter.writeEndElement();
			return;
		}

		throw new Exception("Unable to XMLEncode object: " + source + " of class: " + source.getClass());
	}

	private static void encodeAtom(AtomicDataType dataType, String value, XMLStreamWriter streamWriter) throws Exception {

		streamWriter.writeStartElement(RootDataType.Atom.toString());
		streamWriter.writeAttribute("type", dataType.toString());
		writeCharacters(value, streamWriter);
		streamWriter.writeEndElement();
	}

	/**
	 * Decode from the given reader using the default classloader.
	 * 
	 * @param source
	 *            the source
	 * 
	 * @return the object
	 * @throws Exception
	 *             the exception
	 */
	public static Object decode(Reader source) throws Exception {
		return decode(source, Thread.currentThread().getContextClassLoader());
	}

	/**
	 * Decode from the given reader with the specified classloader.
	 * 
	 * @param source
	 *            the source
	 * @param classLoader
	 *            the class loader
	 * 
	 * @return the object
	 * @throws Exception
	 *             the exception
	 */
	public static Object decode(Reader source, ClassLoader classLoader) throws Exception {
		XMLEventReader eventReader = inputFactory.createXMLEventReader(source);
		eventReader.nextEvent();

		Object result = decode(eventReader, classLoader);
		eventReader.close();
		return result;
	}

	/**
	 * Decode object from the given XMLEvent reader causing the specified classloader to be used.
	 * 
	 * @param eventReader
	 *            the event reader
	 * @param classLoader
	 *            the class loader
	 * 
	 * @return the object
	 * @throws Exception
	 *             the exception
	 */
	public static Object decode(XMLEventReader eventReader, ClassLoader classLoader) throws Exception {

		StartElement startElement = expectStartElement(eventReader);

		// Get the element name and decode accordingly.
		RootDataType rootType = RootDataType.valueOf(startElement.getName().getLocalPart());
		if (RootDataType.Null == rootType) {
			// Get the empty element.
			eventReader.getElementText();
			return null;
		} else if (RootDataType.Atom == rootType) {
			String type = startElement.getAttributeByName(TYPE).getValue();
			String value = eventReader.getElementText();
			return constructAtom(type, value);
		} else if (RootDataType.Enum == rootType) {
			String className = startElement.getAttributeByName(CLASS_NAME).getValue();
			String value = startElement.getAttributeByName(VALUE).getValue();

			// Read the end tag.
			expectEndElement(eventReader);
			try {
				Class<?> clazz = loadClass(classLoader, className);
				if (clazz.isEnum()) {
					return Enum.valueOf((Class<Enum>) clazz, value);
				}
			} catch (Throwable e) {
				log.error("Caught an exception. The enum does not exist in class loader. Class Name " + className + ", Value " + value);
				return value;
			}
		} else if (RootDataType.InetSocketAddress == rootType) {
			String hostName = startElement.getAttributeByName(HOST_NAME).getValue();
			String portStr = startElement.getAttributeByName(PORT).getValue();

			// Read the end tag.
			expectEndElement(eventReader);

			InetSocketAddress inetSocketAddress = null;
			try {
				if (hostName != null && portStr != null) {
					inetSocketAddress = (new InetSocketAddress(hostName, Integer.parseInt(portStr)));
				}
			} catch (Throwable e) {
				if (log.isTraceEnabled()) {
					String message = "Ignored exception " + e.getMessage();
					log.trace(message);
				}
			}
			return inetSocketAddress;

		} else if (RootDataType.Record == rootType) {
			Map<String, Object> fields = new HashMap<String, Object>();
			String recordType = startElement.getAttributeByName(RECORD_TYPE).getValue();
			ApplicationId applicationId = ApplicationId.fromString(startElement.getAttributeByName(APPLICATION_ID).getValue());
			RecordFactory<?> recordFactory = MetadataRegistry.getInstance().getRecordFactory(applicationId, recordType);
			if (null == recordFactory) {
				throw new Exception("Unable to decode unregistered record type.  Application ID = " + applicationId + "  Record type = " + recordType);
			}

			boolean endReached = false;
			while (!endReached) {
				XMLEvent nextEvent = eventReader.nextTag();
				if (XMLEvent.START_ELEMENT == nextEvent.getEventType()) {
					String fieldName = nextEvent.asStartElement().getAttributeByName(NAME).getValue();
					Object fieldValue = decode(eventReader, recordFactory.getClass().getClassLoader());
					expectEndElement(eventReader);

					if (FLEX_UID_FIELD_NAME.equals(fieldName)) {
						if (!(Strings.isNullOrEmpty((String) fieldValue))) {
							fieldName = "";
							fieldValue = UUID.fromString((String) fieldValue);
						}
					}

					fields.put(fieldName, fieldValue);

				} else if ((XMLEvent.CHARACTERS != nextEvent.getEventType()) && (XMLEvent.COMMENT != nextEvent.getEventType()) && (XMLEvent.PROCESSING_INSTRUCTION != nextEvent.getEventType())) {
					endReached = true;
				}
			}
			return recordFactory.decode(fields);

		} else if (RootDataType.Exception == rootType) {
			return decodeException(startElement, eventReader, classLoader);
		} else if (RootDataType.Array == rootType) {
			List<Object> list = new ArrayList<Object>();
			decodeCollection("Element", list, eventReader, classLoader);
			return list.toArray();
		} else if (RootDataType.List == rootType) {
			List<Object> list = new ArrayList<Object>();
			decodeCollection("Item", list, eventReader, classLoader);
			return list;
		} else if (RootDataType.Set == rootType) {
			Set<Object> set = new HashSet<Object>();
			decodeCollection("Element", set, eventReader, classLoader);
			return set;
		} else if (RootDataType.Map == rootType) {
			Map<Object, Object> map = new HashMap<Object, Object>();
			boolean endReached = false;
			while (!endReached) {
				XMLEvent nextEvent = eventReader.nextTag();
				if (XMLEvent.START_ELEMENT == nextEvent.getEventType()) {
					matchElement("Key", eventReader);
					Object key = decode(eventReader, classLoader);
					expectEndElement(eventReader);
					matchElement("Value", eventReader);
					Object value = decode(eventReader, classLoader);
					expectEndElement(eventReader);
					expectEndElement(eventReader);
					map.put(key, value);
				} else if ((XMLEvent.CHARACTERS != nextEvent.getEventType()) && (XMLEvent.COMMENT != nextEvent.getEventType()) && (XMLEvent.PROCESSING_INSTRUCTION != nextEvent.getEventType())) {
					endReached = true;
				}
			}
			return map;
		}
		return null;
	}

	/**
	 * Expect start element.
	 *
	 * @param eventReader
	 *            the event reader
	 * @return the start element
	 * @throws Exception
	 *             the exception
	 */
	public static StartElement expectStartElement(XMLEventReader eventReader) throws Exception {
		XMLEvent event = eventReader.nextEvent();
		while ((XMLEvent.CHARACTERS == event.getEventType()) || (XMLEvent.COMMENT == event.getEventType()) || (XMLEvent.PROCESSING_INSTRUCTION == event.getEventType())) {
			event = eventReader.nextEvent();
		}
		if (XMLEvent.START_ELEMENT != event.getEventType()) {
			throw new Exception("Expected start element. Found '" + event.toString() + "'");
		}
		return event.asStartElement();
	}

	/**
	 * Expect end element.
	 *
	 * @param eventReader
	 *            the event reader
	 * @throws Exception
	 *             the exception
	 */
	public static void expectEndElement(XMLEventReader eventReader) throws Exception {
		XMLEvent event = eventReader.nextEvent();
		while ((XMLEvent.CHARACTERS == event.getEventType()) || (XMLEvent.COMMENT == event.getEventType()) || (XMLEvent.PROCESSING_INSTRUCTION == event.getEventType())) {
			event = eventReader.nextEvent();
		}
		if (XMLEvent.END_ELEMENT != event.getEventType()) {
			throw new Exception("Expected end element. Found '" + event.toString() + "'");
		}
	}

	/**
	 * Decode a collection of the specified data then add them to the specified collection object.
	 *
	 * @param elementToken
	 *            the element token
	 * @param collection
	 *            the collection
	 * @param eventReader
	 *            the event reader
	 * @param classLoader
	 *            the class loader
	 * @throws Exception
	 *             the exception
	 */
	public static void decodeCollection(String elementToken, Collection<Object> collection, XMLEventReader eventReader, ClassLoader classLoader) throws Exception {
		boolean endReached = false;

		while (!endReached) {
			XMLEvent nextEvent = eventReader.nextTag();
			if (XMLEvent.START_ELEMENT == nextEvent.getEventType()) {
				String name = nextEvent.asStartElement().getName().getLocalPart();
				if (!elementToken.equals(name)) {
					throw new Exception("Error parsing XML.  Expected: " + elementToken + " found: " + name);
				}
				collection.add(decode(eventReader, classLoader));
				expectEndElement(eventReader);
			} else if ((XMLEvent.CHARACTERS != nextEvent.getEventType()) && (XMLEvent.COMMENT != nextEvent.getEventType()) && (XMLEvent.PROCESSING_INSTRUCTION != nextEvent.getEventType())) {
				endReached = true;
			}
		}
	}

	/**
	 * Produce a XMLStreamEncoder which can encode to the given output stream.
	 *
	 * @param out
	 *            the output stream
	 * @return the stream encoder
	 * @throws Exception
	 *             the exception
	 */
	public static XMLStreamEncoder getStreamEncoder(OutputStream out) throws Exception {
		return new XMLStreamEncoder(out);
	}

	/**
	 * Produce a XMLStreamDecoder which can decode from the given input stream using the default classloader.
	 *
	 * @param in
	 *            the input stream
	 * @return the stream decoder
	 * @throws Exception
	 *             the exception
	 */
	public static XMLStreamDecoder getStreamDecoder(InputStream in) throws Exception {
		return getStreamDecoder(in, Thread.currentThread().getContextClassLoader());
	}

	/**
	 * Produce a XMLStreamDecoder which can decode from the given input stream with the specified classloader.
	 *
	 * @param in
	 *            the input stream
	 * @param classLoader
	 *            the class loader
	 * @return the stream decoder
	 * @throws Exception
	 *             the exception
	 */
	public static XMLStreamDecoder getStreamDecoder(InputStream in, ClassLoader classLoader) throws Exception {
		return new XMLStreamDecoder(in, classLoader);
	}

	private static final String STREAM_HEADER = "STREAM";

	private static Throwable decodeException(StartElement startElement, XMLEventReader eventReader, ClassLoader classLoader) throws Exception {
		String className = startElement.getAttributeByName(CLASS_NAME).getValue();
		matchElement("Description", eventReader);
		String description = eventReader.getElementText();
		Throwable cause = null;
		List<StackTraceElement> stackTraceList = new ArrayList<StackTraceElement>();

		boolean endReached = false;
		ProximoErrorCode proximoErrorCode = null;
		List<String> errorArgs = new ArrayList<String>();
		while (!endReached) {
			XMLEvent nextEvent = eventReader.nextTag();
			if (XMLEvent.START_ELEMENT == nextEvent.getEventType()) {
				StartElement nextStartElement = nextEvent.asStartElement();

				if ("ProximoErrorCode".equals(nextStartElement.getName().getLocalPart())) {
					String errorCode = eventReader.getElementText();
					proximoErrorCode = ProximoErrorCode.valueOf(errorCode);
					continue;
				}
				if ("ErrorArgs".equals(nextStartElement.getName().getLocalPart())) {
					nextEvent = eventReader.nextTag();
					while (XMLEvent.START_ELEMENT == nextEvent.getEventType() && "ErrorArgElement".equals(nextEvent.asStartElement().getName().getLocalPart())) {
						String errorArg = eventReader.getElementText();
						errorArgs.add(errorArg);
						nextEvent = eventReader.nextTag();
					}
					continue;
				}
				if ("StackTraceElement".equals(nextStartElement.getName().getLocalPart())) {
					stackTraceList.add(decodeStackTraceElement(eventReader));
					expectEndElement(eventReader);
					continue;
				}
				cause = decodeException(expectStartElement(eventReader), eventReader, classLoader);
				expectEndElement(eventReader);
			} else if ((XMLEvent.CHARACTERS != nextEvent.getEventType()) && (XMLEvent.COMMENT != nextEvent.getEventType()) && (XMLEvent.PROCESSING_INSTRUCTION != nextEvent.getEventType())) {
				endReached = true;
			}
		}
		StackTraceElement[] stackTrace = stackTraceList.toArray(new StackTraceElement[stackTraceList.size()]);

		try {
			Class<? extends Throwable> exceptionClass = loadClass(classLoader, className).asSubclass(Throwable.class);
			try {
				Throwable result = null;
				if (ProximoAdminException.class.equals(exceptionClass)) {
					result = new ProximoAdminException(proximoErrorCode, errorArgs.toArray());
					if (null != cause) {
						result.initCause(cause);
					}
				} else {
					Constructor<? extends Throwable> constructor = exceptionClass.getConstructor(String.class, Throwable.class);
					result = constructor.newInstance(description, cause);
				}
				result.setStackTrace(stackTrace);
				return result;
			} catch (NoSuchMethodException e1) {
				try {
					Constructor<? extends Throwable> constructor = exceptionClass.getConstructor(Throwable.class);
					Throwable result = constructor.newInstance(cause);
					result.setStackTrace(stackTrace);
					return result;
				} catch (NoSuchMethodException e2) {
					try {
						Constructor<? extends Throwable> constructor = exceptionClass.getConstructor(String.class);
						Throwable result = constructor.newInstance(description);
						result.setStackTrace(stackTrace);
						return result;
					} catch (NoSuchMethodException e3) {
						Constructor<? extends Throwable> constructor = exceptionClass.getConstructor();
						Throwable result = constructor.newInstance();
						result.setStackTrace(stackTrace);
						return result;
					}
				}
			}
		} catch (Throwable e) {
			log.error("Error decoding exception", e);
			Exception result = new Exception(description, cause);
			result.setStackTrace(stackTrace);
			return result;
		}
	}

	private static StackTraceElement decodeStackTraceElement(XMLEventReader eventReader) throws Exception {
		matchElement("DeclaringClass", eventReader);
		String declaringClass = eventReader.getElementText();

		matchElement("MethodName", eventReader);
		String methodName = eventReader.getElementText();

		matchElement("FileName", eventReader);
		String fileName = eventReader.getElementText();
		if (null != fileName) {
			fileName = Strings.emptyToNull(fileName.trim());
		}

		matchElement("LineNumber", eventReader);
		int lineNumber = Integer.parseInt(eventReader.getElementText());

		return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
	}

	private static final Pattern INVALID_CHARS_RX = Pattern.compile("");

	private static void writeCharacters(String characters, XMLStreamWriter streamWriter) throws XMLStreamException {
		if (null != characters) {
			String s = INVALID_CHARS_RX.matcher(characters).replaceAll("");
			try {
				streamWriter.writeCharacters(s);
			} catch (IllegalStateException e) {
				log.error("Unable to encode characters: " + s);
				throw e;
			}
		}
	}

	/**
	 * Expect a start element with the specified name.
	 *
	 * @param elementName
	 *            the element name
	 * @param eventReader
	 *            the event reader
	 * @return the start element
	 * @throws Exception
	 *             the exception
	 */
	public static StartElement matchElement(String elementName, XMLEventReader eventReader) throws Exception {
		StartElement startElement = expectStartElement(eventReader);
		if (!elementName.equals(startElement.getName().getLocalPart())) {
			throw new Exception("Error parsing XMLEncoded document.  Expected a start element named '" + elementName + "' but found '" + startElement.toString() + "'");
		}
		return startElement;
	}

	private static Object constructAtom(String type, String value) throws Exception {
		AtomicDataType dataType = null;
		dataType = AtomicDataType.valueOf(type);
		switch (dataType) {
		case ApplicationId:
			return ApplicationId.fromString(value);
		case Boolean:
			return Boolean.valueOf(value);
		case Byte:
			return Byte.valueOf(value);
		case Call:
			return CallReference.fromString(value);
		case CallId:
			return CallId.fromString(value);
		case Character:
			return (value.length() > 0) ? Character.valueOf(value.charAt(0)) : null;
		case Conference:
			return ConferenceReference.fromString(value);
		case ConferenceId:
			return ConferenceId.fromString(value);
		case Date:
			return DateUtil.parse(value);
		case Double:
			return Double.valueOf(value);
		case Float:
			return Float.valueOf(value);
		case Integer:
			return Integer.valueOf(value);
		case Long:
			return Long.valueOf(value);
		case Short:
			return Short.valueOf(value);
		case String:
			return value;
		case URI:
			return ProximoUriFactory.createUri(value);
		case UUID:
			return UUID.fromString(value);
		default:
			throw new Exception("Unexpected Atomic data type: " + type + "  with value " + value);
		}
	}

	/**
	 * Convert an object, array of string objects, into an array of Strings.
	 *
	 * @param o
	 *            the object
	 * @return the array of strings
	 */
	public static String[] asStringArray(Object o) {
		Object[] objectArray = (Object[]) o;
		String[] stringArray = new String[objectArray.length];
		for (int i = 0; i < objectArray.length; i++) {
			stringArray[i] = (String) objectArray[i];
		}
		return stringArray;
	}

	/**
	 * Check the provided class to see if it is encodable.
	 *
	 * @param clazz
	 *            the clazz
	 * @return true, if is encodable
	 */
	public static boolean isEncodable(Class<?> clazz) {

		if (isNativelyEncodable(clazz)) {
			return true;
		}

		RecordFactory<?> recordFactory = MetadataRegistry.getInstance().getRecordFactory(clazz);
		return (null != recordFactory);

	}

	/**
	 * Checks if is natively encodable; natively encodable items are classes which are:
	 * <ul>
	 *       <li>Atomic OR
	 *       <li>Primitives OR
	 *       <li>Arrays OR
	 *       <li>Enum OR
	 *       <li>InetSocketAddress OR
	 *       <li>Implements or extends Throwable OR
	 *       <li>Date OR
	 *       <li>Implements Map OR
	 *       <li>Implements Set OR
	 *       <li>Implements List OR
	 *       <li>Implements ProximoURIIface
	 * </ul>
	 *
	 * @param clazz
	 *            the clazz
	 * @return true, if is natively encodable.
	 */
	public static boolean isNativelyEncodable(Class<?> clazz) {

		if (null != atomicMapping.get(clazz)) {
			return true;
		}
		if (clazz.isPrimitive() || clazz.isArray() || clazz.isEnum()) {
			return true;
		}

		for (Class<?> c : encodableClasses) {
			if (c.isAssignableFrom(clazz)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Helper method to produce a single XML-based String representation of the given object.
	 * @param source
	 *            the object to encode
	 * @return the XML representation
	 * @throws Exception
	 */
	public static String encodeToXml(Object source) throws Exception {
		Writer writer = new StringWriter();
		encode(source, writer);
		return writer.toString();
	}

	/**
	 * Helper method to decode an object from an XML String representation.
	 * @param xml
	 *            the XML representation
	 * @return the decoded object
	 * @throws Exception
	 */
	public static Object decodeXml(String xml) throws Exception {
		Reader reader = new StringReader(xml);
		return decode(reader);
	}

	private static Class<?> loadClass(ClassLoader loader, String className) throws Exception {
		Class<?> clazz;
		try {
			clazz = loader.loadClass(className);
		} catch (Exception e) {
			try {
				clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
			} catch (Exception e2) {
				try {
					clazz = XMLEncoder.class.getClassLoader().loadClass(className);
				} catch (Exception e3) {
					throw e;
				}
			}
		}
		return clazz;
	}

}
