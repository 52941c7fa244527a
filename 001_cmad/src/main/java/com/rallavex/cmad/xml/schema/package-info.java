/**
 * Maps this package's JAXB classes to one XML namespace, with namespace-qualified local elements.
 */
@XmlSchema(namespace = "http://www.rallavex.com/cmad/xml/schema", elementFormDefault = XmlNsForm.QUALIFIED)
package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
