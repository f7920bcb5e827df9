/*
 * Turns the server's WeChat order data into a PayReq and sends it through the IWXAPI instance held
 * statically on MainActivity. pay copies the model's fields one to one into the request. image
 * opens a Matisse picker for up to nine images.
 */
package net.tellador.Job0575.Util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import net.tellador.Job0575.MainActivity;
import net.tellador.Job0575.model.WeChatPayModel;

public class WeChatPay {

    //微信支付
    public void pay(Activity context, WeChatPayModel weChatPayModel) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";

        request.partnerId = weChatPayModel.getPartnerid();
        request.prepayId = weChatPayModel.getPrepayid();
        request.packageValue = weChatPayModel.getPackagestr();
        request.nonceStr = weChatPayModel.getNoncestr();
        request.timeStamp = weChatPayModel.getTimestamp();
        request.sign = weChatPayModel.getSign();

        // Relies on MainActivity.iwxapi being set before pay is called.
        MainActivity.iwxapi.sendReq(request);
    }


    /**
     * The user can pick up to nine images in portrait, with numbered selection. The result comes
     * back to the context's onActivityResult under request code 101.
     */
    public void image(Activity context) {
        Matisse.from(context)
                .choose(MimeType.ofImage())//类型
                .countable(true)//被选择的图片数量是否以字符形式展示
                .maxSelectable(9)//最大选择多少张
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//方向
                .thumbnailScale(0.85f)//缩略图预览
                .imageEngine(new GlideEngine())
                .forResult(101);
    }

    public void upload(){
    }
}
