/*
 * Shares a web page link to WeChat, either to a chat or to the timeline, through the
 * application-wide WeChat API object. shareWeb does all of its work on a new background thread. It
 * checks that WeChat is installed, builds the page message, and optionally downloads a cover image
 * and scales it into JPEG thumbnail bytes through bmpToByteArray before sending the request. Any
 * exception shows the same image-failure toast.
 */
package com.telvoro.fitness.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvoro.fitness.MyApplication;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.net.URL;

public class WxShareUtils {

    /**
     * 网页封面缩略图常量
     */
    private static final int THUMB_SIZE = 150;

    // type==1 => 分享到好友 type==2 =>分享朋友圈
    public  static void shareWeb(Context context,final int type, final String webUrl, final String title, final String content, final String imgUrl) {
        // The cover image is fetched with a blocking network stream, so the work runs off the
        // calling thread and the method returns before anything is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When WeChat is missing, a toast is shown and nothing is sent.
                    if(!MyApplication.getInstance().getmWXapi().isWXAppInstalled()){
                        ToastUtils.show("您还没有安装微信");
                        return;
                    }
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    // 填写网页的url
                    webpageObject.webpageUrl = webUrl;
                    final WXMediaMessage msg = new WXMediaMessage(webpageObject);
                    // 网页的标题
                    msg.title = title;
                    // 网页的描述
                    msg.description = content;
                    // With no image URL the thumbnail is set to null and no download happens.
                    if(Common.isEmpty(imgUrl)){
                        msg.setThumbImage(null);
                    }else{
                        // 从网络加载封面图并缩放为缩略图
                        URL url = new URL(imgUrl);
                        Bitmap bmp = BitmapFactory.decodeStream(url.openStream());
                        // The image is scaled to a fixed 150 by 150 square whatever its aspect
                        // ratio, and only this copy is kept.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                        bmp.recycle();
                        // Passing true recycles thumbBmp after compression, so it must not be used
                        // afterwards.
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // A type other than 1 or 2 leaves scene unassigned.
                    switch (type) {
                        case 1:
                            //好友
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            break;
                        case 2:
                            //朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            break;
                    }
                    MyApplication.getInstance().getmWXapi().sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 错误提示
                    ToastUtils.show("图片获取失败");
                }
            }
        }).start();
    }

    /**
     * 图片转换成byte数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression runs before recycling, because a recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close, so a failed close only logs and the result is
        // still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
