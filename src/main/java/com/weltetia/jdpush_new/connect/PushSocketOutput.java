/*
 * Turns a MessagePage into a frame and writes it to PushSocket's current socket. sendMsg is
 * synchronized, calls sendMsgToJdPush and then the empty afterSend hook, and returns whether the
 * write went through. When there is no socket yet, a connect is started and the message is not
 * sent.
 */
package com.weltetia.jdpush_new.connect;

import android.content.Context;
import android.text.TextUtils;

import com.jd.push.common.constant.Command;
import com.jd.push.common.util.DateUtils;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.NumberUtil;
import com.weltetia.jdpush_new.entity.MessagePage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 
 * 长链接 发送  消息
 * 
 */
public class PushSocketOutput {
	private final String TAG = PushSocketOutput.class.getSimpleName();
	private static PushSocketOutput mPushSocketOutput;

	private PushSocketOutput() {

	}

	public static PushSocketOutput getInstants() {
		if (mPushSocketOutput == null) {
			mPushSocketOutput = new PushSocketOutput();
		}
		return mPushSocketOutput;
	}

	/**
	 * Returns false for a null context or page, an invalid send command, a missing socket or a
	 * write error.
	 */
	public synchronized  boolean sendMsg(Context mContext, MessagePage page) {
		boolean sendSuc = sendMsgToJdPush(mContext, page);
		afterSend(mContext, sendSuc, page);
        return sendSuc;
	}

	/**
	 * 发送完成 之后
	 * 
	 */
	public void afterSend(Context context, boolean sendSuc, MessagePage page) {

	}

	/**
	 * 发送 信息
	 * 
	 * 
	 * @param page
	 *            消息（命令字 和 消息体body）
	 */
	private synchronized boolean sendMsgToJdPush(Context mContext, MessagePage page) {
		if (mContext == null || page == null || !Command.isValidSendCommand(page.getCommand())) {
            return false;
        }
		boolean outSuc = false;
		OutputStream out = null;
		
		Socket socketClient = PushSocket.getInstance().getSocket();
		try {

			// The message is dropped, not queued; callers must send again once connected.
			if (socketClient == null) {
				LogUtils.getInstance().e("======",
						"PushSocketOutput...connect");
				PushSocket.getInstance().connect(mContext);
				return false;
			}
			out = socketClient.getOutputStream();

			String bodyjson = page.getMsgBody();

			if (TextUtils.isEmpty(bodyjson)) {
				bodyjson = "";
			}

			// Length field counts the 4 header bytes plus the body bytes in the default charset;
			// for example body "{}" gives length 6 and a 6-byte frame.
			byte[] lenBuffer = NumberUtil
					.get2ByteArray((short) (bodyjson.getBytes().length + 4));
			byte[] commodBuffer = NumberUtil.get2ByteArray(page.getCommand());
			byte[] bodydatas = bodyjson.getBytes();

			byte[] alldatas = new byte[2 + 2 + bodydatas.length];

			System.arraycopy(lenBuffer, 0, alldatas, 0, lenBuffer.length);
			System.arraycopy(commodBuffer, 0, alldatas, 2, commodBuffer.length);
			System.arraycopy(bodydatas, 0, alldatas, 4, bodydatas.length);

			out.write(alldatas);
			out.flush();
			LogUtils.getInstance().e("===", "长链接发送请求 command：%s,data：%s，time：%s",
					page.getCommand(), bodyjson,DateUtils.currentTime());
            outSuc = true;
		} catch (Exception e) {
			// Closing the socket after a failed write makes PushSocket's blocked read end, so its
			// loop then opens a new connection.
			LogUtils.getInstance().e("======", "out put ... " + e.getMessage());
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (socketClient != null) {
				try {
					socketClient.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
			}
		}
		
		return outSuc;
	}
}
