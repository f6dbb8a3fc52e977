/*
 * Gson model for the dispatcher reply, the value DispatcherRepo caches. It holds a status and a
 * list of environment entries, and successful is true only for status 0. The -1 default keeps a
 * reply without a status from counting as success. getEnvironmentInfo exposes just the first entry
 * and returns null when the list is missing or empty. EnvironmentInfo carries base URLs, versions,
 * a message and an active flag.
 */
package com.valvira.tennispalpro.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DispatcherResponse {

    @SerializedName("status")
    private int status = -1;

    @SerializedName("details")
    private List<EnvironmentInfo> environmentInfoList;

    public boolean successful() {
        return status == 0;
    }

    public EnvironmentInfo getEnvironmentInfo() {
        // Callers must null-check the result, and entries after the first are never read.
        return (environmentInfoList != null && !environmentInfoList.isEmpty()) ? environmentInfoList.get(0) : null;
    }

    public class EnvironmentInfo {

        @SerializedName("env")
        private String environment;

        @SerializedName("app-name")
        private String appName;

        @SerializedName("app-ver")
        private String appVersion;

        @SerializedName("api-ver")
        private String apiVersion;

        @SerializedName("message")
        private String message;

        @SerializedName("active")
        private String active;

        @SerializedName("baseurl")
        private String baseUrl;

        @SerializedName("baseurl2")
        private String baseUrl2;

        public EnvironmentInfo() {
        }

        public String getEnvironment() {
            return environment;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getApiVersion() {
            return apiVersion;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getBaseUrl2() {
            return baseUrl2;
        }

        public String getMessage() {
            return message;
        }

        public boolean isActive() {
            // Case-sensitive: only exactly "YES" is true, while "yes", empty or null give false.
            return !TextUtils.isEmpty(active) && active.equals("YES");
        }
    }
}
