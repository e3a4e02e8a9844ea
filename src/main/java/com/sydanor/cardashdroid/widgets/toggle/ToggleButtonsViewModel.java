/*
 * Backs a row of toggle buttons. Each toggle writes its new setting to PreferencesApp, records an
 * event with the tracker, and informs the view through live data. The rotation, bluetooth and full
 * screen icons share one buttonIcon stream, and the concrete ButtonState subclass tells which
 * button to redraw. The light theme, full screen and theme auto flags are read once in the
 * constructor. Full screen and theme toggles post to themeChange, and errorMessage carries the
 * text for a missing adapter or a locked theme.
 */
package com.sydanor.cardashdroid.widgets.toggle;

import a.o;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.sydanor.cardashdroid.livedata.LiveEvent;
import com.sydanor.cardashdroid.preferences.PreferencesApp;
import com.sydanor.cardashdroid.tracking.Event;
import com.sydanor.cardashdroid.tracking.EventType;
import com.sydanor.cardashdroid.tracking.FirebaseTracker;
import com.sydanor.cardashdroid.widgets.toggle.model.BluetoothButtonState;
import com.sydanor.cardashdroid.widgets.toggle.model.ButtonState;
import com.sydanor.cardashdroid.widgets.toggle.model.FullScreenButtonState;
import com.sydanor.cardashdroid.widgets.toggle.model.RotationButtonState;
import com.sydanor.cardashdroid.widgets.toggle.model.RotationLockState;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Works with states of buttons and toggle them.
 */
public final class ToggleButtonsViewModel extends ViewModel {
    @NotNull
    private final LiveEvent<String> errorMessage = new LiveEvent<>();
    @NotNull
    private final MutableLiveData<ButtonState> buttonIcon = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<RotationLockState> rotationLockState = new MutableLiveData<>();
    @NotNull
    private final LiveEvent<o> themeChange = new LiveEvent<>();
    private final boolean isLightTheme;
    private final boolean isFullScreen;
    private final boolean isThemeAuto;
    private final BluetoothAdapter bluetoothAdapter;
    private final FirebaseTracker firebaseTracker;
    private final String bluetoothUnavailableMessage;
    private final String lockedThemeMessage;
    @NotNull
    public final LiveEvent<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final void toggleRotationLock(boolean isLeft) {
        PreferencesApp preferences = PreferencesApp.get();
        // XOR with true negates the stored flag, so a locked rotation gives false and an unlocked
        // one gives true.
        boolean locked = true ^ preferences.isRotationLocked();
        PreferencesApp editor = PreferencesApp.get();
        editor.setRotationLocked(locked);
        editor = PreferencesApp.get();
        editor.setRotationLeft(isLeft);
        // The new flag is passed in, so no second preference read is needed; the icon update posts
        // a lock state only when locked, and the post below sends it in both cases, so an unlock
        // also reaches observers.
        this.updateRotationLockIcon(isLeft, Boolean.valueOf(locked));
        this.rotationLockState.postValue(new RotationLockState(isLeft, locked));
        this.firebaseTracker.track(new Event(EventType.LOCK_ROTATION, null, 2, null));
    }

    public final void updateRotationLockIcon(boolean isLeft, @Nullable Boolean isLocked) {
        boolean locked;
        // A null flag means the stored setting is read, as updateRotationLockDelayed does; a
        // non-null flag lets a caller pass a value it has just written.
        if (isLocked != null) {
            locked = isLocked.booleanValue();
        } else {
            PreferencesApp preferences = PreferencesApp.get();
            locked = preferences.isRotationLocked();
        }

        int backgroundImage = this.selectIconRes(isLeft, locked);
        // setValue must run on the main thread, unlike the postValue calls in this class.
        this.buttonIcon.setValue(new RotationButtonState(backgroundImage));
        // Only the locked case posts here, so an unlocked state leaves rotationLockState as it
        // was.
        if (locked) {
            this.rotationLockState.postValue(new RotationLockState(isLeft, locked));
        }

    }

    @NotNull
    public final MutableLiveData<ButtonState> getButtonIcon() {
        return this.buttonIcon;
    }

    public final void updateRotationLockDelayed(boolean isLeft) {
        this.updateRotationLockIcon(isLeft, null);
        (new Handler()).postDelayed((Runnable)(new DelayedIconRefresh(this)), 200L);
    }

    @NotNull
    public final MutableLiveData<RotationLockState> getRotationLockState() {
        return this.rotationLockState;
    }

    @NotNull
    public final LiveEvent<o> getThemeChange() {
        return this.themeChange;
    }

    public final void toggleBluetooth() {
        BluetoothAdapter adapter = this.bluetoothAdapter;
        // getDefaultAdapter gives null on a device without bluetooth, which selects the error
        // message instead; the tracking event is sent in either case.
        if (adapter != null) {
            if (adapter.isEnabled()) {
                adapter.disable();
            } else {
                adapter.enable();
            }
        } else {
            this.errorMessage.setValue(this.bluetoothUnavailableMessage);
        }

        this.firebaseTracker.track(new Event(EventType.BLUETOOTH, null, 2, null));
    }

    public final void refreshBluetoothIcon() {
        BluetoothAdapter adapter = this.bluetoothAdapter;
        int state;
        if (adapter != null) {
            state = adapter.getState();
        } else {
            state = -1;
        }

        int imageId;
        // -1 stands for no adapter and falls to the default pair; 11 and 12 are the adapter's
        // turning-on and on states, and these along with 2 select the first pair.
        switch(state) {
            case 2:
            case 11:
            case 12:
                imageId = this.isLightTheme ? 2131230901 : 2131230904;
                break;
            default:
                imageId = this.isLightTheme ? 2131230902 : 2131230903;
        }

        this.buttonIcon.setValue(new BluetoothButtonState(imageId));
    }

    public final void toggleFullScreen() {
        FirebaseTracker tracker = this.firebaseTracker;
        tracker.track(new Event(EventType.FULL_SCREEN, null, 2, null));
        PreferencesApp preferences = PreferencesApp.get();
        // Writes the opposite of the isFullScreen value read at construction.
        preferences.setFullScreen(!this.isFullScreen);
        this.notifyThemeChanged();
    }

    public final void toggleTheme() {
        HashMap<String, String> params = new HashMap<>();
        // The tracked name is the theme in use when this view model was built, and it is sent
        // before the lock check, so it is recorded even when the toggle is refused.
        params.put("theme", this.isLightTheme ? "Light" : "Dark");
        this.firebaseTracker.track(new Event(EventType.THEME_SELECTED, params));
        PreferencesApp preferences = PreferencesApp.get();
        // A locked theme writes nothing and only posts the error text.
        if (preferences.isThemeLocked()) {
            this.errorMessage.postValue(this.lockedThemeMessage);
        } else {
            preferences = PreferencesApp.get();
            // Flips the auto setting, not the light flag, using the value read at construction.
            preferences.setThemeAuto(!this.isThemeAuto);
            this.notifyThemeChanged();
        }

    }

    private final int selectIconRes(boolean isLeft, boolean isLocked) {
        int imageId;
        // Unlocked uses one icon per theme whatever the side; locked picks by theme and side, for
        // example a dark theme locked to the left gives 2131230964.
        if (!isLocked) {
            imageId = this.isLightTheme ? 2131230965 : 2131230966;
        } else if (this.isLightTheme) {
            imageId = isLeft ? 2131230963 : 2131230961;
        } else {
            imageId = isLeft ? 2131230964 : 2131230962;
        }

        return imageId;
    }

    /**
     * Lets the delayed icon refresh update the full screen icon.
     */
    public static final void refreshFullScreenIcon(ToggleButtonsViewModel model) {
        model.applyFullScreenIcon();
    }

    private final void notifyThemeChanged() {
        // The payload is the fixed o.a, so the post carries no data beyond the fact of the change.
        this.themeChange.postValue(o.a);
    }

    private final void applyFullScreenIcon() {
        int screenSizeIcon;
        // The outer test picks the pair by full screen state and the inner one by theme, giving
        // four possible icons.
        screenSizeIcon = this.isFullScreen ? (this.isLightTheme ? 2131230908 : 2131230909) : (this.isLightTheme ? 2131230921 : 2131230922);
        this.buttonIcon.setValue(new FullScreenButtonState(screenSizeIcon));
    }

    public ToggleButtonsViewModel(@NotNull Context context, @NotNull FirebaseTracker firebaseTracker) {
        super();
        this.firebaseTracker = firebaseTracker;
        PreferencesApp preferences = PreferencesApp.get();
        this.isLightTheme = preferences.isLightTheme();
        preferences = PreferencesApp.get();
        this.isFullScreen = preferences.isFullScreen();
        preferences = PreferencesApp.get();
        this.isThemeAuto = preferences.isThemeAuto();
        // Fetched once and null when the device has no bluetooth; toggleBluetooth and
        // refreshBluetoothIcon both check for that.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Both messages are resolved here, so later error posts need no context.
        this.bluetoothUnavailableMessage = context.getString(2131755051);
        this.lockedThemeMessage = context.getString(2131757891);
    }

}
