// Stand-in for the Baidu Mobads native feed SDK (com.baidu.mobad.feeds), which is not served: a feed ad request's
// settings, which nothing here reads since there is no ad server.
package com.baidu.mobad.feeds;

public class RequestParameters {

    private RequestParameters() {
    }

    public static class Builder {

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
