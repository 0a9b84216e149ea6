// Stand-in for the audience SDK's AudienceConfig (the maker's SDK is not used): the hit-collector
// host and script identifier in force for the hits that BaseEvent records.
package com.gemius.sdk.audience;

public class AudienceConfig {
    private static final AudienceConfig singleton = new AudienceConfig();
    private String hitCollectorHost;
    private String scriptIdentifier;

    public static AudienceConfig getSingleton() {
        return singleton;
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
