// Stand-in for ksoap2's org.ksoap2.transport.OkHttpTransportSE: POSTs the SOAP 1.1 envelope over
// OkHttp with the SOAPAction header and reads the reply into the envelope.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpTransportSE {

    private static final MediaType XML = MediaType.parse("text/xml;charset=utf-8");
    private static final OkHttpClient BASE = new OkHttpClient();

    private final String url;
    private final OkHttpClient client;

    public OkHttpTransportSE(String url, int timeout) {
        this.url = url;
        this.client = BASE.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        envelope.bodyIn = null;
        Request request = new Request.Builder()
                .url(url)
                .header("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"")
                .header("Content-Type", "text/xml;charset=utf-8")
                .post(RequestBody.create(XML, envelope.toXml()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            // a SOAP 1.1 fault comes back with status 500 and is read like any reply
            if (!response.isSuccessful() && response.code() != 500) {
                throw new IOException("HTTP request failed, HTTP status: " + response.code());
            }
            envelope.parse(response.body().byteStream());
        }
    }
}
