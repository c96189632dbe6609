/*
 * Helpers for building HTTP DNS requests: splitting a URL into protocol, host and port, building
 * the resolver query URL and the cache key URL, and finding the device's own IPv4 address to send
 * as the client address. getLocalAddress keeps its first non-null answer in locationAddress, and
 * parseURLAddress calls it for every query, so one instance keeps reporting the same address once
 * it has been found. The string constants are the status values that FetchThread passes to its
 * handler. Location lookups are delegated to LocationUtils, built from the same context.
 */
package com.selroza.dns;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.selroza.tools.LocationUtils;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class HttpDNSUtils {

    private static final String TAGTEST = "HTTPDNS_TEST";
    /**
     * Placeholders in order: resolver server, host name, client IP, cache hit flag, version; the
     * scheme is http whatever the resolved URL uses.
     */
    private static String urlFormat = "http://%s/dns?host=%s&cip=%s&cachehit=%s&version=%s";

    private String cacheUrlFormat = "%s://%s:%s";
    /**
     * First address found by getLocalAddress; while it is null every call looks the address up
     * again.
     */
    private String locationAddress = null;
    /**
     * Status values given to DnsHandler.onReceive; HTTP_EXCEPTION and HTTPCODE_ERROR are also
     * returned by FetchThread.sendPostHttp in place of a body, and run tells them apart by string
     * equality.
     */
    final static String HTTP_SPEEDTEST_FAILED = "http_speedTester_failed";
    final static String HTTP_FAILEDS = "http_failed";
    final static String HTTP_SUCCESS = "http_success";
    final static String HTTP_EXCEPTION = "http_exception";
    final static String HTTPCODE_ERROR = "httpcode_error";

    Context context ;
    LocationUtils locationutil;
    public HttpDNSUtils(Context con)
    {
        context = con;
        locationutil =  LocationUtils.newInstance(context);
    }

    public Location getLocation(){

        return locationutil.getLocation();
    }

    public Location updateLocation(){

        // Returns loc as it is, so a missing location also comes back as null.
        Location loc =  locationutil.updateLocation();

        if(loc != null){

            return loc;
        }else
        {
            return null;
        }

    }

    /**
     * True when Build exposes a public hasSmartBar method; otherwise getMethod throws and the
     * result is false.
     */
    private boolean isFlyMe() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads an Android system property by reflection on android.os.SystemProperties; if reflection
     * fails for any reason the result is null rather than defaultValue.
     */
    private String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) get.invoke(c, key, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }

    private boolean isMeizuFlymeOS() {
        /* 获取魅族系统操作版本标识*/
        String meizuFlymeOSFlag  = getSystemProperty("ro.build.display.id", "");
        if (TextUtils.isEmpty(meizuFlymeOSFlag)){
            return false;
        }else if (meizuFlymeOSFlag.contains("flyme") || meizuFlymeOSFlag.toLowerCase().contains("flyme")){
            return true;
        }
        return false;
    }

    /**
     * On mobile data it takes the first non-loopback IPv4 address, unless the device is detected
     * as Flyme or its model is "A680Q"; on Wi-Fi it converts WifiManager's int address. Excluded
     * devices, other network types and no network all give null, and null is not cached, so the
     * next call tries again. A null context returns null before any lookup.
     */
    public String getLocalAddress()
    {
        if(locationAddress!=null)
            return locationAddress;
        else
        {
            if(context==null)
                return null;

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            //如果判断到是移动网络，使用getHostAddress就可以获取到ip
            if(networkInfo!=null && networkInfo.isConnected()&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                &&!isFlyMe()&& !isMeizuFlymeOS() && Build.MODEL!=null && !Build.MODEL.equals("A680Q"))
            {
                try
                {
                    // Interfaces and their addresses are visited in enumeration order, so with
                    // several active interfaces the first match wins.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();)
                    {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();enumIpAddr.hasMoreElements();)
                        {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()&& inetAddress instanceof Inet4Address)
                            {
                                locationAddress = inetAddress.getHostAddress();
                                return locationAddress;
                            }
                        }
                    }

                }catch (SocketException e) {
                    e.printStackTrace();
                }

            }else if(networkInfo!=null && networkInfo.isConnected()&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                try
                {
                    if (context != null) {
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                        // When wifiinfo is null the method returns the field, which is still null
                        // at this point.
                        if (wifiinfo != null) {
                            locationAddress = intToIp(wifiinfo.getIpAddress());
                        }
                        return locationAddress;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return locationAddress ;
    }

    private String intToIp(int i) {

        return (i & 0xFF ) + "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) + "." +
                (i >> 24 & 0xFF) ;
    }

    public String getURLProtocal(String urlTobeParsed)
    {
        String ptl = "http";
        if(urlTobeParsed!=null && urlTobeParsed.contains("https://")){
            ptl = "https";
        }
        return ptl;
    }
    public static String getURLHost(String urlTobeParsed)
    {
        if(urlTobeParsed!=null && urlTobeParsed.contains("https://")){
            String [] urlProtocal =  urlTobeParsed.split("https://");
            if(urlProtocal!=null&&urlProtocal.length>1){
                urlTobeParsed = urlProtocal[1];
            }

        }else if(urlTobeParsed!=null && urlTobeParsed.contains("http://")){
            String [] urlProtocal =  urlTobeParsed.split("http://");
            if(urlProtocal!=null&&urlProtocal.length>1){
                urlTobeParsed = urlProtocal[1];
            }
        }
        // The host ends before the path and the port, as in parseURLAddress.
        if(urlTobeParsed!=null && urlTobeParsed.contains("/")){
            urlTobeParsed = urlTobeParsed.substring(0, urlTobeParsed.indexOf("/"));
        }
        if(urlTobeParsed!=null && urlTobeParsed.contains(":")){
            urlTobeParsed = urlTobeParsed.substring(0, urlTobeParsed.indexOf(":"));
        }
        return  urlTobeParsed;
    }

    public String getURLPort(String urlTobeParsed){

        String port = "80";

        if(urlTobeParsed!=null && urlTobeParsed.contains("https://")){
            port = "443";
            String [] urlProtocal =  urlTobeParsed.split("https://");
            if(urlProtocal!=null&&urlProtocal.length>1){
                urlTobeParsed = urlProtocal[1];
                if(urlTobeParsed!=null && urlTobeParsed.contains(":")){
                    String [] urlArray =   urlTobeParsed.split(":");
                    if(urlArray!=null&&urlArray.length>1){
                        port = urlArray[1];
                    }
                }
            }

        }else if(urlTobeParsed!=null && urlTobeParsed.contains("http://")){
            port = "80";
            String [] urlProtocal =  urlTobeParsed.split("http://");
            if(urlProtocal!=null&&urlProtocal.length>1){
                urlTobeParsed = urlProtocal[1];
                if(urlTobeParsed!=null && urlTobeParsed.contains(":")){
                    String [] urlArray =   urlTobeParsed.split(":");
                    if(urlArray!=null&&urlArray.length>1){
                        port = urlArray[1];
                    }
                }
            }
        }else if(urlTobeParsed!=null && urlTobeParsed.contains(":")){
            String [] urlArray =   urlTobeParsed.split(":");
            if(urlArray!=null&&urlArray.length>1){
                port = urlArray[1];
            }
        }else
        {
            port = "80";
        }

        return  port;
    }


    public  String parseURLAddress(String urlTobeParsed, String dnsServer,int cacheHit,String version)
    {

        //http://host/dns?host=xxx&cip=localip&cachehit=1&version=xxx
        if(urlTobeParsed.contains("http://")){
            String [] urlProtocal =  urlTobeParsed.split("http://");
            if(urlProtocal!=null&&urlProtocal.length>1){

                if(urlProtocal[1]!=null && urlProtocal[1].contains(":")){
                    String [] urlArray =   urlProtocal[1].split(":");
                    urlTobeParsed = String.format(urlFormat, dnsServer, urlArray[0], getLocalAddress(), cacheHit, version);
                }else if(urlProtocal[1]!=null && urlProtocal[1].contains("/")){
                    String [] urlArray =   urlProtocal[1].split("/");
                    urlTobeParsed = String.format(urlFormat, dnsServer, urlArray[0], getLocalAddress(), cacheHit, version);
                }else{
                    urlTobeParsed = String.format(urlFormat, dnsServer, urlProtocal[1], getLocalAddress(), cacheHit, version);
                }

            }else{

                urlTobeParsed = String.format(urlFormat, dnsServer, "", getLocalAddress(), cacheHit, version);
            }
        }else if(urlTobeParsed.contains("https://")){
            String [] urlProtocal =  urlTobeParsed.split("https://");
            if(urlProtocal!=null&&urlProtocal.length>1){
                if(urlProtocal[1]!=null && urlProtocal[1].contains(":")){
                    String [] urlArray =   urlProtocal[1].split(":");
                    urlTobeParsed = String.format(urlFormat, dnsServer, urlArray[0], getLocalAddress(), cacheHit, version);
                }else if(urlProtocal[1]!=null && urlProtocal[1].contains("/")){
                    String [] urlArray =   urlProtocal[1].split("/");
                    urlTobeParsed = String.format(urlFormat, dnsServer, urlArray[0], getLocalAddress(), cacheHit, version);
                }else{
                    urlTobeParsed = String.format(urlFormat, dnsServer, urlProtocal[1], getLocalAddress(), cacheHit, version);
                }
            }else{
                urlTobeParsed = String.format(urlFormat, dnsServer, "", getLocalAddress(), cacheHit, version);

            }
        }else if(urlTobeParsed!=null && urlTobeParsed.contains(":")){
            // Scheme-less input such as "a.b:81/x" keeps the text before the first ":".
            String [] urlArray =   urlTobeParsed.split(":");

            urlTobeParsed = String.format(urlFormat, dnsServer, urlArray[0], getLocalAddress(), cacheHit, version);
        }else if(urlTobeParsed!=null && urlTobeParsed.contains("/")){
            String [] urlArray =   urlTobeParsed.split("/");
            urlTobeParsed = String.format(urlFormat, dnsServer, urlArray[0], getLocalAddress(), cacheHit, version);
        }else
        {
            urlTobeParsed = String.format(urlFormat, dnsServer, urlTobeParsed, getLocalAddress(), cacheHit, version);
        }

        return  urlTobeParsed;
    }

    public String getCacheURLAddress(String urlTobeParsed ,String protocal,String port){

        //protocal://host:port
        if(urlTobeParsed.contains(protocal+"://")){
            String [] urlProtocal =  urlTobeParsed.split(protocal+"://");
            if(urlProtocal!=null&&urlProtocal.length>1){

                if(urlProtocal[1]!=null && urlProtocal[1].contains(":")){
                    String [] urlArray =   urlProtocal[1].split(":");
                    urlTobeParsed = String.format(cacheUrlFormat, protocal,urlArray[0], port);
                }else if(urlProtocal[1]!=null && urlProtocal[1].contains("/")){
                    String [] urlArray =   urlProtocal[1].split("/");
                    urlTobeParsed = String.format(cacheUrlFormat, protocal,urlArray[0], port);
                }else{
                    urlTobeParsed = String.format(cacheUrlFormat, protocal,urlProtocal[1], port);
                }

            }else{

                urlTobeParsed = String.format(cacheUrlFormat, protocal, "", port);
            }


        }else if(urlTobeParsed!=null && urlTobeParsed.contains(":")){
            String [] urlArray =   urlTobeParsed.split(":");

            urlTobeParsed = String.format(cacheUrlFormat, protocal,urlArray[0], port);
        }else if(urlTobeParsed!=null && urlTobeParsed.contains("/")){
            String [] urlArray =   urlTobeParsed.split("/");
            urlTobeParsed = String.format(cacheUrlFormat, protocal,urlArray[0], port);
        }else
        {
            urlTobeParsed = String.format(cacheUrlFormat, protocal,urlTobeParsed, port);
        }

        return  urlTobeParsed;
    }

}
