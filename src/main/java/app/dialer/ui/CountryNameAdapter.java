/*
 * Shows one country name for each entry of isoCodes, looking the code up in the countries list at
 * bind time. Both fields must be set before layout: isoCodes fixes the row count and countries
 * supplies the names.
 */
package app.dialer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.R;

import java.util.List;

public final class CountryNameAdapter extends RecyclerView.Adapter {

    public final Context context;

    public List<CountryBean> countries;

    public String[] isoCodes;

    public CountryNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // the codes are stored with surrounding quotes
        String iso = isoCodes[position];
        // This is a linear search per row. If no country matches, the row is left blank. If
        // several countries match, the last one wins.
        ((CountryNameViewHolder) holder).nameView.setText("");
        // For example, an entry that holds AB with quotes around it matches a country whose getIso
        // returns AB without quotes. An entry without the quotes matches nothing.
        for (int i = 0; i < countries.size(); i++) {
            if (iso.equals("\"" + countries.get(i).getIso() + "\"")) {
                String name = countries.get(i).getCountry();
                ((CountryNameViewHolder) holder).nameView.setText(name);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = null;
        // The locale is checked for each new holder, and "ar" selects the _ar cell.
        Boolean isArabic = context.getResources().getConfiguration().locale.getLanguage().equals("ar");
        if (isArabic) {
            view = LayoutInflater.from(context).inflate(R.layout.select_country_cell_ar, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.select_country_cell, parent, false);
        }

        return new CountryNameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count comes from isoCodes alone, so isoCodes may hold more or fewer entries than
        // countries.
        return isoCodes.length;
    }

    public static final class CountryNameViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public CountryNameViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.select_country_text);
        }
    }
}
