/*
 * Supplies the RequestConfig whose params make up a server's User-Agent header.
 */
package com.solmero.android.datasource.http;

public interface HttpConfigProvider {
    RequestConfig getRequestConfig();
}
