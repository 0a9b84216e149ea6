package unnamed;

/**
 * The memory callbacks a Service hands on to its modules.
 */
public interface MemoryCallbacks {
    void onTrimMemory(int level);

    void onLowMemory();
}
