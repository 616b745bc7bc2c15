package com.obnenor.inject;

import android.app.Activity;
import android.os.AsyncTask;

import com.obnenor.inject.myhttp.DataCallback;
import com.obnenor.inject.myhttp.NetUtil;
import com.obnenor.inject.myhttp.RequestVo;

import org.apache.http.util.EntityUtils;

public class BaseActivity extends Activity {

	/** Posts the request in the background and hands the parsed answer to the callback on the main thread. */
	protected <T> void getDataFromServer(final RequestVo requestVo, final DataCallback<T> callback) {
		new AsyncTask<Void, Integer, T>() {
			private boolean failed;

			@SuppressWarnings("unchecked")
			@Override
			protected T doInBackground(Void... params) {
				try {
					String body = EntityUtils.toString(NetUtil.post(requestVo).getEntity(), "UTF-8");
					return (T) requestVo.jsonParser.parseJSON(body);
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				if (failed) {
					callback.processFail(null, false);
				} else {
					callback.processData(result, true);
				}
			}
		}.execute();
	}
}
