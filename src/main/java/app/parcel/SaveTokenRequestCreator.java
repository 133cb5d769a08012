/*
 * Rebuilds a SaveAccountLinkingTokenRequest from a tagged parcel. Fields with ids 1 to 6 are read
 * in any order until the end position from readHeader, and unknown ids are skipped. The collected
 * values are passed to the constructor in id order.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import java.util.ArrayList;

import parceling.ParcelHelper;

public final class SaveTokenRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        PendingIntent pendingIntent = null;
        String firstString = null;
        String secondString = null;
        ArrayList stringList = null;
        String thirdString = null;
        // Stays 0 when field 6 is absent, as the strings, list and intent stay null when their ids
        // are missing.
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    pendingIntent = ParcelHelper.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 2:
                    firstString = ParcelHelper.readString(header, parcel);
                    break;
                case 3:
                    secondString = ParcelHelper.readString(header, parcel);
                    break;
                case 4:
                    // Field 4 holds the whole string list, read in one call.
                    stringList = ParcelHelper.readStringList(header, parcel);
                    break;
                case 5:
                    thirdString = ParcelHelper.readString(header, parcel);
                    break;
                case 6:
                    value = ParcelHelper.readInt(header, parcel);
                    break;
                default:
                    ParcelHelper.skipField(header, parcel);
                    break;
            }
        }
        // checkEnd is given the same end position that bounded the loop, once all fields are
        // consumed.
        ParcelHelper.checkEnd(end, parcel);
        return new SaveAccountLinkingTokenRequest(pendingIntent, firstString, secondString, stringList, thirdString, value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SaveAccountLinkingTokenRequest[size];
    }
}
