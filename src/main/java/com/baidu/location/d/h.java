/*
 * Runs an HTTPS POST on its own thread and hands the result to its owning e. It first calls the
 * owner's a() and access$3400, then stores the request URL in the owner's h_2. It form-encodes the
 * owner's k_2 map, sends it with gzip accepted, and reads the whole reply. On a 200 response it
 * stores the UTF-8 text in j_2 and calls a(true). Any other status or any exception sets j_2 to
 * null and calls a(false). The connection is disconnected in every case.
 */
package com.baidu.location.d;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

class h
  extends Thread
{
  final e b;
  final String a_3;
  
  h(e owner, String requestUrl)
  {
    this.b = owner;
    this.a_3 = requestUrl;
  }
  
  public void run()
  {
    this.b.a();
    e.access$3400(this.b);
    // The URL is read back from the owner's h_2 below, so it must be stored there first.
    this.b.h_2 = this.a_3;
    HttpsURLConnection connection = null;
    try
    {
      StringBuffer buffer = new StringBuffer();
      URL url = new URL(this.b.h_2);
      connection = (HttpsURLConnection) url.openConnection();
      // Redirects are not followed, so a 3xx reply is not 200 and ends in the failure branch.
      connection.setInstanceFollowRedirects(false);
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setConnectTimeout(a.b);
      connection.setReadTimeout(a.c);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      connection.connect();
      // form-encode the request parameters as key=value pairs joined by '&'
      for (Map.Entry<String, Object> entry : this.b.k_2.entrySet())
      {
        buffer.append(entry.getKey());
        buffer.append("=");
        buffer.append(entry.getValue());
        buffer.append("&");
      }
      // Drops the trailing separator. For example, entries a=1 and b=2 build "a=1&b=2&", which
      // becomes "a=1&b=2". An empty map sends an empty body.
      if (buffer.length() > 0) {
        buffer.deleteCharAt(buffer.length() - 1);
      }
      connection.getOutputStream().write(buffer.toString().getBytes());
      connection.getOutputStream().flush();
      connection.getOutputStream().close();
      if (connection.getResponseCode() == 200)
      {
        InputStream inputStream = connection.getInputStream();
        String contentEncoding = connection.getContentEncoding();
        // The reply is decompressed only when the server declares gzip; otherwise the raw stream
        // is read.
        if (contentEncoding != null && contentEncoding.contains("gzip")) {
          inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int read;
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((read = inputStream.read(bytes)) != -1) {
          stream.write(bytes, 0, read);
        }
        inputStream.close();
        stream.close();
        this.b.j_2 = new String(stream.toByteArray(), "utf-8");
        this.b.a(true);
      }
      else
      {
        this.b.j_2 = null;
        this.b.a(false);
      }
    }
    catch (Exception ex)
    {
      // Covers bad URLs, timeouts and I/O errors alike. Each one is logged and reported as a
      // failure with no response text.
      ThrowableExtension.printStackTrace(ex);
      Log.i(a.a, "https NetworkCommunicationException!");
      this.b.j_2 = null;
      this.b.a(false);
    }
    finally
    {
      // The connection can be null when URL parsing or openConnection threw before assignment.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
