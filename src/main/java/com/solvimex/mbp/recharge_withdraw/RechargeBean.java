/*
 * Parcelable carrier for a bank code, card number, balance and three spare strings passed between
 * screens. Fields default to empty strings and 0.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeBean  implements Parcelable {
    public  String bankCode="";
    public  String bankNumber="";
    public  double balance=0;
    public  String extraOne="";
    public  String extraTwo ="";
    public  String extraThree ="";


    public RechargeBean(){};

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later value.
     */
    protected RechargeBean(Parcel in) {
        bankCode = in.readString();
        bankNumber = in.readString();
        balance = in.readDouble();
        extraOne = in.readString();
        extraTwo = in.readString();
        extraThree = in.readString();
    }

    /**
     * Used by the platform to rebuild beans, for example from the POS recharge intent extra.
     */
    public static final Creator<RechargeBean> CREATOR = new Creator<RechargeBean>() {
        @Override
        public RechargeBean createFromParcel(Parcel in) {
            return new RechargeBean(in);
        }

        @Override
        public RechargeBean[] newArray(int size) {
            return new RechargeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(bankNumber);
        dest.writeDouble(balance);
        dest.writeString(extraOne);
        dest.writeString(extraTwo);
        dest.writeString(extraThree);
    }
}
