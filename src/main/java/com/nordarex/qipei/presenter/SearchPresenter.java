/*
 * Backs the search screens: hot words, typed-ahead suggestions, a raw pull-down query, search
 * history (list, add and clear) and home tab data. Most calls go through the reactive service
 * factories and report through RequestObserver callbacks. pullDown instead makes a plain OkHttp
 * request and hands the raw body string to the view. The history calls send a Gson-serialized
 * envelope with login type, source, version, app key, module key and a fresh request id. Every
 * operation pairs a success callback with an error or empty callback on SearchView, and several of
 * these receive an empty code string.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddSearchListHistory;
import com.nordarex.qipei.bean.ClearSearchListHistory;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.SearchHotWordDataBean;
import com.nordarex.qipei.bean.SearchListHistory;
import com.nordarex.qipei.bean.SearchTextWordDataBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class SearchPresenter {

    /**
     * Serves as the RequestObserver context, is passed twice to the history calls, and is checked
     * with isFinishing before home tab results are delivered.
     */
    private BaseActivity activity;
    private SearchView view;

    public SearchPresenter(BaseActivity activity, SearchView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * All seven arguments go to the hot word service unchanged.
     */
    public void loadHotWords(String key, String carId, String uid, String terminal, String pvid, String requestJson, int num) {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (mQipeiApi != null) {
            mQipeiApi.getSearchHotWords(key, carId, uid, terminal, pvid, requestJson, num)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object searchHotWordDataBean) {
                            showHotWords((SearchHotWordDataBean) searchHotWordDataBean);
                        }

                        public void showHotWords(SearchHotWordDataBean record) {
                            // Delivered with no status or null check, so the view gets whatever
                            // the service returned.
                            view.onHotWords(record);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // The error carries an empty code, so the view cannot tell failure
                            // causes apart.
                            view.onHotWordsError("");
                        }
                    });
        }
    }

    public void loadSuggestWords(String key, String carId, String uid, String terminal, String pvid, String requestJson, int num) {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (mQipeiApi != null) {
            mQipeiApi.getSearchTextWords(key, carId, uid, terminal, pvid, requestJson, num)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object searchTextWordDataBean) {
                            showSearchWords((SearchTextWordDataBean) searchTextWordDataBean);
                        }

                        public void showSearchWords(SearchTextWordDataBean record) {
                            // A null or empty word list counts as no suggestions: a reply with
                            // zero words calls onSearchWordsEmpty("") instead of onSearchWords.
                            if (record.getWords() == null || record.getWords().size() == 0) {
                                view.onSearchWordsEmpty("");
                            } else {
                                view.onSearchWords(record);
                            }
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // A failure lands on the same callback as an empty reply, so the view
                            // shows one state for both.
                            view.onSearchWordsEmpty("");
                        }
                    });
        }
    }

    /**
     * Sends a GET with five query parameters and returns the raw response text; carId is sent
     * under the name uuid.
     */
    public void pullDown(String key, String carId, String uid, String terminal, String pvid) {
        // A new client is built on every call, so it shares no connection pool or settings with
        // other requests.
        OkHttpClient client = new OkHttpClient();
        // Query values are encoded so that user text cannot alter the request
        HttpUrl url = HttpUrl.parse(NetConfig.rewrite("https://suggest.api.example/appSecond/pullDown/")).newBuilder()
                .addQueryParameter("key", key)
                .addQueryParameter("uuid", carId)
                .addQueryParameter("uid", uid)
                .addQueryParameter("terminal", terminal)
                .addQueryParameter("pvid", pvid)
                .build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request asynchronously, and OkHttp invokes these callbacks on its own
        // worker thread rather than the Android main thread, so the view must switch threads
        // before touching the UI.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null for some IOExceptions, so the view may receive null here.
                view.onPullDownError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status, error codes included, reaches onPullDownSuccess; string() reads
                // the whole body into memory and closes it.
                view.onPullDownSuccess(response.body().string());
            }
        });
    }

    public void loadSearchHistory(String moduleKey) {
        QipeiApi mQipeiApi = ServiceFactory.create(QipeiApi.class, "");
        HashMap map = new HashMap<>();
        map.put("loginType", LoginHelper.getLoginType());
        map.put("source", "");
        map.put("version", "1.0");
        map.put("appKey", "YOUR_APP_KEY");
        map.put("moduleKey", moduleKey);
        map.put("requestId", UUID.randomUUID().toString());
        // Sent with the operation name list_search_history; the observer also gets the activity as
        // its second argument.
        mQipeiApi.getSearchListHistory("list_search_history", GsonUtils.toJson(map))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(activity, activity, false, true, false) {
                    @Override
                    public void onSuccess(Object searchListHistory) {
                        showHistory((SearchListHistory) searchListHistory);
                    }

                    public void showHistory(SearchListHistory history) {
                        view.onSearchHistory(history);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        view.onSearchHistoryError("");
                    }
                });

    }

    public void addSearchHistory(String moduleKey, String keyword) {
        QipeiApi mQipeiApi = ServiceFactory.create(QipeiApi.class, "");
        HashMap map = new HashMap<>();
        map.put("loginType", LoginHelper.getLoginType());
        map.put("source", "");
        map.put("version", "1.0");
        map.put("appKey", "YOUR_APP_KEY");
        map.put("moduleKey", "skuSearch");
        map.put("keyword", keyword);
        map.put("requestId", UUID.randomUUID().toString());
        // Success and failure results of the add are both forwarded without inspecting the reply.
        mQipeiApi.addSearchHistory("add_search_history", GsonUtils.toJson(map))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(activity, activity, false, true, false) {
                    @Override
                    public void onSuccess(Object searchListHistory) {
                        showAddHistory((AddSearchListHistory) searchListHistory);
                    }

                    public void showAddHistory(AddSearchListHistory history) {
                        view.onAddHistory(history);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        view.onAddHistoryError("");
                    }
                });
    }

    public void clearSearchHistory(String moduleKey) {
        QipeiApi mQipeiApi = ServiceFactory.create(QipeiApi.class, "");
        HashMap map = new HashMap<>();
        map.put("loginType", LoginHelper.getLoginType());
        map.put("source", "");
        map.put("version", "1.0");
        map.put("appKey", "YOUR_APP_KEY");
        map.put("moduleKey", moduleKey);
        map.put("requestId", UUID.randomUUID().toString());
        mQipeiApi.clearSearchHistory("clear_search_history", GsonUtils.toJson(map))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(activity, activity, false, true, false) {
                    @Override
                    public void onSuccess(Object searchListHistory) {
                        showClearHistory((ClearSearchListHistory) searchListHistory);
                    }

                    public void showClearHistory(ClearSearchListHistory history) {
                        // Only a reply whose data flag is true is reported; a false flag produces
                        // no callback at all.
                        if (history.isData()) {
                            view.onClearHistory(history);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        view.onClearHistoryError("");
                    }
                });
    }

    /**
     * Loads tab data for the given type and reports either the tabs or an error code string.
     */
    public void loadHomeTabs(String type) {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (mQipeiApi != null) {
            mQipeiApi.getManySkuTabs(type)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object bean) {
                            showHomeTabs((HomeDataTabBean) bean);
                        }

                        public void showHomeTabs(HomeDataTabBean bean) {
                            // If the activity is closing, the result is dropped so no view
                            // callback runs against a finishing screen.
                            if (activity.isFinishing()) {
                                return;
                            }
                            // Three conditions make it an error: a null bean, a status other than
                            // 200, or null data. The code is the status as text, so status 500
                            // gives "500", and status 200 with null data gives "200".
                            if (bean == null || bean.getStatus() != 200 || bean.getData() == null) {
                                view.onHomeTabsError("" + bean.getStatus());
                            } else {
                                view.onHomeTabs(bean);
                            }
                        }

                        @Override
                        public void onFail(Throwable t) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            // The code is the exception message joined to an empty string, so a
                            // null message becomes the text "null".
                            view.onHomeTabsError("" + t.getMessage());
                        }
                    });
        }
    }

    public interface SearchView {
        void onHotWords(SearchHotWordDataBean record);
        void onHotWordsError(String code);
        void onSearchWords(SearchTextWordDataBean record);
        void onSearchWordsEmpty(String code);
        void onPullDownSuccess(String data);
        void onPullDownError(String code);
        void onSearchHistory(SearchListHistory history);
        void onSearchHistoryError(String code);
        void onAddHistory(AddSearchListHistory history);
        void onAddHistoryError(String code);
        void onClearHistory(ClearSearchListHistory history);
        void onClearHistoryError(String code);
        void onHomeTabs(HomeDataTabBean bean);
        void onHomeTabsError(String code);
    }

}
