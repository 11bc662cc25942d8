// Stands in for the phone: runs the app under Robolectric and lets a person (or a script) use it from a terminal.
package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.CaptureHelper;
import com.luck.picture.lib.PictureSelector;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import cn.sharesdk.framework.Platform;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // pictures drawn for real, so that the codes a screen shows can be read off it
public class Phone {

    /** One screen on the back stack: its controller, and who asked for its result with which request code. */
    public static class Screen {
        public final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    public final List<Screen> stack = new ArrayList<>();
    public stub.server.StubServer server;
    /** Set by the interactive run: the launcher's screen is printed before the app leads on from it. */
    private boolean echo;
    /** The address of a server replacement that already runs (-Dsanchuang.api=...): several phones share it. */
    private String external;
    private int toastsSeen, sharesSeen;
    /** The screen closed last: while no screen is open, the starts it made are read through it. */
    private Activity gone;
    /** The codes read off pictures, by what the pictures show (the image loader reuses its bitmaps). */
    private final Map<String, String> codes = new HashMap<>();

    public static void main(String[] args) {
        org.junit.runner.Result run = JUnitCore.runClasses(Phone.class);
        run.getFailures().forEach(f -> System.err.println(f.getTrace()));   // what stopped the phone
        System.exit(run.wasSuccessful() ? 0 : 1);
    }

    /** The interactive run: the server replacement on loopback, the launcher screen, then commands from standard input. */
    @Test
    public void run() throws Exception {
        System.out.println("commands: show | tap ID [ROW] | tap TEXT | hold ID [ROW] | hold TEXT | type ID TEXT | swipe ID | scroll [ID] | pull [ID] [up]"
                + " | rate ID STARS | scan TEXT | pick [FILE...] | back | wait [SECONDS] | quit   (ID#N: the Nth view with this id)");
        echo = true;
        external = System.getProperty("sanchuang.api");
        launch();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.println(screen());
        }
    }

    /** Starts the server replacement on loopback (or joins the one running), grants the permissions and opens the launcher. */
    public Phone launch() throws Exception {
        if (external == null) server = stub.server.StubServer.start(); else stub.server.StubServer.pointAt(external);
        sharesSeen = Platform.SHARED.size();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // All permissions the manifest requests are granted before launch, where a phone would ask
        // the person for the dangerous ones at run time.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher, null, -1);
        if (echo) System.out.println(screen());
        settle();
        return this;
    }

    public void command(String line) {
        String[] w = line.split("\\s+", 3);
        boolean row = w.length == 3 && w[2].matches("\\d+");
        switch (w[0]) {
            case "": case "show": break;
            case "tap": if (row) tapRow(w[1], Integer.parseInt(w[2])); else tap(line.substring(4).trim()); break;
            case "hold": if (row) holdRow(w[1], Integer.parseInt(w[2])); else hold(line.substring(5).trim()); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "swipe": swipe(w[1]); break;
            case "scroll": scroll(w.length > 1 ? w[1] : null); break;
            case "pull": pull(w.length > 1 && !w[1].equals("up") ? w[1] : null, line.endsWith(" up")); break;
            case "rate": rate(w[1], Integer.parseInt(w[2])); break;
            case "scan": scan(line.substring(4).trim()); break;
            case "pick": pick(line.substring(4).trim().isEmpty() ? new String[0] : line.substring(4).trim().split("\\s+")); break;
            case "wait": waitFor(w.length > 1 ? Double.parseDouble(w[1]) : 3); break;
            default: System.out.println("? " + line);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Taps the view with this id (a dialog's first), or else the view showing this text (a list's row, too). */
    public void tap(String idOrText) {
        View v = reach(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            clickItem(list, list.getPositionForView(v));
        } else {
            v.performClick();
        }
        settle();
    }

    /** Presses the view with this id, or else the view showing this text, and holds it (a long press). */
    public void hold(String idOrText) {
        View v = reach(idOrText);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        settle();
    }

    /** Taps row n of the list with this id. */
    public void tapRow(String id, int n) {
        View list = find(id);
        if (list instanceof AdapterView) {
            clickItem((AdapterView<?>) list, n);
        } else {
            row(list, id, n).performClick();
        }
        settle();
    }

    private static void clickItem(AdapterView<?> list, int n) {
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    }

    /** Long-presses row n of the list with this id. */
    public void holdRow(String id, int n) {
        row(find(id), id, n).performLongClick();
        settle();
    }

    private View row(View list, String id, int n) {
        if (!(list instanceof RecyclerView)) throw new IllegalArgumentException("no list " + id);
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(n);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
        if (holder == null) throw new IllegalArgumentException("no row " + n + " in " + id);
        return holder.itemView;
    }

    public void type(String id, String text) {
        View v = find(id);
        View page = v != null ? null : choose(root(), t -> t instanceof WebView && Web.of((WebView) t).field(id) != null, 0);
        if (page != null) {   // a field of the page a web view shows
            Web.of((WebView) page).field(id).setValue(text);
            return;
        }
        if (!(v instanceof TextView)) throw new IllegalArgumentException("no field " + id);
        if (v.getParent() instanceof NumberPicker) {   // a wheel: turned on to the number, as a finger would
            NumberPicker wheel = (NumberPicker) v.getParent();
            String[] shown = wheel.getDisplayedValues();
            int value = shown == null ? Integer.parseInt(text) : wheel.getMinValue() + Arrays.asList(shown).indexOf(text);
            ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
        } else {
            // Unlike typing, the text arrives in one setText: no key events, and a TextWatcher
            // sees one change, not one per character.
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            v.requestFocus();
            ((TextView) v).setText(text);
        }
        settle();
    }

    /** Scrolls the scrolling view with this id (or the first on the screen) on by a screenful. */
    public void scroll(String id) {
        View v = id != null ? find(id) : choose(root(), t -> t.canScrollVertically(1) && t.getGlobalVisibleRect(new Rect()), 0);
        if (v == null) throw new IllegalArgumentException("nothing to scroll" + (id == null ? "" : " in " + id));
        v.scrollBy(0, v.getHeight() * 3 / 4);
        settle();
    }

    /** Gives the rating bar with this id a number of stars: a touch on the middle of that star (of five). */
    public void rate(String id, int stars) {
        View bar = find(id);
        if (bar == null) throw new IllegalArgumentException("no view " + id);
        float y = bar.getHeight() / 2f;
        touch(bar, bar.getWidth() * (stars - 0.5f) / 5, y, y);
        settle();
    }

    /** Pulls the refresh layout with this id (or around the view with it, or the first in sight) down from its top, or up at its end. */
    public void pull(String id, boolean up) {
        View v = id != null ? find(id) : choose(root(), t -> t instanceof SmartRefreshLayout && t.getGlobalVisibleRect(new Rect()), 0);
        while (v != null && !(v instanceof SmartRefreshLayout)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new IllegalArgumentException("nothing to pull" + (id == null ? "" : " in " + id));
        float h = v.getHeight();
        touch(v, v.getWidth() / 2f, up ? h * 3 / 4 : h / 4, h / 2, up ? h / 4 : h * 3 / 4);
        settle();
    }

    /** A finger put down at (x, ys[0]), moved through the other heights and lifted at the last. */
    private static void touch(View v, float x, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, x, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The camera reads this text, as if its QR or bar code were held before it. */
    public void scan(String text) {
        if (!CaptureHelper.read(text)) throw new IllegalStateException("no scanner open");
        settle();
    }

    /** The person picks these files (or a small plain image the phone makes) the next time the app opens the gallery. */
    public void pick(String... files) {
        List<String> paths = new ArrayList<>();
        try {
            for (String f : files) {
                if (!new File(f).isFile()) throw new IllegalArgumentException("no file " + f);
                paths.add(new File(f).getAbsolutePath());
            }
            if (paths.isEmpty()) {
                File f = File.createTempFile("photo", ".png");
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0x3366CC);
                ImageIO.write(image, "png", f);
                paths.add(f.getPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PictureSelector.pickNext(paths);
    }

    /** Swipes the pager with this id on to its next page. */
    public void swipe(String id) {
        ViewPager pager = (ViewPager) find(id);
        // No touch events reach the pager, as they would under a finger; its page change listeners
        // still hear of the new page.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        settle();
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed(); else top().onBackPressed();
        settle();
    }

    /** Lets time pass on the phone's clock, as a person waiting would (splash screens, count-downs). */
    public void waitFor(double seconds) {
        for (int ms = 0; ms < seconds * 1000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            route();
        }
        settle();
    }

    /** Runs what is due on the main thread and routes started and finished screens until the app is quiet. */
    public void settle() {
        for (int quiet = 0, i = 0; quiet < 8 && i < 2000; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            boolean waiting = OkGo.getClient().dispatcher().runningCallsCount() > 0;   // replies on their way
            shadowOf(Looper.getMainLooper()).idle();
            if (!stack.isEmpty()) {
                frame(top().getWindow().getDecorView());
                busy |= Web.update(top().getWindow().getDecorView());   // what the app gave its web views
            }
            if (route() || busy) {
                quiet = 0;
            } else {
                quiet = waiting ? 0 : quiet + 1;
                try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
            }
        }
    }

    /** What drawing a frame does for scrolling views (pagers): they move on to where their animation has got to. */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    /** Opens screens the app started and closes those it finished, handing results back. */
    private boolean route() {
        boolean moved = false;
        Application app = RuntimeEnvironment.getApplication();
        // Starts for a result are recorded app-wide, not per screen: the screen in front is the one that asked.
        Activity front = stack.isEmpty() ? gone : top();
        ShadowActivity.IntentForResult r = front == null ? null : shadowOf(front).getNextStartedActivityForResult();
        if (r != null) {
            shadowOf(app).getNextStartedActivity();
            open(r.intent, top(), r.requestCode);
            moved = true;
        }
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; moved = true) open(next, top(), -1);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.controller.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            gone = s.controller.get();
            // The finished top screen stops and is destroyed before the one below restarts, where
            // Android resumes the one below first and stops the finished one after.
            if (wasTop) s.controller.pause().stop();
            s.controller.destroy();
            // Android hands the result back just before the caller's onResume; here
            // onActivityResult runs before its onRestart and onStart.
            if (s.caller != null && s.requestCode >= 0 && !s.caller.isFinishing()) {
                ShadowActivity sa = shadowOf(s.controller.get());
                ReflectionHelpers.callInstanceMethod(Activity.class, s.caller, "onActivityResult",
                        ClassParameter.from(int.class, s.requestCode), ClassParameter.from(int.class, sa.getResultCode()),
                        ClassParameter.from(Intent.class, sa.getResultIntent()));
            }
            if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).controller.restart().resume();
            moved = true;
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller, int requestCode) {
        // Implicit intents are only printed, never resolved, even when an activity of this app
        // would match them.
        if (intent.getComponent() == null) {
            System.out.println("(outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        try {   // a single-task screen that is open comes to the front with the intent, the screens above it closed
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).controller.get().getClass() != cls || stack.get(i).controller.get().isFinishing()) continue;
                    for (int j = stack.size() - 1; j > i; j--) stack.get(j).controller.get().finish();
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Honoured on its own here, where Android acts on it only together with
        // FLAG_ACTIVITY_NEW_TASK.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : stack) s.controller.get().finish();
        }
        Activity old = top();
        if (old != null && !old.isFinishing()) shadowOf(Looper.getMainLooper()).idle();
        // The old screen stops before the new one is created; on Android it only pauses then, and
        // stops once the new one shows.
        if (old != null) stack.get(stack.size() - 1).controller.pause().stop();
        stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), caller, requestCode));
    }

    /** The current screen as text: each visible text, with [id] before the views that can be tapped or typed into. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        Activity a = top();
        b.append("== ").append(a == null ? "(no screen)" : a.getClass().getSimpleName()).append(" ==\n");
        if (a != null) dump(a.getWindow().getDecorView(), b, "");
        Dialog d = dialog();
        if (d != null) {
            b.append("-- dialog --\n");
            dump(d.getWindow().getDecorView(), b, "");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            b.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        while (sharesSeen < Platform.SHARED.size()) b.append("shared to ").append(shared(Platform.SHARED.get(sharesSeen++))).append('\n');
        return b.toString();
    }

    private void dump(View v, StringBuilder b, String indent) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect()) && v.getWidth() > 0) return;
        if (v instanceof WebView) {   // the page's text and fields
            for (String l : Web.of((WebView) v).lines()) b.append(indent).append(l).append('\n');
            return;
        }
        String id = name(v);
        boolean list = v instanceof RecyclerView || v instanceof AdapterView;
        String line = null;
        if (v instanceof EditText) {
            line = "[" + id + "] _" + ((EditText) v).getText() + "_ " + (((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null ? "(" + ((EditText) v).getHint() + ")" : "");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line = (id != null && v.isClickable() ? "[" + id + "] " : "") + ((TextView) v).getText();
        } else if (v instanceof ImageView && code((ImageView) v) != null) {   // what a camera held to it reads
            line = (id != null && v.isClickable() ? "[" + id + "] " : "") + "code: " + code((ImageView) v);
        } else if (id != null && (v.isClickable() || list)) {
            line = "[" + id + "]" + (list ? " list" : " (" + v.getClass().getSimpleName() + ")");
        }
        if (line != null) b.append(indent).append(line.trim()).append('\n');
        if (!(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (list) b.append(indent).append("  #").append(position(g, g.getChildAt(i))).append('\n');
            dump(g.getChildAt(i), b, list ? indent + "    " : indent);
        }
    }

    /** A share as the chat app shows it: platform, title, link, and the picture (with the code it shows). */
    private String shared(Map.Entry<String, Platform.ShareParams> share) {
        Platform.ShareParams p = share.getValue();
        String link = p.getUrl() != null ? p.getUrl() : p.getTitleUrl() != null ? p.getTitleUrl() : p.getImageUrl();
        Bitmap picture = p.getImageData() != null ? p.getImageData() : p.getImagePath() != null ? BitmapFactory.decodeFile(p.getImagePath()) : null;
        String code = picture == null ? null : code(picture);
        return share.getKey() + ":" + (p.getTitle() == null ? "" : " " + p.getTitle()) + (link == null ? "" : " " + link)
                + (picture == null ? "" : " (picture" + (code == null ? ")" : ", code: " + code + ")"));
    }

    /** The text of the QR or bar code that this image shows, or null. */
    private String code(ImageView v) {
        Drawable d = v.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null ? code(((BitmapDrawable) d).getBitmap()) : null;
    }

    private static final Map<DecodeHintType, Object> TRY_HARDER = Collections.singletonMap(DecodeHintType.TRY_HARDER, true);

    private String code(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        int[] pixels = new int[w * h];
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        String shown = w + "x" + h + ":" + Arrays.hashCode(pixels);
        if (!codes.containsKey(shown)) {
            String text = read(w, h, pixels);
            if (text == null && w * h <= 512 * 512) {   // a small code (in a shared card, say) is read at twice the size, as a closer camera would
                Bitmap big = Bitmap.createScaledBitmap(b, w * 2, h * 2, false);
                int[] more = new int[w * h * 4];
                big.getPixels(more, 0, w * 2, 0, 0, w * 2, h * 2);
                text = read(w * 2, h * 2, more);
            }
            codes.put(shown, text);
        }
        return codes.get(shown);
    }

    private static String read(int w, int h, int[] pixels) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), TRY_HARDER).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static int position(ViewGroup list, View child) {
        if (list instanceof RecyclerView) return ((RecyclerView) list).getChildAdapterPosition(child);
        return ((AdapterView<?>) list).getPositionForView(child);
    }

    /** The id's name; a framework id's (a picker's number field) as android:NAME. */
    private static String name(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f && (v.getId() >>> 24) != 0x01) return null;
        try {
            return ((v.getId() >>> 24) == 0x01 ? "android:" : "") + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        Context c = d == null ? null : d.getContext();   // a finished screen's dialogs go with its window
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return d != null && d.isShowing() && !(c instanceof Activity && ((Activity) c).isFinishing()) ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /**
     * The shown view with this id name (android:NAME for a framework id; NAME#N for the Nth shown view with it): in the
     * dialog if one is open, else on the current screen.
     */
    public View find(String id) {
        String[] n = id.split("#", 2);
        Application app = RuntimeEnvironment.getApplication();
        boolean framework = n[0].startsWith("android:");
        int res = app.getResources().getIdentifier(framework ? n[0].substring(8) : n[0], "id", framework ? "android" : app.getPackageName());
        if (res == 0) return null;
        Predicate<View> hasId = v -> v.getId() == res;
        int nth = n.length > 1 ? Integer.parseInt(n[1]) : 0;
        Dialog d = dialog();
        View v = d != null ? choose(d.getWindow().getDecorView(), hasId, nth) : null;
        return v != null ? v : choose(top().getWindow().getDecorView(), hasId, nth);
    }

    /** The view with this id, else the one showing this text, scrolled into sight as a person would. */
    private View reach(String idOrText) {
        View v = find(idOrText);
        if (v == null) v = choose(root(), t -> t instanceof TextView && idOrText.contentEquals(((TextView) t).getText()), 0);
        if (v == null) throw new IllegalArgumentException("no view " + idOrText);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        return v;
    }

    /**
     * The nth (from 1) shown view that matches; for 0, one in sight first (a pager's other pages and what lies below the
     * fold hold the same ids and texts), then one on the pages in sight (below the fold), else the first shown one.
     */
    private static View choose(View root, Predicate<View> match, int nth) {
        List<View> all = new ArrayList<>();
        collect(root, match, all);
        if (nth > 0) return nth <= all.size() ? all.get(nth - 1) : null;
        for (View v : all) if (v.getGlobalVisibleRect(new Rect())) return v;
        for (View v : all) if (onPagesInSight(v)) return v;
        return all.isEmpty() ? null : all.get(0);
    }

    /** Whether each pager around this view holds it on the page the pager shows (it may lie below the fold). */
    private static boolean onPagesInSight(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof ViewPager && (c.getRight() <= p.getScrollX() || c.getLeft() >= p.getScrollX() + p.getWidth())) return false;
        }
        return true;
    }

    private static void collect(View v, Predicate<View> match, List<View> all) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (match.test(v)) all.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), match, all);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }
}
