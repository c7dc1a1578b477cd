package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Date;

/**
 * Stand-in for a Firestore document snapshot (see FirebaseFirestore). Dates are ISO-8601
 * strings in the JSON file; a missing document or field gives null.
 */
public class DocumentSnapshot {

    private final JsonObject mFields;

    DocumentSnapshot(JsonObject fields) {
        mFields = fields;
    }

    public Date getDate(String field) {
        JsonElement value = mFields == null ? null : mFields.get(field);
        return value == null ? null : Date.from(Instant.parse(value.getAsString()));
    }
}
