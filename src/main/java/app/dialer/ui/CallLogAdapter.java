/*
 * Shows call log entries as RecyclerView rows and passes row taps, share taps and long presses to
 * a listener, identified by adapter position. The caller fills the public calls and listener
 * fields. onCreateViewHolder hands the current listener to each holder, which keeps it for good,
 * so the listener must be assigned before the first rows are created. Binding fills the name and
 * time labels from the bean at that position.
 */
package app.dialer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallManager.CallLogActions;
import com.calveria.free.global.im.BeanDemo.CallLogBean;
import com.calveria.free.global.im.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public final class CallLogAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Must be set before the RecyclerView asks for the count, because getItemCount reads its size
     * directly.
     */
    public List<CallLogBean> calls;

    public CallLogViewHolder.CallLogListener listener;

    public CallLogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CallLogBean callLog = calls.get(position);
        String name = callLog.getName();
        // getName must not return null here. An empty name falls back to code and phone joined by
        // a space, so code 44 and phone 5550100 show as "44 5550100".
        if (name.equals("")) {
            name = callLog.getCode() + " " + callLog.getPhone();
        } else {
            name = callLog.getName();
        }

        ((CallLogViewHolder) holder).nameView.setText(name);
        ((CallLogViewHolder) holder).timeView.setText(callLog.getTime());
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        TimeZone z = TimeZone.getTimeZone("GMT+00:00");
        df.setTimeZone(z);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = null;
        // The language is checked each time a holder is created, so a locale of "ar" selects the
        // _ar cell layout.
        Boolean isArabic = context.getResources().getConfiguration().locale.getLanguage().equals("ar");
        if (isArabic) {
            view = LayoutInflater.from(context).inflate(R.layout.call_log_cell_ar, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.call_log_cell, parent, false);
        }

        return new CallLogViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return calls.size();
    }

    public static final class CallLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final CallLogListener listener;

        public final TextView nameView;

        public final TextView timeView;

        public CallLogViewHolder(View itemView, CallLogListener listener) {
            super(itemView);
            TextView shareView = itemView.findViewById(R.id.share);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            LinearLayout rowView = itemView.findViewById(R.id.call_log_row);
            // The row and the share view use the same click handler. The tapped view is passed on
            // so the listener can tell the two apart.
            rowView.setOnClickListener(this);
            shareView.setOnClickListener(this);
            rowView.setOnLongClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it reflects moves and removals made since the
            // holder was bound. The declared listener type has no methods, so the listener given
            // to the adapter must be a CallLogActions for the cast below to succeed.
            int pos = getBindingAdapterPosition();
            ((CallLogActions) listener).onClick(view, pos);
        }

        @Override
        public boolean onLongClick(View view) {
            int pos = getBindingAdapterPosition();
            ((CallLogActions) listener).onLongClick(view, pos);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        
        public interface CallLogListener {
        }
    }
}
