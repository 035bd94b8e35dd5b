// Stand-in for the OpenInstall SDK (com.fm.openinstall), which is not served: the data an install brought with it.
package com.fm.openinstall.model;

public class AppData {
    private String channel = "";
    private String data = "";

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
