/*
 * Fetches one article or a page of articles from QipeiApi and reports each outcome to the
 * ArticleView given at construction. Each load method creates a fresh API instance and runs the
 * call through ResponseTransformer into a RequestObserver tied to the activity. If the factory
 * returns no API, the request is skipped. A result reaches onArticleLoaded or onListLoaded only
 * when its status is 200. Any other status, or a request failure, goes to the matching error
 * callback with an empty message.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.FwsArticleGetByIdDataBean;
import com.nordarex.qipei.bean.FwsListDataBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePresenter {

    private BaseActivity activity;
    private ArticleView view;

    public ArticlePresenter(BaseActivity activity, ArticleView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * When the factory yields no API, nothing is called on the view, so the caller gets neither a
     * success nor an error callback.
     */
    public void loadArticle(String id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getArticleById(id)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<FwsArticleGetByIdDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(FwsArticleGetByIdDataBean fwsArticleGetByIdDataBean) {
                            handleArticle(fwsArticleGetByIdDataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.onArticleError("");
                        }

                        protected void handleArticle(FwsArticleGetByIdDataBean bean) {
                            // Status 200 is the only code treated as success. For example, a bean
                            // with status 500 still arrives through onSuccess but is routed to
                            // onArticleError.
                            if (bean.getStatus() == 200) {
                                view.onArticleLoaded(bean);
                            } else {
                                view.onArticleError("");
                            }
                        }
                    });
        }
    }

    public void loadArticleList(int pageNo, int pageSize, int type) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            // The paging arguments are sent as a JSON body. For example, pageNo 1, pageSize 20 and
            // type 3 produce {"pageNo":1,"pageSize":20,"type":3}.
            JSONObject object = new JSONObject();
            try {
                object.put("pageNo", pageNo);
                object.put("pageSize", pageSize);
                object.put("type", type);
                api.getFwsArticles(RequestBody.create(MediaType.parse("Content-Type, application/json"),
                        object.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<FwsListDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(FwsListDataBean fwsListDataBean) {
                                handleList(fwsListDataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.onListError("");
                            }

                            protected void handleList(FwsListDataBean bean) {
                                // This uses the same rule as the single-article load: only status
                                // 200 reaches onListLoaded, and every other status goes to
                                // onListError.
                                if (bean.getStatus() == 200) {
                                    view.onListLoaded(bean);
                                } else {
                                    view.onListError("");
                                }
                            }
                        });
            } catch (JSONException e) {
                // If building the body throws, the request is never sent and no view callback
                // fires.
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks a screen implements. Article and list results have separate success and error
     * pairs, so both requests can report to the same view.
     */
    public interface ArticleView {
        void onArticleLoaded(FwsArticleGetByIdDataBean articleBean);

        void onListLoaded(FwsListDataBean listBean);

        void onListError(String message);

        void onArticleError(String message);
    }

}
