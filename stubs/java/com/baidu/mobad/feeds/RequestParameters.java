/*
 * Stand-in for the Baidu mobads SDK's RequestParameters (the SDK is not served by Maven Central):
 * the size and download policy of an ad request.
 */
package com.baidu.mobad.feeds;

public final class RequestParameters {

    private final int width;
    private final int height;
    private final int downloadAppConfirmPolicy;

    private RequestParameters(Builder builder) {
        width = builder.width;
        height = builder.height;
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    @Override
    public String toString() {
        return width + "*" + height + ", policy " + downloadAppConfirmPolicy;
    }

    public static final class Builder {

        private int width;
        private int height;
        private int downloadAppConfirmPolicy;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
