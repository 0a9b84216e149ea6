package unnamed;

/**
 * Receives the analytics events the app wants sent.
 */
public interface EventListener {
    void onEvent(AnalyticsEvent event);
}
