/*
 * Base subscriber that turns a failed request into a short toast. onError first lets the parent
 * class handle the error, then sorts it by RetrofitException kind and calls one of the toast
 * helpers. Subclasses can override those helpers or onHttpError. errorListener only decides
 * whether toasts appear, and the activity posts them on the UI thread.
 */
package com.valvira.tennispalpro.api;

import android.app.Activity;
import android.widget.Toast;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.ErrorResponse;
import com.valvira.tennispalpro.data.ResponseError;
import com.valvira.tennispalpro.util.ToastUtil;

import java.io.IOException;

public abstract class ErrorHandlingSubscriber<T> extends LoadingSubscriber<T> {
    private Activity act;
    protected ErrorListener errorListener;

    public ErrorHandlingSubscriber(LoadingListener loadingListener, Activity mainActivity, ErrorListener errorListener) {
        super(loadingListener);
        act = mainActivity;
        this.errorListener = errorListener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        RetrofitException retrofitException;
        try {
            // Any other Throwable fails this cast and is reported as an unknown error.
            retrofitException = (RetrofitException) e;
        }
        catch (Exception ex) {
            onUnknownError();
            return;
        }

        if (retrofitException.getKind() == RetrofitException.Kind.HTTP) {
            // Read or parse failures inside onHttpError, including a missing error body, fall back
            // to the generic HTTP toast.
            try {
                // Http error
                onHttpError(retrofitException);
            } catch (java.io.IOException ioException) {
                ioException.printStackTrace();
                onHttpCatchError();
            } catch (Exception exception) {
                exception.printStackTrace();
                onHttpCatchError();
            }
        } else if (retrofitException.getKind() == RetrofitException.Kind.NETWORK) {
            onNetworkOrParseException();
            // No internet connection, Couldn't parse JSON
        } else if (retrofitException.getKind() == RetrofitException.Kind.JSONSYNTAX) {
            // JSON syntax errors are silently ignored
        } else {
            onUnknownError();
        }
    }

    /**
     * Each helper does nothing when errorListener is null and never calls it. runOnUiThread lets
     * onError itself run on any thread.
     */
    protected void onUnknownError() {
        if (errorListener != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(act, act.getString(R.string.msg_err_unknown), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected void onNetworkOrParseException() {
        if (errorListener != null ) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(act, act.getString(R.string.msg_err_internet), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected void onHttpCatchError() {
        if (errorListener != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(act, act.getString(R.string.msg_err_http), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows the invalid-input message; onError never reaches this helper itself.
     */
    protected void illegalStateException() {
        if (errorListener != null ) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(act, act.getString(R.string.msg_err_invalid), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected void onHttpError(RetrofitException e)
            throws IOException
    {
        // The error body can be read only once, so it is kept as a string for both parse attempts.
        String responseString = e.getResponse().errorBody().string();

        ErrorResponse errorResponse = Factory.gson().fromJson(responseString, ErrorResponse.class);
        // When the text is not a list-shaped ErrorResponse, it is read as a single ResponseError
        // and wrapped in a new ErrorResponse.
        if ( errorResponse == null || errorResponse.getResponse() == null || errorResponse.getResponse().size() == 0 ) {
            ResponseError responseError = Factory.gson().fromJson(responseString, ResponseError.class);
            ErrorResponse errResp = new ErrorResponse();
            errResp.getResponse().add(responseError);
        }
    }
}
