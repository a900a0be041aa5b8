// Small working replacement for the Firebase Realtime Database: one in-process JSON tree.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    // The whole "server" tree; null while it is empty. Guarded by this object.
    JsonElement root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
