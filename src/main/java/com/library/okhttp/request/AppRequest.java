/*
 * Builds the request envelope that is serialized into a JSON body: one payload object wrapped in a
 * single-element SvcCont list, plus a TcpCont header made from a name string. The two constructors
 * fill the list the same way and differ only in which TcpCont constructor they call. The field
 * names match the keys of the request format shown above.
 */
package com.library.okhttp.request;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数控制
 * 请求格式如下：
 * Map<String, Object> para = new HashMap<>();
 * para.put("os_version", "1");
 * para.put("os_model", "1");
 * List<Object> list = new ArrayList<>();
 * list.add(para);
 * Map<String, Object> request = new HashMap<>();
 * request.put("SvcCont", list);
 * request.put("TcpCont", new TcpCont("XXXX"));
 */
public class AppRequest {
    /**
     * After either constructor this list holds exactly one entry, the payload passed in;
     * setSvcCont can replace it with any list.
     */
    private List<Object> SvcCont;
    private TcpCont TcpCont;

    public AppRequest(Object svcCont, String tcpCont) {
        if (SvcCont == null) {
            SvcCont = new ArrayList<>(1);
        } else {
            SvcCont.clear();
        }
        Logger.d(tcpCont, svcCont);
        SvcCont.add(svcCont);
        TcpCont = new TcpCont(tcpCont);
    }

    /**
     * Whatever flag is passed, the header is always built with TcpCont(tcpName, true).
     */
    public AppRequest(Object svcCont, String tcpName, boolean flag) {
        if (SvcCont == null) {
            SvcCont = new ArrayList<>(1);
        } else {
            SvcCont.clear();
        }
        Logger.d(tcpName, svcCont);
        SvcCont.add(svcCont);
        TcpCont = new TcpCont(tcpName, true);
    }

    public TcpCont getTcpCont() {
        return TcpCont;
    }

    public void setTcpCont(TcpCont tcpCont) {
        TcpCont = tcpCont;
    }

    public List<Object> getSvcCont() {
        return SvcCont;
    }

    public void setSvcCont(List<Object> svcCont) {
        SvcCont = svcCont;
    }
}
