/*
 * Stand-in for ksoap2's SoapEnvelope (no registry serves ksoap2): the SOAP 1.1 envelope version and
 * the request and reply bodies. Part of a small working SOAP 1.1 client written for this project.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
