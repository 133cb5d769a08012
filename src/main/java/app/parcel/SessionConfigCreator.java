/*
 * Rebuilds a SessionConfig from a tagged parcel holding four strings (ids 1 to 4), a boolean (id
 * 5) and an int (id 6). The loop stops at the end position from readHeader. Ids outside 1 to 6 are
 * skipped, and each missing field keeps its default.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public final class SessionConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        String fourthString = null;
        boolean flag = false;
        int value = 0;
        // Read each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the header's low 16 bits, so a header of 0x00040005 selects
            // case 5, the boolean.
            switch ((char) header) {
                case 1:
                    firstString = ParcelHelper.readString(header, parcel);
                    break;
                case 2:
                    secondString = ParcelHelper.readString(header, parcel);
                    break;
                case 3:
                    thirdString = ParcelHelper.readString(header, parcel);
                    break;
                case 4:
                    fourthString = ParcelHelper.readString(header, parcel);
                    break;
                case 5:
                    flag = ParcelHelper.readBoolean(header, parcel);
                    break;
                case 6:
                    value = ParcelHelper.readInt(header, parcel);
                    break;
                default:
                    ParcelHelper.skipField(header, parcel);
                    break;
            }
        }
        ParcelHelper.checkEnd(end, parcel);
        // Arguments follow id order, so a new field id needs both a case above and a matching
        // constructor position.
        return new SessionConfig(firstString, secondString, thirdString, fourthString, flag, value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SessionConfig[size];
    }
}
