/*
 * Sends numbered commands to the server over HTTP or HTTPS, with UrlBuilder turning each command
 * number into a URL. requestByCommand issues a GET with the parameters URL-encoded into the query
 * string and returns the parsed JSON body. postWithRetry sends the parameters as a JSON body and
 * reports whether the response's "code" equals 1, making up to three attempts. Both paths write a
 * default sdk_version into the caller's own map. Non-2xx replies and caught I/O or JSON errors are
 * printed and become an empty JSONObject or false.
 */
package com.q1.sdk.request;

import android.util.Log;

import com.q1.sdk.core.Q1Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 单独的请求api执行类
 */
public final class HttpExecutor {

  /**
   * Every request URL comes from UrlBuilder, so the GET and POST paths share one command-to-URL
   * mapping.
   */
  private static String commandPath(int command) {
    return UrlBuilder.buildUrl(command);
  }

  /**
   * Only configures the connection: nothing is sent until the caller writes the body or asks for
   * the response code, so the logged time covers setup alone. Both methods get a 10 s connect and
   * a 20 s read timeout.
   */
  private static HttpURLConnection openConnection(String path, boolean useGet)
      throws MalformedURLException, IOException {

    long start, end;

    // open connection
    start = System.currentTimeMillis();
    HttpURLConnection connection;

    // startsWith is case-sensitive, so any path not beginning with lowercase "https" takes this
    // branch.
    if (isPlainHttp(path)) {

      URL url = new URL(path);
      connection = (HttpURLConnection) url.openConnection();

    } else {

      URL url = new URL(path);
      connection = (HttpsURLConnection) url.openConnection();
    }

    if (useGet) {
      end = System.currentTimeMillis();
      Q1Log.info("HttpExecutor", "make Get Connection # " + (end - start));
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(20000);
    } else {
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(20000);
      // Output must be enabled before doPost calls getOutputStream to write the JSON body.
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setUseCaches(false);
      // Asking for gzip means the reply may arrive compressed, which isGzipEncoded checks before
      // the body is read.
      connection.setRequestProperty("Accept-Encoding", "gzip");
      connection.setRequestProperty("connection", "Keep-Alive");
      connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; " +
          "Windows NT 5.1; SV1)");
      connection.setRequestProperty("Charsert", "UTF-8");
      connection.setRequestProperty("Content-Type", "application/json");
      end = System.currentTimeMillis();
      Q1Log.info("HttpExecutor", "make Post Connection # " + (end - start));
    }
    return connection;
  }

  public static JSONObject requestByCommand(int cmd, HashMap<String, Object> params) {
    // p is the caller's map itself, so the sdk_version entry added next stays in it after the call
    // returns.
    HashMap<String, Object> p = params;
    ensureSdkVersion(p);
    Q1Log.info("HttpExecutor", "------->cmd:" + cmd);
    return doGet(commandPath(cmd), p);
  }

  private static JSONObject doGet(String urlPathName, HashMap<String, Object> params) {

    addSdkVersion(params);
    StringBuilder respBuilder = new StringBuilder();
    BufferedReader br = null;
    String tempResp; // 请求结果
    try {
      // open connection
      HttpURLConnection connection = openConnection(buildGetUrl(urlPathName, params), true);
      // Integer division accepts any 2xx: 200/100 and 204/100 both give 2, while 302/100 gives 3
      // and falls through to the empty result.
      if (connection.getResponseCode() / 100
          == 2) { // return http code 2.??
        if (isGzipEncoded(connection)) {
          br = new BufferedReader(
              new InputStreamReader(new GZIPInputStream(connection.getInputStream())));
        } else {
          // InputStreamReader here decodes with the platform default charset.
          br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        }
        // readLine strips line breaks; the joined text still parses because JSON treats newlines
        // only as whitespace between tokens.
        while ((tempResp = br.readLine()) != null) {
          respBuilder.append(tempResp);
        }
        Q1Log.verbose(
            "doGet # url: " + urlPathName + ", params: " + params + ", RESP: " + respBuilder);
        return new JSONObject(respBuilder.toString());
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {

      e.printStackTrace();
    } catch (JSONException e) {

      e.printStackTrace();
    } finally {

      if (null != br) {
        try {
          br.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    Q1Log.verbose(
        "HttpExecutor doGet # url: " + urlPathName + ", params: " + params + ", RESP: " + respBuilder);
    // Reached on a non-2xx status or a caught exception, so callers get an empty object rather
    // than null.
    return new JSONObject();
  }

  /**
   * 增加SDK版本号
   */
  private static void addSdkVersion(HashMap<String, Object> params) {
    // A caller-supplied sdk_version is kept; the default is written only when the key is absent.
    if (!params.containsKey("sdk_version")) {
      params.put("sdk_version", "1.3.1");
    }
  }

  private static boolean isPlainHttp(String path) {
    return !path.startsWith("https");
  }

  private static boolean isGzipEncoded(HttpURLConnection connection) {
    String contentEncoding = connection.getContentEncoding();
    // getContentEncoding returns null when the header is missing, and equalsIgnoreCase(null) is
    // false, so the body is then read uncompressed.
    return "gzip".equalsIgnoreCase(contentEncoding);
  }

  private static void ensureSdkVersion(HashMap<String, Object> params) {
    if (!params.containsKey("sdk_version")) {
      params.put("sdk_version", "1.3.1");
    }
  }

  /**
   * 带重试的post请求
   */
  static public boolean postWithRetry(int cmd, HashMap<String, Object> params) {

    HashMap<String, Object> p = params;
    ensureSdkVersion(p);

    // Up to three attempts with no pause between them: each loop test runs doPost first, so
    // failures take retryTimes from 3 to 2 to 1, and the third failure ends the loop because 1 > 1
    // is false. The last attempt's result is returned.
    int retryTimes = 3;
    boolean success;

    while (!(success = doPost(commandPath(cmd), p)) && retryTimes > 1) {
      retryTimes--;
    }

    return success;
  }

  /**
   * 执行post请求
   */
  static private boolean doPost(String urlPathName, HashMap<String, Object> params) {
    OutputStreamWriter wr = null;
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;
    String tempLine; // 请求结果

    // When called through postWithRetry the key is already present, so this leaves the map
    // unchanged.
    addSdkVersion(params);
    try {

      HttpURLConnection connection;
      connection = openConnection(urlPathName, false);
      Log.i("HttpExecutor", "doPost # url: " + urlPathName);
      // 发送请求参数
      wr = new OutputStreamWriter(connection.getOutputStream());
      // The whole map, sdk_version included, becomes the JSON body, written with the platform
      // default charset.
      wr.write(new JSONObject(params).toString());
      wr.flush();
      // 判断执行结果
      if (connection.getResponseCode() / 100 == 2) { // return http code 2.??

        if (isGzipEncoded(connection)) {
          br = new BufferedReader(
              new InputStreamReader(new GZIPInputStream(connection.getInputStream())));
        } else {
          br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        }

        while ((tempLine = br.readLine()) != null) {
          sb.append(tempLine);
        }
        Q1Log.verbose("doPost # url: " + urlPathName + ", params: " + params + ", RESP: " + sb);

        // optInt yields 0 when "code" is missing or not a number, so such a body counts as
        // failure; only code 1 is success.
        int code = new JSONObject(sb.toString()).optInt("code");
        return ResponseMessages.getInstance().isSuccess(code);
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    } finally {

      if (wr != null) {
        try {
          wr.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    Q1Log.verbose("doPost # url: " + urlPathName + ", params: " + params + ", RESP: " + sb);
    // Returning false here makes postWithRetry try again while attempts remain.
    return false;
  }

  /**
   * Get请求拼接
   */
  private static String buildGetUrl(String path, HashMap<String, Object> params) {
    String p = path;
    if (!p.endsWith("?")) {
      p += "?";
    }
    StringBuilder sb = new StringBuilder(p);
    if (params != null && !params.isEmpty()) {
      Object val;
      for (Map.Entry<String, Object> entry : params.entrySet()) {
        String key = entry.getKey();
        val = entry.getValue();
        if (val != null) {
          sb.append(encodeQueryPart(key));
          sb.append("=");
          // String.valueOf turns numbers and other objects into text before form encoding, which
          // writes spaces as "+".
          sb.append(encodeQueryPart(String.valueOf(val)));
          sb.append("&");
        }
      }
    }
    Q1Log.info("HttpExecutor", "GET # " + path);
    return sb.toString();
  }

  private static String encodeQueryPart(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every Java platform must support, so this path is not expected; the
      // checked exception is rethrown unchecked rather than declared.
      throw new IllegalStateException(e);
    }
  }
}
