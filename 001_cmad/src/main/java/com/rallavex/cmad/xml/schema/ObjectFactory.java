package com.rallavex.cmad.xml.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the ❴package com.rallavex.cmad.xml.schema❵ package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _CallId_QNAME = new QName("http://www.rallavex.com/cmad/xml/schema", "callId");
	private final static QName _TerminalId_QNAME = new QName("http://www.rallavex.com/cmad/xml/schema", "terminalId");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.rallavex.cmad.xml.schema
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Error }
	 *
	 */
	public Error createError() {
		// Each create method returns a fresh instance with all fields at their defaults; JAXB
		// locates these methods through @XmlRegistry.
		return new Error();
	}

	/**
	 * Create an instance of {@link MediaStatistics }
	 *
	 */
	public MediaStatistics createMediaStatistics() {
		return new MediaStatistics();
	}

	/**
	 * Create an instance of {@link Terminal }
	 *
	 */
	public Terminal createTerminal() {
		return new Terminal();
	}

	/**
	 * Create an instance of {@link Call }
	 *
	 */
	public Call createCall() {
		return new Call();
	}

	/**
	 * Create an instance of {@link CallStatistics }
	 *
	 */
	public CallStatistics createCallStatistics() {
		return new CallStatistics();
	}

	/**
	 * Create an instance of {@link HardwareInfo }
	 *
	 */
	public HardwareInfo createHardwareInfo() {
		return new HardwareInfo();
	}

	/**
	 * Create an instance of {@link JAXBElement}& lt;{@link String}& gt;}
	 *
	 */
	@XmlElementDecl(namespace = "http://www.rallavex.com/cmad/xml/schema", name = "callId")
	public JAXBElement<String> createCallId(String value) {
		// A null scope makes this a global element; the value is wrapped as given, with no check
		// on its content.
		return new JAXBElement<String>(_CallId_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}& lt;{@link String}& gt;}
	 *
	 */
	@XmlElementDecl(namespace = "http://www.rallavex.com/cmad/xml/schema", name = "terminalId")
	public JAXBElement<String> createTerminalId(String value) {
		// Same pattern as createCallId, using the terminalId QName.
		return new JAXBElement<String>(_TerminalId_QNAME, String.class, null, value);
	}

}
