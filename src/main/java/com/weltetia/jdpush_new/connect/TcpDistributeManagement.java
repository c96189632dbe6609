/*
 * Static helpers for a one-shot exchange on a socket the caller provides, using the same frame
 * layout as PushSocket: a 2-byte total length, a 2-byte command and the body. sendMsgToJdPush
 * writes one frame. readMsgFromServer reads one reply frame, sends it by command to a
 * JDPushMsgParse handler, and always closes the socket. No state is kept between calls, so the
 * caller must send on a socket before reading its reply.
 */
package com.weltetia.jdpush_new.connect;

import android.content.Context;
import android.text.TextUtils;

import com.jd.push.common.constant.Command;
import com.jd.push.common.util.DateUtils;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.NumberUtil;
import com.weltetia.jdpush_new.datahandle.JDPushMsgParse;
import com.weltetia.jdpush_new.entity.MessagePage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

/**
 * 
 * 分发处理，禁止存放Instance变量
 * 
 */
public class TcpDistributeManagement {

	private static final String TAG = TcpDistributeManagement.class
			.getSimpleName();

	/**
	 * 发送用户信息数据，注册，解绑等用户信息
	 * 
	 * @param mContext
	 */
	public static void sendMsgToJdPush(Context mContext, MessagePage page, Socket socket) throws IOException {

		if (mContext == null || page == null)
			return;


		OutputStream out = null;

		try {
			out = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String bodyjson = page.getMsgBody();

		if (TextUtils.isEmpty(bodyjson)) {
			bodyjson = "";
        }

		byte[] alldatas;
		// Because an empty body was already turned into "", both branches produce the same header;
		// for example a 10-byte body gives length 14, and no body gives length 4.
		if(!TextUtils.isEmpty(bodyjson)) {
			byte[] lenBuffer = NumberUtil
					.get2ByteArray((short) (bodyjson.getBytes().length + 4));
			byte[] commodBuffer = NumberUtil.get2ByteArray(page.getCommand());
			byte[] bodydatas = bodyjson.getBytes();

			alldatas = new byte[2 + 2 + bodydatas.length];

			System.arraycopy(lenBuffer, 0, alldatas, 0, lenBuffer.length);
			System.arraycopy(commodBuffer, 0, alldatas, 2, commodBuffer.length);
			System.arraycopy(bodydatas, 0, alldatas, 4, bodydatas.length);
		} else {
			byte[] lenBuffer = NumberUtil.get2ByteArray((short) 4);
			byte[] commodBuffer = NumberUtil.get2ByteArray(page.getCommand());

			alldatas = new byte[2 + 2];
			System.arraycopy(lenBuffer, 0, alldatas, 0, lenBuffer.length);
			System.arraycopy(commodBuffer, 0, alldatas, 2, commodBuffer.length);
		}

		if(out != null) {
			out.write(alldatas);
			out.flush();
		}



		LogUtils.getInstance().e("===",
				"socketClient --- " + socket.getInetAddress());

		LogUtils.getInstance().e("===", "发送请求 command：%s,data：%s，time：%s",
				page.getCommand(), bodyjson,DateUtils.currentTime());
	}

	/**
	 * Reads exactly one frame, waiting on partial reads of the length prefix; if the stream ends
	 * first, nothing is dispatched.
	 */
	public static void readMsgFromServer(final Context mContext, Socket socket,int haddler, String tag) {

		InputStream in = null;

		LogUtils logutils = LogUtils.getInstance();
		JDPushMsgParse msgParse = JDPushMsgParse.getInstance();

		try {
			if (socket != null) {
				in = socket.getInputStream();

				byte[] lenArray = new byte[2];

				int len;
				MessagePage page = new MessagePage(); // 一个page 数据实体
				len = in.read(lenArray, 0, lenArray.length);
				while (len >= 0 && len < lenArray.length) {
					int n = in.read(lenArray, len, lenArray.length - len);
					len = n == -1 ? -1 : len + n;
				}

				if (len != -1) {

					// 读取 命令字节
					short command = readCommandType(in);

					page.setCommand(command);

					// 读取 消息内容
					byte[] body = readData(in,lenArray);
					page.setMsgBody(new String(body, "UTF-8"));

					LogUtils.getInstance().e("===", "收到返回 command：%s，data：%s ，time：",
							page.getCommand(), page.getMsgBody(),DateUtils.currentTime());


					// Commands 1002, 1004, 1006 and 1008 pass context, haddler, body and tag to
					// their JDPushMsgParse handler, 1010 passes only the body, and any other valid
					// command is ignored.
					if(Command.isValidRecCommand(page.getCommand())) {
						switch (page.getCommand()) {
							case 1002:
								msgParse.doAfterRegistDT(mContext, haddler,page.getMsgBody(), tag);
								break;
							case 1004:
								msgParse.doAfterBindClient(mContext, haddler, page.getMsgBody(), tag);
								break;
							case 1006:
								msgParse.doAfterUnBindClientId(mContext, haddler, page.getMsgBody(), tag);
								break;
							case 1008:
								msgParse.doAfterOpenMessage(mContext, haddler, page.getMsgBody(), tag);
								break;
							case 1010:
								msgParse.doAfterUnBindDT(page.getMsgBody());
								break;
							default:
								break;
						}
					} else {
						logutils.e(TAG, "command 无效,不合法的命令");
					}
				} else {
					// 没有服务器 返回数据

				}
			}

		} catch (IOException e) {
			logutils.e(TAG, e.toString());
		} catch (Throwable e) {
			logutils.e(TAG, e.toString());
		} finally {
			// The socket is closed on every path, so each socket carries a single reply.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					logutils.e(TAG, e.toString());
				}
			}
		}

	}


	/**
	 * Missing bytes after end of stream or an IOException stay zero.
	 */
	private static short readCommandType(InputStream in) {
		byte[] com = new byte[2];
		try {
			int got = 0;
			while (got < com.length) {
				int n = in.read(com, got, com.length - got);
				if (n == -1) {
					break;
				}
				got += n;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return NumberUtil.getShortArray(com);
	}

	/**
	 * Body length is the total length less 4; 0 or less gives null.
	 */
	private static byte[] readData(InputStream in,byte[] lenArray) {
		byte[] body = null;
		try {
				short temp = NumberUtil.getShortArray(lenArray);// 总长度
				temp = (short) (temp - 2 - 2);
				if (temp > 0) {
					byte[] data = new byte[temp];
					for (int hasRead = 0; hasRead < temp; hasRead += in.read(data, hasRead, temp - hasRead)) {
					}
					body = data;
				}
		} catch (UnsupportedEncodingException e) {
			LogUtils.getInstance().e(TAG, e.toString());
		} catch (Exception e) {
			LogUtils.getInstance().e(TAG, e.toString());
		}
		return body;
	}

}
