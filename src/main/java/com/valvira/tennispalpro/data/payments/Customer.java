package com.valvira.tennispalpro.data.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's payment customer at the processor behind the backend: customer id (cim), payment
 * profile id (pid, null until a card is stored) and the stored card's name, type and expiry.
 * "result" tells how the last create/update went: "success", "duplicate" (customer already
 * existed) or "error". Passed to PaymentDetailsFragment as a Parcelable.
 */
public class Customer implements Parcelable {

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_DUPLICATE = "duplicate";
    public static final String RESULT_ERROR = "error";

    @Expose
    @SerializedName("cim")
    private String cim;

    @Expose
    @SerializedName("pid")
    private String pid;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Expiry as MMYY, e.g. "0526".
     */
    @Expose
    @SerializedName("ccexp")
    private String ccexp;

    /**
     * Card brand and last digits, e.g. "VISA 1234".
     */
    @Expose
    @SerializedName("cctype")
    private String cctype;

    @Expose
    @SerializedName("ccname")
    private String ccname;

    @Expose
    @SerializedName("result")
    private String result;

    public Customer() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Customer(Parcel in) {
        cim = in.readString();
        pid = in.readString();
        email = in.readString();
        ccexp = in.readString();
        cctype = in.readString();
        ccname = in.readString();
        result = in.readString();
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    public boolean isSuccessful() {
        return RESULT_SUCCESS.equals(result);
    }

    public boolean isDuplicate() {
        return RESULT_DUPLICATE.equals(result);
    }

    public String getCim() {
        return cim;
    }

    public String getPid() {
        return pid;
    }

    public String getEmail() {
        return email;
    }

    public String getCcexp() {
        return ccexp;
    }

    public String getCctype() {
        return cctype;
    }

    public String getCcname() {
        return ccname;
    }

    public String getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cim);
        dest.writeString(pid);
        dest.writeString(email);
        dest.writeString(ccexp);
        dest.writeString(cctype);
        dest.writeString(ccname);
        dest.writeString(result);
    }
}
