/*
 * Server replacement (see StubServer): one SOAP 1.1 call, read from the request envelope, and the
 * envelope of its answer.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

final class Soap {
	final String method;
	final String namespace;
	final Map<String, String> params = new LinkedHashMap<String, String>();

	private Soap(String method, String namespace) {
		this.method = method;
		this.namespace = namespace;
	}

	static Soap read(HttpExchange ex) throws Exception {
		String text = new String(StubServer.body(ex), StandardCharsets.UTF_8);
		javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element envelope = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(text)))
				.getDocumentElement();
		Element body = first(envelope);
		Element call = first(body);
		Soap soap = new Soap(call.getLocalName(), call.getNamespaceURI());
		NodeList children = call.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if (n instanceof Element) {
				soap.params.put(n.getLocalName(), n.getTextContent());
			}
		}
		return soap;
	}

	private static Element first(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty element " + parent.getNodeName());
	}

	String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	String answer(String result) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + method + "Response xmlns:ns=\"" + StubServer.escape(namespace == null ? "" : namespace) + "\"><return>"
				+ StubServer.escape(result) + "</return></ns:" + method + "Response></soap:Body></soap:Envelope>";
	}
}
