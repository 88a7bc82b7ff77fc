/*
 * Standalone examples of the HTTP classes, with output on standard out. They include a helper that
 * reads a stream into a string and a date-parsing sample. One POST sends a JSON body through
 * HttpExecutor and prints the status, headers and body. Another writes a form body directly to an
 * instrumented HttpURLConnection.
 */
package com.netease.urs.android.http;

import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;
import com.netease.urs.android.http.entity.JsonEntity;
import com.netease.urs.android.http.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpDemo {

	/**
	 * Reads the whole stream in 1024-char chunks decoded with enc, then closes it; a null stream
	 * returns null instead of throwing.
	 */
	static String readStream(InputStream inputStream, String enc)
			throws Exception {
		if (inputStream != null) {
			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					inputStream, enc));
			char[] buff = new char[1024];

			int size;
			StringBuilder builder = new StringBuilder();

			while ((size = buffer.read(buff)) != -1) {
				builder.append(buff, 0, size);

			}

			buffer.close();
			return builder.toString();
		}
		return null;

	}

	public static void printValue(Object obj) {
		System.out.println(obj);
	}

	public static void parseDateDemo(String[] args) throws ParseException {
		// When numbers are parsed, the count of pattern letters is ignored, so one-digit fields
		// are accepted. The printed value is milliseconds since the epoch, in the default time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = format.parse("2016-6-17 20:43:35");
		System.out.println(d.getTime());
	}

	/**
	 * body方式  post demo
	 * 
	 * @param args
	 * @throws IOException
	 */
	public static void postEntityDemo(String[] args) throws IOException {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("post1", "value1"));
		params.add(new BasicNameValuePair("post2", "value2\u6fb6\u2542\u76b5\u6fc2\u85c9\u30bd"));

		HttpExecutor c = new HttpExecutor();
		HttpPost post = new HttpPost(
				"http://localhost/rest/m_index.php?route=rest/m/catalog/food/test");

		HttpEntity entity = new JsonEntity("{}");
		try {
			// Prints the JSON body by reading the entity's content stream as UTF-8.
			printValue("##"+readStream(entity.getContent(),"utf-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		((HttpPost) post).setHttpEntity(entity);
		HttpResponse response = null;
		try {
			response = c.execute(post);
		} catch (Exception e) {
			System.out.println(e);
		}

		printValue("StatusLine:" + response.getStatusLine().getStatusCode() + " "
				+ response.getStatusLine().getReasonPhrase());
		printValue(response.getFirstHeader("Content-Type"));
		// Prints every value of the "chead" response header, then the body decoded as UTF-8.
		List<Header> headers = response.getHeaders("chead");
		for (Header h : headers) {
			printValue(h.getName() + " " + h.getValue());
		}
		printValue(response.getResponseAsString("utf-8"));

	}

	/**
	 * form表单方式post demo
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void postUrlDemo(String[] args) throws Exception {
		URL url = new URL("http://localhost/php/test.php");
		HttpURLConnection conn = (HttpURLConnection)(!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
		conn.setDoInput(true);
		conn.setDoOutput(true);
		// setDoOutput(true) and the method must be set before getOutputStream, which opens the
		// connection. Reading the input stream then sends the form and returns the response.
		conn.setRequestMethod("POST");
		conn.getOutputStream().write(
				"hello=world&chinese=\u6d63\u72b2\u30bd\u6d93\u682b\u666b".getBytes("utf-8"));
		printValue(readStream(conn.getInputStream(), "utf-8"));

	}
}
