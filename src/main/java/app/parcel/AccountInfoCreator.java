/*
 * Rebuilds an AccountModels.AccountInfo from a parcel written as tagged fields. createFromParcel
 * gets the object's end position, then reads one header per field and dispatches on its id until
 * that end is reached. newArray supplies typed arrays.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parceling.ParcelHelper;

public final class AccountInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        ArrayList stringList = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        // Fields may come in any order. A missing one keeps its default (null or false), and a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, the field id; a header of
            // 0x00040002 gives id 2.
            switch ((char) header) {
                case 1:
                    firstFlag = ParcelHelper.readBoolean(header, parcel);
                    break;
                case 2:
                    firstString = ParcelHelper.readString(header, parcel);
                    break;
                case 3:
                    secondString = ParcelHelper.readString(header, parcel);
                    break;
                case 4:
                    secondFlag = ParcelHelper.readBoolean(header, parcel);
                    break;
                case 5:
                    thirdString = ParcelHelper.readString(header, parcel);
                    break;
                case 6:
                    stringList = ParcelHelper.readStringList(header, parcel);
                    break;
                case 7:
                    thirdFlag = ParcelHelper.readBoolean(header, parcel);
                    break;
                default:
                    // Ids other than 1 to 7 are skipped, so a parcel with extra fields still
                    // parses.
                    ParcelHelper.skipField(header, parcel);
                    break;
            }
        }
        ParcelHelper.checkEnd(end, parcel);
        return new AccountModels.AccountInfo(firstFlag, firstString, secondString, secondFlag, thirdString, stringList, thirdFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AccountModels.AccountInfo[size];
    }
}
