package com.google.firebase.firestore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Cloud Firestore: answers documents from firestore.json beside this class, a JSON
 * object of collections, each an object of documents.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore sInstance;

    private final JsonObject mCollections;

    private FirebaseFirestore() {
        // Reads a bundled file instead of a server and needs no FirebaseApp, whose absence makes
        // the real getInstance throw.
        try (Reader reader = new InputStreamReader(FirebaseFirestore.class.getResourceAsStream("firestore.json"), StandardCharsets.UTF_8)) {
            mCollections = new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read firestore.json", e);
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseFirestore();
        }
        return sInstance;
    }

    public CollectionReference collection(String collectionPath) {
        JsonObject documents = mCollections.getAsJsonObject(collectionPath);
        return new CollectionReference(documents == null ? new JsonObject() : documents);
    }
}
