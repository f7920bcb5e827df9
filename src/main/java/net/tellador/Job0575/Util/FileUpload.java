/*
 * Uploads an image for the current company through three asynchronous stages. First it fetches the
 * company record using the shared credentials in Constants to learn the company id. Next it
 * compresses the image with Luban. Finally it posts the file with OkGo. The returned image URL is
 * stored in MainActivity.imagePath, and the caller's CallBack is notified at the end or on the
 * first failure. The callBack field is shared by all stages, so a second upload on the same
 * instance redirects notifications from an earlier one still in flight.
 */
package net.tellador.Job0575.Util;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

import net.tellador.Job0575.MainActivity;
import net.tellador.Job0575.model.CompanyInfo;
import net.tellador.Job0575.model.CompanyInfoResult2;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileUpload {
	private Activity activity;

	private AbHttpUtil httpUtil;

	/**
	 * success always receives "". fail receives the raw response body, an exception message, or
	 * "". progress is always called with 1, not a real fraction.
	 */
	public interface CallBack {
		void success(String result);

		void fail(String result);
		
		void progress(int progress);
	}

	/**
	 * Later stages read the callback from this field rather than from a parameter, because they
	 * run inside Luban and OkGo callbacks.
	 */
	private CallBack callBack;

	public FileUpload(Activity activity) {
		this.activity = activity;
	}

	public void upload(final String path, CallBack callBack) {
		this.callBack = callBack;

		httpUtil = AbHttpUtil.getInstance(activity);

		AbRequestParams params = new AbRequestParams();
		params.put("username", Constants.account);
		params.put("password", Constants.password);

		httpUtil.get(Constants.URL_STRING + Constants.COMPANYINFO, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// Only the first item of the result is used; its id becomes the company id
						// sent with the upload.
						CompanyInfoResult2 result = AbJsonUtil.fromJson(content, CompanyInfoResult2.class);
						if(result!=null){
		        			ArrayList<CompanyInfo>  mItems = (ArrayList<CompanyInfo>) result.getItems();
		        			if(mItems!=null&&mItems.size()>0){
		        				CompanyInfo info = mItems.get(0);
		        				// Appending "" turns the id into the String form required by the
		        				// comid parameter.
		        				compress(path,info.id+"");
		        			}else{
		        				// A parsed result with no items fails with the raw server text.
		        				FileUpload.this.callBack.fail(content);
		        			}
		        		}else{
		        			FileUpload.this.callBack.fail(content);
		        		}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						FileUpload.this.callBack.fail(content);
					}
				});

	}

	
	
	private void compress(String path, final String comId) {
		// Images of 100 KB or less are not compressed (ignoreBy is in KB). Compressed output goes
		// to the external storage root.
		Luban.with(activity)
				.load(path)
				.ignoreBy(100)
				.setTargetDir(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath())
				.filter(new CompressionPredicate() {
					@Override
					public boolean apply(String path) {
						// Empty paths and GIFs are excluded from compression, so Luban passes them
						// on unchanged.
						return !(TextUtils.isEmpty(path) || path
								.toLowerCase().endsWith(".gif"));
					}
				})
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(File file) {
						// Receives either the compressed file or the untouched original and hands
						// its path to the real upload.
						uploadReal(file.getPath(), comId);
					}

					@Override
					public void onError(Throwable e) {
						callBack.fail(e.getMessage());
					}
				}).launch();
	}

	private void uploadReal(String path,final String comId) {
		// Multipart POST carrying the company id, the shared credentials and the image file.
		OkGo.<String>post(Constants.URL_STRING+Constants.UPLOAD)//
				.params("comid", comId)//
				.params("username", Constants.account)//
				.params("password", Constants.password)//
				.params("file", new File(path))//
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						try {
							JSONObject jsonObject = new JSONObject(response.body());
							// optString yields "" when the response has no "url" key. A body that
							// is not JSON is only logged, and success is still reported below.
							MainActivity.imagePath = jsonObject.optString("url");

						} catch (Exception e) {
							e.printStackTrace();
						}
						callBack.success("");

					}

					@Override
					public void uploadProgress(Progress progress) {
						super.uploadProgress(progress);
						// Ignores the Progress values and reports a constant 1 on each tick.
						callBack.progress(1);
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						callBack.fail("");
					}
				});
	}

}
