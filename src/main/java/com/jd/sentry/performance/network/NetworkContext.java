/*
 * Holds network-monitoring settings built through the nested builder: whether all-link tracing is
 * on, a blacklist and a hosts string. The builder starts from false, an empty array and an empty
 * string, and build() reads its fields at that moment, so setter calls made after build() don't
 * change a context already built. allLinkHeader is filled only by getAllLinkHeader(), so
 * toString() shows null for it until that getter has run once.
 */
package com.jd.sentry.performance.network;

import java.util.Arrays;

public class NetworkContext {
    private boolean allLinkEnable;
    private String[] blackList;
    private String hosts;
    private String allLinkHeader;

    public NetworkContext(NetworkContextBuilder networkContextBuilder) {
        this.allLinkEnable = networkContextBuilder.allLinkEnable;
        this.blackList = networkContextBuilder.blackList;
        this.hosts = networkContextBuilder.hosts;
    }

    public String getAllLinkHeader() {
        // Produces "wl=1" when all-link tracing is enabled and "wl=0" otherwise, and keeps the
        // text for toString().
        StringBuilder sb = new StringBuilder("wl=");
        if (allLinkEnable)
            sb.append("1");
        else
            sb.append("0");

        allLinkHeader = sb.toString();

        return allLinkHeader;
    }

    @Override
    public String toString() {
        return "NetWorkContext{" +
                "allLinkEnable=" + allLinkEnable +
                ", blackList=" + Arrays.toString(blackList) +
                ", hosts='" + hosts + '\'' +
                ", allLinkHeader='" + allLinkHeader + '\'' +
                '}';
    }


    public static class NetworkContextBuilder {
        private boolean allLinkEnable = false;
        private String[] blackList = new String[0];
        private String hosts = "";

        public static NetworkContextBuilder create() {
            NetworkContextBuilder networkContextBuilder = new NetworkContextBuilder();
            return networkContextBuilder;
        }


        /**
         * Setters return the builder for chaining; a null argument is stored as-is, replacing the
         * default.
         */
        public NetworkContextBuilder setHosts(String hosts) {
            this.hosts = hosts;
            return this;

        }

        public NetworkContextBuilder setAllLinkEnable(boolean allLinkEnable) {
            this.allLinkEnable = allLinkEnable;
            return this;
        }

        public NetworkContextBuilder setBlackList(String[] blackList) {
            this.blackList = blackList;
            return this;
        }

        public NetworkContext build() {

            NetworkContext networkContext = new NetworkContext(this);

            return networkContext;

        }
    }


}
