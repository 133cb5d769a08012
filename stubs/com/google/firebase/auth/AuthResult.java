// Stand-in for Firebase Auth's AuthResult (firebase-auth, not served here): the outcome of a successful sign-in.
package com.google.firebase.auth;

/**
 * The real AuthResult also gives getAdditionalUserInfo and getCredential.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
