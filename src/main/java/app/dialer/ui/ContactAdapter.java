package app.dialer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.BeanDemo.SortModel;
import com.calveria.free.global.im.R;

import java.util.List;

/**
 * Adapter for the contacts tab, grouped under letter headers. The list is expected to be sorted
 * by its letters field.
 */
public final class ContactAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Not copied. Every letters value must be non-empty, because charAt(0) is read during bind and
     * letter lookup.
     */
    public List<SortModel> contacts;

    /**
     * Must be set before the first tap or long press. The row handlers call it without a null
     * check.
     */
    public ContactViewHolder.ContactSelectionListener selectionListener;

    public ContactAdapter(Context context, List<SortModel> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder row = (ContactViewHolder) holder;
        SortModel contact = contacts.get(position);
        // The letter header is shown only on the first contact of each letter. The list is sorted
        // by letter, so that is the first row or a row whose letter differs from the one above.
        if (position == 0 || contacts.get(position - 1).getLetters().charAt(0) != contact.getLetters().charAt(0)) {
            row.letterView.setVisibility(View.VISIBLE);
            // The whole letters string is shown, but only its first char decides the grouping.
            row.letterView.setText(contact.getLetters());
        } else {
            // GONE rather than INVISIBLE, so a recycled row that showed a header no longer takes
            // up its space.
            row.letterView.setVisibility(View.GONE);
        }
        row.nameView.setText(contact.getName());
        // Example: code 1 and phone 5550100 show as "+1 5550100".
        row.phoneView.setText("+" + contact.getCode() + " " + contact.getPhone());
        // flagName holds the lowercased ISO, the flag's drawable name.
        row.flagView.setImageResource(context.getResources().getIdentifier(contact.getFlagName(), "drawable", context.getPackageName()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The Arabic locale gets its own row layout. The choice is made per created view holder,
        // so rows that already exist keep their layout.
        if (context.getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_cell_ar, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.contact_cell, parent, false);
        }
        return new ContactViewHolder(view, this);
    }

    /** The first index whose letter is the given one, or -1. */
    public final int positionForLetter(char letter) {
        // Linear scan in which the first match wins. Contact letters are uppercased here, so the
        // letter passed in should be uppercase.
        for (int i = 0; i < getItemCount(); i++) {
            // Uppercases before comparing, while the header grouping in onBindViewHolder compares
            // letters as stored.
            if (contacts.get(i).getLetters().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /** A contact row; taps and long presses go to the adapter's selection listener. */
    public static final class ContactViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public final ContactAdapter adapter;

        public final TextView letterView;

        public final TextView nameView;

        public final TextView phoneView;

        public final ImageView flagView;

        public ContactViewHolder(View itemView, ContactAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            LinearLayout row = itemView.findViewById(R.id.contact_row);
            letterView = itemView.findViewById(R.id.contact_letter);
            nameView = itemView.findViewById(R.id.contact_name);
            phoneView = itemView.findViewById(R.id.contact_phone);
            flagView = itemView.findViewById(R.id.contact_flag);
            row.setOnClickListener(this);
            row.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While the row is being removed this can be NO_POSITION (-1). The listener receives
            // it unchecked.
            adapter.selectionListener.onContactSelected(getBindingAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            adapter.selectionListener.onContactLongPressed(getBindingAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        public interface ContactSelectionListener {
            void onContactSelected(int position);

            void onContactLongPressed(int position);
        }
    }
}
