// Stand-in for the app maker's com.sky framework (not published): a failed request's url and message.
package com.sky.wrapper.core.network;

public class ResponseInfo {
    private final String url;
    private final String msg;

    public ResponseInfo(String url, String msg) {
        this.url = url;
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }
}
