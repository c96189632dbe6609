/*
 * Keeps one long-lived socket to the push server, plain or SSL as CommonUtil.getUseSSL decides,
 * and reads framed replies from it on a single-thread executor. connect either wakes a pending
 * retry wait or starts ConnectThread, whose handleSocket loop creates the socket, reports success,
 * then blocks in readJMPMsg until the stream ends. Failed socket creation is retried after growing
 * delays from delayReConnect. Outgoing messages go through a second single-thread executor to
 * PushSocketOutput, which writes to the socket it gets from getSocket. The static socketClient and
 * connectCount, and the isConnected, isWait and isRun flags, are shared between these threads.
 */
package com.weltetia.jdpush_new.connect;

import android.content.Context;
import android.text.TextUtils;

import com.jd.push.common.constant.Command;
import com.jd.push.common.constant.Constants;
import com.jd.push.common.util.CommonUtil;
import com.jd.push.common.util.DateUtils;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.NetWorkUtil;
import com.jd.push.common.util.NumberUtil;
import com.jd.push.common.util.SocketHelper;
import com.weltetia.jdpush_new.datahandle.HeartbeatManager;
import com.weltetia.jdpush_new.datahandle.JDPushEventHandler;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.ssl.SSLSocketAssistant;
import com.weltetia.jdpush_new.ssl.SSLSocketException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

public class PushSocket {

    /**
     * Keeps handleSocket's loop going; reConnect clears it so the old loop stops once its current
     * read ends.
     */
    private boolean isRun;
    /**
     * True while delayReConnect is waiting, so that connect wakes that wait instead of starting a
     * second ConnectThread.
     */
    private boolean isWait;
    /**
     * Static, so the one socket is shared with PushSocketOutput through getSocket; it is closed
     * and replaced on each connection attempt.
     */
    private static Socket socketClient;
    private ConnectThread mConnectThread;
    /**
     * Reads (the whole connect loop) and writes each run on their own single thread, in the order
     * they were submitted.
     */
    private ExecutorService mSendMsgPool;
    private ExecutorService mReadMsgPool;
    private static PushSocket instance = null;
    private LogUtils mLog;
    /**
     * Set by connectSuccess and cleared in readJMPMsg's finally block, so it is true only while
     * frames are being read.
     */
    private boolean isConnected = false;

    /**
     * Step index for delayReConnect, from 0 to 6; it is static and goes back to 0 on each
     * successful connection.
     */
    private static int connectCount = 0;

    private static final String TAG = PushSocket.class.getSimpleName();

    /**
     * Monitor shared by delayReConnect's wait and connect's notifyAll.
     */
    private final String flag = "flag";

    /**
     * Created lazily on the first call; PushSocketOutput reaches the socket through this instance.
     */
    public static PushSocket getInstance() {
        if (instance == null) {
            instance = new PushSocket();
        }
        return instance;
    }
    public PushSocket() {
        isWait = false;
        mReadMsgPool = Executors.newSingleThreadExecutor();
        mSendMsgPool = Executors.newSingleThreadExecutor();
        mLog = LogUtils.getInstance();
    }

    public interface ConnectListener {
        void onConnectSuccess();
    }

    /**
     * With a retry delay pending, this only ends the delay so the running loop retries at once;
     * otherwise it queues a new ConnectThread on the read pool.
     */
    public void connect(final Context context) {
        mLog.e(TAG,"开始链接PushSocket,connect");
        if (isWait) {
            synchronized (flag) {
                isWait = false;
                flag.notifyAll();
            }
        } else {
            mConnectThread = new ConnectThread(context);
            mReadMsgPool.execute(mConnectThread);
        }
    }

    /**
     * Each pass closes any old socket, creates a new one, then blocks in readJMPMsg until the
     * connection ends, after which the loop reconnects without delay; only creation failures are
     * delayed. A network type of 0x00 or 0x01 returns and ends the loop with no retry.
     */
    private void handleSocket(Context context) {
        mLog.e(TAG,"handleSocket");
        isRun = true;
        while (isRun) {
            mLog.e(TAG,"handleSocket,isConnected="+isConnected);
            if (isConnected) {
                break;
            }

            if (socketClient != null) {
                try {
                    socketClient.close();
                } catch (IOException e) {
                    mLog.e(TAG, e.toString());
                }
                socketClient = null;
            }

			try {
			    int type = NetWorkUtil.getNetWorkType(context);
			    if(type == 0x00 || type == 0x01) {
                    mLog.e(TAG,"不支持的网络类型，type: %s", type);
			        return;
			    }
				createSocket(context);
			} catch (Exception e) {
				mLog.e(TAG,"创建Socket异常，Exception: %s", e.toString());
				delayReConnect();
				// Skipping connectSuccess means a failed attempt is never reported as connected.
				continue;
			}
			connectSuccess(context);
			readJMPMsg(context);
		}
    }

    /**
     * Resetting connectCount makes the next failure start again at the shortest delay; event code
     * 2 is sent to JDPushEventHandler.
     */
    private void connectSuccess(final Context context) {
        mLog.d(TAG,"Socket链接成功!");
        connectCount = 0;
        isConnected = true;
        Constants.JD_PUSH_HEART_TIME = 0;
        JDPushEventHandler.getInstance().sendJDMessage(2, context);
    }

    /**
     * The connect timeout is 30 s for both socket kinds; an IOException propagates to
     * handleSocket, which then schedules a retry.
     */
    private void createSocket(final Context context) throws IOException  {

		mLog.d(TAG,"创建Socket链接 》》》》》》");

        if(socketClient != null) {
            mLog.d(TAG,"创建Socket链接，》》》》》》关闭现有链接");
            socketClient.close();
            socketClient = null;
        }

		if(!CommonUtil.getUseSSL(context)) {
			socketClient = new Socket();
		} else {
            try {
                socketClient = SSLSocketAssistant.createSSLSocket();
            } catch (SSLSocketException e) {
                e.printStackTrace();
                mLog.e(TAG,"创建Socket链接失败");
            }
        }

		SocketAddress address = SocketHelper.getInstance().getLongAddress(context);

		/**
		 * socket 对象 非ssl的直接connect ，ssl的要调用SSLSocketAssistant.connect
		 * */
		if(!CommonUtil.getUseSSL(context)) {
			socketClient.connect(address, 30 * 1000);
		} else {
            // The SSL connect gets the configured long host as its host name, or a fixed default
            // when that setting is empty.
            String sslHost = TextUtils.isEmpty(CommonUtil.getLongHost(context)) ? "push-gateway.example" : CommonUtil.getLongHost(context);
			SSLSocketAssistant.connect((SSLSocket)socketClient,address,30 * 1000,sslHost);
		}

		socketClient.setKeepAlive(false);
    }

	/**
	 * Steps by connectCount are 3 s, 10 s, 1, 3, 5, 7 and 10 min; the last step does not advance
	 * the count, so every later failure uses 10 min. For example the fourth failure in a row finds
	 * connectCount 3 and uses 3 min.
	 */
	private void delayReConnect() {

		int ms = 0;
		switch (connectCount) {
		case 0:
			ms = 3 * 1000;
			connectCount++;
			break;
		case 1:
			ms = 10 * 1000;
			connectCount++;
			break;
		case 2:
			ms = 1 * 60 * 1000;
			connectCount++;
			break;
		case 3:
			ms = 3 * 60 * 1000;
			connectCount++;
			break;
		case 4:
			ms = 5 * 60 * 1000;
			connectCount++;
			break;
		case 5:
			ms = 7 * 60 * 1000;
			connectCount++;
			break;
		case 6:
			ms = 10 * 60 * 1000;
			break;

		default:
			break;
		}

		try {
			// Set before taking the monitor, so a connect call during the wait wakes it rather
			// than starting a second loop.
			isWait = true;
			synchronized (flag) {
				// The wait can end early through connect's notifyAll. Otherwise a second wait of
				// ms follows, so an uninterrupted delay lasts about twice ms, for example 6 s on
				// the first failure.
				flag.wait(ms);
				if (isWait) {
					flag.wait(ms);
				}
			}
			isWait = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}



	/**
	 * A frame is a 2-byte total length, a 2-byte command and a body of length minus 4 bytes read
	 * as UTF-8; for example a length of 20 means a 16-byte body. Valid commands go to
	 * JDPushEventHandler with code 1. Any exception or end of stream ends the loop, and the
	 * finally block clears isConnected and closes the input stream, which also closes the socket.
	 */
	private void readJMPMsg(Context context) {

		InputStream in = null;

		try {

			Socket socket = getSocket();
			if (socket != null) {

				in = socket.getInputStream();
				byte[] lenArray = new byte[2];

				while (!socket.isClosed()) {
					// A short read of the length prefix is completed before parsing; -1 ends the loop.
					int len = in.read(lenArray, 0, lenArray.length);
					while (len >= 0 && len < lenArray.length) {
						int n = in.read(lenArray, len, lenArray.length - len);
						len = n == -1 ? -1 : len + n;
					}
                    mLog.e(TAG, "socket，len=" + len);
					if (len == -1) {
						break;
					}
					MessagePage page = new MessagePage(); // 一个page 数据实体

					// 读取 命令字节
					short command = readCommandType(in);
					LogUtils
							.getInstance()
							.e("exceptionFInd",
									"command = " + command + " , len =  "
											+ len);

					page.setCommand(command);


					// 读取 消息内容
					byte[] body = readData(in,lenArray);
					// Frames with a length of 4 or less carry no body, so msgBody is left unset.
					if (body != null && body.length > 0) {

						String bodyJson = new String(body, "UTF-8");
						page.setMsgBody(bodyJson);
						mLog.e("=====", "收到长链接应答 command：%s,data：%s，time：%s", command,
								bodyJson,DateUtils.currentTime());
					}

					if(Command.isValidRecCommand(page.getCommand())) {
						JDPushEventHandler.getInstance().sendJDMessage(1, page.getCommand(), page.getMsgBody(), context);
					} else {
						mLog.e(TAG, "不合法的command  111111111 ");
					}
				}
				// 结束循环
			}
		}catch (IOException e) {
				e.printStackTrace();
			LogUtils.getInstance().e("exceptionFInd",
					"IOException  ----- 不合法的command");
		} catch (Throwable e) {
				LogUtils.getInstance().e("exceptionFInd",
						"不合法的command   2222222222222 " + e.getLocalizedMessage());
		} finally {
			mLog.e(TAG, "关闭连接");
			isConnected = false;
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads until both command bytes arrive; at end of stream or on IOException the unread bytes
	 * stay zero and the value is still returned.
	 */
	private short readCommandType(InputStream in) {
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
	 * Body length is the frame length less the 4 header bytes; a result of 0 or below, including a
	 * length that turns negative as a short, gives null.
	 */
	private byte[] readData(InputStream in,byte[] lenArray) {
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

    /**
     * Run as a task on mReadMsgPool, so handleSocket runs on that pool's single thread.
     */
    class ConnectThread extends Thread {
        private Context context;
        private ConnectThread(Context context) {
            this.context = context;
        }
        @Override
        public void run() {
            handleSocket(context);
        }
    }

    public Socket getSocket() {
        return socketClient;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Closing the socket makes the blocked read in readJMPMsg fail, and with isRun false the old
     * loop then exits; shutdownNow also interrupts it. A new pool is needed because a shut-down
     * executor rejects tasks, and isWait is cleared so connect starts a new thread instead of
     * notifying. The heartbeat is switched off before connecting again.
     */
    public void reConnect(Context context) {
        mReadMsgPool.shutdownNow();
        isRun = false;

        if(socketClient != null) {
            try {
                socketClient.close();
            } catch (Exception e) {
                mLog.e(TAG, e);
            }
        }

        mReadMsgPool = Executors.newSingleThreadExecutor();
        isWait = false;
        HeartbeatManager.getInstance().openOrCloseHeartBeat(context,false);
        connect(context);
    }

    /**
     * Queued on the send pool, so writes happen off the caller's thread, one at a time in call
     * order.
     */
    public void sendMsg(final Context context,final MessagePage page) {
        mSendMsgPool.execute(new SendMsgThread(context, page));
    }

    class SendMsgThread implements Runnable {
        private Context context;
        private MessagePage page;
        public SendMsgThread(Context context, MessagePage page) {
            this.context = context;
            this.page = page;
        }
        @Override
        public void run() {
            PushSocketOutput.getInstants().sendMsg(context, page);
        }
    }
}
