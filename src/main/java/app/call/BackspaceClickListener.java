/*
 * Click handler that works as a backspace on the phone input, deleting the single character just
 * before the cursor.
 */
package app.call;

import android.view.View;

public final class BackspaceClickListener implements View.OnClickListener {
   public final CallManager host;

   public BackspaceClickListener(CallManager host) {
      this.host = host;
   }

   public final void onClick(View view) {
      CallManager manager = this.host;
      int selectionStart = manager.phoneInput.getSelectionStart();
      String text = manager.phoneInput.getText().toString();
      // Empty text or a cursor at position 0 deletes nothing; for example, a cursor at 5 removes
      // the character at index 4.
      if (text.length() != 0 && selectionStart != 0) {
         int deleteStart = selectionStart - 1;
         manager.phoneInput.getText().delete(deleteStart, selectionStart);
      }
   }
}
