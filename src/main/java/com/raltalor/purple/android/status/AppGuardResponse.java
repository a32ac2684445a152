/*
 * Result of the app status check, with final fields set only through static factories that fix the
 * response code and error number for each outcome. An OK response carries the configuration, an
 * update-required response carries the update URL, and the other responses carry neither. The
 * error code is the HTTP status for update required (426) and forbidden (403), -1 for offline, 0
 * for OK and for a locale change, and the caller's value for a generic error.
 */
package com.raltalor.purple.android.status;

import androidx.annotation.Nullable;

import com.raltalor.purple.android.config.AppConfig;

/**
 * The answer of the app status check: whether the app may run, with the configuration, the update
 * URL or the error code that goes with it.
 */
public final class AppGuardResponse {
  private final AppGuardResponseCode responseCode;
  @Nullable private final AppConfig appConfig;
  @Nullable private final String updateUrl;
  private final int errorCode;

  private AppGuardResponse(AppGuardResponseCode responseCode, @Nullable AppConfig appConfig,
      @Nullable String updateUrl, int errorCode) {
    this.responseCode = responseCode;
    this.appConfig = appConfig;
    this.updateUrl = updateUrl;
    this.errorCode = errorCode;
  }

  public static AppGuardResponse createOkResponse(@Nullable AppConfig appConfig) {
    return new AppGuardResponse(AppGuardResponseCode.OK, appConfig, null, 0);
  }

  public static AppGuardResponse createUpdateRequiredResponse(@Nullable String updateUrl) {
    return new AppGuardResponse(AppGuardResponseCode.UPDATE_REQUIRED, null, updateUrl, 426);
  }

  public static AppGuardResponse createForbiddenResponse() {
    return new AppGuardResponse(AppGuardResponseCode.FORBIDDEN, null, null, 403);
  }

  /**
   * Any int is accepted, so a generic error with 0 or -1 has the same number as OK or offline;
   * tell them apart by the response code.
   */
  public static AppGuardResponse createErrorResponse(int errorCode) {
    return new AppGuardResponse(AppGuardResponseCode.ERROR, null, null, errorCode);
  }

  public static AppGuardResponse createOfflineResponse() {
    return new AppGuardResponse(AppGuardResponseCode.OFFLINE, null, null, -1);
  }

  public static AppGuardResponse createLocaleChangedResponse() {
    return new AppGuardResponse(AppGuardResponseCode.LOCALE_CHANGED, null, null, 0);
  }

  public AppGuardResponseCode getResponseCode() {
    return responseCode;
  }

  @Nullable
  public AppConfig getAppConfig() {
    return appConfig;
  }

  @Nullable
  public String getUpdateUrl() {
    return updateUrl;
  }

  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public String toString() {
    return "AppGuardResponse[" + responseCode + ", config=" + appConfig + ", updateUrl=" + updateUrl
        + ", errorCode=" + errorCode + "]";
  }
}
