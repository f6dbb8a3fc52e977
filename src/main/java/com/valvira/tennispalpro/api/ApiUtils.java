/*
 * Helpers that build multipart parts for OkHttp requests and escape text sent to or read from the
 * server. Apostrophes become the marker "$$$" on the way out and are restored on the way back.
 * This happens either alone (escapeChars and replaceApostrophes) or together with UTF-8 URL
 * encoding (escapeCharsFully and replaceCharsFully), so each encoder must be paired with its
 * matching decoder.
 */
package com.valvira.tennispalpro.api;

import android.content.Context;
import android.net.Uri;

import com.valvira.tennispalpro.util.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiUtils {

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * Shared pattern that produces the 15-digit, year-to-millisecond stamp used by
     * randomizeFileName.
     */
    public static final SimpleDateFormat datFormat = new SimpleDateFormat("yyMMddHHmmssSSS");

    /**
     * Null input gives a null part, so callers can pass optional fields straight through.
     */
    public static RequestBody createPartFromString(String descriptionString) {
        return descriptionString == null ? null :
                RequestBody.create(
                        MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * The stamp and a random 0–999 number go before the last dot, so "photo.jpg" becomes "photo",
     * then the stamp, then for example 42, then ".jpg". A name without a dot gets no extension,
     * and "a.tar.gz" keeps only ".gz".
     */
    public static String randomizeFileName(String fileName) {
        String fileExtention = (fileName.lastIndexOf('.') >= 0
                ? fileName.substring(fileName.lastIndexOf('.'))
                : "");
        Random r = new Random();
        fileName = (fileName.lastIndexOf('.') >= 0
                ? fileName.substring(0, fileName.lastIndexOf('.'))
                : fileName) + datFormat.format(new Date())
                + r.nextInt(1000)
                + fileExtention;
        return fileName;
    }

    /**
     * The part carries the file's own name, not a randomized one.
     */
    public static MultipartBody.Part prepareFilePart(String partName, Uri fileUri, Context ctx) {
        // use the FileUtils to get the actual file by uri
        File file = FileUtils.getFile(ctx, fileUri);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(MULTIPART_FORM_DATA),
                        file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public static String escapeChars(String inputStr) {
        if (inputStr == null)
            return "";

        String outputStr = inputStr;
        // The replacement escapes its dollar signs, so each apostrophe becomes a literal "$$$":
        // "it's" gives "it$$$s".
        outputStr = outputStr.replaceAll(Pattern.quote("'"), "\\$\\$\\$");

        return outputStr;
    }

    public static String replaceApostrophes(String inputStr) {
        if (inputStr == null)
            return "";

        String outputStr = inputStr;
        // Any "$$$" already in the original text also turns into an apostrophe here.
        outputStr = outputStr.replaceAll("\\$\\$\\$", "'");

        return outputStr;
    }

    public static String escapeCharsFully(String inputStr) {
        if (inputStr == null)
            return "";

        String outputStr;
        String encodedStr = "";
        try {
            // URLEncoder writes "'" as %27 and a space as "+", so "it's a" becomes "it%27s+a" and
            // then "it$$$s%20a". A literal "+" is already %2B and stays as it is. If encoding
            // fails, the result is empty.
            encodedStr = URLEncoder.encode(inputStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        encodedStr = encodedStr.replaceAll(Pattern.quote("%27"), "\\$\\$\\$");
        outputStr = encodedStr.replaceAll(Pattern.quote("+"), "%20");

        return outputStr;
    }

    public static String replaceCharsFully(String inputStr) {
        if (inputStr == null)
            return "";

        String outputStr = inputStr;
        try {
            // Decoding turns %20 and "+" into spaces and leaves "$$$" for the next step, so
            // "it$$$s%20a" gives "it's a". Other exceptions, such as a malformed % sequence, leave
            // the input undecoded.
            outputStr = URLDecoder.decode(outputStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            outputStr = "";
        } catch (Exception e) {
        }
        outputStr = outputStr.replaceAll("\\$\\$\\$", "'");

        return outputStr;
    }

}
