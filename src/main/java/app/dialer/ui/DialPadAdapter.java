/*
 * Renders a grid of dial keys, each showing a digit and its letters. A tap writes that key's digit
 * into the call screen's input, plays a key sound if sounds are enabled, and sends the digit as a
 * tone to the current call. All tap handling goes through the listener, which must be a
 * CallFragmentHost whose callActivity supplies the input view, the digit table, the preferences
 * and the sound pool. digits sets the row count, and letters is read at the same positions.
 */
package app.dialer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallFragmentHost;
import app.call.CallManager;
import com.calveria.free.global.im.R;

public final class DialPadAdapter extends RecyclerView.Adapter {
    
    public final Context context;
    
    public String[] digits;
    
    public String[] letters;
    
    public DialPadViewHolder.DialPadListener listener;
    
    public DialPadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String digitText = digits[position];
        ((DialPadViewHolder) holder).digitView.setText(digitText);
        String lettersText = letters[position];
        ((DialPadViewHolder) holder).lettersView.setText(lettersText);

        
        // Every key gets the same background color and white text, whatever its position.
        int color = Color.parseColor("#19BF94");
        ((DialPadViewHolder) holder).rowView.setBackgroundColor(color);
            ((DialPadViewHolder) holder).digitView.setTextColor(Color.parseColor("#ffffff"));
            ((DialPadViewHolder) holder).lettersView.setTextColor(Color.parseColor("#ffffff"));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dial_cell, parent, false);
        return new DialPadViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        // letters is indexed with the same positions, so it must be at least as long as digits.
        return digits.length;
    }
    
    public static final class DialPadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        public final DialPadListener listener;
        
        public final TextView digitView;
        
        public final TextView lettersView;
        
        public final LinearLayout rowView;
        
        public DialPadViewHolder(View itemView, DialPadListener listener) {
            super(itemView);
            this.listener = listener;
            this.digitView = itemView.findViewById(R.id.digit);
            this.lettersView = itemView.findViewById(R.id.letters);
            this.rowView = itemView.findViewById(R.id.row);
            this.rowView.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View view) {
            // The position is read at tap time. It indexes callActivity.dialDigits, not this
            // adapter's digits.
            int pos = getBindingAdapterPosition();
            ((CallFragmentHost) listener).callActivity.dialInput.setText(((CallFragmentHost) listener).callActivity.dialDigits[pos]);
            // The "DialPad" flag defaults to true when it is unset, so sounds play until it is
            // stored as false.
            if (((CallFragmentHost) listener).callActivity.kvStore.getBoolean("DialPad", true)) {
                // Each position from 0 to 11 picks one sound id. Position 10 plays soundIdFirst,
                // positions 0 to 9 play soundIdSecond through soundIdEleventh, and 11 plays
                // soundIdTwelfth. Any other position plays nothing. The play arguments mean full
                // left and right volume, priority 1, no loop and normal rate.
                if (pos == 0) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdSecond, 1, 1, 1, 0, 1);
                }
                if (pos == 1) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdThird, 1, 1, 1, 0, 1);
                }
                if (pos == 2) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdFourth, 1, 1, 1, 0, 1);
                }
                if (pos == 3) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdFifth, 1, 1, 1, 0, 1);
                }
                if (pos == 4) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdSixth, 1, 1, 1, 0, 1);
                }
                if (pos == 5) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdSeventh, 1, 1, 1, 0, 1);
                }
                if (pos == 6) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdEighth, 1, 1, 1, 0, 1);
                }
                if (pos == 7) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdNinth, 1, 1, 1, 0, 1);
                }
                if (pos == 8) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdTenth, 1, 1, 1, 0, 1);
                }
                if (pos == 9) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdEleventh, 1, 1, 1, 0, 1);
                }
                if (pos == 10) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdFirst, 1, 1, 1, 0, 1);
                }
                if (pos == 11) {
                    ((CallFragmentHost) listener).callActivity.soundPool.play(((CallFragmentHost) listener).callActivity.soundIdTwelfth, 1, 1, 1, 0, 1);
                }
            }
            // Any exception from sending the tone is printed and swallowed, including when no call
            // is current. The text and sound set above still take effect.
            try {
                CallManager.currentCall.dialDtmf(((CallFragmentHost) listener).callActivity.dialDigits[pos]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        public interface DialPadListener {
        }
    }
}
