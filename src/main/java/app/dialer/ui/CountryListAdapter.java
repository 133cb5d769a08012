/*
 * Lists countries grouped by initial letter. Each row shows an optional letter header, the name,
 * the dialing code with a leading plus, and a flag, and a tap reports the row position.
 * onBindViewHolder asks positionForLetter for the first row that shares this row's letter and
 * shows the header only on that row. The listener field is handed to each holder at creation and
 * kept, so it must be set before rows are created.
 */
package app.dialer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.R;

import java.util.List;
import util.Helpers;

public final class CountryListAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;

    public final Context context;

    public List<CountryBean> countries;

    public CountryListViewHolder.CountryItemClickListener listener;

    public CountryListAdapter(Context context, List<CountryBean> countries) {
        this.inflater = LayoutInflater.from(context);
        this.countries = countries;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the letter header is shown only on the first country of each letter
        final int letterPosition = positionForLetter(countries.get(position).getLetters().charAt(0));
        // Example: with letters A, A, B at positions 0 to 2, position 1 maps to 0 and hides its
        // header, while position 2 maps to 2 and shows B. A result of -1 never equals a position,
        // so in that case the header stays hidden.
        if (position == letterPosition) {
            ((CountryListViewHolder) holder).letterView.setVisibility(View.VISIBLE);
            ((CountryListViewHolder) holder).letterView.setText(countries.get(position).getLetters());
        } else {
            ((CountryListViewHolder) holder).letterView.setVisibility(View.GONE);
        }
        String name = countries.get(position).getCountry();
        ((CountryListViewHolder) holder).nameView.setText(name);
        // A plus sign is put in front of the stored code, so code 33 appears as +33.
        String code = "+" + countries.get(position).getCode();
        ((CountryListViewHolder) holder).codeView.setText(code);

        String iso = countries.get(position).getIso();

        ((CountryListViewHolder) holder).flagView.setImageResource(Helpers.flagResId(context, iso));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        Boolean isArabic = context.getResources().getConfiguration().locale.getLanguage().equals("ar");
        if (isArabic) {
            view = inflater.inflate(R.layout.country_cell_ar, parent, false);
        } else {
            view = inflater.inflate(R.layout.country_cell, parent, false);
        }

        return new CountryListViewHolder(view, listener);
    }

    /**
     * Scans from the top, so each bind can cost up to one pass over the whole list. Each row's
     * letters are upper-cased before the comparison, but the argument is compared as given.
     * Returns -1 when no row matches.
     */
    public final int positionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (countries.get(i).getLetters().toUpperCase().charAt(0) == letter)
                return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public static final class CountryListViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final CountryItemClickListener listener;

        public final TextView letterView;

        public final TextView codeView;

        public final TextView nameView;

        public final ImageView flagView;

        public CountryListViewHolder(View itemView, CountryItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            LinearLayout row = itemView.findViewById(R.id.country_row);
            this.letterView = itemView.findViewById(R.id.alphabet);
            this.codeView = itemView.findViewById(R.id.country_code);
            this.nameView = itemView.findViewById(R.id.country_list_name);
            this.flagView = itemView.findViewById(R.id.country_list_flag);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time. The listener is called directly, so it must be
            // non-null.
            int pos = getAdapterPosition();
            listener.onItemSelected(pos);
        }

        public interface CountryItemClickListener {
            void onItemSelected(int position);
        }
    }
}
