/*
 * Supplies a new OkHttpClient with 10-second connect, read and write timeouts. It serves as the
 * factory function that the download presenter passes to a lazy holder.
 */
package com.dortatec.iop.profile.inpart.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

final class OkHttpClientProvider extends Lambda implements Function0 {

  public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

  OkHttpClientProvider() {
    super(0);
  }

  public final OkHttpClient createClient() {
    return (new OkHttpClient.Builder())
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(10L, TimeUnit.SECONDS)
        .writeTimeout(10L, TimeUnit.SECONDS)
        .build();
  }

  /**
   * Every invoke builds a fresh client; reuse comes only from the Lazy that calls it.
   */
  @Override
  public Object invoke() {
    return createClient();
  }
}
