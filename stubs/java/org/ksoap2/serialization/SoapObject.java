/*
 * Stand-in for ksoap2's SoapObject (no registry serves ksoap2): an element of a SOAP body with its
 * namespace, name and ordered properties (a String for a text element, a SoapObject for an element
 * with children).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private final String namespace;
	private final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append("{");
		for (int i = 0; i < propertyNames.size(); i++) {
			sb.append(propertyNames.get(i)).append("=").append(propertyValues.get(i)).append("; ");
		}
		return sb.append("}").toString();
	}
}
