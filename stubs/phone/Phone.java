// Stands in for the phone: runs the app under Robolectric and lets a person (or a script) use it from a terminal.
package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    /** One screen on the back stack: its controller, and who asked for its result with which request code. */
    static class Screen {
        final ActivityController<? extends Activity> controller;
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
    private int toastsSeen;

    public static void main(String[] args) {
        org.junit.runner.Result run = JUnitCore.runClasses(Phone.class);
        run.getFailures().forEach(f -> System.err.println(f.getTrace()));   // what stopped the phone
        System.exit(run.wasSuccessful() ? 0 : 1);
    }

    /** The interactive run: the server replacement on loopback, the launcher screen, then commands from standard input. */
    @Test
    public void run() throws Exception {
        System.out.println("commands: show | tap ID [ROW] | tap TEXT | type ID TEXT | swipe ID | back | wait [SECONDS] | quit");
        echo = true;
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

    /** Starts the server replacement on loopback, grants the permissions and opens the launcher. */
    public Phone launch() throws Exception {
        server = stub.server.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher, null, -1);
        if (echo) System.out.println(screen());
        settle();
        return this;
    }

    public void command(String line) {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "": case "show": break;
            case "tap": if (w.length == 3) tapRow(w[1], Integer.parseInt(w[2])); else tap(line.substring(4).trim()); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "swipe": swipe(w[1]); break;
            case "wait": waitFor(w.length > 1 ? Double.parseDouble(w[1]) : 3); break;
            default: System.out.println("? " + line);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Taps the view with this id (a dialog's first), or else the view showing this text. */
    public void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) v = findText(root(), idOrText);
        if (v == null) throw new IllegalArgumentException("no view " + idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** Taps row n of the list with this id. */
    public void tapRow(String id, int n) {
        View list = find(id);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            layout(rv);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no row " + n + " in " + id);
            holder.itemView.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
        } else {
            throw new IllegalArgumentException("no list " + id);
        }
        settle();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof TextView)) throw new IllegalArgumentException("no field " + id);
        v.requestFocus();
        ((TextView) v).setText(text);
        settle();
    }

    /** Swipes the pager with this id on to its next page. */
    public void swipe(String id) {
        ViewPager pager = (ViewPager) find(id);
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
            if (!stack.isEmpty()) frame(top().getWindow().getDecorView());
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
        ShadowActivity.IntentForResult r = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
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
            if (wasTop) s.controller.pause().stop();
            s.controller.destroy();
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
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : stack) s.controller.get().finish();
        }
        Activity old = top();
        if (old != null && !old.isFinishing()) shadowOf(Looper.getMainLooper()).idle();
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
        return b.toString();
    }

    private void dump(View v, StringBuilder b, String indent) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect()) && v.getWidth() > 0) return;
        String id = name(v);
        boolean list = v instanceof RecyclerView || v instanceof AdapterView;
        String line = null;
        if (v instanceof EditText) {
            line = "[" + id + "] _" + ((EditText) v).getText() + "_ " + (((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null ? "(" + ((EditText) v).getHint() + ")" : "");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line = (id != null && v.isClickable() ? "[" + id + "] " : "") + ((TextView) v).getText();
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

    private static int position(ViewGroup list, View child) {
        if (list instanceof RecyclerView) return ((RecyclerView) list).getChildAdapterPosition(child);
        return ((AdapterView<?>) list).getPositionForView(child);
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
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

    /** The shown view with this id name: in the dialog if one is open, else on the current screen. */
    public View find(String id) {
        int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (res == 0) return null;
        Dialog d = dialog();
        View v = d != null ? find(d.getWindow().getDecorView(), res) : null;
        return v != null ? v : find(top().getWindow().getDecorView(), res);
    }

    /** One on the screen first (a pager's other pages hold the same ids), else any shown one. */
    private static View find(View v, int id) {
        View f = find(v, id, true);
        return f != null ? f : find(v, id, false);
    }

    private static View find(View v, int id, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && (!onScreen || v.getGlobalVisibleRect(new Rect()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, onScreen);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }
}
