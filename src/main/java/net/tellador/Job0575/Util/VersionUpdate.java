/*
 * Checks with the server whether the installed version is current and, if it is not, starts a
 * download. update sends the version name and platform. When the response says an update is
 * needed, checkUpdate requests storage permissions and then runs a download-only
 * AllenVersionChecker task with the server's url and message. showDialog decides whether a
 * progress dialog and an up-to-date toast appear, so a check can also run silently.
 */
package net.tellador.Job0575.Util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.tellador.Job0575.R;
import net.tellador.Job0575.model.UpdateMdel;
import net.tellador.Job0575.ui.CustomDialog;

public class VersionUpdate {
    private FragmentActivity activity;
    private CustomDialog mCustomDialog;
    private AbHttpUtil httpUtil;

    public VersionUpdate(FragmentActivity activity) {
        this.activity = activity;
        httpUtil = AbHttpUtil.getInstance(activity);
    }

    /**
     * Returns the versionName from the package manager, or an empty string when the package lookup
     * fails.
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Parse errors are caught and printed, a null result is ignored and request failures are
     * silent, so a check with showDialog false shows nothing unless an update is needed.
     */
    public void update(final boolean showDialog) {
        AbRequestParams params = new AbRequestParams();
        params.put("version", getVersionName(activity));
        params.put("platform", "Android");
        httpUtil.get("https://api.example/update.ashx", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    UpdateMdel data = AbJsonUtil.fromJson(content,UpdateMdel.class);
                    if(null != data) {
                        if(data.needUpdate) {
                            checkUpdate(data.url,data.msg);
                        } else {
                            if(showDialog) {
                                Toast.makeText(activity, "已经是最新版本了哦", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // With showDialog false, no progress dialog is ever created.
                if(showDialog) {
                    if (mCustomDialog == null) {
                        mCustomDialog = new CustomDialog(activity, R.string.Updateing);
                        mCustomDialog.show();
                    } else if (!mCustomDialog.isShowing())
                        mCustomDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if(showDialog) {
                    // The dialog is dismissed but kept, so a later update call with showDialog
                    // true shows it again through the isShowing check.
                    if (mCustomDialog != null)
                        mCustomDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }
        });
    }


    /**
     * An empty url skips everything. The dialog body is msg parsed as HTML and reduced to plain
     * text.
     */
    private void checkUpdate(final String url,final String msg){
        try {
            if(!TextUtils.isEmpty(url)) {
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        // Builds a download-only task from the title, the plain-text message and
                        // the url.
                        DownloadBuilder builder  = AllenVersionChecker.getInstance().downloadOnly(
                                UIData.create().setTitle("发现新版本").setContent(Html.fromHtml(msg).toString()).
                                        setDownloadUrl(url));
                        builder.setForceRedownload(true);// 不走缓存
                        builder.excuteMission(activity);
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
