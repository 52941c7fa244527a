/*
 * Checks XMLSchemaValidator.isValid against a schema written to a temporary folder, which requires
 * a gatekeeper element with an integer port. A numeric port passes, a non-numeric one fails, and a
 * URL to a file never created gives false instead of throwing.
 */
package com.rallavex.proximo.util;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLSchemaValidatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file under the rule's folder and returns that file's
     * URL.
     */
    private URL write(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.toURI().toURL();
    }

    @Test
    public void checksDocumentsAgainstSchema() throws Exception {
        URL xsd = write("gk.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
                + "<xs:element name='gatekeeper'><xs:complexType><xs:attribute name='port' type='xs:int' use='required'/>"
                + "</xs:complexType></xs:element></xs:schema>");
        assertTrue(XMLSchemaValidator.isValid(write("good.xml", "<gatekeeper port='1719'/>"), xsd));
        assertFalse(XMLSchemaValidator.isValid(write("bad.xml", "<gatekeeper port='many'/>"), xsd));
        assertFalse(XMLSchemaValidator.isValid(new File(tmp.getRoot(), "missing.xml").toURI().toURL(), xsd));
    }
}
