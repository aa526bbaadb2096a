// Stand-in for librestreaming's StreamAVOption: the stream's settings.
package me.lake.librestreaming.ws;

public class StreamAVOption {

    public String streamUrl;
}
