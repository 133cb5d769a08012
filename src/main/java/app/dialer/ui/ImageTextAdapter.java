/*
 * Shows a list of icon and label pairs, with icons[i] next to labels[i]. icons must be set before
 * layout because it sets the row count, and labels must be at least as long.
 */
package app.dialer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.R;

public final class ImageTextAdapter extends RecyclerView.Adapter {
    
    public final Context context;
    
    public int[] icons;
    
    public String[] labels;

    public ImageTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // icons holds drawable resource ids, which are passed straight to setImageResource.
        int icon = icons[position];
        ((ImageTextViewHolder) holder).imageView.setImageResource(icon);
        String label = labels[position];
        ((ImageTextViewHolder) holder).textView.setText(label);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_text_cell, parent, false);
        return new ImageTextViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes from icons alone, so any extra entries in a longer labels array are
        // never shown.
        return icons.length;
    }

    public static final class ImageTextViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public final ImageView imageView;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
            this.textView = itemView.findViewById(R.id.text);
        }
    }
}
