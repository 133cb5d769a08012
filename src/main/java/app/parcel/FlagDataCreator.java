/*
 * Rebuilds an AccountModels.FlagData from a tagged parcel. Only field id 1, a boolean, is read;
 * every other field is skipped, and the flag stays false if id 1 is absent.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public final class FlagDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                flag = ParcelHelper.readBoolean(header, parcel);
            } else {
                ParcelHelper.skipField(header, parcel);
            }
        }
        ParcelHelper.checkEnd(end, parcel);
        return new AccountModels.FlagData(flag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AccountModels.FlagData[size];
    }
}
