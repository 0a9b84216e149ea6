// Stand-in for the audience SDK's NetpanelConfig (the maker's SDK is not used): the panelist's
// UID that the SDK would attach to its hits, with its own host and identifier.
package com.gemius.sdk.audience;

public class NetpanelConfig extends AudienceConfig {
    private static final NetpanelConfig singleton = new NetpanelConfig();
    private String netPanelUID;

    public static NetpanelConfig getSingleton() {
        return singleton;
    }

    public void setNetPanelUID(String uid) {
        this.netPanelUID = uid;
    }

    public String getNetPanelUID() {
        return netPanelUID;
    }
}
