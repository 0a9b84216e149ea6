/*
 * Holds two NewInstanceSchema singletons for the protobuf runtime. The lite schema is created
 * directly, and the full schema is loaded reflectively when the class initializes.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.NewInstanceSchemaLite;

public abstract class SchemaRegistry {

  /**
   * Resolved once during class initialization, so later calls to getFullSchema never retry the
   * load.
   */
  public static final NewInstanceSchema FULL_SCHEMA = loadFullSchema();

  public static final NewInstanceSchema LITE_SCHEMA = new NewInstanceSchemaLite();

  public static NewInstanceSchema getFullSchema() {
    return FULL_SCHEMA;
  }

  public static NewInstanceSchema getLiteSchema() {
    return LITE_SCHEMA;
  }

  // Loaded reflectively; null when the full runtime class cannot be instantiated.
  public static NewInstanceSchema loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull");
      return (NewInstanceSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
