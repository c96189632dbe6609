/*
 * Collects a fixed list of device and app fields and sorts them by key. It derives an MD5 checksum
 * over "key=value;" pairs and stores that checksum inside the field object. buildChangeReport
 * reuses buildReport and compares md5(eid + checksum) with the binding kept by DeviceIdStore, so
 * the eid is added only when the fields no longer match.
 */
package logo;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import static logo.GatherStore.Columns.*;

/**
 * Builds the eid server's requests. A request holds the device's fields and their checksum; the
 * eid is bound to that checksum, so a change of the fields shows as a change report.
 */
public class ReportBuilder {
    /**
     * These are the fields that feed the checksum. Adding or removing one changes every device's
     * checksum, so each device would report a change once.
     */
    private static final List<String> FIELD_ITEMS = Arrays.asList(Model, Brand, Manufacturer, Device, Product,
            Hardware, SystemVersionName, Fingerprint, Serial, AndroidID, ResolutionWidth, ResolutionHeight, DPI,
            CpuNum, RamSize, RomSize, InstallationId, PackageName, VersionName);

    /**
     * The eid request: the device's fields, with their checksum among them.
     */
    public static JSONObject buildReport(Context context) throws JSONException {
        // The TreeMap orders the keys, so the same values always hash to the same text whatever
        // order collectInfo returns. For example, {b=2, a=1} hashes "a=1;b=2;".
        Map<String, Object> fields = new TreeMap<String, Object>(DeviceInfoCollector.collectInfo(context, FIELD_ITEMS));
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // A null value is appended as the text "null", so a field that is missing and a field
            // whose value is the string "null" hash alike.
            values.append(field.getKey()).append('=').append(field.getValue()).append(';');
        }
        JSONObject fieldJson = new JSONObject(fields);
        // The checksum is computed before it is put in, so it does not hash itself. It is stored
        // under "_68" inside the object that is wrapped under "_54" below.
        fieldJson.put(StringTable.getString(68), MacFormatter.md5(values.toString()));
        JSONObject json = new JSONObject();
        json.put(StringTable.getString(54), fieldJson);
        return json;
    }

    /**
     * The eid request with the eid, when the fields no longer match the ones the eid was bound to;
     * an empty object when they still do.
     */
    public static JSONObject buildChangeReport(Context context) throws JSONException {
        JSONObject json = buildReport(context);
        String eid = EidStore.getInstance().getEid();
        // The checksum is read back from the built report under the same two keys buildReport
        // used.
        String checkSum = json.getJSONObject(StringTable.getString(54)).getString(StringTable.getString(68));
        // With no eid stored, the concatenation starts with "null". The check then matches only if
        // the binding was made that way too.
        if (MacFormatter.md5(eid + checkSum).equals(DeviceIdStore.getBindEid(context))) {
            return new JSONObject();
        }
        // The eid goes at the top level, beside the "_54" field object.
        json.put("eid", eid);
        return json;
    }

    /**
     * The checksum of the app that asks: its package, version and signature.
     */
    public static String getLoadDoorInfo(Context context) {
        AppInfoCollector.AppInfoResult app = AppInfoHelper.getAppInfo(context);
        // The three parts are joined with no separator before hashing.
        return MacFormatter.md5(app.packageName + app.versionCode + app.signatureHash);
    }
}
