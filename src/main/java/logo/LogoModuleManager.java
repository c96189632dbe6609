/*
 * Manages a process-wide device identifier (eid). init runs once and, in order, sets up error
 * reporting, fetches config, requests the eid through the native LoadDoor bridge, schedules
 * gathering and refreshes bound fields. The eid is cached in static fields and persisted through
 * EidStore. A locally read eid serves as a fallback until a server eid exists, and it is reported
 * once on a background executor. The static ReentrantLock is held across init and every requestEid
 * call, so retries and background reports never request at the same time.
 */
package logo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.sec.utils.LoadDoor;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoModuleManager {
    private static LogoModuleManager instance;
    private Context appContext;
    /**
     * Set to true in init's finally block on every outcome, so any later init call only logs and
     * returns.
     */
    private static volatile boolean initialized = false;
    /**
     * Shared by init and requestEid. Because it is reentrant, the requestEid reached from init
     * through fetchEid can take it again on the same thread.
     */
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * Assigned only a value of exactly EID_LENGHT characters, inside getEid.
     */
    private static String eidCache;
    /**
     * Assigned only after verifyLocalEid passes, or after a native local read has saved both the
     * eid and the field store.
     */
    private static String localEidCache;

    /**
     * A single thread, so the background requestEid(true) tasks queued by getEidOrLocal run one
     * after another.
     */
    private ExecutorService executor;

    /**
     * Keyed by type name and token. Reusing the same Runnable lets gather cancel a pending post
     * before reposting it. Once the soft reference is cleared, gather creates a fresh Runnable.
     */
    private Map<String, SoftReference<Runnable>> runnableCache;

    /**
     * The Context passed on the first call fixes appContext. Contexts passed on later calls are
     * ignored.
     */
    public static LogoModuleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoModuleManager.class) {
                if (instance == null) {
                    instance = new LogoModuleManager(context);
                }
            }
        }
        return instance;
    }

    private LogoModuleManager(Context ctx) {
    	executor = Executors.newSingleThreadExecutor();
    	runnableCache = new HashMap<String, SoftReference<Runnable>>();
        // Holding the application context keeps the singleton from holding a shorter-lived
        // Context.
        this.appContext = ctx.getApplicationContext();
    }

    public void init() {
        try {
            // 1.整个过程要串行
            if (lock.tryLock(20, TimeUnit.SECONDS)) {
                if (!initialized) {
                    // The order matters: gather and updateFields both return early when no eid is
                    // stored, so they only do work after fetchEid has produced one.
                    AppLog.debug(INIT_TAG, "start init.");

                    // 2.初始化上报http请求
                    RequestBuilder.getInstance().setEnvironment(RequestEnvironment.getInstance()).init(appContext, EidUrls.errorMsgUrl);

                    // 3.获取配置
                    LogoConfigFetcher.getInstance().fetchConfig();

                    // 4.获取eid
                    fetchEid();

                    // 5.尝试采集幂等采集项
                    gather(0, null);

                    // 6.尝试更新字段信息（如果有必要会重新生成eid）
                    updateFieldsSafely();
                    return;
                } else {
                    AppLog.debug("LogoModuleManager", "can not repeat init.");
                    return;
                }
            }
        } catch (Exception e) {
            AppLog.error("LogoModuleManager", e);
            ErrorReporter.getInstance().reportError(e);
        } catch (Throwable e) {
        } finally {
            initialized = true;
            // Unlock only when this thread holds the lock, since tryLock may have timed out.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

	/**
	 * Retries the request once. It reports RETRY_SUCCESS only when an eid exists afterwards, and
	 * it logs every Throwable without rethrowing.
	 */
	private void recreateEid() {
		try {
			AppLog.debug("LogoModuleManager", "recreate eid");
			requestEid(false);
			if (!TextUtils.isEmpty(getEid()))
				ErrorReporter.getInstance().reportError(new StatusRuntimeException(ErrorCode.RETRY_SUCCESS));
		} catch (Throwable e) {
			AppLog.error("LogoModuleManager", e);
		}
	}

	private void fetchEid() {
		try {
			requestEid(false);
		} catch (StatusRuntimeException e) {
			AppLog.error("LogoModuleManager", e);
			ErrorReporter.getInstance().reportError(e);
			// Status codes are matched by prefix. No connection registers a listener, a timeout
			// retries at once on this thread, and any other code is only reported.
			if (e.getStatus().getCustomCode().startsWith(ErrorCode.NO_CONNECT_ERROR.getCode())) {
				// Every connectivity change, whatever isAva says, posts a retry to the priority
				// pool. Retries after success only hit the early return in requestEid, because a
				// valid eid is by then stored.
				NetworkChangeMonitor.getInstance(appContext).setListener(new NetworkChangeMonitor.ConnectivityListener() {
					@Override
					public void onConnectivityChanged(boolean isAva) {
						PriorityThreadPool.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								recreateEid();
							}
						});
					}
				});
			} else if (e.getStatus().getCustomCode().startsWith(ErrorCode.TIMEOUT_ERROR.getCode())) {
				recreateEid();
			}
		} catch (Exception e) {
			AppLog.error("LogoModuleManager", e);
			ErrorReporter.getInstance().reportError(e);
		}
	}

	/**
	 * With singleField false, this requests a new server eid. With singleField true, it only
	 * reports the verified local eid once. Both paths save the returned eid and rebind fields.
	 */
	private void requestEid(boolean singleField) throws IOException, StatusRuntimeException, JSONException {
		try {
			lock.lock();
			// 监测不一致字段，重新上报
			if (singleField) {
				// Single-field mode stops here when there is no local eid, or when that eid is
				// already marked as reported.
				String localEid = getLocalEid();
				if (TextUtils.isEmpty(localEid) || DeviceIdStore.isLeReported(appContext, localEid)) {
					return;
				}
			}
			String eid = getEid();
			// Example: a stored 116-character eid with singleField false returns here. An empty or
			// 115-character eid goes on to the request.
			if (!(singleField || TextUtils.isEmpty(eid) || eid.length() != EID_LENGHT)) {
				AppLog.debug("LogoModuleManager", "has eid, need return");
				return;
			}
			if (!LoadDoor.getInstance().isLoaded()) {
				throw new StatusRuntimeException(ErrorCode.JNI_LOAD_ERROR);
			}
			// fetchEid depends on this NO_CONNECT code to choose its listener-based retry.
			if (!NetworkChecker.isNetworkConnected(appContext)) {
				throw new StatusRuntimeException(ErrorCode.NO_CONNECT_ERROR.reset());
			}
			// With the switch off, this returns without throwing, so fetchEid schedules no retry.
			if (!DeviceIdStore.isGlobalSwitchOn(appContext)) { // 开关控制
				AppLog.debug("LogoModuleManager", "global switch enable == false");
				return;
			}
			JSONObject json = ReportBuilder.buildReport(appContext);
			String localEid = getLocalEid();
			// The local eid is sent only when it is non-empty and the local-eid switch is on.
			// Otherwise single-field mode has nothing to report and returns.
			if (!(TextUtils.isEmpty(localEid) || !DeviceIdStore.isLocalEid(appContext))) {
				json.put(StringTable.getString(62), localEid);
			} else {
				if (singleField)
					return;
			}

			String checkInfo = ReportBuilder.getLoadDoorInfo(appContext);
			AppLog.debug("LogoModuleManager", "checkSum = " + checkInfo);
			json.put(StringTable.getString(63), checkInfo);
			AppLog.debug("LogoModuleManager", json.toString());

			String result = LoadDoor.getInstance().request(json.toString());
			// An empty native response becomes COLLECT_ERROR, with the request body included in
			// the description.
			if (TextUtils.isEmpty(result)) {
				throw new StatusRuntimeException(ErrorCode.COLLECT_ERROR.reset()
						.setCustomDesc("original info = " + json));
			}

			EidResult resultEntity = EidParser.parse(result);
			// The local eid is recorded as reported before checkEid runs, so that record stays
			// even if the returned eid then fails the format check.
			if (json.has(StringTable.getString(62))) {
				DeviceIdStore.setLeReported(appContext, json.optString(StringTable.getString(62)), 1);
			}
			checkEid(resultEntity);
			// bindFields reads the eid through getEid, which picks up the value just saved
			// whenever the cache was empty.
			bindFields(json);
		} finally {
			if (lock.isHeldByCurrentThread()) {
				lock.unlock();
			}
		}
	}

	/**
	 * A length other than EID_LENGHT throws FORMAT_ERROR before anything is saved. A failed save
	 * throws STORE_ERROR.
	 */
	private void checkEid(EidResult entity) throws StatusRuntimeException {
        // 检查eid
		String eid = entity.eid;
		if (eid.length() != EID_LENGHT) {
			AppLog.debug("LogoModuleManager", "bad eid = " + eid + ",eid.length = " + eid.length());
			throw new StatusRuntimeException(ErrorCode.FORMAT_ERROR.reset()
					.setCustomDesc("bad eid =" + eid));
		}
		// 存储eid
		if (!EidStore.getInstance().saveEid(eid)) {
			throw new StatusRuntimeException(ErrorCode.STORE_ERROR);
		}
    }

    /**
     * Stores the MD5 of the eid joined with a checksum read from a nested object of the sent
     * request, so the bound value changes if either part changes. Returns without storing when no
     * eid is cached.
     */
    private void bindFields(JSONObject json) {
		String eid = getEid();
		if (TextUtils.isEmpty(eid)) return;
		String checkSum = json.optJSONObject(StringTable.getString(54)).optString(StringTable.getString(68));
		DeviceIdStore.setBindEid(appContext, MacFormatter.md5(eid + checkSum));
		AppLog.debug("LogoModuleManager", "bindFields e=" + eid + ",o=" + checkSum
			+ ",bind=" + DeviceIdStore.getBindEid(appContext) + "\n");
    }

	/**
	 * Exceptions from updateFields, including the unchecked StatusRuntimeExceptions, are only
	 * logged and not reported.
	 */
	private void updateFieldsSafely() {
		try {
			updateFields();
		} catch (Exception e) {
			AppLog.error("LogoModuleManager", e);
		}
	}

	/**
	 * Sends a change report only when the bind switch is on, the native library is loaded, the
	 * network is up, and both an eid and an OAID exist. Fields are rebound only on a success
	 * response.
	 */
	private void updateFields() throws IOException, JSONException {
		if (!DeviceIdStore.isBindSwitchOn(appContext)) {
			return;
		}
		if (!LoadDoor.getInstance().isLoaded()) {
			throw new StatusRuntimeException(ErrorCode.JNI_LOAD_ERROR);
		}
		if (!NetworkChecker.isNetworkConnected(appContext)) {
			throw new StatusRuntimeException(ErrorCode.NO_CONNECT_ERROR.reset());
		}
        if (TextUtils.isEmpty(getEid()) || TextUtils.isEmpty(OaidManager.getInstance().getOaid(appContext))) {
            return;
        }

		JSONObject json = ReportBuilder.buildChangeReport(appContext);
		// An empty change report sends no request.
		if (json.length() == 0) {
			return;
		}

		String urlString = EidUrls.crlUrl;
		AppLog.debug("LogoModuleManager", "urlString=" + urlString + ",request=" + json);

		String result = LoadDoor.getInstance().request(json.toString());
		if (TextUtils.isEmpty(result)) {
			throw new StatusRuntimeException(ErrorCode.COLLECT_ERROR.reset().withSuffix("updateFields")
					.setCustomDesc("original info = " + json));
		}

		if (EidParser.isSuccess(result)) {
            bindFields(json);
		}
	}

    /**
     * 获取线上eid
     * */
	public String getEid() {
		// Only a value of exactly EID_LENGHT characters is cached. Example: a stored 100-character
		// value is ignored, and the result stays null until a valid eid is saved.
		if (TextUtils.isEmpty(eidCache)) {
			String eid = EidStore.getInstance().getEid();
			if (eid != null && eid.length() == EID_LENGHT) {
				eidCache = eid;
			}
		}
		return eidCache;
	}
	/**
	 * 获取本地缓存eid
     * */
	private String getLocalEid() {
		// A stored local eid is cached only once verifyLocalEid accepts it; failing values are
		// reread and rechecked on each call.
		if (TextUtils.isEmpty(localEidCache)) {
			String eid = EidStore.getInstance().getLocalEid();
			if (!TextUtils.isEmpty(eid) && verifyLocalEid(eid)) {
				localEidCache = eid;
			}
		}
		return localEidCache;
	}

    /**
     * 获取线上eid不存在获取本地缓存eid，触发请求eid主逻辑
     * */
	public String getEidOrLocal() {
		try {
			String eid = getEid();
			if (!TextUtils.isEmpty(eid)) {
				return eid;
			}
			// With the local-eid switch off, this returns "" without touching the native reader.
			if (!DeviceIdStore.isLocalEid(appContext)) {
				return "";
			}
            // 4.1 获取本地缓存eid和字段
			synchronized (this) {
				// Synchronized so that concurrent callers don't both read and save the native
				// local eid.
				String localEid = getLocalEid();
				if (TextUtils.isEmpty(localEid)) {
					String result = LoadDoor.getInstance().readLocalEid(appContext);

					// the local result is the eid followed by a 32 character field store
					if (result != null && result.length() == EID_LENGHT + 32) {
						// With EID_LENGHT 116, the result must be 148 characters: characters 0 to
						// 115 are the eid and the last 32 are the field store. localEidCache is
						// set only if both saves succeed.
						localEid = result.substring(0, EID_LENGHT);
						if (EidStore.getInstance().saveLocalEid(localEid)) {
							String fields = result.substring(EID_LENGHT);
							AppLog.debug("LogoModuleManager", "field store = " + fields);
							if (EidStore.getInstance().saveFields(fields)) {
								localEidCache = localEid;
							}
						}
                    } else {
						// A null or wrongly sized result throws here; the catch below turns it
						// into a "" return.
						throw new StatusRuntimeException(ErrorCode.LOCAL_EID_ERROR.reset()
								.setCustomDesc(localEid != null ? localEid : "null local eid"));
					}
				}

				// 4.2 异步重新获取eid（注意：4.1结束后局部变量localEid仍然是内存中的对象）
				if (!DeviceIdStore.isLeReported(appContext, localEid)) {
					// The queued requestEid(true) calls getLocalEid again itself, and returns if
					// that yields nothing.
					executor.execute(new Runnable() {
						@Override
						public void run() {
							try {
								requestEid(true);
							} catch (Throwable e) {
								AppLog.error("LogoModuleManager", e);
							}
						}
					});
				}
			}
			// Prefers a server eid if one is now cached. Otherwise it returns the verified local
			// eid, which may still be null when a save failed.
			if (TextUtils.isEmpty(getEid())) {
				return getLocalEid();
			} else {
				return getEid();
			}
		} catch (Exception e) {
			AppLog.error("LogoModuleManager", e);
			ErrorReporter.getInstance().reportError(e);
		} catch (Throwable e) {
			AppLog.error("LogoModuleManager", e);
			ErrorReporter.getInstance().reportError(new Exception(e));
		}
		// Reached only after an exception has been logged and reported.
		return "";
	}

	/**
	 * The verification result is memoised per MD5 of the local eid, with -1 meaning not yet
	 * checked. Any non-zero native result is stored as 1. Example: native returns 3, 1 is stored,
	 * and later calls return false without calling native again.
	 */
	private boolean verifyLocalEid(String localEid) {
		String fieldStore = EidStore.getInstance().getFields();
		String localEidMd5 = MacFormatter.md5(localEid);
		int verifyLocalEid = DeviceIdStore.getLverify(appContext, localEidMd5);
		AppLog.debug("LogoModuleManager", "last verify result = " + verifyLocalEid);
		if (verifyLocalEid != -1) {
			return verifyLocalEid == 0;
		}
		int verifyResult = LoadDoor.getInstance().verify(localEid, fieldStore);
		DeviceIdStore.setLverify(appContext, localEidMd5, verifyResult == 0 ? 0 : 1);
		return verifyResult == 0;
	}

    /**
     * 最终采集接口，主方法。请求采集规则
     * */
    public void gather(int type, String token) {
        // No gathering happens before an eid exists. Type 1 maps to login, 2 to order, and
        // anything else to init.
        if (TextUtils.isEmpty(getEid())) return;
        String typeName;
        switch (type){
            case 1:
                typeName = "login";
                break;
            case 2:
                typeName = "order";
                break;
            default:
                typeName = "init";
                break;
        }
		// lastMills is the time doGather last recorded for this type and token. With a pending
		// alarm and lastMills 30 minutes ago, 1,800,000 ms is below 3,600,000 ms, so this returns.
		long lastMills = DeviceIdStore.getAlarmStart(appContext, typeName, token);
		// a recorded gather within the last hour is not repeated
		if (DeviceIdStore.isAlarmPending(appContext, typeName, token)
			&& (System.currentTimeMillis() - lastMills) < 3600000L) {
			AppLog.debug(LOG_TAG, "doGather node=" + type + ",append=" + token + " has exist so result.");
			return;
		}
        Map<String, GatherSettings.GatherRule> rule = GatherSettings.GatherConfig.getInstance().loadRules(appContext);
        if (rule == null || rule.isEmpty()) {
            AppLog.debug(LOG_TAG, "gather config is empty, then return.");
            return;
		}
		// 获取当前类型的采集规则
        final GatherSettings.GatherRule currentRule = rule.get(typeName);
        if (currentRule == null || currentRule.itemsByCount.size() == 0) {
            AppLog.debug(LOG_TAG, typeName + " gather config is empty, then return.");
            return;
        }
		// 规则校验
		if (isGatherDue(lastMills, currentRule)) {
			final String finalTypeName = typeName;
			final String finalToken = token;
			Runnable runnable = null;
			// The key concatenates a null token as the text null, so gather(1, null) uses
			// login_null.
			SoftReference<Runnable> reference = runnableCache.get(finalTypeName + "_" + finalToken);
			if (reference != null) {
				runnable = reference.get();
			}
			if (runnable == null) {
				runnable = new Runnable() {
					@Override
					public void run() {
						try {
							doGather(finalTypeName, finalToken, currentRule);
						} catch (Throwable e) {
						}
					}
				};
				runnableCache.put(finalTypeName + "_" + finalToken, new SoftReference<Runnable>(runnable));
			}
			// Cancelling before reposting with a 3000 ms delay means repeated calls within three
			// seconds produce one doGather, as long as the same Runnable is still softly
			// reachable.
			BackgroundWorker.cancelTask(runnable);
			BackgroundWorker.postDelayed(runnable, 3000);
		}
	}

    /**
     * 最终采集接口，定时器频率采集。根据规则频率定时采集
     * */
	private void doGather(String type, String token, GatherSettings.GatherRule rule) {
		if (DebugConfig.isDebug()) {
			ArrayList<String> items = new ArrayList<String>();
			for (int i = 0; i < rule.itemsByCount.size(); i++) {
				items.addAll(rule.itemsByCount.valueAt(i));
			}
			AppLog.debug(LOG_TAG_GATHER, "gather config note = " + type + ",key count = " + items.size() + ",keys = " + Arrays.toString(items.toArray()));
		}
		DeviceIdStore.setAlarmStart(appContext, type, token, System.currentTimeMillis());
		DeviceIdStore.setAlarmTotal(appContext, type, token, 0);
		// 删除历史采集记录
		int deleteRecordsCount = GatherStore.getInstance(appContext).deleteRecords(type, token);
		AppLog.debug(LOG_TAG, "delete history record num = " + deleteRecordsCount);
		// 建立频率组
		int totalRepeat = 0;
		for (int i = 0, freq, len = rule.itemsByCount.size(); i < len; i++) {
			freq = rule.itemsByCount.keyAt(i);
			ArrayList<String> items = rule.itemsByCount.get(freq);
			Bundle extra = new Bundle();
			extra.putInt("key", freq);
			extra.putString("node", type);
			extra.putString("append", token);
			extra.putStringArrayList("items", items);
			// Example: interval 60 and freq 25 gives ceil(2.4) = 3 repeats.
			int repeat = (int) Math.ceil((float) rule.interval / freq);
			extra.putInt("repeat", repeat);
			totalRepeat += repeat;
			// Type, token and frequency together name the alarm, so each frequency group gets its
			// own action. A null token formats as null.
			String action = String.format("a_a_gather_%s_%s_%s", type, token, freq);
			AppLog.debug(LOG_TAG, "set gather alarm action = " + action + ",repeat = " + repeat
					+ ",frequency = " + freq + ",items = " + Arrays.toString(items.toArray()));
			DeviceIdStore.resetGatherCount(appContext, action);
			AlarmScheduler.schedule(appContext, action, extra, true);
		}
		AppLog.debug(LOG_TAG, "total alarm repeat count = " + totalRepeat);
		DeviceIdStore.setAlarmTotal(appContext, type, token, totalRepeat);
	}

	/**
	 * Never due when times is 0 or less. Due on the first gather, when lastMills is 0 or less, and
	 * otherwise once the current time passes lastMills plus 24 hours divided by times. Example:
	 * times 4 gives a 6-hour gap of 21,600,000 ms.
	 */
	private boolean isGatherDue(long lastMills, GatherSettings.GatherRule currentRule) {
		boolean result = false;
		// 判断次数
		if (currentRule.times > 0) {
			// 第一次采集
			if (lastMills <= 0l) {
				result = true;
                AppLog.debug(LOG_TAG, "first gather.");
			} else {
				// 间隔时间毫秒
				long delta = (long) (24f / currentRule.times * 60 * 60 * 1000f);
                // 周期采集点
                Calendar gatherPoint = Calendar.getInstance();
				gatherPoint.setTimeInMillis(delta + lastMills);
				// 当前时间
				Calendar now = Calendar.getInstance();

                if (DebugConfig.isDebug()) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    AppLog.debug("LogoModuleManager", "now=" + format.format(now.getTime())
						+ ",last gather=" + format.format(lastMills)
						+ ",gather point=" + format.format(gatherPoint.getTime()));
                }

				result = now.after(gatherPoint);
			}
		}
		return result;
	}

	private static final String INIT_TAG = "INIT_TAG";
	private static final String LOG_TAG = "LogoModuleManager";
	private static final String LOG_TAG_GATHER = "GatherConfig";
	private static final int EID_LENGHT = 116;
}
