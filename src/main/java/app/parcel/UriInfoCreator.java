/*
 * Rebuilds a UriInfo from a tagged parcel with seven strings and one Uri. The Uri sits at id 5, so
 * the strings occupy ids 1 to 4 and 6 to 8. Each value keeps its slot in the constructor, with the
 * Uri fifth. Unknown ids are skipped and missing fields stay null.
 */
package app.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public final class UriInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        String fourthString = null;
        Uri uri = null;
        String fifthString = null;
        String sixthString = null;
        String seventhString = null;
        // Fields are matched by id, not position, so their order in the parcel does not matter and
        // a repeated id keeps the last value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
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
                    // The Uri is decoded through Uri.CREATOR rather than read as a string.
                    uri = ParcelHelper.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    fifthString = ParcelHelper.readString(header, parcel);
                    break;
                case 7:
                    sixthString = ParcelHelper.readString(header, parcel);
                    break;
                case 8:
                    seventhString = ParcelHelper.readString(header, parcel);
                    break;
                default:
                    ParcelHelper.skipField(header, parcel);
                    break;
            }
        }
        // Called with the loop's end position after every field before it has been read or
        // skipped.
        ParcelHelper.checkEnd(end, parcel);
        return new UriInfo(firstString, secondString, thirdString, fourthString, uri, fifthString, sixthString, seventhString);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new UriInfo[size];
    }
}
