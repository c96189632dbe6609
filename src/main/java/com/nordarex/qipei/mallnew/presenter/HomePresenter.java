/*
 * Fetches home-screen content from the QipeiApi service and hands each result to a
 * HomeDataCallback. Each load method builds the service with SxServiceFactory and sends one
 * request through ResponseTransformer. It then subscribes a RequestObserver whose onSuccess checks
 * the reply and calls the matching success method, while rejected replies and request errors go to
 * a failure method. The view is called only while the stored Activity is not finishing. Main tabs
 * are handled differently: loadMainTabs stores a good reply as JSON in preferences, and after a
 * failed request or rejected reply it uses a stored copy, or else a built-in default.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.mallnew.contract.GoodsLoadListener.HomeDataCallback;
import com.nordarex.qipei.upload.QipeiApi;
import com.obsarix.bdcodehelper.util.CommonUtils;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * Holds only the activity and the callback, so the load methods share no other state, can be
 * called in any order, and each reply reaches the view on its own.
 */
public class HomePresenter {
    /**
     * Used to build every RequestObserver, to check isFinishing before each callback, and in
     * loadBackImg to read the app version code.
     */
    private Activity activity;
    /**
     * Receives every result; each request has its own success method, while most failures share
     * onLoadFailed.
     */
    private HomeDataCallback view;

    public HomePresenter(Activity act, HomeDataCallback homeDataCallback) {
        activity = act;
        view = homeDataCallback;
    }

    /**
     * Requests the upper image list identified by code and method, and reports it through
     * onUpImagesLoaded or onLoadFailed.
     */
    public void loadUpImages(boolean isShowLoading,String code, String method) {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class, "");
        // When the factory yields no service, no request is sent and the callback is never called.
        if (apiService != null) {
            apiService.getUpImageList(code, method)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<HomeUpImageListModel>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(HomeUpImageListModel upImageListModel) {
                            // onSuccess only forwards the reply; the status and data checks live
                            // in showUpImages, so replies that arrive without a request error are
                            // still checked.
                            showUpImages(upImageListModel);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // Keeps a finishing activity's view from being touched; adding an
                            // empty string turns a null exception message into the text null.
                            if (!activity.isFinishing()) {
                                view.onLoadFailed(throwable.getMessage()+"");
                            }
                        }

                        // Declared inside the anonymous observer, so it reaches the presenter's
                        // view and activity directly.
                        public void showUpImages(HomeUpImageListModel upImageListModel) {
                            if (!activity.isFinishing()) {
                                // A reply counts as loaded only when it is non-null, has status
                                // 200 and carries data; otherwise the status number becomes the
                                // failure text, so a reply with status 500 yields the message 500.
                                if (upImageListModel != null && upImageListModel.getStatus()==200 && upImageListModel.getData()!=null) {
                                    view.onUpImagesLoaded(upImageListModel);
                                } else {
                                    view.onLoadFailed(upImageListModel.getStatus()+"");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as loadUpImages against the lower image list, but a rejected reply reports an
     * empty failure message instead of its status.
     */
    public void loadDownImages(boolean isShowLoading,String code, String method) {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class,"");
        if(apiService!=null) {
            apiService.getBelowImageList(code,method)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<HomeUpImageListModel>(activity,null,false,true,false) {
                        @Override
                        public void onSuccess(HomeUpImageListModel downImageListModel) {
                            showDownImages(downImageListModel);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            if (!activity.isFinishing()) {
                                view.onLoadFailed(throwable.getMessage()+"");
                            }
                        }

                        public void showDownImages(HomeUpImageListModel model) {
                            if (!activity.isFinishing()) {
                                if (model!=null && model.getStatus()==200 && model.getData()!=null) {
                                    view.onDownImagesLoaded(model);
                                } else {
                                    view.onLoadFailed("");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loads one goods block for the given code, type and id; errorMessage is sent with the request
     * and is also the text given to onHomeDataFailed on every failure path, so the caller decides
     * what the user sees.
     */
    public void loadHomeData(boolean isShowLoading, int code, String type, String id,final String errorMessage){
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class,"");
        if(apiService!=null) {
            apiService.getManySkuList(code, type,id,errorMessage)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<HomeDataModelBean>(activity,null,false,true,false) {
                        @Override
                        public void onSuccess(HomeDataModelBean dataBean) {
                            showHomeData(dataBean);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            if (!activity.isFinishing()) {
                                LogUtils2.logInfo("", "");
                                view.onHomeDataFailed(errorMessage);
                            }
                        }

                        public void showHomeData(HomeDataModelBean dataBean) {
                            if (!activity.isFinishing()) {
                                // Only a non-null reply with status 200 and data reaches the
                                // switch; anything else is reported with errorMessage.
                                if (dataBean!=null && dataBean.getStatus()==200 && dataBean.getData() != null) {
                                   // The activity type decides which layout receives the data
                                   switch (dataBean.getData().getActType()) {
                                       case 1:
                                           view.onNormalGoodsLoaded(dataBean);
                                           break;
                                       case 2:
                                           view.onDiscountGoodsLoaded(dataBean);
                                           break;
                                       case 3:
                                           view.onGroupGoodsLoaded(dataBean);
                                           break;
                                       // Worked example: actType 2 reaches onDiscountGoodsLoaded,
                                       // while an actType such as 0 or 4 has no layout and is
                                       // reported as a failure with errorMessage.
                                       default:
                                           view.onHomeDataFailed(errorMessage);
                                           break;
                                   }
                                } else {
                                    view.onHomeDataFailed(errorMessage);
                                }
                            }
                        }
                    });
        }
    }
    /**
     * Asks for the background image of a route and sends the app's version code, converted to a
     * string, as the second argument.
     */
    public void loadBackImg(String route) {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class,"");
        if(apiService!=null) {
            apiService.getBackgroundImage(route,String.valueOf(CommonUtils.getVersionCode(activity)))
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<HomeBackImgBean>(activity,null,false,true,false) {
                        @Override
                        public void onSuccess(HomeBackImgBean backImgModel) {
                            showBackImg(backImgModel);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            if (!activity.isFinishing()) {
                                view.onLoadFailed(throwable.getMessage()+"");
                            }
                        }

                        public void showBackImg(HomeBackImgBean backImgModel) {
                            if (!activity.isFinishing()) {
                                // Same acceptance rule as the other loaders: non-null, status 200
                                // and non-null data.
                                if (backImgModel!=null && backImgModel.getStatus()==200 && backImgModel.getData() != null) {
                                    view.onBackImgLoaded(backImgModel);
                                } else {
                                    // As in loadUpImages, the status number becomes the failure
                                    // text.
                                    view.onLoadFailed(backImgModel.getStatus()+"");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the goods tabs for a channel; success needs status 200 and data, and any other reply
     * reports its status text through onLoadFailed.
     */
    public void loadTabs(String channel) {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class,"");
        if(apiService!=null) {
            apiService.getManySkuTabs(channel)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<HomeDataTabBean>(activity,null,false,true,false) {
                        @Override
                        public void onSuccess(HomeDataTabBean homeDataTabBean) {
                            showTabs(homeDataTabBean);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            if(!activity.isFinishing()) {
                                view.onLoadFailed(throwable.getMessage()+"");
                            }
                        }

                        public void showTabs(HomeDataTabBean homeDataTabBean) {
                            if (!activity.isFinishing()) {
                                if (homeDataTabBean != null && homeDataTabBean.getStatus() == 200 && homeDataTabBean.getData()!=null) {
                                    view.onTabsLoaded(homeDataTabBean);
                                } else {
                                    view.onLoadFailed(homeDataTabBean.getStatus()+"");
                                }
                            }
                        }
                    });

        }
    }
    /**
     * Loads the main navigation settings; unlike the other loaders it has no failure callback,
     * because every path that reaches the view ends in onMainTabsLoaded with a fresh, stored or
     * default MainTabBean.
     */
    public void loadMainTabs() {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class,"");
        if(apiService!=null) {
            apiService.getNavTabs()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<MainTabBean>(activity,null,false,true,false) {
                        @Override
                        public void onSuccess(MainTabBean mainTabBean) {
                            showMainTabs(mainTabBean);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            if(!activity.isFinishing()) {
                                // A request error first tries the copy kept from an earlier good
                                // reply.
                                MainTabBean cachedTabs = loadCachedMainTab();
                                if (cachedTabs!=null) {
                                    view.onMainTabsLoaded(cachedTabs);
                                } else {
                                    // No cached tabs: fall back to the default tab configuration
                                    MainTabBean tabBean = new MainTabBean();
                                    MainTabBean.DataBean dataBean = new MainTabBean.DataBean();
                                    // The default shows bottom navigation entries 0 through 4,
                                    // five in all, message display set to 1, shopping cart entries
                                    // 1 and 2, and no top navigation list.
                                    ArrayList<Integer> bottomList = new ArrayList<Integer>();
                                    bottomList.add(0);bottomList.add(1);bottomList.add(2);bottomList.add(3);bottomList.add(4);
                                    dataBean.setBottomNavShow(bottomList);
                                    dataBean.setMessageShow(1);
                                    ArrayList<Integer> cartsList = new ArrayList<Integer>();
                                    cartsList.add(1);cartsList.add(2);
                                    dataBean.setShoppingCartShow(cartsList);
                                    dataBean.setTopNavShow(null);
                                    tabBean.setData(dataBean);
                                    view.onMainTabsLoaded(tabBean);
                                }
                            }
                        }

                        public void showMainTabs(MainTabBean mainTabBean) {
                            if (!activity.isFinishing()) {
                                // Only status 200 is checked here, not data, so a 200 reply with
                                // null data is still shown and stored.
                                if (mainTabBean != null && mainTabBean.getStatus()==200) {
                                    view.onMainTabsLoaded(mainTabBean);
                                    // Stored after the view is updated, serialized with GsonUtils
                                    // and saved through PreferenceUtil; loadCachedMainTab parses a
                                    // preference string back into a MainTabBean for later
                                    // failures.
                                    PreferenceUtil.putString("",GsonUtils.toJson(mainTabBean));
                                } else {
                                    // A non-200 reply takes the same stored-then-default path as a
                                    // request error; the default built below matches the one in
                                    // onFail, so a change to the defaults must be made in both
                                    // places.
                                    MainTabBean cachedTabs = loadCachedMainTab();
                                    if (cachedTabs!=null) {
                                        view.onMainTabsLoaded(cachedTabs);
                                    } else {
                                        // No cached tabs: fall back to the default tab configuration
                                        MainTabBean tabBean = new MainTabBean();
                                        MainTabBean.DataBean dataBean = new MainTabBean.DataBean();
                                        ArrayList<Integer> bottomList = new ArrayList<Integer>();
                                        bottomList.add(0);bottomList.add(1);bottomList.add(2);bottomList.add(3);bottomList.add(4);
                                        dataBean.setBottomNavShow(bottomList);
                                        dataBean.setMessageShow(1);
                                        ArrayList<Integer> cartsList = new ArrayList<Integer>();
                                        cartsList.add(1);cartsList.add(2);
                                        dataBean.setShoppingCartShow(cartsList);
                                        dataBean.setTopNavShow(null);
                                        tabBean.setData(dataBean);
                                        view.onMainTabsLoaded(tabBean);
                                    }
                                }
                            }
                        }
                    });

        }
    }
    /**
     * Fetches the cooperation ad; its results go to onCoopenDisplayLoaded and
     * onCoopenDisplayFailed rather than to onLoadFailed.
     */
    public void loadCoopenDisplay() {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class,"");
        if(apiService!=null) {
            apiService.getCooperationAd()
                  .compose(new ResponseTransformer<>())
                  .subscribe(new RequestObserver<CoopenDisPlayBean>(activity,null,false,true,false) {
                      @Override
                      public void onSuccess(CoopenDisPlayBean coopenDisPlayBean) {
                          showCoopenDisplay(coopenDisPlayBean);
                      }

                      @Override
                      public void onFail(Throwable throwable) {
                            if(!activity.isFinishing()) {
                               // The exception message is passed without string concatenation, so
                               // it can reach the view as null.
                               view.onCoopenDisplayFailed(throwable.getMessage());
                            }
                      }

                      public void showCoopenDisplay(CoopenDisPlayBean coopenDisPlayBean) {
                          if (!activity.isFinishing()) {
                              // Status 200 alone is enough here, with no data check; any other
                              // reply reports the server's msg text.
                              if (coopenDisPlayBean != null && coopenDisPlayBean.getStatus()==200) {
                                  view.onCoopenDisplayLoaded(coopenDisPlayBean);
                              } else {
                                  view.onCoopenDisplayFailed(coopenDisPlayBean.getMsg());
                              }
                          }
                      }
                  });

        }
    }
    /**
     * Static so callers can read the stored tabs without a presenter: reads the preference string,
     * parses it with GsonUtils and returns the bean, or null when the string is null or parsing
     * gives null.
     */
    public static MainTabBean loadCachedMainTab() {

        String mainTabStr = PreferenceUtil.getString("");
        if (mainTabStr != null) {
            MainTabBean mainTabBean = GsonUtils.fromJson(mainTabStr, MainTabBean.class);
            if (mainTabBean != null) {
                return mainTabBean;
            }
        }
        return null;
    }

    /**
     * Fetches the invite URL and reports it through onUrlDataLoaded when status is 200 and data is
     * present, otherwise reports the status text through onLoadFailed.
     */
    public void loadUrlData() {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class,"");
        if(apiService!=null) {
            apiService.getInviteUrl()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<UrlDataBean>(activity,null,false,true,false) {
                        @Override
                        public void onSuccess(UrlDataBean urlDataBean) {
                            showUrlData(urlDataBean);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            if (!activity.isFinishing()) {
                                view.onLoadFailed(throwable.getMessage()+"");
                            }
                        }

                        public void showUrlData(UrlDataBean urlDataBean) {
                            if(!activity.isFinishing()) {
                                if (urlDataBean != null && urlDataBean.getStatus()==200 && urlDataBean.getData() != null) {
                                    view.onUrlDataLoaded(urlDataBean);
                                } else {
                                    view.onLoadFailed(urlDataBean.getStatus()+"");
                                }
                            }
                        }
                    });
        }
    }
}
