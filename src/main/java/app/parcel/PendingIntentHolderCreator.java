/*
 * Rebuilds a PendingIntentHolder from a tagged parcel whose only read field, id 1, is a
 * PendingIntent decoded through PendingIntent.CREATOR. Other ids are skipped, and the intent stays
 * null if id 1 is missing.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public final class PendingIntentHolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Compares only the header's low 16 bits, the field id.
            if (((char) header) != 1) {
                ParcelHelper.skipField(header, parcel);
            } else {
                pendingIntent = ParcelHelper.readParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        ParcelHelper.checkEnd(end, parcel);
        return new PendingIntentHolder(pendingIntent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PendingIntentHolder[size];
    }
}
