/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (no registry serves ksoap2): writes the request
 * body as a SOAP 1.1 envelope and reads the reply body back into SoapObjects.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first property of the reply's body element, as ksoap2 gives it. */
	public Object getResponse() throws IOException {
		if (bodyIn instanceof SoapObject) {
			SoapObject body = (SoapObject) bodyIn;
			return body.getPropertyCount() == 0 ? null : body.getProperty(0);
		}
		return bodyIn;
	}

	/** The request envelope as XML text. */
	public String write() {
		SoapObject out = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		sb.append("<n0:").append(out.getName()).append(" xmlns:n0=\"")
				.append(escape(out.getNamespace())).append("\">");
		for (int i = 0; i < out.getPropertyCount(); i++) {
			String name = out.propertyNames.get(i);
			Object value = out.propertyValues.get(i);
			String prefix = dotNet ? "n0:" : "";
			sb.append('<').append(prefix).append(name).append('>');
			sb.append(value == null ? "" : escape(value.toString()));
			sb.append("</").append(prefix).append(name).append('>');
		}
		sb.append("</n0:").append(out.getName()).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	/** Reads a reply envelope; a SOAP fault raises an IOException with its fault string. */
	public void parse(Reader in) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in);
			int type = parser.next();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
					while (parser.next() != XmlPullParser.START_TAG) {
					}
					Object body = readElement(parser);
					if (body instanceof SoapObject && "Fault".equals(((SoapObject) body).getName())) {
						throw new IOException("SOAP fault: " + body);
					}
					bodyIn = body;
					return;
				}
				type = parser.next();
			}
			throw new IOException("no SOAP body in the reply");
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		boolean hasChildren = false;
		int type;
		while ((type = parser.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.START_TAG) {
				String name = parser.getName();
				object.addProperty(name, readElement(parser));
				hasChildren = true;
			} else if (type == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return hasChildren ? object : (Object) text.toString();
	}

	public void parse(String xml) throws IOException {
		parse(new StringReader(xml));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
