/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which the
 * registry does not serve. App only declares a field of this type, so it is empty.
 */
package com.google.firebase.database;

public class DatabaseReference {
}
