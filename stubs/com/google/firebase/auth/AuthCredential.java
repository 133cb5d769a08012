// Stand-in for Firebase Auth's AuthCredential (firebase-auth, not served here): what a sign-in presents.
package com.google.firebase.auth;

/**
 * Lacks the real getProvider and getSignInMethod.
 */
public abstract class AuthCredential {

    AuthCredential() {
    }
}
