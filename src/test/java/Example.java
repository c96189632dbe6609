/*
 * Runs one named SDK call per test run under Robolectric. call() reads -Dcall, starts a
 * BackendStandIn over the data folder, dispatches to the matching method and always stops the
 * backend afterwards. Asynchronous callbacks push their results onto the shared heard queue, which
 * the calling method polls with a timeout. UI calls run the main looper and real time through
 * idle(), then print the screen through Launch.dump. Every input comes from a system property with
 * a default, so a bare -Dcall works.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.yoga.YogaNode;
import com.jakewharton.rxbinding2.a.a_2;
import com.jd.jdsdk.security.TripleDesCipher;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.PlayerListener;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.PreVideoPlayView;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.VideoPlayView;
import com.jd.lib.un.basewidget.widget.image.UnImageLoader;
import com.jd.lib.un.basewidget.widget.image.UnNetImageView;
import com.jd.lib.un.basewidget.widget.multi.MultiSelectView;
import com.jd.sec.LogoManager;
import com.jd.sec.le.JniLoader;
import com.nordarex.qipei.base.RouterConfig;
import com.selroza.acr.AntiHookManager;
import com.selroza.dns.DnsManager;
import com.selroza.mobilecert.MobileCertVCodeProcessor;
import com.selroza.uploadfile.engine.UploaderEngine;
import com.weltetia.app.mall.voice.JDVoiceInputEvent;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.common.cart.clean.CartCleanPresenter;
import com.weltetia.common.cart.clean.CartCleanTransParam;
import com.weltetia.common.cart.clean.ICartCleanView;
import com.weltetia.common.controller.ShoppingCartOpenController;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.unification.customtheme.db.DataBaseController;
import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;
import com.weltetia.common.unification.filter.FilterAdapter;
import com.weltetia.common.unification.filter.FilterInfo;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.config.JDRouterConfig;
import com.weltetia.common.video.VideoDefaultFragment;
import com.weltetia.common.video.VideoLiveFragment;
import com.weltetia.common.widget.PDFlowLayout;
import com.weltetia.jdsdk.network.toolbox.PackageTool;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.lib.puppetlayout.view.setter.YGSetter;
import com.weltetia.sdk.lib.puppetlayout.view.ui.builder.CountdownHelper;
import com.weltetia.sdk.lib.puppetlayout.view.ui.builder.CountdownTimer;
import com.weltetia.sdk.lib.settlement.controller.AddressController;
import com.weltetia.sdk.lib.settlement.entity.address.AddressSearch;
import com.weltetia.sdk.platform.base.BaseData;
import com.weltetia.sdk.platform.base.BaseEntity;
import com.weltetia.sdk.platform.base.BaseViewHolder;
import com.weltetia.sdk.platform.business.PlatformBusinessConfig;
import com.weltetia.sdk.platform.business.viewholder.CommonDViewHolder;
import com.weltetia.sdk.platform.business.viewholder.CommonPartsViewHolder;
import com.weltetia.sdk.platform.config.PlatformConfig;
import com.weltetia.sdk.platform.lib.openapi.IAddressUtil;
import com.weltetia.sdk.platform.lib.openapi.IAdvertUtils;
import com.weltetia.sdk.platform.lib.openapi.ICartIcon;
import com.weltetia.sdk.platform.lib.openapi.ILoginUserBase;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;
import com.zallerix.ar.QRActivity;
import com.zallerix.ar.QRCodeEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import de.greenrobot.event.EventBus;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tv.danmaku.ijk.media.example.utils.Constant;
import tv.danmaku.ijk.media.example.utils.MediaPlayerUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Examples of the bundled SDKs' calls that the app itself does not make (README "SDK calls by example").
 * mvn -q test -Dtest=Example -Dcall=NAME [-Ddata=example-data] [-D inputs of the call]
 * Each call is made as a caller of the library makes it, on the inputs given, against the backend stand-in
 * (started with the data folder) where it goes to a server, and what comes back is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
    /**
     * Filled by SDK callbacks, often on other threads, and drained by the method that made the
     * call. One run makes one call, so whatever is in the queue belongs to that call.
     */
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in call() before dispatch. Methods read their default input files, such as upload.txt,
     * regions.json or photo.png, from this folder.
     */
    private File data;
    private BackendStandIn backend;

    /**
     * Reads a -D system property, falling back when it is absent. An empty -Dname= still counts as
     * set and gives "".
     */
    private static String arg(String name, String fallback) {
        return System.getProperty(name, fallback);
    }

    @Test
    public void call() throws Exception {
        data = new File(arg("data", "example-data"));
        // Started before the switch so that any call that goes to a server finds the backend
        // listening.
        backend = new BackendStandIn(data).start();
        try {
            String call = arg("call", "");
            switch (call) {
                case "logo": logo(); break;
                case "packages": packages(); break;
                case "dns": dns(); break;
                case "certotp": certOtp(); break;
                case "hook": hook(); break;
                case "upload": upload(); break;
                case "mediapolicy": mediaPolicy(); break;
                case "address": address(); break;
                case "cart": cart(); break;
                case "cartclean": cartClean(); break;
                case "router": router(); break;
                case "theme": theme(); break;
                case "videoplay": videoPlay(); break;
                case "prevideoplay": preVideoPlay(); break;
                case "videodefault": videoFragment(false); break;
                case "videolive": videoFragment(true); break;
                case "livechat": liveChat(); break;
                case "multiselect": multiSelect(); break;
                case "unnetimage": unNetImage(); break;
                case "qr": qr(); break;
                case "clicks": clicks(); break;
                case "voice": voice(); break;
                case "3des": tripleDes(); break;
                case "integrity": integrity(); break;
                case "yoga": yoga(); break;
                case "countdown": countdown(); break;
                case "floord": floor(false); break;
                case "floorparts": floor(true); break;
                case "flowlayout": flowLayout(); break;
                case "filters": filters(); break;
                // An empty or unknown -Dcall makes no call and only prints the accepted names.
                default: System.out.println("-Dcall= one of: logo packages dns certotp hook upload mediapolicy address cart"
                        + " cartclean router theme videoplay prevideoplay videodefault videolive livechat multiselect unnetimage"
                        + " qr clicks voice 3des integrity yoga countdown floord floorparts flowlayout filters (README \"SDK calls by example\")");
            }
        } finally {
            // Runs even when a call throws, so the backend's port and threads are released.
            backend.stop();
        }
    }

    /** Device fingerprint: the server location is set off the main thread, as the SDK asks; then the eid. */
    private void logo() throws Exception {
        // valueOf throws IllegalArgumentException for a -Dlocation that is not one of the enum's
        // names.
        LogoManager.ServerLocation location = LogoManager.ServerLocation.valueOf(arg("location", "CHA"));
        // setLocation runs on its own thread, and join waits for it, so the backend's request list
        // is complete before it is read below.
        Thread setting = new Thread(() -> LogoManager.getInstance(app).setLocation(location));
        setting.start();
        setting.join();
        List<String> sent = new ArrayList<>();
        // Collects the key of every request the backend has received so far, in the order
        // returned.
        for (BackendStandIn.Request request : backend.requests()) {
            sent.add(request.key);
        }
        System.out.println("location " + location + " (" + LogoManager.sLocationValue + "), asked " + sent);
        System.out.println("eid: " + LogoManager.getInstance(app).getLogo());
    }

    /** Installed apps: the device has the -Dinstalled packages; the SDK finds which of -Dpackages are there. */
    private void packages() {
        // Gives the base application to the library before PackageTool is used.
        AuraGlobalSetting.initJdMallBaseApplication(app, false);
        for (String name : arg("installed", "com.example.chat").split(",")) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The shadow package manager then reports each -Dinstalled name as installed, with a
            // bare PackageInfo.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        String asked = arg("packages", "com.example.chat,com.example.pay");
        System.out.println("installed of " + asked + ": " + PackageTool.getInstance().getExistApp(asked));
        for (String name : asked.split(",")) {
            System.out.println(name + " exists: " + PackageTool.getInstance().isAppExist(name));
        }
    }

    /** HTTP-DNS: the host (on the stand-in's port, so its addresses can be speed-tested) resolves to its fastest
     * address; a second resolve after the answer's ttl uploads that address's stats. */
    private void dns() throws Exception {
        // The host is pointed at the backend's port, so address speed tests reach a live listener.
        String url = "http://" + arg("host", "api.shop.example") + ":" + backend.port();
        for (int round = 1; round <= 2; round++) {
            // Both rounds use the same url. Each answer reaches the queue from the resolve
            // callback.
            DnsManager.getInstance(app).resolve(url, (address, ip, result) -> heard.add(address + " -> " + ip + " (" + result + ")"));
            System.out.println("resolve " + round + ": " + heard.poll(10, TimeUnit.SECONDS));
            // Waits up to 5 seconds (100 x 50 ms) for the cache entry keyed by the url, so the
            // second round starts only after the first answer was stored.
            for (int i = 0; i < 100 && !app.getSharedPreferences("selroza_httpdns_cache", Context.MODE_PRIVATE).contains(url); i++) {
                Thread.sleep(50);
            }
        }
        // Waits up to 5 seconds for the stats upload to reach the backend. With none received,
        // "none" is printed.
        for (int i = 0; i < 100 && backend.requests("up/httpdns").isEmpty(); i++) {
            Thread.sleep(50);
        }
        BackendStandIn.Request stats = backend.last("up/httpdns");
        System.out.println("stats uploaded: " + (stats == null ? "none" : stats.bodyText()));
    }

    private void certOtp() throws Exception {
        new MobileCertVCodeProcessor(app, arg("pin", "pin-1")).sendVcodeApply(heard::add);
        // Waits up to 10 seconds for the result handed to the callback.
        com.selroza.securehttp.JDJRResultMessage result = (com.selroza.securehttp.JDJRResultMessage) heard.poll(10, TimeUnit.SECONDS);
        System.out.println("OTP request: code " + result.getErrorCode() + ", reply " + result.getResultString());
    }

    /** The hook check over the framework methods it probes: 1 when any is hooked. */
    private void hook() {
        AntiHookManager.newInstance(app);
        System.out.println("hooked: " + AntiHookManager.checkJavaMethodHooked());
    }

    private void upload() throws Exception {
        // -Dupload defaults to upload.txt in the data folder.
        String file = arg("upload", new File(data, "upload.txt").getPath());
        new UploaderEngine(app).upload(file, arg("url", "https://upload.example/up/file"), heard::add);
        com.selroza.uploadfile.engine.UploaderObserver.RetState state =
                (com.selroza.uploadfile.engine.UploaderObserver.RetState) heard.poll(10, TimeUnit.SECONDS);
        System.out.println("upload of " + file + ": " + state.state + " " + state.respCode + " " + state.respMsg);
    }

    /** Media statistics: init, then the report policy (read from -Dpolicy, the policy hook the SDK offers). */
    private void mediaPolicy() throws Exception {
        // Setting mockUrl makes the policy come from this backend path, which is why it is set
        // before init and getPolicy.
        Constant.mockUrl = backend.url() + "/" + arg("policy", "media/policy");
        MediaPlayerUtils.init(app, false);
        MediaPlayerUtils.getPolicy(app);
        // Waits up to 5 seconds (200 x 25 ms) for another thread to publish strategyBean.
        for (int i = 0; i < 200 && Constant.strategyBean == null; i++) {
            Thread.sleep(25);
        }
        tv.danmaku.ijk.media.example.utils.StrategyBean policy = Constant.strategyBean;
        System.out.println("policy: enableReport " + policy.getEnableReport() + ", capture every " + policy.getCapture_interval()
                + " s, report every " + policy.getReport_interval() + " s, fast-forward cache " + policy.getFastForwardCache()
                + ", drop-frame cache " + policy.getDropFrameCache());
    }

    /** The host app's platform settings that the cart and address calls read. */
    private CompactBaseActivity platform() {
        // Applies the platform configuration before the OpenApiHelper hooks are set and the
        // activity is built.
        PlatformConfig.config(PlatformBusinessConfig.getPlatformBuilder(false, app));
        // Every host key maps to the same host, so all requests go to one server.
        OpenApiHelper.setIHostConfig(key -> "api.m.example");
        OpenApiHelper.setIAddressUtil(new IAddressUtil() {
            public AddressGlobal getAddressGlobal() {
                AddressGlobal address = new AddressGlobal();
                // The address id is parsed on each call, so a non-numeric -DaddressId fails only
                // when the SDK asks for the address.
                address.id = Long.parseLong(arg("addressId", "7"));
                return address;
            }
        });
        OpenApiHelper.setIAdvertUtils(new IAdvertUtils() {
            public String getBusinessId() {
                return "";
            }
        });
        OpenApiHelper.setICartIcon(new ICartIcon() {
            public void validateCartIcon() {
            }
        });
        // Reports a logged-out user with an empty name, and ignores cart sync.
        OpenApiHelper.setILoginUserBase(new ILoginUserBase() {
            public boolean hasLogin() {
                return false;
            }

            public String getLoginUserName() {
                return "";
            }

            public void setAlreadySyncCart(boolean alreadySyncCart) {
            }
        });
        // setup() takes the activity through create, start and resume, so it can serve as the
        // context that carries the requests.
        return Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
    }

    private void address() throws Exception {
        AddressSearch search = new AddressSearch();
        search.key = arg("key", "Ring");
        search.provinceId = arg("provinceId", "1");
        search.cityId = arg("cityId", "72");
        search.areaId = arg("areaId", "2799");
        // Only the found data is queued; the first callback argument is ignored.
        new AddressController(platform()).httpGetAddressSearch(search, (finished, found) -> heard.add(found));
        com.weltetia.sdk.lib.settlement.entity.address.AddressSearchAllData found =
                (com.weltetia.sdk.lib.settlement.entity.address.AddressSearchAllData) heard.poll(10, TimeUnit.SECONDS);
        System.out.println("found for \"" + found.key + "\":");
        for (AddressGlobal address : found.addressList) {
            System.out.println("  " + address.getName() + " " + address.getMobile() + " " + address.getFullAddress());
        }
    }

    private void cart() throws Exception {
        ArrayList<CartSkuSummary> skus = new ArrayList<>();
        // A single line with -Dsku and -Dnum. num must parse as an int.
        skus.add(new CartSkuSummary(arg("sku", "100"), Integer.parseInt(arg("num", "2"))));
        ShoppingCartOpenController.addMultiProductToCart(platform(), skus, null, new ShoppingCartOpenController.ShoppingListener() {
            public void onReady() {
            }

            public void onError(String message) {
                heard.add("error " + message);
            }

            public void onEnd(CartResponse response) {
                heard.add(response);
            }
        }, false);
        // The answer is either a CartResponse from onEnd or an "error ..." string from onError.
        // After 10 seconds without either, it is null and printed as such.
        Object answer = heard.poll(10, TimeUnit.SECONDS);
        if (answer instanceof CartResponse) {
            System.out.println("added " + skus.get(0).getSkuId() + " x" + skus.get(0).getNum() + ": "
                    + ShoppingCartOpenController.getResultMsg((CartResponse) answer) + ", kinds in cart "
                    + ShoppingCartOpenController.getCartProductNum((CartResponse) answer) + ", items "
                    + ShoppingCartOpenController.getProductCount());
        } else {
            System.out.println(answer);
        }
    }

    /** The cart clean-up list: the presenter fills the host's list, shown in a host activity. */
    private void cartClean() throws Exception {
        final CompactBaseActivity activity = platform();
        // The list sits in root, which becomes the content view, so the presenter fills a list
        // that is attached and laid out.
        final RecyclerView list = new RecyclerView(activity);
        final FrameLayout root = new FrameLayout(activity);
        root.addView(list);
        activity.setContentView(root);
        ICartCleanView view = new ICartCleanView() {
            public Context getCartCleanContext() {
                return activity;
            }

            public ViewGroup getRootView() {
                return root;
            }

            public RecyclerView getCartCleanRecyclerview() {
                return list;
            }

            public void updateTitle(String mainTitle, String subTitle) {
                System.out.println("title: " + mainTitle + " / " + subTitle);
            }

            public void updateBottomUIAndList(int state) {
                heard.add(state);
            }

            public void updateSelectProductNum(String text) {
                System.out.println(text);
            }

            public void showToast(String text) {
                System.out.println("toast: " + text);
            }

            public void jumpToLogin() {
            }
        };
        CartCleanTransParam param = new CartCleanTransParam();
        param.source = arg("source", "cart");
        CartCleanPresenter presenter = new CartCleanPresenter(view, param);
        // attachUI comes before init, so the view is in place before init starts loading.
        presenter.attachUI(view);
        presenter.init();
        // Waits up to 200 idle steps for the first updateBottomUIAndList state. idle(200) then
        // lets the list draw its rows before printing.
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            idle(50);
        }
        idle(200);
        print(activity);
    }

    /** A module by name through the router the host app configures at start. */
    private void router() throws Exception {
        AuraGlobalSetting.initJdMallBaseApplication(app, false);
        RouterConfig.configure(false);
        String params = arg("params", "");
        String module = arg("module", "JDCartModule");
        // An empty -Dparams passes null. Anything else must be a JSON object text.
        JDRouterConfig.open(app, module, params.isEmpty() ? null : new JSONObject(params), new CallBackListener() {
            public void onComplete() {
                System.out.println(module + ": complete");
            }

            public void onError(int errorCode) {
                System.out.println(module + ": error " + errorCode);
            }
        });
        // Takes the activity the router started, if any, and shows it.
        open(shadowOf(app).getNextStartedActivity());
    }

    /** A started link and the screen of the app's activity that takes it, as the system resolves it. */
    private static void open(Intent started) throws Exception {
        System.out.println("started: " + (started == null ? "nothing" : started.getData() + " " + started.getExtras()));
        // MATCH_DEFAULT_ONLY resolves the intent the way the system does for implicit starts. No
        // match leaves only the first line printed.
        ResolveInfo match = started == null ? null : RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY);
        if (match != null) {
            // The resolved activity is built from a copy of the intent made explicit, so it reads
            // the same data and extras it was started with.
            Activity screen = Robolectric.buildActivity(Class.forName(match.activityInfo.name).asSubclass(Activity.class),
                    new Intent(started).setClassName(match.activityInfo.packageName, match.activityInfo.name)).setup().get();
            print(screen);
        }
    }

    /** The custom-theme image store: -Dimages=id=url,... replaces the stored set; -Dlocal=url=path records a download. */
    private void theme() {
        AuraGlobalSetting.initJdMallBaseApplication(app, false);
        List<ImageInfoEntity> images = new ArrayList<>();
        for (String pair : arg("images", "top=http://img.example/top.png,bottom=http://img.example/bottom.png").split(",")) {
            ImageInfoEntity image = new ImageInfoEntity();
            // Each pair is split at its first '=': the id cannot contain '=', but the url may.
            image.imageId = pair.substring(0, pair.indexOf('='));
            image.url = pair.substring(pair.indexOf('=') + 1);
            images.add(image);
        }
        System.out.println("insert: " + DataBaseController.insertDatas(images));
        String local = arg("local", "http://img.example/top.png=/data/theme/top.png");
        // The split is at the last '=', so the url may carry a query with '=' but the local path
        // may not.
        int eq = local.lastIndexOf('=');
        System.out.println("update: " + DataBaseController.updateDataByUrl(local.substring(0, eq), local.substring(eq + 1)));
        for (ImageInfoEntity image : DataBaseController.queryDatas()) {
            System.out.println("  " + image.imageId + " " + image.url + " " + image.localPath);
        }
    }

    /** The device: on Wi-Fi, with a media file of -Dduration ms at the video's URL. */
    private <A extends Activity> A host(Class<A> type, String video) {
        // Registers the video's URL with ShadowMediaPlayer and a duration of -Dduration ms
        // (default 12000), so a player given that URL prepares. The second argument is the
        // preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video),
                new ShadowMediaPlayer.MediaInfo(Integer.parseInt(arg("duration", "12000")), 0));
        A activity = Robolectric.buildActivity(type).setup().get();
        // The active network is set to connected Wi-Fi, so players that check the connection
        // before playing go ahead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        return activity;
    }

    private void videoPlay() throws Exception {
        String video = arg("video", "http://video.example/clip.mp4");
        Activity activity = host(Activity.class, video);
        VideoPlayView view = new VideoPlayView(activity);
        activity.setContentView(view);
        view.setPlayerListener(new PlayerListener() {
            public void onCreatePlayer() {
                System.out.println("player created");
            }

            public void onPrepared(long buffered) {
                System.out.println("prepared");
            }

            public void onCompletion() {
                System.out.println("completed");
            }

            public boolean onCustomCompletion() {
                return false;
            }

            public boolean onError(int what, int extra) {
                System.out.println("error " + what + "/" + extra);
                return false;
            }

            public boolean onInfo(int what, int extra) {
                return false;
            }

            public void onSeekComplete() {
            }
        });
        view.setVideoUrl(video);
        // Running the looper for 300 ms lets the prepare and start callbacks run before the state
        // is printed.
        idle(300);
        print(activity);
        System.out.println("playing: " + view.getVideoView().isPlaying() + ", at " + view.getCurrentPosition() + " of " + view.getDuration() + " ms");
    }

    private void preVideoPlay() throws Exception {
        String video = arg("video", "http://video.example/clip.mp4");
        Activity activity = host(Activity.class, video);
        PreVideoPlayView view = new PreVideoPlayView(activity, null);
        activity.setContentView(view);
        view.setPlaySourceFromStart(video).startPlay();
        idle(300);
        print(activity);
        System.out.println("duration " + view.getDuration() + " ms, at " + view.getCurrentPosition() + " ms");
    }

    private void videoFragment(boolean live) throws Exception {
        String video = arg("video", live ? "http://live.example/stream.m3u8" : "http://video.example/clip.mp4");
        String cover = arg("cover", "http://img.example/cover.jpg");
        String sku = arg("sku", "100");
        CompactBaseActivity activity = host(CompactBaseActivity.class, video);
        // The application is set on JdSdk before the fragment is created.
        com.weltetia.jdsdk.JdSdk.getInstance().setApplication(app);
        Fragment fragment = live ? VideoLiveFragment.newInstance(cover, video, 1, sku, "live_icon")
                : VideoDefaultFragment.newInstance(cover, video, sku, 0, 1, false, null, null, "0", "", null, "");
        // commitNow attaches the fragment at once, so its view exists for findViewById below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(300);
        print(activity);
        // The live and default layouts keep the player under different ids.
        VideoPlayView player = fragment.getView().findViewById(live ? com.jd.lib.un.video.R.id.videoPlay : com.jd.lib.un.video.R.id.player);
        System.out.println("playing: " + player.getVideoView().isPlaying() + ", at " + player.getCurrentPosition() + " of " + player.getDuration() + " ms");
    }

    /** Live chat: the view signs in (the host's AuthStarter gives the chat socket), joins the group and shows the
     * chat the socket sends (-Dchat=nick:text;...). The chat socket is a WebSocket server on this machine. */
    private void liveChat() throws Exception {
        final String group = arg("group", "g1");
        MockWebServer chat = new MockWebServer();
        // The first request to the server is upgraded to a WebSocket. Each message from the
        // client, such as the join, stores the socket in heard and answers with one
        // chat_group_message per -Dchat entry.
        chat.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                heard.add(socket);
                System.out.println("chat server got: " + text);
                for (String line : arg("chat", "bob:hi").split(";")) {
                    // The limit of 2 splits only at the first ':', so "bob:see: here" gives nick
                    // "bob" and text "see: here".
                    String[] parts = line.split(":", 2);
                    socket.send("{\"type\":\"chat_group_message\",\"body\":{\"groupid\":\"" + group
                            + "\",\"type\":\"viewer_send_message\",\"nickName\":\"" + parts[0] + "\",\"content\":\"" + parts[1] + "\"}}");
                }
            }
        }));
        chat.start();
        Activity activity = host(Activity.class, arg("video", "http://live.example/stream.m3u8"));
        VideoPlayView view = new VideoPlayView(activity);
        activity.setContentView(view);
        view.setMessageListener(new com.jd.lib.arvrlib.simplevideoplayer.unification.message.SocketEventListener() {
            public void onConnected() {
            }

            public void handleMessage(JSONObject message) {
                heard.add(message);
            }

            public void onClosed(int code, String reason) {
            }
        });
        view.setLiveInfo(group, arg("pin", "pin1"), "", "app1");
        view.setLiveMode(true, callback -> callback.onAuthResult(true, "sid", "ws://" + chat.getHostName() + ":" + chat.getPort(), "tok"));
        // Waits up to about 3 seconds until heard holds the socket and at least one message. The
        // next 3 seconds let any other messages arrive.
        for (int i = 0; i < 300 && heard.size() < 2; i++) {
            idle(10);
        }
        idle(3000);
        // The socket is queued in onMessage before any reply is sent, so it is first in line,
        // ahead of every handled message.
        WebSocket socket = (WebSocket) heard.poll();
        // After the socket is taken, what is left are the chat messages the view handled.
        System.out.println("received: " + heard);
        print(activity);
        socket.close(1000, "");
        view.release();
        chat.shutdown();
    }

    /** The multi-level picker over the -Ddata folder's regions.json tree; -Dpick names the items tapped in order. */
    private void multiSelect() throws Exception {
        // regions.json is read as one JSON object whose keys are names and whose values are
        // objects of child names, with {} at the leaves.
        final JSONObject tree = new JSONObject(new String(Files.readAllBytes(new File(data, "regions.json").toPath()), StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiSelectView view = new MultiSelectView(activity);
        activity.setContentView(view);
        // The provider answers synchronously from the tree for any level.
        view.setProvider((level, parent, receiver) -> receiver.onFinish(children(tree, parent)));
        view.setStateListener(new MultiSelectView.IMultiStateListener() {
            public void onMultiLoadingStart() {
            }

            public void onMultiFinish(List<String> selected) {
                System.out.println("picked: " + selected);
            }

            public void onMultiFail() {
                System.out.println("load failed");
            }
        });
        view.show();
        // Before each pick, the looper runs so the list shows that level. Then each row whose text
        // equals the pick is tapped.
        for (String pick : arg("pick", "山西,大同").split(",")) {
            idle(100);
            RecyclerView list = view.findViewById(com.jd.lib.un.basewidget.R.id.multi_recycle_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (pick.equals(((TextView) row.findViewById(com.jd.lib.un.basewidget.R.id.content_tv)).getText().toString())) {
                    System.out.println("tap " + pick);
                    row.performClick();
                }
            }
        }
        idle(100);
        print(activity);
    }

    /** The names under parent (the top level for null) anywhere in the tree. */
    private static List<String> children(JSONObject tree, String parent) {
        // null asks for the top level, which is the keys of the given object, in its key order.
        if (parent == null) {
            List<String> names = new ArrayList<>();
            tree.keys().forEachRemaining(names::add);
            return names;
        }
        // Searches depth-first and returns the first hit. For {"A":{"B":{}}}, "A" gives [B], "B"
        // gives [] (found, no children) and an absent name gives [], like a leaf. With a name that
        // appears twice, the first one found wins.
        for (Iterator<String> keys = tree.keys(); keys.hasNext(); ) {
            String key = keys.next();
            List<String> found = key.equals(parent) ? children(tree.optJSONObject(key), null) : children(tree.optJSONObject(key), parent);
            if (key.equals(parent) || !found.isEmpty()) {
                return found;
            }
        }
        return new ArrayList<>();
    }

    /** The image view the host sets up (-Dtype=1 ImageView, 2 SimpleDraweeView) showing -Dimage. */
    private void unNetImage() throws Exception {
        // The loader is set up before the view is created. Its two null arguments are passed as
        // they are.
        UnImageLoader.getUnImageLoader().init(Integer.parseInt(arg("type", "1")), null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnNetImageView view = new UnNetImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        // The image is passed as a file: URI built from -Dimage, which defaults to photo.png in
        // the data folder.
        view.setImage(new File(arg("image", new File(data, "photo.png").getPath())).toURI().toString());
        idle(100);
        print(activity);
        ImageView image = (ImageView) view.getOriginView();
        System.out.println("image: " + (image.getDrawable() == null ? "none"
                : image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight() + " px"));
    }

    /** The QR scan screen: the device's camera shows a QR code of -Dtext; the screen's result is printed. */
    private void qr() throws Exception {
        QRActivity activity = Robolectric.buildActivity(QRActivity.class).setup().get();
        // Reflection reads the private cameraManager of the view with id cp, then that manager's
        // camera.
        Camera camera = (Camera) field(field(activity.findViewById(com.zallerix.ar.R.id.cp), "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap code = QRCodeEncoder.createQRCode(arg("text", "SKU-100234"), Math.min(size.width, size.height));
        // A preview frame in the default NV21 layout has width x height luma bytes plus half as
        // many chroma bytes. For 640x480 that is 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 0xff, so the luma plane is white wherever the code is not drawn.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only the low byte of each ARGB pixel (its blue channel) is written into the luma
                // plane. The code is black and white, so this is 0x00 or 0xff. The code's side is
                // min(width, height), so it fits in the top-left corner.
                frame[y * size.width + x] = (byte) (code.getPixel(x, y) & 0xff);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // The screen finishes when it has read a code. The loop stops then, or after 200 x 10 ms.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle(10);
        }
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result " + shadowOf(activity).getResultCode() + ": " + (result == null ? null : result.getStringExtra("QRcontent")));
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * is not found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** rxbinding's click stream: -Dtaps clicks on a view reach the subscriber until it disposes. */
    private void clicks() {
        View view = new View(app);
        final int[] count = new int[1];
        io.reactivex.disposables.Disposable subscription = a_2.a(view).subscribe(click -> count[0]++);
        // Clicks -Dtaps times (default 3). Zero or a negative value makes no click.
        for (int i = Integer.parseInt(arg("taps", "3")); i > 0; i--) {
            view.performClick();
        }
        subscription.dispose();
        // This click comes after dispose. It should leave the count unchanged, and
        // hasOnClickListeners then shows whether the listener was removed.
        view.performClick();
        System.out.println("clicks heard: " + count[0] + ", listener left after dispose: " + view.hasOnClickListeners());
    }

    /** Voice input: the listener of input -Dinput hears the voice SDK's events for it (-Dwords, the last one final). */
    private void voice() {
        String input = arg("input", "search");
        JDVoiceInputUtils voice = new JDVoiceInputUtils();
        voice.setListener(new JDVoiceInputListener() {
            public void onVoiceInputCreate() {
                System.out.println("voice input opened");
            }

            public void onResult(String result, boolean isLast) {
                System.out.println("result: " + result + (isLast ? " (last)" : ""));
            }

            public void onVoiceInputDestroy() {
                System.out.println("voice input closed");
            }
        }, input);
        EventBus bus = EventBus.getDefault();
        // The events follow the order the voice SDK uses: create, the results with only the last
        // marked final, then destroy.
        bus.post(new JDVoiceInputEvent(input, "event_type_jd_voice_input_on_create", null, false));
        String[] words = arg("words", "brake,brake pads").split(",");
        for (int i = 0; i < words.length; i++) {
            bus.post(new JDVoiceInputEvent(input, "event_type_jd_voice_input_on_result", words[i], i == words.length - 1));
        }
        // A result for a different input id is posted, so the output shows whether the listener of
        // -Dinput also hears it.
        bus.post(new JDVoiceInputEvent("other", "event_type_jd_voice_input_on_result", "for another input", true));
        bus.post(new JDVoiceInputEvent(input, "event_type_jd_voice_input_on_destroy", null, false));
        voice.close();
    }

    /** 3DES: -Dtext under the 24-byte -Dkey (zero iv), and back. */
    private void tripleDes() {
        String key = arg("key", "0123456789abcdefghijklmn");
        // null is passed as the iv, which the method's comment describes as a zero iv. The same
        // key and null decrypt the text below.
        String sealed = TripleDesCipher.encryptString(arg("text", "hello"), key, null);
        System.out.println("encrypted: " + sealed);
        System.out.println("decrypted: " + TripleDesCipher.decryptString(sealed, key, null));
    }

    /** The integrity check of the app's code file (-Dapk, by default the app's own) and the app's code. */
    private void integrity() {
        // Defaults to the app's own code path from the Robolectric application.
        String apk = arg("apk", app.getPackageCodePath());
        System.out.println("checkLe(" + app.getPackageName() + ", " + apk + "): " + JniLoader.getInstance().checkLe(app.getPackageName(), apk));
        System.out.println("getLE: " + JniLoader.getInstance().getLE(app));
    }

    /** A server layout's style (-Dstyle=name=value,...) read by YGSetter.setupAttributes and put on a Yoga node. */
    private void yoga() throws Exception {
        SparseArray<Float> numbers = new SparseArray<>();
        SparseArray<String> texts = new SparseArray<>();
        for (String pair : arg("style", "width=50%,height=40,flexDirection=row,alignItems=center,flexGrow=1").split(",")) {
            // Each pair is split at its first '='. setupAttributes sorts each value into the
            // number or text array.
            YGSetter.setupAttributes(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1), numbers, texts);
        }
        YogaNode node = new YogaNode();
        YGSetter.applyLayoutAttributes(numbers, texts, node, null, false);
        // Reads the Yoga node's private style field by reflection and prints it sorted by key.
        System.out.println("node style: " + new TreeMap<>((Map<?, ?>) field(node, "style")));
    }

    /** A sale's countdown: -Dstart and -Dfinish (ms, as the floor's data gives them), watched for -Dwatch seconds. */
    private void countdown() {
        CountdownHelper.CountDownListener listener = new CountdownHelper.CountDownListener() {
            public void changed(CountdownTimer timer, long millisUntilFinished, long[] hms, int orientation, boolean isCountdown) {
                System.out.println("tick " + Arrays.toString(hms));
            }

            public boolean finish(CountdownTimer timer, long millisUntilFinished, int orientation) {
                System.out.println("finished (state " + orientation + ")");
                return true;
            }
        };
        CountdownHelper helper = new CountdownHelper(Integer.parseInt(arg("type", "0")));
        // -Dstart and -Dfinish are parsed as longs and passed as given.
        helper.setCountdown(Long.parseLong(arg("start", "-1")), Long.parseLong(arg("finish", "3000")), listener, false);
        // Advances the main looper by -Dwatch seconds of virtual time, running the ticks scheduled
        // in that span. Unlike idle(), there is no real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg("watch", "4"))));
        System.out.println("stopped: " + helper.isStop());
        helper.countdownCancel();
    }

    /** A floor of a floor page (the common row D, or the parts row) bound to -Dfloor's data; -Dtap taps the row or first part. */
    private void floor(boolean parts) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        BaseData page = new BaseData();
        // Gives the page a manage key before the holder is built from it.
        page.mManageKey = "example";
        // -Dfloor's JSON must fit the chosen row type. The defaults below are one for each type.
        BaseViewHolder holder = parts ? new CommonPartsViewHolder(activity, page, "parts", root)
                : new CommonDViewHolder(activity, page, "commonD", root);
        BaseEntity entity = new BaseEntity();
        entity.mData = arg("floor", parts ? "{\"text1\":\"刹车配件\",\"text2\":\"查看更多\",\"jumpUrl\":\"platform://productdetail?skuId=100\","
                + "\"jumpType\":1,\"items\":[{\"name\":\"刹车片\",\"imgJumpUrl\":\"platform://productdetail?skuId=101\",\"imgJumpType\":1},"
                + "{\"name\":\"刹车盘\",\"imgJumpUrl\":\"platform://productdetail?skuId=102\",\"imgJumpType\":1}]}"
                : "{\"title\":\"已选\",\"text1\":\"黑色，1件\",\"text2\":\"可选服务\",\"jumpUrl\":\"platform://productdetail?skuId=100\",\"jumpType\":1}");
        holder.bindData(entity);
        root.addView(holder.getRootView());
        idle(100);
        print(activity);
        if (Boolean.parseBoolean(arg("tap", "true"))) {
            // For parts, the first child of the horizontal list is tapped. For the D row, the
            // row's root view is tapped.
            View row = parts ? ((com.weltetia.sdk.platform.business.views.PullToSeekMoreHorizontalRecyclerView) holder.findViewById(
                    com.weltetia.sdk.platform.business.R.id.platform_parts_seekmore_view)).getRefreshableView().getChildAt(0) : holder.getRootView();
            row.performClick();
            // Prints the link the tap started and, when an activity resolves it, that activity's
            // screen.
            open(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** The flow layout with a word per -Dwords item, at most -Drows rows (-1: no limit); prints where each word goes. */
    private void flowLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDFlowLayout flow = new PDFlowLayout(activity);
        // -Drows must parse as an int. The method's comment gives -1 as no limit.
        flow.setMaxRows(Integer.parseInt(arg("rows", "2")));
        flow.setRowNumListener(row -> System.out.println("row listener: last row " + row));
        for (String word : arg("words", "刹车片,机油滤芯,火花塞,雨刮器,空调滤清器,轮胎,蓄电池,刹车油,正时皮带").split(",")) {
            TextView tag = new TextView(activity);
            tag.setText(word);
            tag.setPadding(16, 8, 16, 8);
            tag.setBackgroundColor(Color.LTGRAY);
            flow.addView(tag);
        }
        // The content view is set after all tags are added, so the first layout measures every tag
        // together.
        activity.setContentView(flow);
        idle(100);
        print(activity);
        for (int i = 0; i < flow.getChildCount(); i++) {
            View tag = flow.getChildAt(i);
            // A width of 0 marks a tag that was not placed, such as one beyond the row limit.
            System.out.println(((TextView) tag).getText() + " at " + tag.getLeft() + "," + tag.getTop()
                    + (tag.getWidth() == 0 ? " (not laid out)" : ""));
        }
    }

    /** The video filters' list: a FilterAdapter over -Dfilters with -Dselected chosen; -Dtap taps a filter's picture. */
    private void filters() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FilterInfo> infos = new ArrayList<>();
        for (String name : arg("filters", "原图,清新,复古,黑白").split(",")) {
            FilterInfo info = new FilterInfo();
            info.name = name;
            // A filter is marked selected when its name equals -Dselected. A name that matches
            // none leaves all unselected.
            info.isSelect = name.equals(arg("selected", "清新"));
            infos.add(info);
        }
        FilterAdapter adapter = new FilterAdapter(activity, infos);
        // The adapter puts each item's FilterInfo in the view's tag, which the listener casts
        // back.
        adapter.setOnClickListener(v -> System.out.println("tapped filter " + ((FilterInfo) v.getTag()).name));
        RecyclerView list = new RecyclerView(activity);
        list.setBackgroundColor(Color.DKGRAY);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle(100);
        print(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView name = item.findViewById(com.jd.lib.un.video.R.id.itemTv);
            // Taps the picture of each item whose name equals -Dtap, so the adapter's click
            // listener fires.
            if (name.getText().toString().equals(arg("tap", "复古"))) {
                item.findViewById(com.jd.lib.un.video.R.id.itemIv).performClick();
            }
        }
    }

    /**
     * Runs the main looper for the given virtual time and also sleeps that long in real time, so
     * background threads can do their work and post back. Their posts run on the next idle.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    /** The screen as Launch prints it: activity, then the shown views with ids and texts. */
    private static void print(Activity activity) {
        // The activity's class name comes first, then Launch.dump walks the decor view from an
        // empty indent.
        System.out.println("activity: " + activity.getClass().getName());
        Launch.dump(activity.getWindow().getDecorView(), "");
    }
}
