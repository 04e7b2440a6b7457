/*
 * Answers runtime permission requests as Observables, asking the system only for permissions not
 * yet granted. Both request and requestEach first sort the asked permissions into granted and
 * missing, and answer at once when nothing is missing or no FragmentActivity is available.
 * Otherwise, on subscription, they find or add one headless fragment under TAG and queue a
 * PublishSubject in it before it calls the system. The fragment's result callback then drains
 * every queued subject of both kinds with that one answer and completes them.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable (the RxPermissions way): request(...) emits one Boolean,
 * true when every permission is granted. Permissions already granted answer at once; otherwise a
 * headless fragment added to the activity asks the system and emits the result.
 */
public class PermissionRequest2 {

    static final String TAG = "PermissionRequest2";

    public final Activity activity;

    public PermissionRequest2(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest2(Fragment fragment) {
        this(fragment.requireActivity());
    }

    /**
     * Below API 23 (M) permissions are granted at install time, so every permission counts as
     * granted without a check.
     */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.just(true);
        }
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // Asking needs a FragmentActivity to host the headless fragment; without one, or while the
        // activity is finishing, the answer is false at once and the system is never asked.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return Observable.just(false);
        }
        // defer postpones finding or adding the fragment and the system request until
        // subscription, so each subscription starts its own request.
        return Observable.defer(() -> {
            RequestFragment fragment = getFragment((FragmentActivity) activity);
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.ask(missing.toArray(new String[0]), subject);
            // take(1) ends the stream after the single Boolean, even if the subject were given
            // more.
            return subject.take(1);
        });
    }

    /**
     * One {@link Permission} per permission asked (the RxPermissions requestEach way): those already
     * granted at once, the others when the system answers.
     */
    public Observable<Permission> requestEach(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.empty();
        }
        final List<Permission> granted = new ArrayList<>();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(new Permission(permission, true, false));
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.fromIterable(granted);
        }
        // Without a usable activity every missing permission is reported denied; asking for A
        // (granted), B and C emits A granted, then B and C denied, with the rationale flag false
        // for all three.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            List<Permission> all = new ArrayList<>(granted);
            for (String permission : missing) {
                all.add(new Permission(permission, false, false));
            }
            return Observable.fromIterable(all);
        }
        return Observable.defer(() -> {
            RequestFragment fragment = getFragment((FragmentActivity) activity);
            PublishSubject<Permission> subject = PublishSubject.create();
            fragment.askEach(missing.toArray(new String[0]), subject);
            // Granted permissions come first, then the system's answers; take(missing.size())
            // completes after one Permission per asked permission, so 3 asked with 1 granted emits
            // 1 at once and 2 later.
            return Observable.fromIterable(granted).concatWith(subject.take(missing.size()));
        });
    }

    private static RequestFragment getFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reusing the fragment under TAG means repeated requests share one fragment and its
        // queues.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // The synchronous commit attaches the fragment before ask or askEach calls
            // requestPermissions on it, and allowing state loss lets this run after the activity
            // has saved its state.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Headless fragment that owns the system permission request.
     */
    public static class RequestFragment extends Fragment {
        /**
         * The fixed code lets onRequestPermissionsResult ignore results that belong to other
         * requests.
         */
        private static final int REQUEST_CODE = 0x4252;
        private final List<PublishSubject<Boolean>> waiting = new ArrayList<>();
        private final List<PublishSubject<Permission>> waitingEach = new ArrayList<>();

        public RequestFragment() {
            // A retained instance keeps the queued subjects across configuration changes, so the
            // answer still reaches them after a rotation.
            setRetainInstance(true);
        }

        void ask(String[] permissions, PublishSubject<Boolean> subject) {
            waiting.add(subject);
            requestPermissions(permissions, REQUEST_CODE);
        }

        void askEach(String[] permissions, PublishSubject<Permission> subject) {
            waitingEach.add(subject);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // all starts false when grantResults is empty, so an empty answer counts as denied.
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                    break;
                }
            }
            // The queue is copied and cleared before emitting, so these subjects are never
            // answered twice and a request made from inside onNext queues into the fresh list.
            List<PublishSubject<Boolean>> subjects = new ArrayList<>(waiting);
            waiting.clear();
            for (PublishSubject<Boolean> subject : subjects) {
                subject.onNext(all);
                subject.onComplete();
            }
            List<PublishSubject<Permission>> eachSubjects = new ArrayList<>(waitingEach);
            waitingEach.clear();
            for (PublishSubject<Permission> subject : eachSubjects) {
                // Each permission pairs with its result by index; a missing result counts as
                // denied, and the rationale flag is set only for denied permissions.
                for (int i = 0; i < permissions.length; i++) {
                    boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                }
                subject.onComplete();
            }
        }
    }

    /** The answer for one permission, as requestEach emits it. */
    public static class Permission {
        public final String name;
        public final boolean granted;
        /** Denied, but the system would still show its dialog (not "don't ask again"). */
        public final boolean shouldShowRequestPermissionRationale;

        public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.name = name;
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }

        @Override
        public String toString() {
            return "Permission{name='" + name + "', granted=" + granted
                    + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
        }
    }
}
