/*
 * Base response whose "details" are plain strings; the list starts empty when the reply lacks that
 * key.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostResponse extends BaseResponse {

    public List<String> getDetails() {
        return details;
    }

    @SerializedName("details")
    List<String> details = new ArrayList<>();



}
