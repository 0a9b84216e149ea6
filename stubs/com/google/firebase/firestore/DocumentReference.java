// Stand-in for firebase-firestore's DocumentReference (not served): set() keeps the data in its
// collection in memory and returns a completed Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<Void> set(Object data) {
        synchronized (collection.documents) {
            collection.documents.put(id, data);
        }
        return Tasks.forResult(null);
    }
}
