/*
 * Holds a list of ResponseError entries that starts empty; getResponse and setResponse read and
 * replace that list.
 */
package com.valvira.tennispalpro.data;

import java.util.ArrayList;
import java.util.List;

public class ErrorResponse {
    List<ResponseError> errors = new ArrayList();

    public List<ResponseError> getResponse() {
        return errors;
    }

    public void setResponse(List<ResponseError> errors) {
        this.errors = errors;
    }
}
