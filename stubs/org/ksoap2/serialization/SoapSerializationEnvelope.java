// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the SOAP 1.1
// request envelope and reads the reply body (return value or Fault).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The return value of the call: the single property of the response element (a String, or a
     * SoapObject when it has child elements; null when nil), a List when it has several.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn == null) {
            throw new NullPointerException("no SOAP response was read");
        }
        SoapObject result = (SoapObject) bodyIn;
        if (result.getPropertyCount() == 0) {
            return null;
        }
        if (result.getPropertyCount() == 1) {
            return result.getProperty(0);
        }
        // Several values come back as an ArrayList here, while ksoap2 returns a Vector.
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < result.getPropertyCount(); i++) {
            values.add(result.getProperty(i));
        }
        return values;
    }

    /** The request envelope as XML text. */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            sb.append("<n0:").append(body.getName()).append(" xmlns:n0=\"")
                    .append(escape(body.getNamespace())).append("\">");
            writeProperties(sb, body);
            sb.append("</n0:").append(body.getName()).append('>');
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    private static void writeProperties(StringBuilder sb, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:nil=\"true\" />");
            } else if (value instanceof SoapObject) {
                sb.append('<').append(name).append('>');
                writeProperties(sb, (SoapObject) value);
                sb.append("</").append(name).append('>');
            } else {
                sb.append('<').append(name).append(" i:type=\"d:").append(xsdType(value)).append("\">")
                        .append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
    }

    /**
     * Short, Byte, Double and Float are typed here without any registered marshal, while ksoap2
     * refuses to serialize such values unless a marshal for them is added.
     */
    private static String xsdType(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Float) {
            return "float";
        }
        return "string";
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Reads the reply envelope; sets bodyIn to the response SoapObject or to a SoapFault. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        bodyIn = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                        bodyIn = readFault(parser);
                    } else {
                        bodyIn = readObject(parser);
                    }
                }
                return;
            }
            skip(parser);
        }
        throw new XmlPullParserException("no SOAP Body in the reply", parser, null);
    }

    private static SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null, string = null, actor = null, detail = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("detail".equals(name)) {
                Object d = readValue(parser);
                detail = d == null ? null : d.toString();
            } else {
                String text = parser.nextText();
                if ("faultcode".equals(name)) {
                    code = text;
                } else if ("faultstring".equals(name)) {
                    string = text;
                } else if ("faultactor".equals(name)) {
                    actor = text;
                }
            }
        }
        return new SoapFault(code, string, actor, detail);
    }

    /** Reads the element at the parser (a START_TAG) with its child elements as properties. */
    private static SoapObject readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            object.addProperty(name, readValue(parser));
        }
        return object;
    }

    /** Text of a simple element, a SoapObject for one with child elements, null when nil. */
    private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Elements with an href attribute are read as they stand, with no lookup of the referenced
        // element, while ksoap2 resolves such references by id.
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"))
                || "true".equals(parser.getAttributeValue(XSI, "null"));
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                object.addProperty(parser.getName(), readValue(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply", parser, null);
            }
        }
        if (object.getPropertyCount() > 0) {
            return object;
        }
        // Every simple value comes back as a String whatever its xsi:type, while ksoap2 turns
        // typed values such as xsd:int into Integer or Long and untyped ones into SoapPrimitive.
        return nil ? null : text.toString();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply", parser, null);
            }
        }
    }
}
