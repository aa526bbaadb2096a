/*
 * Generic response envelope that mirrors AppRequest: SvcCont carries the payload typed as T and
 * TcpCont the header, and the public fields and accessors read and write the same values.
 */
package com.library.okhttp.response;

import com.library.okhttp.request.TcpCont;

public class ApiResponse<T> {
    public T SvcCont;
    public TcpCont TcpCont;

    public T getSvcCont() {
        return SvcCont;
    }

    public void setSvcCont(T svnCont) {
        this.SvcCont = svnCont;
    }

    public TcpCont getTcpCont() {
        return TcpCont;
    }

    public void setTcpCont(TcpCont tcpCont) {
        this.TcpCont = tcpCont;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "SvnCont=" + SvcCont +
                ", TcpCont=" + TcpCont +
                '}';
    }
}
