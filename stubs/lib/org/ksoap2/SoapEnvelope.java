/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which no registry serves: a small working
 * SOAP 1.1 client with only the members the app calls. The README lists it.
 */
package org.ksoap2;

/** A SOAP envelope: the version and the outgoing body. */
public class SoapEnvelope {
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
