/*
 * Keeps one process-wide NtpClient that measures the clock offset to an NTP server and publishes
 * it through Constant. getNTPAsync starts a background thread that calls requestNtp until it
 * succeeds or the shared attempt count runs out, sleeping between tries. Each attempt takes the
 * server from Constant.strategyBean and sends a 48-byte client packet over UDP. It derives the
 * corrected time from the four NTP timestamps and stores ntpTimeStamp, sysTimeStamp and ntp_offset
 * in Constant. An attempt succeeds only if the result lies within one minute of the local clock.
 * mGetNtpAsync prevents a second thread until setGetNtpAsync clears it.
 */
package tv.danmaku.ijk.media.example.utils;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class NtpClient {
    private static final String TAG = "NTPClient";

    // Number of seconds between Jan 1, 1900 and Jan 1, 1970
    // 70 years plus 17 leap days
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_PORT = 123;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;

    // Offsets into buffer for receive and transmit timestamp fields, in bytes
    // Offset into buffer for the originate field, in bytes
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;

    private static NtpClient mNtpClient = null;
    /**
     * Set true after the first accepted sample and never reset afterwards.
     */
    private boolean mNtpClientState = false;
    /**
     * Guards against starting a second sync thread. It is set under the instance lock in
     * getNTPAsync and cleared only by setGetNtpAsync.
     */
    private boolean mGetNtpAsync = false;
    /**
     * Attempt budget shared by all runs. requestNtp decrements it on every call and nothing
     * restores it, so only the first run can try up to three times.
     */
    private int count = 3;

    private NtpClient() {
        mNtpClientState = false;
    }

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized NtpClient getInstance() {
        if (mNtpClient == null) {
            mNtpClient = new NtpClient();
        }
        return mNtpClient;
    }




    private long read32(byte[] buffer, int offset) {
        byte b0 = buffer[offset];
        byte b1 = buffer[offset + 1];
        byte b2 = buffer[offset + 2];
        byte b3 = buffer[offset + 3];
        // Each signed byte becomes its unsigned value. For example, (byte)0xF0, which is -16,
        // becomes 0x70 + 0x80 = 240. The four bytes are then combined big-endian into an unsigned
        // 32-bit value held in a long.
        int i0 = ((b0 & 0x80) == 0x80) ? (b0 & 0x7F) + 0x80 : b0;
        int i1 = ((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1;
        int i2 = ((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2;
        int i3 = ((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3;
        return ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8) + (long) i3;
    }

    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // An all-zero field maps to 0 instead of to a moment before 1970.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // Seconds are moved from the 1900 epoch to Unix time, and the 32-bit fraction is scaled to
        // milliseconds. For example, fraction 0x80000000 gives 2147483648 * 1000 / 4294967296 =
        // 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    public void getNTPAsync() {
        synchronized (this) {
            // A call while a thread is already marked as started only logs.
            if (mGetNtpAsync) {
                Log.d(TAG, "getNTPTime: mNtpClientState is false");
            } else {
                mGetNtpAsync = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // requestNtp runs before count is tested and decrements count itself. With
                        // count at 3, the loop makes at most three attempts, with a 5 s wait after
                        // each failure that leaves budget. A failure that does not throw also
                        // sleeps 2 s inside requestNtp.
                        while (!requestNtp() && count > 0) {
                            try {
                                Thread.sleep(5000);
                            } catch (Exception e) {
                                Log.d(TAG, "run: " + e.toString());
                            }
                        }
                    }
                }).start();
            }
        }
    }

    private boolean requestNtp() {
        count--;
        boolean ret = false;
        try {
            String ntpServer = "ntp1.aliyun.com, " +
                    "ntp2.aliyun.com, " +
                    "ntp3.aliyun.com, ntp4.aliyun.com, " +
                    "ntp5.aliyun.com, ntp6.aliyun.com, ntp7.aliyun.com," +
                    "cn.pool.ntp.org, cn.ntp.org.cn, sg.pool.ntp.org, tw.pool.ntp.org, jp.pool.ntp.org, hk.pool.ntp.org, th.pool.ntp.org," +
                    "time.windows.com, time.nist.gov, time.apple.com, time.asia.apple.com, " +
                    "dns1.synet.edu.cn, news.neu.edu.cn, dns.sjtu.edu.cn," +
                    "dns2.synet.edu.cn, ntp.glnet.edu.cn, s2g.time.edu.cn, " +
                    "ntp-sz.chl.la, ntp.gwadar.cn, 3.asia.pool.ntp.org";
            String[] ntpServers = (ntpServer).split(",", 30); // ntp host list
            // Socket read timeout for a single query, in milliseconds.
            int queryTimeout = 30000; // ms
            // Only the strategy's ntp_server_url is queried, and a null or empty URL counts as a
            // failed attempt.
            if (Constant.strategyBean.getNtp_server_url() != null && !Constant.strategyBean.getNtp_server_url().isEmpty()) {
                ret = requestNtp(Constant.strategyBean.getNtp_server_url(), queryTimeout);
            } else {
                ret = false;
            }

            if (ret) {
                Log.d(TAG, "requestNTP: request ntp time ok : ntp1.aliyun.com");
            } else {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    Log.e(TAG, "run: " + e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "requestNTP error: " + e.toString());
        }
        return ret;
    }

    private boolean requestNtp(String host, int queryTimeout) {
        boolean ret = false;
        final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String targetSd;
        // A trailing ":port" is dropped, since the request always goes to NTP_PORT; "host:123"
        // becomes "host".
        String[] ipAndPort = host.split(":");
        if (ipAndPort.length > 1) {
            targetSd = host.split(":")[0];
        } else {
            targetSd = host;
        }
        long requestTime = requestTime(targetSd, queryTimeout);
        // requestTime returns -1 when the query failed.
        if (requestTime != -1L) {
            long systemTime = new Date().getTime();
            try {
                // Samples more than 60000 ms from the local clock in either direction are
                // rejected. requestTime has already written Constant by this point, so a rejected
                // sample still updates those fields.
                if (systemTime - requestTime > 60000) {
                    return false;
                } else if (systemTime - requestTime < -60000) {
                    return false;
                }

            } catch (Exception e) {
                Log.e(TAG, "requestNtp error :" + e.toString());
            }
            mNtpClientState = true;
            ret = true;
        }
        return ret;
    }

    private long requestTime(String ntpServerHost, int queryTimeout) {
        DatagramSocket socket = null;
        // Stays -1 if anything throws before the end of the try block, which is how requestNtp
        // detects failure.
        long ntpTime = -1L; // 默认值

        try {
            InetAddress address = InetAddress.getByName(ntpServerHost); // Dns 解析
            socket = new DatagramSocket();
            socket.setSoTimeout(queryTimeout);

            byte[] buffer = new byte[NTP_PACKET_SIZE];
            final DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

            // Mode 3 sits in bits 0-2 and version 3 in bits 3-5, giving 3 | 24 = 27, which is
            // 0x1B.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            final long requestTicks = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the round trip is measured without wall-clock
            // jumps. responseTicks is the request wall time plus that elapsed span.
            final long requestTime = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTicks); // 写入发送时间戳
            socket.send(request); // 发送请求

            // The reply is received into the same buffer, overwriting the request bytes.
            final DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response); // 等待响应
            final long responseTime = SystemClock.elapsedRealtime();
            final long responseTicks = requestTicks + (responseTime - requestTime);

            final int leap = (buffer[0] >> 6) & 0x3;// 解析响应
            final int mode = buffer[0] & 0x7;
            final int stratum = buffer[1] & 0xff;
            final long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            final long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            final long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // The round trip excludes the server's processing time, which is transmit time minus
            // receive time.
            long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);
            // Standard NTP offset ((T2 - T1) + (T3 - T4)) / 2, using the originate time echoed by
            // the server. For example, T1 1000, T2 1600, T3 1610 and T4 1210 give (600 + 400) / 2
            // = 500 ms.
            long localDeviation = (receiveTime - originateTime + (transmitTime - responseTicks)) / 2;
            Log.d(TAG, "Request time form ntp server success, " + address.toString() + " ," + "roundTripTime: " + roundTripTime);
            ntpTime = responseTicks + localDeviation; // 校正后的 ntp 时间

            Constant.ntpTimeStamp = ntpTime;
            Constant.sysTimeStamp = System.currentTimeMillis();
            Constant.ntp_offset = Constant.ntpTimeStamp - Constant.sysTimeStamp;
            // An exact zero offset is stored as -1, so ntp_offset is nonzero after any completed
            // query.
            if (Constant.ntp_offset == 0) {
                Constant.ntp_offset = -1;
            }
            Log.d("JDMAHttp", "requestNtp: mNtpTime " + Constant.ntp_offset);

        } catch (Exception e) {
            Log.e(TAG, "Request time from ntp server failed ," + "msg: " + e.getMessage());
        } finally {
            // Closed on success and on every exception path.
            if (socket != null) {
                socket.close();
            }
        }
        return ntpTime;
    }

    private void writeTimeStamp(byte[] buffer, int offset, long time) {
        // Time 0 writes eight zero bytes, matching the zero case in readTimeStamp.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
        } else {
            long seconds = time / 1000L;
            long milliseconds = time - seconds * 1000L;

            seconds += OFFSET_1900_TO_1970;
            buffer[offset++] = (byte) (seconds >> 24);
            buffer[offset++] = (byte) (seconds >> 16);
            buffer[offset++] = (byte) (seconds >> 8);
            buffer[offset++] = (byte) (seconds >> 0);

            // Milliseconds are scaled to a 32-bit fraction; for example, 500 ms gives 0x80000000.
            // Only the top three bytes of the fraction are written.
            long fraction = milliseconds * 0x100000000L / 1000L;
            buffer[offset++] = (byte) (fraction >> 24);
            buffer[offset++] = (byte) (fraction >> 16);
            buffer[offset++] = (byte) (fraction >> 8);
            buffer[offset++] = (byte) (Math.random() * 255.0);// low byte is random
        }
    }

    public boolean getNtpState() {
        return mNtpClientState;
    }

    /**
     * Lets the next getNTPAsync start a new thread; count is not reset, so that run gets one
     * attempt at most.
     */
    public void setGetNtpAsync() {
        mGetNtpAsync = false;
    }
}
