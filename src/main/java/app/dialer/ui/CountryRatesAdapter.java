/*
 * Lists countries with their name, rate text and flag image, one row per CountryBean. countries
 * must be assigned before layout, because getItemCount and binding read it directly. Rows have no
 * click handling.
 */
package app.dialer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.R;

import java.util.List;
import util.Helpers;

public final class CountryRatesAdapter extends RecyclerView.Adapter {

    public final Context context;

    public List<CountryBean> countries;

    /**
     * Takes only a CallRatesActivity but stores it as a plain Context, which is used for
     * inflating, the locale check and the flag lookup.
     */
    public CountryRatesAdapter(CallRatesActivity context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String name = countries.get(position).getCountry();
        ((CountryRatesViewHolder) holder).nameView.setText(name);
        // The rate string is shown exactly as stored. No formatting is done here.
        String rate = countries.get(position).getRates();
        ((CountryRatesViewHolder) holder).ratesView.setText(rate);

        // The flag drawable name is the lowercase ISO code. "default" maps to "defaults" and "do"
        // maps to "dos", presumably because those two names are reserved words in Java and cannot
        // be used as resource names.
        // A null ISO code would throw on toLowerCase.
        ((CountryRatesViewHolder) holder).flagView.setImageResource(Helpers.flagResId(context, countries.get(position).getIso()));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = null;
        // The language is checked each time a holder is created, and "ar" selects the _ar rate
        // cell.
        Boolean isArabic = context.getResources().getConfiguration().locale.getLanguage().equals("ar");
        if (isArabic) {
            view = LayoutInflater.from(context).inflate(R.layout.country_rate_cell_ar, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.country_rate_cell, parent, false);
        }

        return new CountryRatesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * This class is not static, so each holder keeps an implicit reference to its adapter.
     */
    public final class CountryRatesViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public final TextView ratesView;

        public final ImageView flagView;

        /**
         * The views are looked up once per holder, so binding only has to set their content.
         */
        public CountryRatesViewHolder(View itemView) {
            super(itemView);
            this.flagView = itemView.findViewById(R.id.flag);
            this.nameView = itemView.findViewById(R.id.country_name);
            this.ratesView = itemView.findViewById(R.id.rates);
        }
    }
}
