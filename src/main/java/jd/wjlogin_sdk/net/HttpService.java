/*
 * Contract for one HTTP request: execute and fetch each return the status code with the body
 * bytes, and getResponseHeaders exposes the headers an implementation captured.
 */
package jd.wjlogin_sdk.net;

import android.util.Pair;

import java.util.List;
import java.util.Map;

import jd.wjlogin_sdk.executor.Task;

/**
 * 请求抽象
 */
public interface HttpService {

    String getUrl();

    /**
     * @return Pair<返回码,返回的内容>
     */
    Pair<Integer, byte[]> execute(Task task) throws Throwable;

    Pair<Integer, byte[]> fetch() throws Throwable;

    Map<String, List<String>> getResponseHeaders();

}
