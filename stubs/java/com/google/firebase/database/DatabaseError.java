/*
 * Stand-in for Firebase Realtime Database's DatabaseError: the in-memory replacement never fails a
 * read, so nothing creates one; it exists for the listeners' onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
