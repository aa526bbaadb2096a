// Stand-in for the FBReader library (org.geometerplus): a request the network context performs. A GET
// hands its answer's stream to handleStream; a POST sends its parameters as a form.
package org.geometerplus.zlibrary.core.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ZLNetworkRequest {
    public abstract static class Get extends ZLNetworkRequest {
        protected Get(String url) {
            super(url);
        }
    }

    public abstract static class PostWithMap extends ZLNetworkRequest {
        public final Map<String, String> PostParameters = new LinkedHashMap<String, String>();

        protected PostWithMap(String url) {
            super(url);
        }

        public void addPostParameter(String name, String value) {
            PostParameters.put(name, value);
        }
    }

    private final String myURL;

    protected ZLNetworkRequest(String url) {
        myURL = url;
    }

    public String getURL() {
        return myURL;
    }

    public abstract void handleStream(InputStream inputStream, int length) throws IOException, ZLNetworkException;

    /** Called after the request, whether it succeeded or not. */
    public void doAfter(boolean success) throws ZLNetworkException {
    }
}
