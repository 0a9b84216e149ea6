// Stand-in for firebase-firestore's FirebaseFirestore (not served): collections of documents kept
// in memory, with no network.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    final Map<String, CollectionReference> collections = new HashMap<>();

    public synchronized CollectionReference collection(String path) {
        CollectionReference collection = collections.get(path);
        if (collection == null) {
            collection = new CollectionReference();
            collections.put(path, collection);
        }
        return collection;
    }
}
