// Stand-in for Firebase's DatabaseError: carries a message (the in-process tree never fails).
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
