// Stand-in for the FBReader library (org.geometerplus): a form POST whose answer is JSON; the parsed
// answer (json-simple Map/List) goes to processResponse.
package org.geometerplus.zlibrary.core.network;

import org.json.simple.JSONValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class JsonRequest extends ZLNetworkRequest.PostWithMap {
    public JsonRequest(String url) {
        super(url);
    }

    @Override
    public void handleStream(InputStream inputStream, int length) throws IOException, ZLNetworkException {
        Object response = JSONValue.parse(new InputStreamReader(inputStream, "UTF-8"));
        if (response == null) {
            throw new ZLNetworkException("not a JSON answer: " + getURL());
        }
        processResponse(response);
    }

    public abstract void processResponse(Object response);
}
