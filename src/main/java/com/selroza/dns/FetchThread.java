/*
 * Resolves one URL through an HTTP DNS service on its own thread and reports the outcome to a
 * DnsManager.DnsHandler. run sends the query held in host to the resolver through sendPostHttp,
 * which strips a signed status prefix in verifyServerData, and then parses the JSON reply. The
 * returned IPs are timed in parallel by startIpTestInBackground and ranked fastest first by
 * comparator. The handler gets the fastest IP with HTTP_SUCCESS, or null with one of the
 * HttpDNSUtils failure strings. On success the ranked IPs are also stored in HttpDNSCache under
 * urlAddress.
 */
package com.selroza.dns;

import android.content.Context;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;
import com.selroza.tools.JDJRLog;
import com.wangyin.platform.CryptoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchThread extends Thread {
    private static final String TAGTEST = "HTTPDNS_TEST";
    /**
     * Sent as the Host header of every resolver request, while the connection itself goes to the
     * address in the rewritten query URL.
     */
    private static final String DNS_SERVER_DOMAIN = "httpdns.resolver.example";

    /**
     * The URL being resolved; it is passed back to the handler in every outcome and is the key
     * under which the ranked IPs are cached.
     */
    String urlAddress;
    DnsManager.DnsHandler handler;
    /**
     * Holds the full resolver query URL that run hands to sendPostHttp; run also requires the
     * reply's host field to occur inside it.
     */
    String host;
    /**
     * Protocol and port are forwarded only to the speed tests, not to the resolver request.
     */
    String protocal;
    String port;
    HttpDNSCache httpDNSCache;
    private CryptoUtils cryptoUtils;
    /**
     * Held weakly, but the constructor reads it while the caller's own reference is still live, so
     * CryptoUtils and HttpDNSCache receive the context that was passed in.
     */
    WeakReference<Context> context;



    public FetchThread(Context context, DnsManager.DnsHandler handler,String urlAddress,
                       String port,String protocal,String host) {
        super();
        this.handler = handler;
        this.urlAddress = urlAddress;

        this.context = new WeakReference<>(context);
        this.port = port;
        this.protocal = protocal;
        this.host = host;

        cryptoUtils = CryptoUtils.newInstance(this.context.get());

        httpDNSCache = new HttpDNSCache(this.context.get());

    }

    @Override
    public void run() {

        try
        {
            // result is the verified JSON text, an empty string when the signature status is not
            // "00000", or one of the two sentinel strings tested below.
            String result = sendPostHttp(host);
            JDJRLog.i(TAGTEST , " fetchDNS sendPostHttp url "+host);

            // Transport failures and non-200 replies are reported with the sentinel itself as the
            // status, so the handler can tell them apart from parse failures, which arrive as
            // HTTP_FAILEDS.
            if(result!=null&&result.equals(HttpDNSUtils.HTTP_EXCEPTION)||result.equals(HttpDNSUtils.HTTPCODE_ERROR)){
                JDJRLog.e(TAGTEST ,"fetchDNS EXCEPTION");
                handler.onReceive(urlAddress, null, result);
                return;
            }

            // An empty verified body makes this constructor throw a JSONException, which ends in
            // the catch below as HTTP_FAILEDS.
            JSONObject httpDnsJson = new JSONObject(result);

            if(httpDnsJson!=null && httpDnsJson.length()!=0){
                String VhostNode = httpDnsJson.getString("host");
                // The reply is accepted only when its host value occurs in the query URL; a reply
                // for another name takes the failure branch.
                if(host!=null && host.contains(VhostNode)){
                    JSONArray  IpArray = httpDnsJson.getJSONArray("ips");
                    String ttl = httpDnsJson.getString("ttl");
                    String threshold = "";
                    // The key is read as "threshlod"; when it is absent the threshold stays empty
                    // and brandId ends with a bare colon.
                    if(httpDnsJson.has("threshlod")){
                        threshold = httpDnsJson.getString("threshlod");
                    }
                    String brandId = "";

                    if(IpArray!=null&&IpArray.length()>0){

                        List<String > ipListTesting = convertJsonArray2List(IpArray);
                        // brandId joins the IPs in reply order with "|" and appends ":" plus the
                        // threshold, e.g. ips ["a","b"] with threshold "3" give "a|b:3"; it is
                        // stored with the cache entry.
                        for (int i = 0; i < ipListTesting.size(); i++) {
                            if (i != 0) {
                                brandId +="|";
                            }
                            brandId += ipListTesting.get(i);

                        }
                        brandId += ":"+threshold;

                        // Blocks this thread until every IP has been timed; the list normally
                        // comes back ordered by rtt ascending.
                        List<IPPack> ipPackList = startIpTestInBackground(this.port,this.protocal,this.urlAddress,ipListTesting,ttl);

                        //测速是否失败
                        if(ipPackList.get(0).rtt == SpeedTester.HTTP_CONNECT_TIMEOUT )
                        {
                            // Because the list is sorted ascending, a head equal to the 60000
                            // failure value means no IP produced a smaller time, so the whole
                            // lookup fails and nothing is cached. An empty list makes get(0) throw
                            // and ends in the catch.
                            handler.onReceive(urlAddress, null, HttpDNSUtils.HTTP_SPEEDTEST_FAILED);
                            JDJRLog.e(TAGTEST, "fetchDNS: speed test all up tp "+SpeedTester.HTTP_CONNECT_TIMEOUT+"ms");

                        }
                        else{
                            // Splits the ranked packs into two parallel lists, where index i of
                            // ipStrings pairs with index i of rrts, the layout saveIPPacks
                            // receives.
                            List<String> ipStrings = Collections.synchronizedList(new ArrayList<String>(ipPackList.size()));
                            List<Integer> rrts = Collections.synchronizedList(new ArrayList<Integer>(ipPackList.size()));
                            for (int i = 0; i < ipPackList.size(); i++) {

                                ipStrings.add(i, ipPackList.get(i).ipAddress);
                                rrts.add(i,ipPackList.get(i).rtt);

                            }

                            // The handler is told first, so the caller has the fastest IP before
                            // the cache write starts.
                            handler.onReceive(urlAddress, ipStrings.get(0), HttpDNSUtils.HTTP_SUCCESS);
                            JDJRLog.e(TAGTEST, "fetchDNS and speed test success , save to cache, url = " + urlAddress + ", ip = " + ipStrings.get(0));

                            httpDNSCache.saveIPPacks(urlAddress,ipStrings,rrts,ttl,brandId);

                        }

                    }else{
                        // Reached when the ips array is empty; failure points 1, 2 and 3 differ
                        // only in the number that is logged.
                        JDJRLog.e(TAGTEST , "fetchDNS failed :1");

                        handler.onReceive(urlAddress, null,HttpDNSUtils.HTTP_FAILEDS);

                    }
                }else{
                    JDJRLog.e(TAGTEST , "fetchDNS failed :2");

                    handler.onReceive(urlAddress, null,HttpDNSUtils.HTTP_FAILEDS);
                }
            }else{
                JDJRLog.e(TAGTEST , "fetchDNS failed :3");

                handler.onReceive(urlAddress, null,HttpDNSUtils.HTTP_FAILEDS);
            }


        }catch (Exception e)
        {
            // Any exception ends here, such as a missing host, ips or ttl key, a body that is not
            // JSON, or an empty ranked list.
            JDJRLog.e(TAGTEST , "fetchDNS failed :4");
            handler.onReceive(urlAddress, null,HttpDNSUtils.HTTP_FAILEDS);
            e.printStackTrace();
        }

    }
    /**
     * Issues a GET to serverUrl after NetConfig.rewrite and returns the verified body for status
     * 200, HTTPCODE_ERROR for any other status, or HTTP_EXCEPTION when opening, connecting or
     * reading throws.
     */
    private String sendPostHttp(String serverUrl) throws Exception {

        JDJRLog.i(TAGTEST, "sendPostHttp: serverUrl=" + serverUrl);

        HttpURLConnection conn = null;
        try {

            URL url = new URL(NetConfig.rewrite(serverUrl));
            conn = (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(url.openConnection());

            // This JVM-wide property controls whether restricted headers such as Host may be set
            // on the JDK HttpURLConnection; it is set before the Host header below.
            System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Charset", "UTF-8");

            conn.setDoInput(true);
            // Both the connect and read steps are bounded by the 500 ms value.
            conn.setConnectTimeout(SpeedTester.TIMEOUT);
            conn.setReadTimeout(SpeedTester.TIMEOUT);
            // Asks the server to close the connection after this single request.
            conn.setRequestProperty("connection", "close");
            conn.setRequestProperty("Host",DNS_SERVER_DOMAIN);

            StringBuilder response = new StringBuilder();
            // getResponseCode performs the connect and the request, so the timeouts set above
            // apply from here on.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                // readLine drops line breaks, so a multi-line body is joined without separators
                // before verification.
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                is.close();
                br.close();
                conn.disconnect();
                JDJRLog.i(TAGTEST , "sendPostHttp:"+verifyServerData(response.toString()));



                return verifyServerData(response.toString());

            } else {
                JDJRLog.e(TAGTEST , "http status code:" + conn.getResponseCode());
                conn.disconnect();
                return HttpDNSUtils.HTTPCODE_ERROR;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            JDJRLog.e(TAGTEST , "HttpURLConnection exception:" + e.getMessage());
        }

        return HttpDNSUtils.HTTP_EXCEPTION;

    }

    /**
     * verifySignMsg returns bytes whose first five are read as a status; only "00000" counts as
     * verified, and the bytes after it are the payload, so "00000{...}" yields "{...}". A null or
     * empty message, or any other status, yields "", which run then fails to parse.
     */
    private String verifyServerData(String message) {
        JDJRLog.i(TAGTEST, "verifyServerData: data=" + message);
        String verifiedData = "";
        if (message != null && message.length() >0 ) {
            byte[] wsgData = cryptoUtils.verifySignMsg(message.getBytes());
            byte[] reqByte = new byte[5];
            System.arraycopy(wsgData, 0, reqByte, 0, 5);
            String reqTxt = new String(reqByte);
            if ("00000".equals(reqTxt)){
                byte retData[] = new byte[wsgData.length-5];
                System.arraycopy(wsgData, 5, retData, 0, retData.length);
                verifiedData = new String(retData);
            }else {
                JDJRLog.e(TAGTEST, "verifyServerData: err");
            }

        }
        return verifiedData;
    }

    /**
     * Orders packs by rtt ascending; Collections.sort is stable, so IPs with equal rtt keep their
     * order in the list.
     */
    Comparator<IPPack> comparator = new Comparator<IPPack>() {
        @Override
        public int compare(IPPack p1, IPPack p2) {
            if (p1.rtt < p2.rtt) {
                return -1;
            } else if (p1.rtt > p2.rtt) {
                return 1;
            } else return 0;
        }
    };


    /**
     * Elements whose getString throws are skipped, so the list can be shorter than the array and
     * can even be empty.
     */
    private List<String> convertJsonArray2List(JSONArray jsonArray) {
        JDJRLog.i(TAGTEST , "convertJsonArray2List: ");
        List<String> ips = Collections.synchronizedList(new ArrayList<String>(jsonArray.length()));

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ips.add(jsonArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ips;
    }

    /**
     * Runs one SpeedTesterThread per IP on RealTimeThreadPool, all sharing ipRtts and a latch
     * sized to the IP count, then waits on the latch and sorts. The local host, taken from
     * urlAddress by getURLHost, is what each tester receives; the log line before it still prints
     * the field.
     */
    private List<IPPack> startIpTestInBackground(String port,String protocal,String urlAddress ,List<String> ips,String ttl) {
        JDJRLog.i(TAGTEST,"startIpTestInBackground: port = "+port + ",protocal ="+protocal + ",host = "+host);
        final List<IPPack> ipRtts = Collections.synchronizedList(new ArrayList<IPPack>());
        // With zero IPs the latch starts at zero, await returns at once and run receives an empty
        // list.
        CountDownLatch latch = new CountDownLatch(ips.size());
        String host = HttpDNSUtils.getURLHost(urlAddress);
        for (int i = 0; i < ips.size(); i++) {
            SpeedTesterThread thread = new SpeedTesterThread(latch, protocal, port, host, ips.get(i), ipRtts);
            RealTimeThreadPool.getInstance().execute(thread);
        }


        try {
            latch.await();
            Collections.sort(ipRtts, comparator);

        } catch (InterruptedException e) {
            e.printStackTrace();

        }

        return ipRtts;

    }


}
