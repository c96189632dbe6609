/*
 * Times one HTTP request to a single IP address and returns the elapsed milliseconds, with 500 ms
 * connect and read timeouts. Any exception returns HTTP_CONNECT_TIMEOUT, which FetchThread treats
 * as failure when it is the smallest time in its ranking.
 */
package com.selroza.dns;

import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;
import com.selroza.tools.JDJRLog;

import java.net.HttpURLConnection;
import java.net.URL;

public class SpeedTester {

    private static final String TAGTEST = "HTTPDNS_TEST";
    /**
     * Also used as the resolver request timeout in FetchThread.sendPostHttp.
     */
    final static int TIMEOUT  = 500;//ms
    /**
     * Returned in place of a time; being far above TIMEOUT, it normally sorts failed IPs after
     * measured ones.
     */
    final static int HTTP_CONNECT_TIMEOUT = 60000;



    /**
     * http测速，获取rtt
     * @param ipAddr
     * @param port
     * @param host
     * @return rtt in ms, or HTTP_CONNECT_TIMEOUT on failure
     */
    protected int httpSpeedTest(String ipAddr,String port,String host)
    {

        JDJRLog.i(TAGTEST, "httpSpeedTest start serverUrl = "+ipAddr);

        HttpURLConnection conn = null;
        String urlAddr = "http://";
        if(port!=null&&port.length()!=0)
        {
            urlAddr +=ipAddr +":"+port;
        }
        else{
            urlAddr +=ipAddr;
        }


        try
        {

            // Measured on the wall clock from before the URL is built, so the time also covers
            // opening and configuring the connection.
            long startTime = System.currentTimeMillis();

            URL url = new URL(urlAddr);//待测试的URL

            conn = (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(url.openConnection());
            int innerTimeout = TIMEOUT;

            System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Host", host);

            conn.setConnectTimeout(innerTimeout);
            conn.setReadTimeout(innerTimeout);
            if(conn != null)
            {
                conn.disconnect();
            }
            conn.getResponseCode();//因为一次性不会读取url的内容，因此想获取准确的速度，可以加上读取url的内容。

            long endTime = System.currentTimeMillis();

            int dealay = (int)(endTime - startTime); //rtt
            JDJRLog.i(TAGTEST, "httpSpeedTest rtt =" + dealay + " url =" + urlAddr);

            conn.disconnect();

            return dealay;


        }catch(Exception e)
        {

            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            JDJRLog.i(TAGTEST, "httpSpeedTest timeout :url = " + urlAddr);

            return HTTP_CONNECT_TIMEOUT;
        }



    }

}
