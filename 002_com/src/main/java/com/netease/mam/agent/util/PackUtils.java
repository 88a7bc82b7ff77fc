/*
 * Turns the agent's data into JSON text and gzip bytes for upload. packStateJSON builds an array
 * with one object per TransactionState. packTraceJSON wraps the trace entries together with the
 * launch time. packNetDiagnoJSON flattens one diagnosis result. The two list methods lock the list
 * itself while they iterate, so writers that synchronize on the same list wait until packing is
 * done. compressionGzipData works on its own and takes whatever bytes the caller has encoded.
 */
package com.netease.mam.agent.util;

import com.netease.mam.agent.android.tracing.Trace;
import com.netease.mam.agent.netDiagno.NetDiagnoResult;
import com.netease.mam.agent.tracer.TransactionState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Packs the collected data into the JSON the agent uploads.
 */
public class PackUtils {

	public static String packStateJSON(List<TransactionState> states) throws JSONException {
		JSONArray array = new JSONArray();
		// Locks on the list object; an unsynchronized add during the loop could throw
		// ConcurrentModificationException.
		synchronized (states) {
			for (TransactionState s : states) {
				JSONObject o = new JSONObject();
				o.put("url", s.getUrl());
				// A null value passed to JSONObject.put removes the key. A null ip list, url or
				// error message therefore leaves its key out instead of writing null.
				o.put("ip", s.getIps() == null ? null : new JSONArray(s.getIps()));
				o.put("httpDns", s.isHttpDns());
				o.put("network", s.getNetwork());
				o.put("requestStart", s.getRequestStartTime());
				o.put("requestEnd", s.getRequestEndTime());
				o.put("responseEnd", s.getResponseEndTime());
				o.put("readEnd", s.getReadEndTime());
				o.put("sendBytes", s.getSendBytes());
				o.put("receivedBytes", s.getReceivedBytes());
				o.put("status", s.getStatusCode());
				o.put("errorCode", s.getErrorCode());
				o.put("errorMsg", s.getErrorMsg());
				o.put("dnsFail", s.getDnsFailNumber());
				// The raw Map cast suits the JSONObject(Map) constructor; an empty header map
				// gives {}.
				o.put("requestHeaders", new JSONObject((Map) s.getRequestHeaders()));
				o.put("responseHeaders", new JSONObject((Map) s.getResponseHeaders()));
				array.put(o);
			}
		}
		// An empty list gives "[]".
		return array.toString();
	}

	public static String packTraceJSON(List<Trace> traces, long launchTime) throws JSONException {
		JSONObject out = new JSONObject();
		// The result has the shape {"launchTime":n,"traces":[{"id":...,"entry":...,...}]}, with
		// the traces in list order.
		out.put("launchTime", launchTime);
		JSONArray array = new JSONArray();
		synchronized (traces) {
			for (Trace t : traces) {
				JSONObject o = new JSONObject();
				o.put("id", t.getUuID());
				o.put("entry", t.getEntryTimestamp());
				o.put("exit", t.getExitTimestamp());
				o.put("signature", t.getSignature());
				o.put("type", t.getTypeName());
				array.put(o);
			}
		}
		out.put("traces", array);
		return out.toString();
	}

	public static String packNetDiagnoJSON(NetDiagnoResult result) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("start", result.getDiagnoseStart());
		o.put("end", result.getDiagnoseEnd());
		o.put("domain", result.getDormain());
		o.put("reason", result.getDiagnoseReason());
		o.put("network", result.getNetEnvironment());
		o.put("nsinfo", result.getNsinfo());
		o.put("ping", result.getPingResult());
		o.put("traceroute", result.getTraceRouteResult());
		return o.toString();
	}

	public static byte[] compressionGzipData(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close finishes the deflater and writes the gzip trailer, so it has to run before
		// toByteArray, or the bytes would be incomplete.
		gzip.close();
		return out.toByteArray();
	}
}
