// Stand-in for firebase-firestore's Kotlin entry point (Firebase.firestore; firebase-firestore is not
// served): the single FirebaseFirestore of the process.
package com.google.firebase.firestore;

import com.google.firebase.Firebase;

public final class FirestoreKt {
    private static final FirebaseFirestore firestore = new FirebaseFirestore();

    private FirestoreKt() {
    }

    public static FirebaseFirestore getFirestore(Firebase firebase) {
        return firestore;
    }
}
