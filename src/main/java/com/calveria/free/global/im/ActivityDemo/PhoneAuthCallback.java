/*
 * Receives Firebase phone-verification events for PhoneAuthActivity and drives its screen state.
 * Instant or automatic verification signs in straight away with the credential. When a code is
 * sent, the verification id is stored, loading ends, the captcha timer starts and the phone entry
 * view is swapped for the code view. Failure and auto-retrieval timeout both end the loading
 * state.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.calveria.free.global.im.R;

import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken;
import com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks;
import com.google.firebase.auth.PhoneAuthCredential;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;

import app.listeners.PhoneSetTaskListener;

public final class PhoneAuthCallback extends OnVerificationStateChangedCallbacks {

  public final PhoneAuthActivity activity;

  public PhoneAuthCallback(PhoneAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
    // An activity-scoped listener is removed when the activity stops, so the sign-in result is not
    // delivered to a stopped screen.
    this.activity.mAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(this.activity, new PhoneSetTaskListener(this.activity));
  }

  @Override
  public void onVerificationFailed(FirebaseException e) {
    // The toast shows on every failure. Only FirebaseTooManyRequestsException adds a snackbar,
    // and FirebaseAuthInvalidCredentialsException adds nothing.
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_number_fail), Toast.LENGTH_LONG).show();
    // The dialog is dismissed only when it exists and is showing.
    this.activity.dismissLoading();
    if (e instanceof FirebaseAuthInvalidCredentialsException) {
    } else if (e instanceof FirebaseTooManyRequestsException) {
      Snackbar.make(this.activity.findViewById(android.R.id.content), this.activity.getResources().getString(R.string.login_number_google_fail), Snackbar.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
    // Firebase pairs this id with the code the user types to build a credential.
    this.activity.verificationId = verificationId;
    this.activity.dismissLoading();
    this.activity.captchaTimer.start();
    // Hides the number entry and shows the code entry in its place.
    this.activity.enterPhone.setVisibility(View.GONE);
    this.activity.presetPhone.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCodeAutoRetrievalTimeOut(String str) {
    // Only automatic SMS reading has stopped; the sent code can still be entered by hand.
    this.activity.dismissLoading();
  }
}
