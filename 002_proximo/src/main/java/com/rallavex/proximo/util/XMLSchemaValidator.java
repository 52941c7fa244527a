/*
 * Checks XML against an XSD and returns true or false, logging the outcome. Both public isValid
 * overloads wrap their input, a URL stream or a DOM Document, as a JAXP Source. They then pass it
 * to the private isValid, which compiles the schema and runs a validator through one shared W3C
 * XML Schema factory. documentToString renders a DOM as text for log messages, and main validates
 * a document URL against a schema URL.
 */
package com.rallavex.proximo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.lang.Validate;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XMLSchemaValidator {
  private static final LogTracer log = LogTracer.getLog(XMLSchemaValidator.class);

  /**
   * Built once in the static block and shared by every call; the private isValid holds the class
   * lock while using it.
   */
  private static SchemaFactory schemaFactory;

  static {
    schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
  }

  private XMLSchemaValidator() {
  }

  public static boolean isValid(final URL xml, final URL xsd) {
    Validate.notNull(xml, "A valid URL to an XML document is required");
    InputStream inputStream = null;
    try {
      inputStream = xml.openStream();
      // A null xsd is rejected inside the delegate, so xsd.toString() below runs only with a
      // schema present.
      final boolean valid = isValid(new StreamSource(inputStream), xsd);
      if (!valid) {
        log.warn("XML: [" + xml + "] is invalid according " +
            "to XSD: [" + xsd.toString() + "]");
      } else {
        log.debug("XML: [" + xml + "] is valid according " +
            "to XSD: [" + xsd.toString() + "]");
      }
      return valid;
    } catch (IOException e) {
      log.error("Unable to access: " + xml.toString() + " " + e.getMessage());      
    } finally {
      // Runs on success and on IOException alike, so the opened stream is closed on every path.
      com.rallavex.rpp.commons.nodeps.util.FileUtil.close(inputStream); 
    }
    // Reached only when opening or reading the XML throws IOException.
    return false;
  }

  public static boolean isValid(final Document xmlDoc, final URL xsd) {
    Validate.notNull(xmlDoc, "A valid non-null XML document is required");
    try {
      boolean valid =  isValid(new DOMSource(xmlDoc), xsd);
      if (!valid) {
        log.warn("XML Document: [" + documentToString(xmlDoc) + "] is invalid according " +
            "to XSD: [" + xsd.toString() + "]");
      } else {
        log.debug("XML Document: [" + documentToString(xmlDoc) + "] is valid according " +
            "to XSD: [" + xsd.toString() + "]");
      }
      return valid;
    } catch (IOException e) {
      log.error("Unable to access: " + documentToString(xmlDoc)  + " " + e.getMessage());      
    }
    return false;
  }
  
  /**
   * Static synchronized locks on the class, so concurrent callers compile and validate one at a
   * time.
   */
  private synchronized static boolean isValid(final Source source, final URL xsd)
      throws IOException {
    Validate.notNull(xsd, "a schema must be provided");
    try {
      // The schema is recompiled from the URL on every call; nothing is cached.
      Schema schema = schemaFactory.newSchema(xsd);
      Validator validator = schema.newValidator();
      // Keep the validated document from loading external DTDs and entities
      try {
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
      } catch (SAXException e) {
        if (log.isTraceEnabled()) {
          log.trace("Ignored exception " + e.getMessage());
        }
      }
      // A schema violation surfaces as a SAXException, so reaching true means the source passed. A
      // malformed XSD from newSchema also lands in the catch and yields false.
      validator.validate(source);
      return true;
    } catch (SAXException e) {
      log.error("Invalid xml: " + e.getMessage());      
    }
    return false;
  }
  
  
  /**
   * Method to parse an DOM Document into a String.
   * 
   * @param doc
   *          DOM to be converted into a string.
   * @return string containing the XML representation of the passed doc.
   */
  public static String documentToString(final Document doc) {
    // Stays empty when the transformation throws, so log messages then show no document text.
    String rs = "";
    try {
      // A transformer without a stylesheet copies the DOM unchanged into the writer as XML text.
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      StringWriter sw = new StringWriter();
      StreamResult result = new StreamResult(sw);
      DOMSource source = new DOMSource(doc);
      transformer.transform(source, result);
      rs = sw.toString();
    } catch (Exception e) {
      if (log.isTraceEnabled()) {
        log.trace("Ignored exception " + e.getMessage());
      }
    }
    return rs;
  }

  /**
   * @param args argument 0 is the URI to the document; argument 1 is the URI to an XSD
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    // Both arguments are required; with fewer than two, an ArrayIndexOutOfBoundsException is
    // thrown.
    String document = args[0];
    String schema = args[1];

    boolean valid = isValid(new URL(document), new URL(schema));
    System.out.println("valid = " + valid);
    
  }
}
