// Stand-in for firebase-firestore's CollectionReference (not served): the documents of one
// collection, kept in memory.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionReference {
    /** The data set on each document, by document id. */
    public final Map<String, Object> documents = new LinkedHashMap<>();

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }
}
