/*
 * Listener that only holds the FirebaseMessaging instance it is given and declares no behaviour of
 * its own.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingCallback implements MessagingEvents.Listener {
    public final FirebaseMessaging messaging;

    public MessagingCallback(FirebaseMessaging firebaseMessaging) {
        this.messaging = firebaseMessaging;
    }
}
