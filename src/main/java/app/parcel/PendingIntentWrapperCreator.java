/*
 * Rebuilds a PendingIntentWrapper from a tagged parcel, reading the PendingIntent at field id 1
 * and skipping every other id. With no id 1 the wrapper gets null.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public final class PendingIntentWrapperCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelHelper.skipField(header, parcel);
            } else {
                // A second id-1 field would replace the first, since the loop keeps only the last
                // value read.
                pendingIntent = ParcelHelper.readParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        ParcelHelper.checkEnd(end, parcel);
        return new PendingIntentWrapper(pendingIntent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PendingIntentWrapper[size];
    }
}
