package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

/**
 * Stand-in for a Firestore document reference (see FirebaseFirestore).
 */
public class DocumentReference {

    private final JsonObject mFields;

    DocumentReference(JsonObject fields) {
        mFields = fields;
    }

    public Task<DocumentSnapshot> get() {
        // Already complete here, where the real get() reads from the network or cache.
        return Tasks.forResult(new DocumentSnapshot(mFields));
    }
}
