// Small working replacement for Firebase's DatabaseReference: a '/'-separated path into the tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path == null ? "" : path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(db, path + "/" + name);
    }

    // Stores the value as Gson writes it, replacing this node; null removes the node.
    public void setValue(Object value) {
        JsonElement json = value == null ? null : new Gson().toJsonTree(value);
        if (json != null && json.isJsonNull()) {
            json = null;
        }
        synchronized (db) {
            db.root = put(db.root, keys(), 0, json);
        }
    }

    // Delivers the node's current value later on the main looper, never inside this call.
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                synchronized (db) {
                    node = find();
                    node = node == null ? null : node.deepCopy();
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<String>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    private JsonElement find() {
        JsonElement node = db.root;
        for (String key : keys()) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    // Returns the new node for keys[i..]; empty objects left behind are dropped, as in Firebase.
    private static JsonElement put(JsonElement node, List<String> keys, int i, JsonElement value) {
        if (i == keys.size()) {
            return value;
        }
        if (node == null || !node.isJsonObject()) {
            if (value == null) {
                return node;
            }
            node = new JsonObject();
        }
        JsonObject obj = node.getAsJsonObject();
        JsonElement child = put(obj.get(keys.get(i)), keys, i + 1, value);
        if (child == null) {
            obj.remove(keys.get(i));
        } else {
            obj.add(keys.get(i), child);
        }
        return obj.size() == 0 ? null : obj;
    }
}
