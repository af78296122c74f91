// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.http;

/** The parameters of a request; the app adds none, so the request goes without any. */
public class RequestParams {
}
