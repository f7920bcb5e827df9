// Stand-in for the Alipay helper com.alipay.sdk.pay.PayUtil (Alipay is a billing service): no payment is made or
// completes; pay() only tells the user so and returns. Nothing here can make an order paid.
package com.alipay.sdk.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class PayUtil {
	private final Activity activity;

	private PayUtil(Activity activity) {
		this.activity = activity;
	}

	public static PayUtil getInstance(Activity activity) {
		return new PayUtil(activity);
	}

	public void pay(String orderInfo) {
		Log.i("PayUtil", "Alipay stand-in: payment not completed for order " + orderInfo);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
