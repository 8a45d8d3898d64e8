/*
 * Sends an image to the Face++ detect endpoint, either as a URL by GET or as raw bytes by
 * multipart POST, parses the JSON reply into a DetectResult with Gson and reports it through an
 * OnSceneEndListener. Both overloads report 0 with the result on success and -1 with null on
 * failure.
 */
package com.zenderex.similarface.netscene;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenderex.similarface.constans.PsConstants.AliToken;
import com.zenderex.similarface.constans.PsConstants.NetScene;
import com.zenderex.similarface.entity.DetectResult;

import java.io.ByteArrayInputStream;

public class NetSceneDetect {
	private static final String TAG = "SimilarFace.NetSceneDetect";

	/**
	 * Only this URL variant sets mode to oneface and logs the raw reply or failure body; the
	 * byte-array variant does neither.
	 */
	public void doScene(String url, final OnSceneEndListener<DetectResult> listener) {
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		params.put("api_key", AliToken.KAPI_KEY);
		params.put("api_secret", AliToken.KAPI_SECRET);
		params.put("url", url);
		params.put("mode", "oneface");

		client.get(NetScene.KDETECT_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// called when response HTTP status is "200 OK"
				Gson gson = new Gson();
				DetectResult res = gson.fromJson(response, DetectResult.class);

				Log.i(TAG, response);
				listener.onSceneEnd(0, res);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// content can be null on network errors, and Log.i throws on a null message.
				Log.i(TAG, String.valueOf(content));
				listener.onSceneEnd(-1, null);
			}

		});
	}

	/**
	 * The bytes are wrapped in a stream and sent as a multipart part named img with file name img;
	 * a null array throws in the stream constructor before any request is made.
	 */
	public void doScene(byte[] img, final OnSceneEndListener<DetectResult> listener) {
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		params.put("api_key", AliToken.KAPI_KEY);
		params.put("api_secret", AliToken.KAPI_SECRET);
		params.put("img", new ByteArrayInputStream(img), "img");

		// POST is used here because the image travels in the request body rather than in the query
		// string.
		client.post(NetScene.KDETECT_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// called when response HTTP status is "200 OK"
				Gson gson = new Gson();
				DetectResult res = gson.fromJson(response, DetectResult.class);
				listener.onSceneEnd(0, res);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				listener.onSceneEnd(-1, null);
			}

		});
	}

}
