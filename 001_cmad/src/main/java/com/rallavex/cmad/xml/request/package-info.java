/**
 * Puts this package's root elements, such as SetTextReq, in the request XML namespace.
 */
@XmlSchema(namespace = "http://www.rallavex.com/cmad/xml/request")
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlSchema;
