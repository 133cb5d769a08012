/*
 * Rebuilds a StringPair from a tagged parcel. Id 1 becomes the first string and id 2 the second,
 * other ids are skipped, and missing strings stay null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public final class StringPairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                first = ParcelHelper.readString(header, parcel);
            } else if (fieldId != 2) {
                ParcelHelper.skipField(header, parcel);
            } else {
                second = ParcelHelper.readString(header, parcel);
            }
        }
        ParcelHelper.checkEnd(end, parcel);
        return new StringPair(first, second);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new StringPair[size];
    }
}
