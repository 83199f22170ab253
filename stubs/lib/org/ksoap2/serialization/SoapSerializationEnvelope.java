/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope and reads the
 * result element's text out of the reply.
 */
package org.ksoap2.serialization;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET services take the properties in the method's namespace. */
	public boolean dotNet;

	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the result element, or null when the method returned nothing. */
	public Object getResponse() {
		return response;
	}

	public String write() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		xml.append("<n0:").append(call.name).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
		for (Map.Entry<String, Object> p : call.properties.entrySet()) {
			String tag = dotNet ? "n0:" + p.getKey() : p.getKey();
			xml.append('<').append(tag).append('>');
			xml.append(escape(String.valueOf(p.getValue())));
			xml.append("</").append(tag).append('>');
		}
		xml.append("</n0:").append(call.name).append("></soap:Body></soap:Envelope>");
		return xml.toString();
	}

	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(in);
		Element body = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0);
		Element method = firstElement(body);
		if (method == null)
			throw new Exception("empty SOAP body");
		if ("Fault".equals(method.getLocalName()))
			throw new Exception("SOAP fault: " + method.getTextContent());
		Element result = firstElement(method);
		response = result == null ? null : result.getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return (Element) n;
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
