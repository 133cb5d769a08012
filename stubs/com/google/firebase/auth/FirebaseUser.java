// Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served here): the signed-in user.
package com.google.firebase.auth;

/**
 * This stub has no members; Firebase's FirebaseUser offers getUid() and more.
 */
public class FirebaseUser {

    FirebaseUser() {
    }
}
