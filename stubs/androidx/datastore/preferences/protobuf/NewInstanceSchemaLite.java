// Stand-in for protobuf-lite's package-private NewInstanceSchemaLite (datastore-preferences-core is not a dependency).
package androidx.datastore.preferences.protobuf;

import unnamed.NewInstanceSchema;

public class NewInstanceSchemaLite implements NewInstanceSchema {
    public NewInstanceSchemaLite() {
    }
}
