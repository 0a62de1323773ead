/*
 * Shares a webpage to WeChat. It gets an api instance, stops with a toast when api.a() returns
 * false, wraps a fixed page URL in a WXMediaMessage and sends it as a j request. Any exception
 * raised while building or sending ends in a single "not supported" toast.
 */
package com.galnorix.lottery.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.galnorix.lottery.R;
import com.tencent.mm.sdk.b.c;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

public class WeChatShareHelper {

	private e api;

	/**
	 * 生成唯一id
	 */
	private String uniqueId(String type) {
		// Appends the current time in milliseconds to the type, so uniqueId("webpage") at time
		// 1700 gives "webpage1700"; a null type yields the bare millisecond string.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 创建网页对象并发送请求
	 */
	public void shareWebpage(Context context, String title, String content,
			Bitmap bp) {
		try {
			// 获取微信API实例
			api = n.a(context, "YOUR_WECHAT_APP_ID");
			// 判断手机是否安装微信
			if (!api.a()) {
				Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_LONG).show();
				return;
			}
			// 初始化一个WXWebpageObject，填充url
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galnorix.lottery&g_f=991653";
			
			// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if (title == null)
				msg.title = context.getString(R.string.app_name);
			else
				msg.title = title;
			msg.description = content;//分享时显示的内容

			// A null bitmap falls back to the launcher icon, so thumbData is still filled from a
			// bitmap.
			if (bp == null) {
				bp = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ic_launcher);
			}
			Bitmap thumb = bp;
			msg.thumbData = c.a(thumb, true);// 分享时显示的缩略图

			// 构造一个Req
			j req = new j();
			req.a_3 = uniqueId("webpage"); // 唯一标识一个请求
			req.b = msg;
			req.c = 1;// 分享场景
			// 调用api接口发送数据到微信
			api.a(req);

		} catch (Exception e) {
			Toast.makeText(context, "暂不支持微信分享功能！", Toast.LENGTH_LONG).show();
		}
	}
}
