// Stand-in for the messaging listener type MessagingCallback implements; it declares no method.
package unnamed;

public interface MessagingEvents {
    interface Listener {
    }
}
