package org.elteria.core;

import java.io.UnsupportedEncodingException;

public abstract class TextResponseHandler extends HttpResponseHandler {
	protected String charset = "utf-8";

	/**
	 * Creates a new handler decoding with the given charset (utf-8 if null)
	 */
	public TextResponseHandler(String charset) {
		if (charset != null) {
			this.charset = charset;
		}
	}

	/**
	 * Fired when a request returns successfully, override to handle in your own
	 * code
	 * 
	 * @param responseBody
	 *            the body of the HTTP response from the server
	 */
	public abstract void onText(String responseBody);

	@Override
	public final void onSuccess(byte[] responsebody) {
		try {
			onText(new String(responsebody, charset));
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			onError(e);
		}
	}
}
