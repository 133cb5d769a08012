/*
 * Renders the same key grid as a number entry pad. A tap plays an optional key sound and inserts
 * the key's text at the cursor of the phone input. Tap handling goes through the listener, which
 * must be a CallManager that exposes phoneInput, prefs, soundPool, the sound ids, dialKeys and
 * context. digits sets the row count, and letters is read at the same positions.
 */
package app.dialer.ui;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallManager;
import com.calveria.free.global.im.R;

public final class DialPadInputAdapter extends RecyclerView.Adapter {
    
    public final Context context;
    
    public String[] digits;
    
    public String[] letters;
    
    public DialPadInputViewHolder.DialPadInputListener listener;
    
    public DialPadInputAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String digitText = digits[position];
        ((DialPadInputViewHolder) holder).digitView.setText(digitText);
        String lettersText = letters[position];
        ((DialPadInputViewHolder) holder).lettersView.setText(lettersText);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Reuses dial_cell, the same layout as DialPadAdapter, with no locale variant.
        View view = LayoutInflater.from(context).inflate(R.layout.dial_cell, parent, false);
        return new DialPadInputViewHolder(view, listener);
    }
    
    @Override
    public int getItemCount() {
        return digits.length;
    }
    
    public static final class DialPadInputViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        public final DialPadInputListener listener;
        
        public final TextView digitView;
        
        public final TextView lettersView;
        
        public DialPadInputViewHolder(View itemView, DialPadInputListener listener) {
            super(itemView);
            this.listener = listener;
            this.digitView = itemView.findViewById(R.id.digit);
            this.lettersView = itemView.findViewById(R.id.letters);
            LinearLayout rowView = itemView.findViewById(R.id.row);
            rowView.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View view) {
            
            // The position is read at tap time, so it matches the row's current binding.
            int pos = getBindingAdapterPosition();
            
            
            // The text is inserted at the selection start. If the field holds 12 with the cursor
            // after the 1 and dialKeys[pos] is 5, the result is 152. A selected range is not
            // replaced; the key goes in before it.
            int cursorPosition = ((CallManager) listener).phoneInput.getSelectionStart();
            Editable editable = ((CallManager) listener).phoneInput.getText();
            // Sound is skipped when the manager has no context, but the insert below still runs.
            if(((CallManager) listener).context != null) {
                // The flag defaults to true when it is unset.
                if (((CallManager) listener).prefs.getBoolean("DialPad", true)) {
                    // Positions 0 to 11 each map in order to one sound field, from sndRinging at 0
                    // to sndPaste at 11. The play arguments mean full volume on both channels,
                    // priority 1, no loop and normal rate.
                    if (pos == 0) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndRinging, 1, 1, 1, 0, 1);
                    }
                    if (pos == 1) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndDialing, 1, 1, 1, 0, 1);
                    }
                    if (pos == 2) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndBusy, 1, 1, 1, 0, 1);
                    }
                    if (pos == 3) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndHangup, 1, 1, 1, 0, 1);
                    }
                    if (pos == 4) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndConnected, 1, 1, 1, 0, 1);
                    }
                    if (pos == 5) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndKey, 1, 1, 1, 0, 1);
                    }
                    if (pos == 6) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndError, 1, 1, 1, 0, 1);
                    }
                    if (pos == 7) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndNotice, 1, 1, 1, 0, 1);
                    }
                    if (pos == 8) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndClick, 1, 1, 1, 0, 1);
                    }
                    if (pos == 9) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndTick, 1, 1, 1, 0, 1);
                    }
                    if (pos == 10) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndAlert, 1, 1, 1, 0, 1);
                    }
                    if (pos == 11) {
                        ((CallManager) listener).soundPool.play(((CallManager) listener).sndPaste, 1, 1, 1, 0, 1);
                    }
                }
            }
            // star and hash are not written into the input field
            if (pos != 9 && pos != 11) {
                // The inserted text comes from the manager's dialKeys, not from this adapter's
                // digits.
                editable.insert(cursorPosition, ((CallManager) listener).dialKeys[pos]);
            }
        }
        
        public interface DialPadInputListener {
        }
    }
}
