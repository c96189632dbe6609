/*
 * Keeps the network-timing settings as a NetworkContext that is rebuilt from each new rule's
 * param.
 */
package com.jd.sentry.strategy;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.network.NetworkContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network timing. Its param builds the NetworkContext (allLinkEnable, blackList, hosts).
 */
public class NetworkStrategy extends BlockDetectStrategy {
    /**
     * applyParam assigns this during the superclass constructor, and the value is kept because the
     * field has no initializer.
     */
    private NetworkContext networkContext;

    public NetworkStrategy() {
        super(Configuration.MODULE_NETWORK, Configuration.ITEM_NETWORK);
    }

    public NetworkContext getNetworkContext() {
        if (networkContext == null) {
            networkContext = NetworkContext.NetworkContextBuilder.create().build();
        }
        return networkContext;
    }

    @Override
    protected void applyParam(JSONObject param) {
        // A fresh builder is used each time, so a missing allLinkEnable becomes false and a
        // missing hosts takes optString's default instead of the old value.
        NetworkContext.NetworkContextBuilder builder = NetworkContext.NetworkContextBuilder.create()
                .setAllLinkEnable(param.optBoolean("allLinkEnable"))
                .setHosts(param.optString("hosts"));
        JSONArray blackList = param.optJSONArray("blackList");
        // Without a blackList array, the builder's own default is left in place.
        if (blackList != null) {
            String[] list = new String[blackList.length()];
            for (int i = 0; i < list.length; i++) {
                list[i] = blackList.optString(i);
            }
            builder.setBlackList(list);
        }
        networkContext = builder.build();
    }
}
