/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase: a small working replacement that keeps
 * one in-memory tree of JSON values for the whole process in place of the server.
 */
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
