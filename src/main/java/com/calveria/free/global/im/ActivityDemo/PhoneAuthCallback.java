package com.calveria.free.global.im.ActivityDemo;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.calveria.free.global.im.R;

import auth.AuthFailureException;
import auth.ForceResendingToken;
import auth.OnVerificationStateChangedCallbacks;
import auth.PhoneAuthCredential;

import core.FirebaseException;
import core.ServiceException;

import app.listeners.PhoneSetTaskListener;

/**
 * Relays phone verification events to PhoneAuthActivity.
 */
public final class PhoneAuthCallback extends OnVerificationStateChangedCallbacks {

  public final PhoneAuthActivity activity;

  public PhoneAuthCallback(PhoneAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
    int count = PhoneAuthActivity.verifyCount;
    // Verification that completes without a typed code signs in directly. The result goes to
    // PhoneSetTaskListener.
    this.activity.firebaseAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(this.activity, new PhoneSetTaskListener(this.activity));
  }

  @Override
  public void onVerificationFailed(FirebaseException e) {
    // The toast shows on every failure. Only ServiceException adds a snackbar, and
    // AuthFailureException adds nothing.
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_number_fail), Toast.LENGTH_LONG).show();
    // The dialog is dismissed only when it exists and the flag says it is showing. The flag itself
    // is not reset here.
    if (this.activity.loadingDialog != null && this.activity.isLoadingShowing) {
      PhoneAuthActivity phonePhoneAuthActivity = this.activity;
      phonePhoneAuthActivity.loadingDialog.dismiss();
    }
    if (e instanceof AuthFailureException) {
    } else if (e instanceof ServiceException) {
      Snackbar.make(this.activity.findViewById(android.R.id.content), this.activity.getResources().getString(R.string.login_number_google_fail), Snackbar.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
    PhoneAuthActivity phonePhoneAuthActivity = this.activity;
    // Stored on the activity. Each new code send overwrites the previous id.
    phonePhoneAuthActivity.verificationId = verificationId;
    if (phonePhoneAuthActivity.loadingDialog != null && phonePhoneAuthActivity.isLoadingShowing) {
      PhoneAuthActivity phonePhoneAuthActivity1 = this.activity;
      phonePhoneAuthActivity1.loadingDialog.dismiss();
    }
    PhoneAuthActivity phonePhoneAuthActivity1 = this.activity;
    // The countdown starts and the phone input is replaced by the code input.
    phonePhoneAuthActivity1.countDownTimer.start();
    phonePhoneAuthActivity1.phoneLayout.setVisibility(View.GONE);
    phonePhoneAuthActivity1.codeLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCodeAutoRetrievalTimeOut(String str) {
    // On timeout only the loading dialog closes. The code input stays as it is.
    if (this.activity.loadingDialog != null && this.activity.isLoadingShowing) {
      PhoneAuthActivity phonePhoneAuthActivity = this.activity;
      phonePhoneAuthActivity.loadingDialog.dismiss();
    }
  }
}
