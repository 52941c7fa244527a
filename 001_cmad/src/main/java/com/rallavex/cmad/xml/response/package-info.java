/**
 * Gives the response elements bound in this package one shared XML namespace.
 */
@XmlSchema(namespace = "http://www.rallavex.com/cmad/xml/response")
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlSchema;
