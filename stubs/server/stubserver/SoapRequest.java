package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: one request
 * as the app's Retrofit/simple-xml client sends it. The operation is the local name of the first
 * element inside the SOAP Body; its children are read by local name, ignoring namespaces and case
 * (the app spells the user name element strUserName or strUsername depending on the operation).
 */
final class SoapRequest {

    private final String operation;
    private final Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private SoapRequest(Element operationElement) {
        operation = localName(operationElement);
        for (Node n = operationElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                fields.put(localName(n), n.getTextContent());
            }
        }
    }

    /**
     * Parses a SOAP envelope. The envelope's "soap" prefix may be undeclared (it depends on the
     * app's RequestEnvelope), so a namespace-aware parse that fails is retried without namespaces.
     *
     * @throws IllegalArgumentException when the body is not XML or holds no operation element
     */
    static SoapRequest parse(byte[] body) {
        Document document;
        try {
            document = parse(body, true);
        } catch (SAXException e) {
            try {
                document = parse(body, false);
            } catch (SAXException e2) {
                throw new IllegalArgumentException("Request is not well-formed XML: " + e2.getMessage());
            }
        }
        Element envelope = document.getDocumentElement();
        if (!"Envelope".equals(localName(envelope))) {
            throw new IllegalArgumentException("Request is not a SOAP Envelope");
        }
        Element soapBody = firstChildElement(envelope, "Body");
        if (soapBody == null) {
            throw new IllegalArgumentException("SOAP Envelope has no Body");
        }
        Element operationElement = firstChildElement(soapBody, null);
        if (operationElement == null) {
            throw new IllegalArgumentException("SOAP Body is empty");
        }
        return new SoapRequest(operationElement);
    }

    private static Document parse(byte[] body, boolean namespaceAware) throws SAXException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(namespaceAware);
            // Requests never carry a DTD; refusing one keeps entity expansion out.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Without a handler the JDK parser prints "[Fatal Error]" lines before throwing.
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public void warning(SAXParseException e) {
                }

                @Override
                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }

                @Override
                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            return builder.parse(new ByteArrayInputStream(body));
        } catch (ParserConfigurationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first child element, with the given local name when name is not null. */
    private static Element firstChildElement(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** A namespace-unaware parse has no local names, so the prefix is cut off the node name. */
    private static String localName(Node node) {
        if (node.getLocalName() != null) {
            return node.getLocalName();
        }
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    String operation() {
        return operation;
    }

    /** The text of the named child element, or "" when the app left it out (a null field). */
    String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }
}
