/*
 * Runs the app inside Robolectric from system properties, acting as both the device and its user.
 * start() brings up the backend, sign-in service and push gateway that the data folders describe.
 * It then grants permissions, sets a location fix, a geocoder address and gallery photos, opens
 * the first activity, and alternates user steps with settle(). settle() runs the main looper in
 * wall-clock time and lets system() deliver services and broadcasts; it then turns each activity
 * start the shadows recorded into a controller through open() and tears down finished activities
 * through close(). The task list is the shared back stack whose last entry is current(), so every
 * step, windows() and print() need it to be non-empty.
 */
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.push.common.util.CommonUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.map.LocationProvider;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendStandIn;
import backend.SignInStandIn;
import pushgateway.PushGatewayStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a device would, under Robolectric.
 * mvn -q test -Dtest=Launch [-Dactivity=com.nordarex.qipei.activity.X] [-Dlink=url] [-Dextra=name=value;...] [-Ddata=folder,...]
 *     [-Dclick=step,step,...] [-Dwait=seconds] [-Dshot=screen.png]
 * It starts the backend stand-in with the data folders (the first holding a file gives it), the sign-in stand-in with the folder's sign-in.json, the push
 * gateway stand-in, gives the device the fix and address of device-location.json and the photos of gallery/ in its media
 * store, starts the manifest's launcher activity (or the one named, with string extras as am start --es gives them; or
 * the one that takes the link, as am start -a VIEW -d gives it), runs the main looper so timed steps
 * happen (drawing its frames), follows each activity that is started or finished through its lifecycle, runs the
 * steps in order and prints the screen. Started services run and stopped ones end; broadcasts reach the manifest's
 * receivers; an intent that names no activity opens the one whose manifest filter takes it. A step is: an id (click
 * that view; outer/id the one inside the view with the outer id), id=text (type into that view or the first EditText in it), back, enter (the keyboard's action key in the focused field),
 * scroll (swipe up the first list that can scroll down), reopen (start the launcher again in this process, as the app's
 * icon does), link=url (the user taps a link), push=file (the gateway pushes the data
 * folder's message), notification (tap the latest notification), shot=file (print the screen and save it there), or a text (click the first shown view with it, or
 * its nearest clickable parent or list row). A step that finds nothing to act on says so, and the run goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Launch.DeviceGeocoder.class)
public class Launch {

    /** The device's geocoder: every place is the address of device-location.json. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Shared static list that getFromLocation reads. device() clears it and adds one address,
         * so it holds zero or one entry, and the coordinates asked for are ignored.
         */
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns a new list, so callers cannot change PLACES. For example, maxResults 5 with
            // one place gives a one-element list, and maxResults 0 gives an empty one.
            return new ArrayList<>(PLACES.subList(0, Math.min(maxResults, PLACES.size())));
        }
    }

    /** The device's media store (images): the photos on the device as a gallery holds them, which the pickers query. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory database (create with a null path), one per provider instance; nothing in it
         * outlives the run.
         */
        final SQLiteDatabase images = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // The columns match the MediaStore image columns that gallery() fills. _id is the row
            // id that insert appends to the content URI.
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored: every query goes to the one table, whatever its path or id, with
            // no group-by or having.
            return images.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            // The same directory type is returned for any URI, including one that names a single
            // image.
            return "vnd.android.cursor.dir/image";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends SQLite's new row id to the given URI; for example, row 3 turns
            // .../images/media into .../images/media/3. A failed insert yields -1, and that is
            // what gets appended.
            return ContentUris.withAppendedId(uri, images.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The URI is ignored here too: the selection applies to the whole table, and the
            // number of rows removed is returned.
            return images.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Like delete, the update runs over the whole table filtered only by the selection,
            // and returns the count changed.
            return images.update("images", values, selection, args);
        }
    }

    /** A started activity: its controller, the request code it was started for (or -1), where its lifecycle stands. */
    private static final class Started {
        /**
         * Drives the lifecycle calls; controller.get() is the activity that finish(), the shadows
         * and windows() act on.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * -1 marks a plain start. close() calls onActivityResult on the activity below only when
         * this is 0 or more.
         */
        final int requestCode;
        /**
         * Set when open() pauses this activity under a new one and cleared when close() resumes
         * it, so pause never runs twice.
         */
        boolean paused;
        /**
         * Set after open() stops this activity; close() then calls restart before resume, and
         * skips a second stop when it finishes.
         */
        boolean stopped;

        Started(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * The back stack, bottom first, whose last entry is current(). open() appends to it, and
     * close() removes entries that are finishing.
     */
    private final List<Started> task = new ArrayList<>();
    /**
     * Maps each service class name to its controller, in start order. A name is created once and
     * removed when the app stops it.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * How many of the shadow's recorded broadcasts have already been delivered. That list only
     * grows, so system() resumes from this index.
     */
    private int broadcasts;
    /**
     * The data folders in the order given; for any file that find() looks up, an earlier folder
     * wins.
     */
    private File[] data;
    /**
     * Kept for push= steps and stopped in start()'s finally.
     */
    private PushGatewayStandIn gateway;
    /**
     * Drawing buffer reused across ticks; draw() replaces it only when the decor view's size
     * changes.
     */
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        // Comma-separated folders, defaulting to launch-data. For example, -Ddata=a,b searches a
        // then b, so a file in a hides the same file in b.
        String[] folders = System.getProperty("data", "launch-data").split(",");
        data = new File[folders.length];
        for (int i = 0; i < folders.length; i++) {
            data[i] = new File(folders[i]);
        }
        // Both servers start before the try, whose finally stops them whatever the run does.
        BackendStandIn backend = new BackendStandIn(data).start();
        gateway = PushGatewayStandIn.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.install();
            // A missing sign-in.json reads as an empty object, so no phones or accounts get
            // registered.
            JSONObject signIn = read(data, "sign-in.json");
            // Both maps are optional; an absent key becomes an empty object, so the matching loop
            // below does nothing.
            JSONObject phones = signIn.has("phones") ? signIn.getJSONObject("phones") : new JSONObject();
            JSONObject accounts = signIn.has("accounts") ? signIn.getJSONObject("accounts") : new JSONObject();
            SignInStandIn signInStandIn = new SignInStandIn();
            for (Iterator<String> it = phones.keys(); it.hasNext(); ) {
                String phone = it.next();
                signInStandIn.phone(phone, phones.getString(phone));
            }
            for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
                String account = it.next();
                signInStandIn.account(account, accounts.getString(account));
            }
            // Registered only after every phone and account has been added.
            signInStandIn.register(backend);
            // Points both the long and the short connection settings at the local push gateway's
            // port.
            CommonUtil.setLongHostAndPort(app, "127.0.0.1", gateway.port());
            CommonUtil.setShortHostAndPort(app, "127.0.0.1", gateway.port());
            // Permissions, the fix and the geocoder address must be in place before the first
            // activity is opened below.
            device(app, read(data, "device-location.json"));
            gallery(data);

            String link = System.getProperty("link", "");
            // A link, when given, replaces the launcher intent.
            Intent intent = link.isEmpty() ? launcher(app) : link(link);
            String name = System.getProperty("activity", "");
            // -Dactivity overrides both: it names the class directly and drops the link's action,
            // data and flags.
            if (!name.isEmpty()) {
                intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app.getPackageName(), name));
            }
            String extra = System.getProperty("extra", "");
            // Pairs are split on ';' and then on the first '=', so -Dextra=a=1;b=x=y gives a the
            // string 1 and b the string x=y. Every extra is a string.
            for (String pair : extra.isEmpty() ? new String[0] : extra.split(";")) {
                String[] parts = pair.split("=", 2);
                intent.putExtra(parts[0], parts[1]);
            }
            // Started with -1, meaning not for a result.
            open(intent, -1);
            // Settling after the first start and after every step processes new activities,
            // services and timers before the next step acts.
            settle();
            String steps = System.getProperty("click", "");
            // Steps are split on ',' and trimmed, so a single step cannot contain a comma.
            for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
                step(step.trim());
                settle();
            }
            // Every activity has finished, for example after a back on the last one. print() reads
            // current(), which needs an entry.
            if (task.isEmpty()) {
                System.out.println("no activity of the app is open");
                return;
            }
            print();
            List<Integer> jobs = new ArrayList<>();
            // Collects the ids of pending jobs, printed together with the services still running
            // and the app's last stored location.
            for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
                jobs.add(job.getId());
            }
            LocationBean last = LocationProvider.getLastLocation();
            System.out.println("scheduled jobs: " + jobs + ", running services: " + services.keySet()
                    + ", last location: " + (last == null ? "none" : last.getLat() + "," + last.getLng() + " " + last.getAddress()));
            // The final screenshot, if asked for, is taken after the printout, so it shows the
            // same screen.
            String shot = System.getProperty("shot", "");
            if (!shot.isEmpty()) {
                save(shot);
            }
        } finally {
            gateway.stop();
            backend.stop();
        }
    }

    private void save(String shot) throws Exception {
        // Writes PNG, where the quality 100 has no effect; an existing file is overwritten, and a
        // relative path resolves against the working directory.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(shot).getAbsolutePath());
    }

    /** Draws a frame of the current activity's windows, as the device's screen does (scrolls and animations go on). */
    private Bitmap draw() {
        // Sized by the decor view. Before the first layout its size is 0, and Math.max turns that
        // into a 1×1 bitmap, since a zero-sized bitmap cannot be created.
        View decor = current().getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        // Reusing frame avoids allocating a new bitmap on every 100 ms tick of settle().
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Colour 0 is fully transparent, which clears the previous frame.
        frame.eraseColor(0);
        Canvas canvas = new Canvas(frame);
        Rect screen = new Rect(0, 0, width, height);
        Rect at = new Rect();
        // windows() lists windows bottom first, so dialogs and pop-ups paint over the activity.
        for (View window : windows()) {
            // The window manager places a dialog or pop-up by its gravity and offset (centred when it names none).
            at.set(0, 0, 0, 0);
            if (window != decor && window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
                // Resolves start/end gravity for left-to-right and writes the window's rectangle
                // on screen into at. For example, a centred 400×200 dialog on a 1080×1920 screen
                // lands at (340,860).
                Gravity.apply(Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR),
                        window.getWidth(), window.getHeight(), screen, lp.x, lp.y, at);
                // The dim is a black layer whose alpha is dimAmount×255, drawn under the window;
                // for example, 0.6 gives alpha 153.
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
            }
            canvas.save();
            // Subtracts the window's own left and top because draw paints at the view's position.
            // at stays (0,0) for the decor, which therefore draws in place.
            canvas.translate(at.left - window.getLeft(), at.top - window.getTop());
            window.draw(canvas);
            canvas.restore();
        }
        return frame;
    }

    /**
     * A missing file reads as an empty object. The file is read as UTF-8 and must hold a JSON
     * object, or the constructor throws.
     */
    private static JSONObject read(File[] data, String name) throws Exception {
        File file = find(data, name);
        return file.isFile() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : new JSONObject();
    }

    /** The file of the first data folder that holds it. */
    private static File find(File[] data, String name) {
        for (File folder : data) {
            if (new File(folder, name).isFile()) {
                return new File(folder, name);
            }
        }
        // When no folder has the file, returns a path in the last folder that does not exist.
        // read() then sees isFile() false, while push= fails when it reads the file.
        return new File(data[data.length - 1], name);
    }

    /** The device: its user has granted what the manifest asks, and it knows where it is and that place's address. */
    private static void device(Application app, JSONObject place) throws Exception {
        // Grants every permission the manifest requests; requestedPermissions is null when it
        // requests none.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked == null ? new String[0] : asked);
        // Without a latitude the device has its permissions but no fix, and the geocoder keeps
        // whatever PLACES already held.
        if (!place.has("latitude")) {
            return;
        }
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both providers are enabled with the same fix, so the app gets it whichever provider it
        // asks.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(place.getDouble("latitude"));
            fix.setLongitude(place.getDouble("longitude"));
            // Accuracy of 10 m, stamped with the current time.
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            locations.setProviderEnabled(provider, true);
            locations.setLastKnownLocation(provider, fix);
        }
        // The address carries the same coordinates as the fix; its text fields come from the
        // address, province, city and district keys.
        Address address = new Address(Locale.CHINA);
        address.setLatitude(place.getDouble("latitude"));
        address.setLongitude(place.getDouble("longitude"));
        address.setAddressLine(0, place.optString("address"));
        address.setAdminArea(place.optString("province"));
        address.setLocality(place.optString("city"));
        address.setSubLocality(place.optString("district"));
        // Cleared first, so that repeated calls leave exactly one place.
        DeviceGeocoder.PLACES.clear();
        DeviceGeocoder.PLACES.add(address);
    }

    /**
     * The device's photos: the files of the first data folder's gallery/ are in its camera folder (DCIM/Camera) and in
     * its media store's images, as a gallery holds them.
     */
    private static void gallery(File[] data) throws Exception {
        // Registered under MediaStore.AUTHORITY, so the app's image queries through the content
        // resolver reach this provider. It is registered even when no folder has a gallery.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Only the first folder that has a gallery/ directory counts, because the return below
        // ends the loop after it.
        for (File folder : data) {
            // listFiles returns null when gallery/ is missing or is not a directory, and that
            // folder is skipped.
            File[] photos = new File(folder, "gallery").listFiles();
            if (photos == null) {
                continue;
            }
            File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            // mkdirs leaves an existing folder as it is.
            camera.mkdirs();
            for (File photo : photos) {
                File kept = new File(camera, photo.getName());
                // Copies the photo so _data points at a file in the device's storage; a file of
                // the same name already there is replaced.
                Files.copy(photo.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ContentValues row = new ContentValues();
                row.put(MediaStore.Images.Media.DATA, kept.getPath());
                row.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
                // Every file is recorded as JPEG, whatever its content.
                row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // Media store dates are in seconds and file times in milliseconds; for example,
                // 1234567 ms becomes 1234.
                row.put(MediaStore.Images.Media.DATE_MODIFIED, photo.lastModified() / 1000);
                // Inserted directly into the provider object, not through a resolver.
                store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            }
            return;
        }
    }

    /** What a tapped link hands the device (am start -a VIEW -d link): a VIEW of it in a new task, for whoever takes it. */
    private static Intent link(String link) {
        // Has no component, so open() resolves it against the manifest's intent filters.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** What tapping the app's icon starts: the manifest's launcher activity in a new task. */
    private static Intent launcher(Application app) {
        // Limited to the app's package, so only its own launcher can match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        // When the manifest has several launchers the first match is used. Setting the component
        // lets open() skip resolution.
        return intent.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    private Activity current() {
        // Returns the top of task; it throws when task is empty, which is why callers check task
        // first.
        return task.get(task.size() - 1).controller.get();
    }

    /**
     * Starts an activity above the current one, which is paused and then stopped (all of them finish on CLEAR_TASK).
     * An intent that names no activity opens the one whose manifest filter takes it, as the system resolves it.
     */
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        // An implicit intent is resolved with MATCH_DEFAULT_ONLY, so the matching filter must
        // include the DEFAULT category.
        if (intent.getComponent() == null) {
            ResolveInfo match = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // When nothing matches, for example a link no filter takes, the start is reported and
            // dropped.
            if (match == null) {
                System.out.println("no activity of the app takes " + intent);
                return;
            }
            // A copy with the class set, which keeps the action, data, extras and flags for the
            // new activity.
            intent = new Intent(intent).setClassName(match.activityInfo.packageName, match.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // CLEAR_TASK only marks every open activity as finishing; close() in the following
        // settle() destroys them.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Started left : task) {
                left.controller.get().finish();
            }
        }
        Started below = task.isEmpty() ? null : task.get(task.size() - 1);
        // The activity below is paused before the new one is created and stopped after the new one
        // is set up. The flags prevent a second pause or stop.
        if (below != null && !below.paused) {
            below.controller.pause();
            below.paused = true;
        }
        // setup() takes the new activity through create, start, postCreate and resume, and makes
        // it visible.
        task.add(new Started(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
        System.out.println("started " + cls.getName());
    }

    /** Destroys each finished activity; when the top one finished, the one below comes back and gets its result. */
    private boolean close() {
        boolean closed = false;
        // Walks down from the top, so removing at index i never skips an entry, and several
        // finished activities go in one call.
        for (int i = task.size() - 1; i >= 0; i--) {
            Started done = task.get(i);
            if (!done.controller.get().isFinishing()) {
                continue;
            }
            // Computed before the removal, because only the top activity's finish brings another
            // one back.
            boolean top = i == task.size() - 1;
            task.remove(i);
            closed = true;
            // A finishing top activity is still resumed, so it is paused first. One already paused
            // under another is not paused again.
            if (!done.paused) {
                done.controller.pause();
            }
            // The new top comes back only if it is not finishing itself. If it is, the next pass
            // of the loop removes it as the new top and checks the one below.
            if (top && !task.isEmpty() && !task.get(task.size() - 1).controller.get().isFinishing()) {
                Started back = task.get(task.size() - 1);
                // Only a start for a result delivers one. The finished activity's result code and
                // intent reach onActivityResult before the activity below resumes; without
                // setResult, the code is RESULT_CANCELED.
                if (done.requestCode >= 0) {
                    ShadowActivity result = shadowOf(done.controller.get());
                    shadowOf(back.controller.get()).callOnActivityResult(done.requestCode, result.getResultCode(),
                            result.getResultIntent());
                }
                // A stopped activity goes through restart, which runs onRestart and onStart,
                // before resume.
                if (back.stopped) {
                    back.controller.restart();
                }
                back.controller.resume();
                back.paused = false;
                back.stopped = false;
            }
            // The finished activity is stopped and destroyed only after the one below has resumed.
            if (!done.stopped) {
                done.controller.stop();
            }
            done.controller.destroy();
            System.out.println("finished " + done.controller.get().getClass().getName());
        }
        // true tells settle() that something changed and it should run another round.
        return closed;
    }

    /**
     * Runs the main looper for the wait, in step with the clock (timers and answers come from other threads),
     * following each activity that is started or finished on the way.
     */
    private void settle() throws Exception {
        // -Dwait sets the seconds of each round, defaulting to 3.
        long seconds = Long.getLong("wait", 3);
        // At most 10 rounds, so a chain of starts still ends; with the default wait, one settle()
        // takes about 30 s at most.
        for (int hop = 0; hop < 10; hop++) {
            // Each tick advances the looper's clock by 100 ms and also sleeps 100 ms of real time,
            // giving work from other threads time to post back. A 3 s wait is about 30 ticks.
            for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Services and broadcasts are handled every tick, so whatever they post runs on
                // the next idle.
                system();
                if (!task.isEmpty()) {
                    // Skipped when no activity is open, since draw() needs current().
                    draw();
                }
                Thread.sleep(100);
            }
            // the shadows hand back the latest start first: open them in the order the app started them
            List<Intent> started = new ArrayList<>();
            // Draining empties the recorded queue, so the same start is not opened again in a
            // later round.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
            // Only the current activity's for-result starts are read; a start for a result made
            // from another activity opens with -1.
            for (ShadowActivity.IntentForResult one; !task.isEmpty()
                    && (one = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
                asked.add(one);
            }
            for (Intent next : started) {
                int requestCode = -1;
                for (ShadowActivity.IntentForResult one : asked) {
                    // filterEquals compares action, data, type, class, package and categories, but
                    // not extras. When several asked intents match, the last one's request code
                    // wins.
                    if (one.intent.filterEquals(next)) {
                        requestCode = one.requestCode;
                    }
                }
                // An image capture is answered in place rather than opened, and only when an
                // activity is open to take the result.
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) && !task.isEmpty()) {
                    camera(next, requestCode);
                } else {
                    open(next, requestCode);
                }
            }
            // Stops after a round that opens and closes nothing; otherwise another round gives the
            // new state its full wait.
            if (!close() && started.isEmpty()) {
                return;
            }
        }
    }

    /** The device's camera app: takes a grey photo into the asked output and hands RESULT_OK back. */
    private void camera(Intent capture, int requestCode) throws Exception {
        // A 640×480 bitmap filled with grey.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // EXTRA_OUTPUT is the URI the caller asked the photo to be written to; it is opened
        // through the application's content resolver.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.out.println("camera: took a photo into " + output);
        // RESULT_OK reaches the current activity with a null intent. The request code is -1 when
        // no for-result start matched the capture.
        shadowOf(current()).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
    }

    /**
     * What the system does for the app between frames: runs each service it started (created once, then each start
     * command), ends each one it stopped, and hands each broadcast that names the app's component or package to the
     * manifest's receivers that match it.
     */
    private void system() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each recorded start is handled once, and services of other packages are skipped.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            String name = start.getComponent().getClassName();
            if (!app.getPackageName().equals(start.getComponent().getPackageName())) {
                continue;
            }
            // The first start creates the controller, which runs onCreate; later starts of the
            // same name reuse it.
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create());
                System.out.println("started service " + name);
            }
            // Every start, the first included, gets onStartCommand with its own intent, flags 0
            // and start id 1.
            services.get(name).withIntent(start).startCommand(0, 1);
        }
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            // A stop for a service that was never started, or is already stopped, finds nothing
            // and is ignored.
            ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
            if (service != null) {
                service.destroy();
                System.out.println("stopped service " + stop.getComponent().getClassName());
            }
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Advances the field, so each recorded broadcast is delivered once across all calls.
        for (; broadcasts < sent.size(); broadcasts++) {
            Intent broadcast = sent.get(broadcasts);
            // Only broadcasts naming a component or the app's package are delivered; an implicit
            // one with neither is skipped.
            if (broadcast.getComponent() == null && !app.getPackageName().equals(broadcast.getPackage())) {
                continue;
            }
            // A new receiver instance per delivery, built with its no-argument constructor.
            // onReceive runs on this thread with the application as its context.
            for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, broadcast);
            }
        }
    }

    private void step(String step) throws Exception {
        System.out.println("step " + step);
        // A push needs no open activity. The file is found through the data folders like the
        // others and sent as UTF-8 text.
        if (step.startsWith("push=")) {
            gateway.push(new String(Files.readAllBytes(find(data, step.substring(5)).toPath()), "UTF-8"));
            return;
        }
        // link=, notification and reopen can bring up an activity from nothing; every other step
        // needs current().
        if (task.isEmpty() && !step.startsWith("link=") && !step.equals("notification") && !step.equals("reopen")) {
            System.out.println("no activity of the app is open: nothing to act on");
            return;
        }
        if (step.startsWith("shot=")) {
            // Prints before saving, so the log shows what the image holds.
            print();
            save(step.substring(5));
            return;
        }
        if (step.startsWith("link=")) {
            // Opened right away rather than left to settle(), and with no result expected.
            open(link(step.substring(5)), -1);
            return;
        }
        if (step.equals("notification")) {
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            if (shown.isEmpty()) {
                System.out.println("no notification to tap");
                return;
            }
            // The latest notification is the last in the list. Sending its content intent makes
            // whatever it starts appear in the next settle().
            shown.get(shown.size() - 1).contentIntent.send();
            return;
        }
        if (step.equals("back")) {
            // Back goes to the topmost window, so a dialog or pop-up gets it before the activity;
            // it is sent as a down then an up, like a key press.
            View top = windows().get(windows().size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (step.equals("enter")) {
            // the keyboard's action key (search, done, ...) in the field that has the focus
            View focus = windows().get(windows().size() - 1).findFocus();
            if (!(focus instanceof TextView)) {
                System.out.println("no text field has the focus");
                return;
            }
            TextView field = (TextView) focus;
            // IME_MASK_ACTION keeps only the action bits of imeOptions; when none is set
            // (UNSPECIFIED), DONE is sent.
            int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            return;
        }
        if (step.equals("scroll")) {
            // Searches the topmost window only.
            View list = scrollable(windows().get(windows().size() - 1));
            if (list == null) {
                System.out.println("nothing on screen can scroll down");
                return;
            }
            if (list instanceof android.widget.AbsListView) {
                // a list view lays out the rows that come into view only when its list is scrolled
                ((android.widget.AbsListView) list).scrollListBy(list.getHeight() * 2 / 3);
            } else {
                // Scrolls two thirds of the view's height; for example, a list 1200 px high moves
                // 800 px.
                list.scrollBy(0, list.getHeight() * 2 / 3);
            }
            return;
        }
        if (step.equals("reopen")) {
            // Finishes every activity and closes them immediately, so the launcher starts alone in
            // the task within the same process.
            for (Started left : task) {
                left.controller.get().finish();
            }
            close();
            open(launcher(RuntimeEnvironment.getApplication()), -1);
            return;
        }
        // id=text splits at the first '=', so the text itself may contain '='.
        int eq = step.indexOf('=');
        String idName = eq < 0 ? step : step.substring(0, eq);
        Activity activity = current();
        View view = null;
        for (View window : windows()) {
            // outer/inner: the view with the inner id inside the one with the outer id
            View found = window;
            // Each part is looked up as an id of the app's package. An unknown name gives 0, which
            // makes the whole path fail for that window.
            for (String part : idName.split("/")) {
                int id = activity.getResources().getIdentifier(part, "id", activity.getPackageName());
                found = id == 0 || found == null ? null : found.findViewById(id);
            }
            // The last window with a shown match wins, so a dialog's view is preferred over the
            // activity's.
            view = found != null && found.isShown() ? found : view;
        }
        if (view == null) {
            // With no id match, the whole step, any '=' included, is used as the text to find.
            for (View window : windows()) {
                View found = withText(window, step);
                view = found != null ? found : view;
            }
            if (view == null) {
                System.out.println("no view with id or text " + step + " on " + activity.getClass().getName());
                return;
            }
        } else if (eq >= 0) {
            // The field gets focus first, then its text is replaced.
            EditText field = view instanceof EditText ? (EditText) view : firstEditText(view);
            field.requestFocus();
            field.setText(step.substring(eq + 1));
            return;
        }
        // Prints whether a click handler ran.
        System.out.println("click: " + tap(view));
    }

    /** The current activity's windows (its own, then its dialogs and pop-ups), bottom first. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        View decor = current().getWindow().getDecorView();
        windows.add(decor);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            Context context = root.getContext();
            // Unwraps ContextWrappers, such as a dialog's themed context, down to the activity.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // A window also belongs when its token is the activity's window token, as with a
            // pop-up shown from one of its views.
            boolean attached = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).token == decor.getWindowToken();
            // The decor is already first in the list, and windows that are not shown are left out.
            if ((context == current() || attached) && root != decor && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** The first shown view whose text is this, leaving out the pages of a pager that are not in view. */
    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // The whole text is compared after trimming, case-sensitive; for example, a label of "
        // Save " matches the step Save.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A pager child counts only when its left edge equals the pager's scroll. For
                // example, page 2 of a 1080-wide pager sits at 2160 and is searched only while
                // scrollX is 2160.
                View found = group instanceof ViewPager && child.getLeft() != group.getScrollX() ? null
                        : withText(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view that can scroll down (the user's swipe up moves its content). */
    private static View scrollable(View view) {
        // a page of a pager that is off screen is "shown" too: only a view with an area on screen counts
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        // canScrollVertically(1) means there is content below. Because the search is depth-first,
        // the outermost such view is the one taken.
        if (view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns null when there is no EditText inside.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view or its nearest clickable parent; a list row is clicked through its list. */
    private static boolean tap(View view) {
        // Climbs through parents until it reaches a clickable view or a list row.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Checked before the row test, so a clickable view inside a row wins over the row
            // itself.
            if (v.isClickable() || v.hasOnClickListeners()) {
                return v.performClick();
            }
            // A direct child of an AdapterView is a row, so the click goes through
            // performItemClick and the list's item listener runs.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
        // Nothing clickable was found above, so the view's own performClick reports false when no
        // listener ran.
        return view.performClick();
    }

    private void print() {
        Activity activity = current();
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        for (View window : windows()) {
            dump(window, "");
        }
        // The latest toast of the whole run, which may be one shown and gone before this step.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        if (!shown.isEmpty()) {
            // Only the latest notification's title and text are printed from its extras.
            Notification last = shown.get(shown.size() - 1);
            System.out.println("last notification: " + last.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + last.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    static void dump(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        int id = view.getId();
        if (id != View.NO_ID) {
            String name = String.valueOf(id);
            try {
                // A top byte of 0 marks an id not taken from resources, printed as the number;
                // otherwise the id's entry name is printed.
                name = id >>> 24 == 0 ? name : view.getResources().getResourceEntryName(id);
            } catch (RuntimeException unnamed) {
                // an id made in code
            }
            line.append(" #").append(name);
        }
        // Empty text adds nothing to the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            // the page it loaded (no web engine draws it here)
            line.append(" <").append(((WebView) view).getUrl()).append('>');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are indented two spaces deeper per level.
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
