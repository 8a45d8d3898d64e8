/*
 * Asks the Face++ compare endpoint, through an asynchronous HTTP GET, how similar the faces behind
 * two face ids are, and hands the Gson-parsed CompareResult to the listener.
 */
package com.zenderex.similarface.netscene;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenderex.similarface.constans.PsConstants.AliToken;
import com.zenderex.similarface.constans.PsConstants.NetScene;
import com.zenderex.similarface.entity.CompareResult;

public class NetSceneCompare {
	
	private static final String TAG = "SimilarFace.NetSceneCompare";
	
	/**
	 * Returns at once. The listener is called later from the client's callback, with 0 and the
	 * result on success or -1 and null on failure. Each call creates a new client.
	 */
	public void doScene(String face_id1, String face_id2, final OnSceneEndListener<CompareResult> listener){
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		params.put("api_key", AliToken.KAPI_KEY);
		params.put("api_secret", AliToken.KAPI_SECRET);
		params.put("face_id1", face_id1);
		params.put("face_id2", face_id2);
		
		client.get(NetScene.KCOMPARE_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// called when response HTTP status is "200 OK"
				Gson gson = new Gson();
				// Gson returns null for an empty body, so the listener can receive code 0 with a
				// null result.
				CompareResult res = gson.fromJson(response, CompareResult.class);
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
