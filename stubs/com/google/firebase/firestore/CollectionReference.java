package com.google.firebase.firestore;

import com.google.gson.JsonObject;

/**
 * Stand-in for a Firestore collection (see FirebaseFirestore).
 */
public class CollectionReference {

    private final JsonObject mDocuments;

    CollectionReference(JsonObject documents) {
        mDocuments = documents;
    }

    public DocumentReference document(String documentPath) {
        // Takes the path as one key, unlike Firestore, which accepts nested paths.
        return new DocumentReference(mDocuments.getAsJsonObject(documentPath));
    }
}
