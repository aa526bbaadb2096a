// Stand-in for ksoap2's org.ksoap2.SoapFault: a SOAP 1.1 <Fault> read from the reply.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;
    /**
     * Detail is kept as text here, while ksoap2 holds it as a parsed XML node.
     */
    public String detail;

    public SoapFault(String faultcode, String faultstring, String faultactor, String detail) {
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
        this.detail = detail;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
