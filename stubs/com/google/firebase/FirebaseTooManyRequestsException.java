// Stand-in for Firebase's FirebaseTooManyRequestsException (firebase-common, not served here): the error for a blocked, too-frequent request.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
