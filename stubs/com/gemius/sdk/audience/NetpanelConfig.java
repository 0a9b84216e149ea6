// Stand-in for the audience SDK's NetpanelConfig (the maker's SDK is not used): the panelist's
// UID, host and identifier that the SDK would attach to its hits.
package com.gemius.sdk.audience;

public class NetpanelConfig {
    private static final NetpanelConfig singleton = new NetpanelConfig();
    private String netPanelUID;
    private String hitCollectorHost;
    private String scriptIdentifier;

    public static NetpanelConfig getSingleton() {
        return singleton;
    }

    public void setNetPanelUID(String uid) {
        this.netPanelUID = uid;
    }

    public String getNetPanelUID() {
        return netPanelUID;
    }

    public void setHitCollectorHost(String host) {
        this.hitCollectorHost = host;
    }

    public String getHitCollectorHost() {
        return hitCollectorHost;
    }

    public void setScriptIdentifier(String identifier) {
        this.scriptIdentifier = identifier;
    }

    public String getScriptIdentifier() {
        return scriptIdentifier;
    }
}
