import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a device would, under Robolectric.
 * mvn -q test -Dtest=Launch [-Dactivity=com.nordarex.qipei.activity.X] [-Ddata=launch-data]
 *     [-Dclick=id1,id2] [-Dtype=id=text] [-Dwait=seconds] [-Dshot=screen.png]
 * It starts the backend stand-in with the data folder, starts the manifest's launcher activity (or the one named),
 * runs the main looper so timed steps happen, follows each activity that is started, and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    private Activity current;

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn(new File(System.getProperty("data", "launch-data"))).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.install();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String name = System.getProperty("activity", "");
            if (name.isEmpty()) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                if (found.isEmpty()) {
                    throw new IllegalStateException("the manifest names no launcher activity");
                }
                name = found.get(0).activityInfo.name;
            }
            intent.setComponent(new ComponentName(app.getPackageName(), name));
            open(intent);
            settle();
            String type = System.getProperty("type", "");
            for (String pair : type.isEmpty() ? new String[0] : type.split(";")) {
                String[] parts = pair.split("=", 2);
                ((EditText) find(parts[0])).setText(parts[1]);
                settle();
            }
            String click = System.getProperty("click", "");
            for (String id : click.isEmpty() ? new String[0] : click.split(",")) {
                View view = find(id);
                System.out.println("click " + id + ": " + view.performClick());
                settle();
            }
            print();
            String shot = System.getProperty("shot", "");
            if (!shot.isEmpty()) {
                View decor = current.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                        Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(shot)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + new File(shot).getAbsolutePath());
            }
        } finally {
            backend.stop();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        controller.setup();
        current = controller.get();
        System.out.println("started " + cls.getName());
    }

    /**
     * Runs the main looper for the wait, in step with the clock (timers and answers come from other threads),
     * following each activity that is started on the way.
     */
    private void settle() throws ClassNotFoundException, InterruptedException {
        long seconds = Long.getLong("wait", 3);
        for (int hop = 0; hop < 10; hop++) {
            for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return;
            }
            open(next);
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View view = id == 0 ? null : current.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + current.getClass().getName());
        }
        return view;
    }

    private void print() {
        System.out.println("activity: " + current.getClass().getName());
        System.out.println("title: " + current.getTitle());
        dump(current.getWindow().getDecorView(), "");
    }

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
