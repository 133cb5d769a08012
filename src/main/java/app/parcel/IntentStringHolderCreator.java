/*
 * Rebuilds an IntentStringHolder from a tagged parcel with a nested StringPair (id 1), a string
 * (id 2) and an int (id 3). Absent fields stay null or 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public final class IntentStringHolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        StringPair stringPair = null;
        String text = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                // The nested object is read through StringPair.CREATOR.
                stringPair = ParcelHelper.readParcelable(parcel, header, StringPair.CREATOR);
            } else if (fieldId == 2) {
                text = ParcelHelper.readString(header, parcel);
            } else if (fieldId != 3) {
                ParcelHelper.skipField(header, parcel);
            } else {
                value = ParcelHelper.readInt(header, parcel);
            }
        }
        ParcelHelper.checkEnd(end, parcel);
        return new IntentStringHolder(stringPair, text, value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new IntentStringHolder[size];
    }
}
