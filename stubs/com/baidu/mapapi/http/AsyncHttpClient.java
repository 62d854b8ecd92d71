/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.http.AsyncHttpClient, which no public registry
 * serves. The app only declares a field of this type (dialog.VerUpdateDialog.httpClient, never
 * assigned or used; its download goes through the app's own downloader), so no member is needed.
 */
package com.baidu.mapapi.http;

public class AsyncHttpClient {
}
