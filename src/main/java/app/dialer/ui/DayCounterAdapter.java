/*
 * Draws a row of day cells, one per label, and highlights the days already reached. The highlight
 * count comes from unlockedCount, reduced by one unless checkedIn is true. labels, checkedIn and
 * unlockedCount must all be set before layout.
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

import com.calveria.free.global.im.R;

public final class DayCounterAdapter extends RecyclerView.Adapter {

    public final Context context;

    public String[] labels;

    public Boolean checkedIn;

    public int unlockedCount;

    public DayCounterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both color branches set the text colors and the background every time, because a recycled
     * holder keeps whatever its last row set. The subtitle counts from one, so position 0 reads "1
     * day".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String label = labels[position];
        ((DayViewHolder) holder).titleView.setText(label);

        int unlockedIndex;
        // Unboxing a null checkedIn throws here.
        if (checkedIn == true) {
            // When checkedIn is true, unlockedCount 3 highlights positions 0 to 2.
            unlockedIndex = unlockedCount;
        } else {
            // When checkedIn is false, one fewer day is highlighted. For example, unlockedCount 3
            // highlights positions 0 to 1 instead of 0 to 2.
            unlockedIndex = unlockedCount - 1;
        }

        // days before the unlocked index are drawn highlighted
        if (position < (unlockedIndex)) {
            ((DayViewHolder) holder).titleView.setTextColor(Color.parseColor("#ffffff"));
            ((DayViewHolder) holder).subtitleView.setTextColor(Color.parseColor("#ffffff"));
            ((DayViewHolder) holder).background.setBackgroundResource(R.drawable.reward_button_unlocked);
        } else {
            ((DayViewHolder) holder).titleView.setTextColor(Color.parseColor("#2C3B5A"));
            ((DayViewHolder) holder).subtitleView.setTextColor(Color.parseColor("#2C3B5A"));
            ((DayViewHolder) holder).background.setBackgroundResource(R.drawable.reward_button_locked);
        }

        ((DayViewHolder) holder).subtitleView.setText((position + 1) + " day");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // A single cell layout is used, with no locale variant.
        View view = LayoutInflater.from(context).inflate(R.layout.day_cell, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // labels sets the row count. An unlockedCount larger than the count just highlights every
        // row.
        return labels.length;
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {

        public final TextView subtitleView;

        public final TextView titleView;

        public final LinearLayout background;

        public DayViewHolder(View itemView) {
            super(itemView);
            this.background = itemView.findViewById(R.id.layout);
            this.titleView = itemView.findViewById(R.id.title);
            this.subtitleView = itemView.findViewById(R.id.subtitle);
        }
    }
}
