/*
 * Runs the main dashboard screen. It inflates the layout, routes the top control buttons
 * (brightness, Bluetooth, rotation lock, fullscreen, day/night, settings) through one click
 * handler, and fills four shortcut buttons from the shortcut repository. Live data arrives as Rx
 * subscriptions on the event bus, observed on the main thread. Shortcut reloads, flags, weather
 * routes and street text are subscribed in onActivityCreated and released in onDestroy. Speed
 * updates and the Bluetooth receiver live only from onResume to onPause. Each shortcut menu
 * records its position in shortcutType, and later menu choices and activity results read it to
 * delete, insert and reload that row. Theme and fullscreen changes restart the whole dashboard
 * activity instead of updating views in place.
 */
package com.sydanor.cardashdroid.dashboard

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.SearchManager
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.speech.RecognizerIntent
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import com.squareup.picasso.Picasso
import com.sydanor.cardashdroid.ActionBarMode
import com.sydanor.cardashdroid.ActivityContacts
import com.sydanor.cardashdroid.ActivityGeneric
import com.sydanor.cardashdroid.ActivityPicker
import com.sydanor.cardashdroid.ActivityTransparentBrightnesBug
import com.sydanor.cardashdroid.BaseFragment
import com.sydanor.cardashdroid.MainDashboard
import com.sydanor.cardashdroid.R
import com.sydanor.cardashdroid.control.AddressLookupControl
import com.sydanor.cardashdroid.control.GpsManager
import com.sydanor.cardashdroid.control.SpeedTracker
import com.sydanor.cardashdroid.data.EventBus
import com.sydanor.cardashdroid.data.events.FlagEvent
import com.sydanor.cardashdroid.data.events.IdleEvent
import com.sydanor.cardashdroid.data.events.RouteEvent
import com.sydanor.cardashdroid.data.events.SpeedCommand
import com.sydanor.cardashdroid.data.events.GpsCommand
import com.sydanor.cardashdroid.data.events.TextEvent
import com.sydanor.cardashdroid.data.events.TtsEvent
import com.sydanor.cardashdroid.data.events.TtsState
import com.sydanor.cardashdroid.model.AppDataProvider
import com.sydanor.cardashdroid.model.ItemType
import com.sydanor.cardashdroid.preferences.ActivitySettings
import com.sydanor.cardashdroid.preferences.DisplayPanel
import com.sydanor.cardashdroid.preferences.PreferenceHelper
import com.sydanor.cardashdroid.repository.IconRepository
import com.sydanor.cardashdroid.services.NotificationService
import com.sydanor.cardashdroid.shortcut.ShortcutDao2
import com.sydanor.cardashdroid.shortcut.ShortcutModelBuilder
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel
import com.sydanor.cardashdroid.speech.AnalyticsEvent
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper
import com.sydanor.cardashdroid.utils.AppIconTransformation
import com.sydanor.cardashdroid.utils.AppUtils
import com.sydanor.cardashdroid.utils.ClockUtils
import com.sydanor.cardashdroid.utils.DrawableTinter
import com.sydanor.cardashdroid.utils.ShortcutActions
import com.sydanor.cardashdroid.utils.SubscriptionUtils
import com.sydanor.cardashdroid.utils.UnitConverter
import com.sydanor.cardashdroid.utils.WeatherStorage
import com.sydanor.cardashdroid.utils.logging.Logger
import com.sydanor.cardashdroid.view.ViewGroupProvider
import com.sydanor.cardashdroid.weather.Route
import com.sydanor.cardashdroid.widgets.BatteryFragment
import com.sydanor.cardashdroid.widgets.CompassFragment
import com.velsavan.muscplayer.MediaPlaybackActivity
import com.velsavan.muscplayer.MediaPlaybackService
import com.velsavan.muscplayer.PlayerFragment
import rx.Subscription
import java.util.Locale

class DashboardFragment : BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        PopupMenu.OnMenuItemClickListener, ViewGroupProvider {

    /**
     * Speed-event subscription. It is created in onResume and released in onPause, so speed text
     * only updates while the fragment is in the foreground.
     */
    private var update: Subscription? = null
    /**
     * Long-lived subscriptions to IdleEvent, FlagEvent, RouteEvent and TextEvent. All four are
     * created in onActivityCreated and unsubscribed together in onDestroy.
     */
    private var idle: Subscription? = null
    private var flag: Subscription? = null
    private var weather: Subscription? = null
    private var street: Subscription? = null

    /**
     * Holds the latest delete/insert chain on the shortcut repository. Each new chain overwrites
     * the reference, so only the chain held when onDestroy runs is passed to unsubscribeAll.
     */
    private var shortcutSubscription: Subscription? = null

    /**
     * These collaborators are lateinit and never assigned in this class, so they must be set
     * before onCreateView runs. updateMusicPanel there can already call speedManager, and reading
     * an unset one throws UninitializedPropertyAccessException.
     */
    lateinit var userGpsManager: GpsManager
    lateinit var speedManager: SpeedTracker
    lateinit var streetGeoCodeManager: AddressLookupControl
    lateinit var eventBus: EventBus
    lateinit var shortcutRepository: ShortcutDao2
    lateinit var iconRepository: IconRepository

    /**
     * View references are bound once in onCreateView from mainView. Every UI update below,
     * including bus event handlers, assumes that binding has already happened.
     */
    private lateinit var currentSpeed: TextView
    private lateinit var musicLayout: View
    private lateinit var toggleBt: ImageButton
    private lateinit var toggleBrightness: ImageButton
    private lateinit var toggleScreenOrientation: ImageButton
    private lateinit var mainView: View
    private lateinit var weatherCity: TextView
    private lateinit var streetName: TextView
    private lateinit var weatherImage: ImageView

    /**
     * Preference values cached in onCreate. useKmh and speedUnit are re-read when the
     * measure-system key changes. The theme and fullscreen flags only change when the dashboard
     * activity is restarted.
     */
    private var useKmh: Boolean = true
    private var fullScreen: Boolean = false
    /**
     * Null when the device has no Bluetooth adapter. toggleBluetooth and updateBluetoothState both
     * check for that case.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var showLabels: Boolean = true
    private var speedUnit = ""
    private var darkTheme: Boolean = false
    private var nightMode: Boolean = false
    private var iconPack: AppDataProvider? = null
    /**
     * Position (0 to 3) of the shortcut button whose overflow menu opened last, starting at 0
     * (music). selectShortcutSource, deleteShortcutAndReload, applyPreferencesAndReload and the
     * picker result all act on this position. Opening the lock button menu leaves it unchanged.
     */
    private var shortcutType: Int = 0

    // Updates the bluetooth icon whenever the adapter state changes
    private val bluetoothReceiver = object : BroadcastReceiver() {
        // ERROR is the fallback when the broadcast lacks the state extra. updateBluetoothIcon maps
        // it, like every state except connected, turning on and on, to the off icon.
        override fun onReceive(context: Context, intent: Intent) {
            updateBluetoothIcon(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR))
        }
    }

    /**
     * Flips the adapter to the opposite state but does not touch the icon. The icon changes when
     * the ACTION_STATE_CHANGED broadcast reaches bluetoothReceiver, which is registered only
     * between onResume and onPause.
     */
    private fun toggleBluetooth() {
        // A local copy lets Kotlin smart-cast the mutable field to non-null for the calls below.
        val bluetoothAdapter = bluetoothAdapter
        if (bluetoothAdapter != null) {


            if (bluetoothAdapter.isEnabled) {
                bluetoothAdapter.disable()

            } else {
                bluetoothAdapter.enable()

            }

        } else {
            Toast.makeText(activity, R.string.activity_bluetooth_not_available,
                    Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * onClick shows this dialog instead of the button action while the system-warning preference
     * is on. OK hands off to DisablePreferenceListener.INSTANCE; Cancel only dismisses.
     */
    private fun showConfirmDialog() {
        AlertDialog.Builder(activity!!).setTitle(getString(android.R.string.dialog_alert_title))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getString(R.string.disable_preference_description))
                .setPositiveButton(getString(android.R.string.ok), DisablePreferenceListener.INSTANCE)
                .setNegativeButton(getString(android.R.string.cancel), null).create().show()
    }

    /**
     * Acts only in window-brightness mode, where it shows the automatic icon when the view is
     * created. In system-brightness mode the icon is instead set by syncBrightnessIcon in
     * onResume.
     */
    private fun cycleBrightness() {
        if (AppUtils.useWindowBrightness()) {
            val resId: Int
            // if auto brightness enable, set the icon
            resId = if (darkTheme) R.drawable.ic_brightness_a_dark else R.drawable.ic_brightness_a_white

            setBrightnessIcon(resId)
        }

    }

    /**
     * Cycles the window's own brightness through three levels, chosen from the current value.
     * Above 0.66 goes to 0.16 (icon 1), 0.33 or below goes to 0.5 (icon 2), and anything between
     * goes to 0.94 (icon 3). Repeated taps therefore run 0.5 → 0.94 → 0.16 → 0.5. The window
     * default of -1 (no override) falls in the lowest branch, so the first tap gives 0.5.
     */
    private fun updateBrightnessIconFromWindow() {
        val model = activity!!.window
        val brightness = model.attributes.screenBrightness
        val newBrightness: Float
        if (brightness > 0.66f) {
            newBrightness = 0.16f
            setBrightnessIcon(if (darkTheme) R.drawable.ic_brightness_1_dark else R.drawable.ic_brightness_1_white)
        } else if (brightness <= 0.33f) {
            newBrightness = 0.5f
            setBrightnessIcon(if (darkTheme) R.drawable.ic_brightness_2_dark else R.drawable.ic_brightness_2_white)

        } else {
            newBrightness = 0.94f
            setBrightnessIcon(if (darkTheme) R.drawable.ic_brightness_3_dark else R.drawable.ic_brightness_3_white)
        }
        // Writing the attributes back to the window is what applies the new brightness. The same
        // value is also stored under brightness_activity.
        val lp = activity!!.window.attributes
        lp.screenBrightness = newBrightness
        activity!!.window.attributes = lp
        PreferenceHelper.getInstance().setFloat("brightness_activity", newBrightness)
    }

    /**
     * Mirrors the system brightness in the icon without changing it. It is skipped in
     * window-brightness mode, where the tap handler owns the icon. Both settings are read before
     * branching, so if either setting is missing the exception is caught and the icon keeps its
     * previous image.
     */
    private fun syncBrightnessIcon() {
        if (AppUtils.useWindowBrightness()) {
            return
        }
        try {

            val automatic = Settings.System.getInt(activity?.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
            val mode = Settings.System.getInt(activity?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            if (automatic != 0) {    // 0:Manual mode ; 1: Auto brightness
                val resId = if (darkTheme) R.drawable.ic_brightness_a_dark else R.drawable.ic_brightness_a_white
                setBrightnessIcon(resId)
            } else {
                // Manual levels are bucketed on the 0–255 scale. Up to 80 shows icon 1, 81–159
                // shows icon 2, and 160 or more shows icon 3. For example, 120 shows icon 2.
                if (mode <= 80) {
                    val resId = if (darkTheme) R.drawable.ic_brightness_1_dark else R.drawable.ic_brightness_1_white
                    setBrightnessIcon(resId)

                } else if (mode > 80 && mode < 160) {
                    val resId = if (darkTheme) R.drawable.ic_brightness_2_dark else R.drawable.ic_brightness_2_white
                    setBrightnessIcon(resId)
                } else {

                    val resId = if (darkTheme) R.drawable.ic_brightness_3_dark else R.drawable.ic_brightness_3_white
                    setBrightnessIcon(resId)
                }
            }
        } catch (ex: Settings.SettingNotFoundException) {
            ex.printStackTrace()
        }

    }

    /**
     * Toggles Manual and Auto Brightness modes
     */
    private fun toggleAutoBrightness() {
        if (AppUtils.useWindowBrightness()) {
            updateBrightnessIconFromWindow()
        } else {
            try {

                val automatic = Settings.System.getInt(activity?.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                // Manual mode steps up to the next level. Automatic mode (non-zero) drops to the
                // lowest manual level in the else branch.
                if (automatic == 0 && automatic < 255) {        // 0:Manual mode ; 1: Auto brightness

                    val mode2 = Settings.System.getInt(activity?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
                    val resId: Int
                    // From manual, the next step depends on the current 0–255 value. Above 215
                    // switches to automatic, 126 or below sets 50% (127), and 127–215 sets 85%
                    // (216). Tapping from 43 therefore gives 127, then 216, then automatic, then
                    // 43 again.
                    if (mode2 > 215) {
                        setSystemBrightness(Settings.System.SCREEN_BRIGHTNESS_MODE, 1)
                        resId = if (darkTheme) R.drawable.ic_brightness_a_dark else R.drawable.ic_brightness_a_white
                        setBrightnessIcon(resId)

                    } else if (mode2 <= 126) {
                        setSystemBrightness(Settings.System.SCREEN_BRIGHTNESS, 50)
                        resId = if (darkTheme) R.drawable.ic_brightness_2_dark else R.drawable.ic_brightness_2_white
                        setBrightnessIcon(resId)

                    } else if (mode2 > 126 && mode2 < 218) {
                        setSystemBrightness(Settings.System.SCREEN_BRIGHTNESS, 85)
                        resId = if (darkTheme) R.drawable.ic_brightness_3_dark else R.drawable.ic_brightness_3_white
                        setBrightnessIcon(resId)
                    } else {
                        setSystemBrightness(Settings.System.SCREEN_BRIGHTNESS_MODE, 1)
                        resId = if (darkTheme) R.drawable.ic_brightness_a_dark else R.drawable.ic_brightness_a_white
                        setBrightnessIcon(resId)

                    }
                } else {
                    // Leaving automatic mode writes manual mode first, then 17%, which scales to
                    // 43. That places the next tap in the 126-or-below branch.
                    setSystemBrightness(Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                    setSystemBrightness(Settings.System.SCREEN_BRIGHTNESS, 17)
                    val resId = if (darkTheme) R.drawable.ic_brightness_1_dark else R.drawable.ic_brightness_1_white
                    setBrightnessIcon(resId)

                }

                // Started only on the system-settings path, after the new values are written. A
                // SettingNotFoundException skips it and shows the error toast instead.
                startActivity(Intent(activity, ActivityTransparentBrightnesBug::class.java))

            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                Toast.makeText(activity, "Error changing system brightness", Toast.LENGTH_SHORT)
                        .show()
            }

        }

    }

    /**
     * Makes the music container match the musicSource preference. For the two player sources it
     * replaces a PlayerFragment built for the other source, or adds one tagged music when none
     * exists. If the right one is already present, it only hides the art in speed-only mode. NONE
     * removes the player and hides speed; SPEEDOMETER removes it and shows speed. A null
     * preference changes nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun updateMusicPanel() {
        val panel = getPreferenceAppHelper().musicSource
        val fragmentManager = fragmentManager!!

        val toShow = fragmentManager.findFragmentById(R.id.musicContainer) as PlayerFragment?

        val displaySpeedWithMusic = getPreferenceAppHelper().isSpeedWithMusicShown
        val displaySpeedOnly = getPreferenceAppHelper().isSpeedOnlyShown

        if (panel != null) {
            when (panel) {
                DisplayPanel.BUILTIN_MUSIC -> {
                    // Comparing the enum with the fragment's musicSource detects a player left
                    // from the other source. newInstance receives panel.ordinal, so reordering
                    // DisplayPanel changes the value it is given.
                    if (toShow != null && panel != toShow.musicSource) {
                        try {
                            // The fragment is not the instance we need, replace it
                            fragmentManager.beginTransaction()
                                    .replace(R.id.musicContainer, PlayerFragment.newInstance(
                                            panel.ordinal)).commit()
                        } catch (ignore: Exception) {
                        }

                    } else if (toShow == null) {
                        try {
                            fragmentManager.beginTransaction()
                                    .add(R.id.musicContainer, PlayerFragment.newInstance(
                                            panel.ordinal), "music").commit()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    } else {

                        try {

                            toShow.setArtVisible(!displaySpeedOnly)

                        } catch (ex: Exception) {

                            ex.printStackTrace()
                        }
                    }

                    // setSpeedVisible also starts or stops speedManager, so showing a music panel
                    // without speed stops the speed updates.
                    setSpeedVisible(displaySpeedWithMusic)
                    musicLayout.visibility = View.VISIBLE
                }
                DisplayPanel.GOOGLE_MUSIC -> {
                    if (toShow != null && panel != toShow.musicSource) {
                        try {
                            // The fragment is not the instance we need, replace it
                            fragmentManager.beginTransaction()
                                    .replace(R.id.musicContainer, PlayerFragment.newInstance(
                                            panel.ordinal)).commit()
                        } catch (ignore: Exception) {
                        }

                    } else if (toShow == null) {
                        try {
                            fragmentManager.beginTransaction()
                                    .add(R.id.musicContainer, PlayerFragment.newInstance(
                                            panel.ordinal), "music").commit()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    } else {
                        try {
                            toShow.setArtVisible(!displaySpeedOnly)

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    setSpeedVisible(displaySpeedWithMusic)
                    musicLayout.visibility = View.VISIBLE
                }
                DisplayPanel.NONE -> {
                    if (toShow != null) {
                        // commitAllowingStateLoss lets the removal go through even after state is
                        // saved, unlike the commit() calls used to add or replace.
                        fragmentManager.beginTransaction().remove(toShow).commitAllowingStateLoss()
                    }
                    musicLayout.visibility = View.GONE
                    setSpeedVisible(false)
                }
                DisplayPanel.SPEEDOMETER -> {
                    if (toShow != null)
                        fragmentManager.beginTransaction().remove(toShow).commitAllowingStateLoss()

                    musicLayout.visibility = View.GONE
                    setSpeedVisible(true)
                }
            }
        }
    }

    /**
     * Redraws from the tracker's last reading, so the text is right on resume and after a unit
     * change without waiting for the next SpeedCommand.
     */
    private fun refreshSpeedDisplay() {
        showSpeed(speedManager.getSpeed())
    }

    /**
     * Converts the speed to the selected per-hour unit, truncates it to an integer and appends the
     * unit at a smaller size. A converted 57.8 becomes "57", and the span runs from index 2 to 2
     * plus the unit length. The unit's size is one sixth of the view height, so a 300 px view
     * gives 50 px. Before layout the height is 0, and the span gets size 0.
     */
    private fun showSpeed(speed: Float) {

        val speedAsString = UnitConverter.convertPerHour(speed.toDouble(), useKmh).toInt().toString()


        val text = speedAsString + speedUnit
        val formatted = SpannableString(text)
        val start = speedAsString.length
        val end = speedAsString.length + speedUnit.length
        val size = currentSpeed.height / 6
        formatted.setSpan(AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        currentSpeed.text = formatted

    }

    /**
     * Only connected, turning on and on show the on icon. Turning off, off, ERROR and the 0 passed
     * for a missing adapter all show the off icon.
     */
    private fun updateBluetoothIcon(state: Int) {
        val resIcon: Int
        when (state) {
            BluetoothAdapter.STATE_CONNECTED, BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON -> resIcon = if (darkTheme) R.drawable.ic_bluetooth_on_dark else R.drawable.ic_bluetooth_on_white
            else -> resIcon = if (darkTheme) R.drawable.ic_bluetooth_off_dark else R.drawable.ic_bluetooth_off_white
        }
        toggleBt.setImageResource(resIcon)

    }

    private fun bindShortcutButton(viewId: Int, model: ShortcutDatabaseModel) {
        // Attaches any click listeners and loads any saved images
        // for the selected shortcut in the four shortcut positions


        val root = mainView.findViewById<View>(viewId)
        val imgShortcut = root.findViewById<View>(R.id.shortcutIcon) as ImageView
        val shortcutLabel = root.findViewById<View>(R.id.nameTag) as TextView
        val tag = root.findViewById<View>(R.id.overflow_tag) as ImageButton
        // The root and the overflow button both carry the position as their tag. showOverflowMenu
        // reads it back as an Int to pick the menu.
        tag.tag = model.shortcutId
        root.tag = model.shortcutId
        if (showLabels) {
            tag.visibility = View.VISIBLE
        } else {
            tag.visibility = View.GONE
        }

        tag.setOnClickListener { showOverflowMenu(it) }

        root.setOnLongClickListener {
            showOverflowMenu(it)
            true
        }

        imgShortcut.scaleType = ImageView.ScaleType.FIT_CENTER
        shortcutLabel.visibility = View.VISIBLE

        // Cases are checked in order. The position's built-in flag wins and shows the fixed icon
        // from getBuiltInIcon. Otherwise a BUILT_IN row keeps a drawable id as a decimal string,
        // and every other row is decoded by its ItemType.
        if (getPreferenceAppHelper().isEnabledForId(model.shortcutId)) {
            // Load the stored drawable resource
            imgShortcut.setImageResource(getBuiltInIcon(model.shortcutId))
            shortcutLabel.text = model.title
        } else if (model.itemType == ItemType.BUILT_IN.ordinal) {
            // load the stored built in shortcut resource
            val stringResId = model.iconResource
            // A null iconResource throws at !!, and a non-numeric one throws
            // NumberFormatException.
            val resId = Integer.parseInt(stringResId!!)
            imgShortcut.setImageResource(resId)
            shortcutLabel.text = model.title
        } else {
            // load the stored application shortcut from local storage
            val shortcutType = model.itemType
            // itemType is an ordinal into ItemType.values(); a value outside its range throws
            // ArrayIndexOutOfBoundsException.
            val type = ItemType.values()[shortcutType]
            // A non-SPECIAL row with no icon bytes and no icon package returns here. That skips
            // the label and the click listener at the end, so the button keeps what the layout or
            // an earlier bind gave it.
            if (model.icon == null && TextUtils.isEmpty(model.iconPackageName) && type != ItemType.SPECIAL)
                return

            val packageName = model.iconPackageName

            var name = model.title

            if (type == ItemType.SPECIAL) {
                // SPECIAL rows take their icon from iconType, falling back to the intent string
                // parsed as an integer. If ShortcutActions cannot set the icon, binding stops
                // before the label and click listener are set.
                if (!ShortcutActions.setShortcutIcon(imgShortcut, if (model.iconType != null)
                            model.iconType!!
                        else
                            Integer.parseInt(model.intent)))
                    return
            } else if (type == ItemType.SHORTCUT) {
                val iconBytes = model.icon
                // SHORTCUT rows need icon bytes, since a null throws at !!. Bytes that do not
                // decode give a null bitmap, which leaves the image view empty.
                val icon = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes!!.size)

                // Intent.parseUri throws URISyntaxException on a malformed stored intent.
                val intent = Intent.parseUri(model.intent, 0)

                // A shortcut from this app whose intent carries the STOP action shows the stop
                // icon and the exit title instead of its stored bitmap and title.
                if (packageName.startsWith(imgShortcut.context.packageName)) {
                    if (intent.action != null && intent.action == "com.sydanor.mycardahsboard.STOP") {
                        imgShortcut.setImageResource(R.drawable.ic_stop_app_shortcut)
                        name = imgShortcut.context.getString(R.string.exit_dialog_title)
                    } else {
                        imgShortcut.setImageBitmap(icon)
                    }
                } else {
                    imgShortcut.setImageBitmap(icon)
                }

            } else if (type == ItemType.APP) {
                // APP rows use the icon repository only when an icon pack package is set and icon
                // packs are enabled. If the repository emits null, it falls back to the package
                // icon. In every other case the package icon loads straight away. The repository
                // subscription is not kept.
                val currentIconPack = PreferenceHelper.getInstance().iconInfo
                if (!TextUtils.isEmpty(currentIconPack.packageName)) {
                    if (PreferenceHelper.getInstance().isIconPackEnabled) {
                        iconRepository
                                .loadIcon(packageName)
                                .subscribe { bitmap ->
                                    if (bitmap != null) {
                                        imgShortcut.setImageBitmap(bitmap)
                                    } else {
                                        loadAppIcon(packageName, imgShortcut)
                                    }
                                }
                    } else {
                        loadAppIcon(packageName, imgShortcut)
                    }
                } else {
                    loadAppIcon(packageName, imgShortcut)
                }
            }

            shortcutLabel.text = name
            imgShortcut.scaleType = ImageView.ScaleType.FIT_CENTER
            shortcutLabel.visibility = View.VISIBLE
        }

        // Set click listeners
        root.setOnClickListener { onShortcutClick(model, tag) }
    }

    /**
     * The view's tag picks the menu. Positions 0–3 get their own menu plus a reload item and
     * record the position in shortcutType. The lock button, tagged by setOverlayVisible, gets the
     * bottom-view menu without reload and without changing shortcutType. Any other tag shows only
     * the reload item. A null view or a non-Int tag throws.
     */
    private fun showOverflowMenu(v: View?) {
        val menuFileId = v!!.tag as Int

        val popup = PopupMenu(activity, v)
        popup.setOnMenuItemClickListener(this)

        val inflater = popup.menuInflater

        when (menuFileId) {
            0 -> {
                inflater.inflate(R.menu.menu_media, popup.menu)
                shortcutType = 0
            }
            1 -> {
                shortcutType = 1
                inflater.inflate(R.menu.menu_maps, popup.menu)
            }
            2 -> {
                shortcutType = 2
                inflater.inflate(R.menu.menu_contacts, popup.menu)
            }
            3 -> {
                shortcutType = 3
                inflater.inflate(R.menu.menu_voice_recognition, popup.menu)
            }

            POPUP_MENU_BUTTON_ID -> {
                inflater.inflate(R.menu.menu_bottom_view, popup.menu)
                popup.show()
                return
            }
        }

        // The reload item uses id POPUP_MENU_RELOAD_SHORTCUTS at order 3 and is handled in
        // onMenuItemClick.
        popup.menu.add(Menu.NONE, POPUP_MENU_RELOAD_SHORTCUTS, 3, getString(R.string.settings_action_reload_shortcuts))
        popup.show()
    }

    /**
     * Shared by onClick and onMenuItemClick; onMenuItemClick passes a null view. Only the
     * POPUP_MENU_BUTTON_ID branch uses v, and onMenuItemClick never passes that id.
     */
    private fun handleButtonClick(v: View?, id: Int) {

        when (id) {
            R.id.btnToggleBrightness -> {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BRIGHTNESS_CLICK)
                toggleAutoBrightness()
            }
            R.id.btnToggleBt -> {
                toggleBluetooth()
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BLUETOOTH_CLICK)
            }
            R.id.settings_button -> {
                val settingsIntent = Intent(activity, ActivitySettings::class.java)
                startActivityForResult(settingsIntent, RESULT_SETTINGS)
            }
            R.id.toggle_fullscreen -> {
                toggleFullScreen()
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.FULL_SCREEN_CLICK)
            }
            R.id.btnToggleScreenOrientation -> {
                toggleLockRotation()

                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.LOCK_ROTATION_CLICK)
            }
            R.id.toggle_day_night -> {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.THEME_CLICK)
                // A manual theme toggle is refused while automatic night mode is on, and only a
                // toast is shown.
                if (getPreferenceAppHelper().isAutoNightMode) {
                    Toast.makeText(activity, getString(R.string.toast_warn_theme_disable), Toast.LENGTH_SHORT).show()
                } else {
                    toggleTheme()
                }
            }
            POPUP_MENU_BUTTON_ID -> showOverflowMenu(v)
            else -> {

            }
        }
    }

    //
    //  Event Subscription and Handling
    //

    private fun onFlagEvent(flagEvent: FlagEvent) {
        // The event's contents are not read; any FlagEvent just refreshes the ads.
        refreshAds()
    }

    /**
     * Any IdleEvent triggers a full reload of all four shortcut buttons.
     */
    private fun onShortcutsChanged(command: IdleEvent) {

        loadShortcuts()
    }

    /**
     * Only SPEED commands update the text. Other GpsCommand values arriving on the same event type
     * are ignored.
     */
    private fun onSpeedEvent(command: SpeedCommand) {
        if (command.command == GpsCommand.SPEED) {
            showSpeed(command.speed)
        }
    }

    /**
     * The street text replaces the label as is. Its visibility is set separately in onResume from
     * the street-name preference.
     */
    private fun onStreetEvent(textEvent: TextEvent) {


        streetName.text = textEvent.text

    }

    /**
     * A RouteEvent shows its route; a null event falls back to the clock-only default.
     */
    private fun onWeatherEvent(eventWeatherChanged: RouteEvent?) {
        if (eventWeatherChanged != null) {
            showWeather(eventWeatherChanged.route)
        } else
            showDefaultWeather()
    }


    /**
     * Rows other than SPECIAL need a stored intent URI, and an empty one only shows a toast.
     * SPECIAL rows go to ShortcutActions with the event bus instead of an intent. Failures from
     * parsing or starting the intent, such as a bad URI or no matching activity, are caught and
     * reported by toast and log.
     */
    private fun launchShortcut(model: ShortcutDatabaseModel) {
        if (model.intent.isEmpty() && model.itemType != ItemType.SPECIAL.ordinal) {
            Toast.makeText(activity, resources.getString(R.string.error_null_shortcut), Toast.LENGTH_SHORT).show()
        } else {
            try {
                if (model.itemType == ItemType.SPECIAL.ordinal) {
                    ShortcutActions.handleShortcut(activity, model, eventBus)
                } else {

                    GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.VOICE_COMMAND)
                    startActivity(Intent.parseUri(model.intent, 0))
                }
            } catch (ex: Exception) {
                Toast.makeText(activity, "Can't Launch the Application,Try again", Toast.LENGTH_SHORT).show()

                Logger.debug("Error al lanzar la actividad: ${model.intent}")
            }
        }
    }


    /**
     * Executes the saved intent for the given shortcut, or opens the matching built-in screen
     *
     * @param source The view the overflow menu is anchored to
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun onShortcutClick(model: ShortcutDatabaseModel, source: ImageView) {
        // Positions are 0 music, 1 navigation, 2 contacts and 3 voice, the same order as
        // getBuiltInIcon. The same flag as the button's icon decides.
        val isBuiltIn = getPreferenceAppHelper().isEnabledForId(model.shortcutId)

        // Contacts position: when built-in, it opens ActivityContacts; otherwise it runs the
        // stored shortcut.
        if (model.shortcutId == 2) {
            if (isBuiltIn) {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BUILT_IN_CONTACTS_CLICK)
                startActivity(Intent(activity, ActivityContacts::class.java))
            } else {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BUILT_IN_CONTACTS_CLICK, "customApp")
                launchShortcut(model)
            }
        } else if (model.shortcutId == 3) {
            // The built-in voice path needs both READ_CONTACTS and CALL_PHONE not denied, then an
            // available recognizer. It stops any speech output before listening. A missing
            // permission gives one contacts-permission toast for both cases.
            if (isBuiltIn) {

                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.VOICE_COMMAND)

                val hasPermissionContacts = ContextCompat.checkSelfPermission(activity!!,
                        Manifest.permission.READ_CONTACTS)
                if (hasPermissionContacts != PackageManager.PERMISSION_DENIED) {
                    val hasPermissionPhone = ContextCompat.checkSelfPermission(activity!!,
                            Manifest.permission.CALL_PHONE)
                    if (hasPermissionPhone != PackageManager.PERMISSION_DENIED) {
                        if (AppUtils.isVoiceSearchAvailable(activity)) {

                            sendStopEvent()
                            startVoiceCommand()
                            return
                        }
                        Toast.makeText(activity, getString(R.string.text_google_or_siri_not_functions), Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                Toast.makeText(activity, R.string.toast_app_req_permission_contacts, Toast.LENGTH_LONG).show()
                return
            }

            // When not built-in, the isGoogleNowEnabled flag decides. If it is on, the assistant
            // intent starts when its package is installed, otherwise a toast shows. If it is off,
            // the user's stored shortcut runs.
            if (getPreferenceAppHelper().isGoogleNowEnabled) {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.GOOGLE_NOW_VOICE_CLICK)

                if (AppUtils.isPackageInstalled(activity, "com.google.android.googlequicksearchbox")) {

                    try {
                        startActivity(AppUtils.getGoogleNowIntent())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(activity, R.string.text_google_or_siri_not_functions, Toast.LENGTH_SHORT).show()
                    }

                } else
                    Toast.makeText(activity, getString(R.string.text_google_or_siri_not_functions), Toast.LENGTH_SHORT).show()
            } else {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.VOICE_COMMAND, "customApp")
                launchShortcut(model)
            }
        } else if (model.shortcutId == 1) {
            if (isBuiltIn) {

                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BUILT_IN_NAVIGATION_CLICK)
                // The built-in navigation opens MapSearchFragment hosted by ActivityGeneric,
                // chosen through the class, style and title extras.
                startActivity(Intent(activity, ActivityGeneric::class.java)
                        .putExtra("class", MapSearchFragment::class.java.name)
                        .putExtra("style", ActionBarMode.NO_ACTION_BAR.ordinal)
                        .putExtra("title", getString(R.string.title_dashboard_overlay)))
            } else if (model.intent.isEmpty() && model.itemType != ItemType.SPECIAL.ordinal) {
                // The shortcut has no info, open the menu for user input
                showOverflowMenu(source)
            } else {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BUILT_IN_NAVIGATION_CLICK, "customApp")
                launchShortcut(model)
            }
        } else if (model.shortcutId == 0) {
            // When AppUtils.shouldShowMusicMenu returns true, the click only opens the menu, even
            // for a built-in music button.
            if (AppUtils.shouldShowMusicMenu(activity)) {
                showOverflowMenu(source)
            } else if (isBuiltIn) {

                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BUILT_IN_MUSIC_CLICK)
                startBuiltInMusic()

            } else if (model.intent.isEmpty() && model.itemType != ItemType.SPECIAL.ordinal) {
                // The shortcut has no info, open the menu for user input
                showOverflowMenu(source)
            } else {
                GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.BUILT_IN_MUSIC_CLICK, "customApp")
                launchShortcut(model)
            }
        }
    }

    /**
     * The icon is always updated. The text joins time, city and temperature as "<time> | <city>
     * <temperature>" and is hidden when weather is disabled.
     */
    private fun showWeather(route: Route) {

        weatherImage.setImageResource(route.icon)

        val showWeather = WeatherStorage.isWeatherEnabled(activity)

        val city = route.city
        val temperatureText = route.temperature

        // Show weather info with city and temperature
        val weatherString = ClockUtils.getTime() + " | " + city + " " + temperatureText

        weatherCity.text = weatherString
        weatherCity.visibility = if (showWeather) View.VISIBLE else View.GONE
    }


    /**
     * Scales a percentage to the 0–255 range and truncates it. For example, 17 gives 43, 50 gives
     * 127 and 85 gives 216. A failed write, such as one made without permission to change system
     * settings, is only printed.
     */
    private fun setSystemBrightness(type: String, percentage: Int) {

        val value = (255f * percentage / 100).toInt()

        try {
            Settings.System.putInt(activity?.contentResolver, type, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun loadAppIcon(pName: String, view: ImageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Picasso.get().load("package://$pName").transform(AppIconTransformation()).placeholder(android.R.drawable.sym_def_app_icon).into(view)
        } else {
            Picasso.get().load("package://$pName").placeholder(android.R.drawable.sym_def_app_icon).into(view)
        }

    }

    private fun setOverlayVisible(showShortcuts: Boolean) {
        // Show the lock button only while the shortcuts are hidden
        val button = mainView.findViewById<View>(R.id.lock_btn) as ImageButton
        button.visibility = if (showShortcuts) View.GONE else View.VISIBLE
        // Tagging the button with its own id lets showOverflowMenu match it against
        // POPUP_MENU_BUTTON_ID when it is clicked.
        button.tag = R.id.lock_btn
        if (!showShortcuts) {
            val lockDrawable = DrawableTinter.loadTintedDrawable(activity, R.drawable.ic_lock,
                    if (darkTheme) R.color.icon_tint_dark else R.color.control_icon_tint)
            button.setImageDrawable(lockDrawable)

        }

        val layoutContainer = mainView.findViewById<View>(R.id.layoutContainer)
        // The container is hidden exactly when the lock button shows, so the two are never visible
        // together.
        layoutContainer.visibility = if (!showShortcuts) View.GONE else View.VISIBLE
    }

    /**
     * When disabled, it shows the plain off icon whatever the lock state. When enabled, it picks
     * the _act variant for on or off from isRotationLocked and the theme.
     */
    private fun updateOrientationIcon(isRotationLocked: Boolean, isEnabled: Boolean) {
        if (!isEnabled) {
            // Disabled, use default icon
            toggleScreenOrientation.setImageResource(if (darkTheme) R.drawable.ic_rotation_off_dark else R.drawable.ic_rotation_off_white)
        } else {
            // Enabled, use icon for indication current rotation state
            toggleScreenOrientation.setImageResource(if (darkTheme)
                if (isRotationLocked)
                    R.drawable.ic_rotation_off_dark_act
                else
                    R.drawable.ic_rotation_on_dark_act
            else
                if (isRotationLocked)
                    R.drawable.ic_rotation_off_white_act
                else
                    R.drawable.ic_rotation_on_white_act)
        }

    }

    private fun showCallDialog(args: Array<String>) {
        // joinArgs drops the spoken command word, so only the rest of the phrase reaches the call
        // dialog.
        VoiceCommandDialog.newInstance(joinArgs(args), "call").show(fragmentManager, "FragmentVoiceCommandCall")
    }

    /**
     * Without a last known location the dialog receives 0.0, 0.0 as its coordinates.
     */
    private fun showMapsDialog(args: Array<String>, loadStreetView: Boolean) {
        val location = userGpsManager.getLastLocation()

        val lat: Double
        val lon: Double

        if (location != null) {
            lat = location.latitude
            lon = location.longitude
        } else {
            lat = 0.0
            lon = 0.0
        }


        LocationMapDialog.newInstance(lat, lon, loadStreetView, joinArgs(args)).show(fragmentManager,
                "FragmentVoiceMaps")
    }

    /**
     * Skips index 0, the command word, and joins the rest with spaces. For example, ["call",
     * "mom", "now"] gives "mom now". The trim removes the trailing space and any control
     * characters at either end.
     */
    private fun joinArgs(args: Array<String>): String {
        val sb = StringBuilder()
        for (i in 1 until args.size) {
            sb.append(args[i])
            sb.append(" ")
        }
        val query = sb.toString()
        return query.trim { it <= ' ' }
    }

    private fun handleAddShortcut(position: Int) {
        // Every add-shortcut item except menu_dashboard_shortcut_button_2 needs notification
        // listener access. Without it an explanatory dialog replaces the picker.
        if (!AppUtils.isNotificationListenerEnabled(activity) && position != R.id.menu_dashboard_shortcut_button_2) {
            AlertDialog.Builder(activity!!).setTitle(getString(R.string.permission_error_title))
                    .setMessage(getString(R.string.permission_error_detail))
                    .setPositiveButton(getString(android.R.string.ok), null).create().show()
        } else {
            openAppPicker()
        }
    }

    private fun webSearch(query: String) {
        // The query travels in SearchManager.QUERY on an ACTION_WEB_SEARCH intent.
        val theNetwebWillSaveUs = Intent(Intent.ACTION_WEB_SEARCH)
        theNetwebWillSaveUs.putExtra(SearchManager.QUERY, query)
        startActivity(theNetwebWillSaveUs)
    }

    private fun logError(error: Throwable) {
        Logger.error(error)
    }

    /**
     * Shows or hides the speed display and starts or stops the speed updates
     *
     * @param visible Set true to enable and show the speed, false to disable and hide it
     */
    private fun setSpeedVisible(visible: Boolean) {
        // A local copy of the lateinit view is read once for both branches.
        val currentSpeed = currentSpeed

        if (visible) {

            // Show speed on display

            currentSpeed.visibility = View.VISIBLE

            // Enable speed updates
            speedManager.start()
        } else {

            // Stopping the tracker before hiding the view means no further speed readings are
            // requested while the text is gone.
            speedManager.stop()
            currentSpeed.visibility = View.GONE
        }
    }

    private fun startNotificationService(enable: Boolean, usePortrait: Boolean) {

        // The service receives sensor portrait when usePortrait is true, otherwise sensor
        // landscape, together with the enabled flag.
        activity?.startService(Intent(activity, NotificationService::class.java)
                .putExtra("orientation", if (usePortrait)
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                else
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                .putExtra("enabled", enable))
    }

    private fun selectShortcutSource(source: Int) {
        // Mapping: custom (and any other id) gives 1, android gives 2, default gives 0 and also
        // opens system settings, and blank gives 3. The button whose menu is open (shortcutType)
        // is reset. The reload runs only after the delete completes.
        var sourceId = 1

        when (source) {
            R.id.preference_shortcut_source_android -> {
                sourceId = 2
            }
            R.id.preference_shortcut_source_default -> {
                openSystemSettings()
                sourceId = 0
            }
            R.id.preference_shortcut_source_blank -> {
                sourceId = 3
            }
        }
        // The music button plays the built-in player again, as picking an app turned it off.
        if (shortcutType == 0) {
            AppUtils.setBuiltInMusicEnabled(activity, true)
        }

        // Both the delete and the reload read shortcutType when they run. Opening another button's
        // menu before the delete completes would send the reload to that button's position.
        deleteShortcutAndReload()
    }

    /** Deletes the stored row of the position held in shortcutType, then reloads it. */
    private fun deleteShortcutAndReload() {
        // doOnCompleted runs only after a successful delete. An error is printed and nothing is
        // reloaded, so the button keeps its previous binding.
        shortcutSubscription = shortcutRepository.deleteShortcutById(shortcutType)
                .doOnCompleted { applyPreferencesAndReload() }
                .subscribe({ }) { throwable ->
                    throwable.printStackTrace()
                }
    }


    /**
     * Shows widget depending on the user's preference
     */
    private fun toggleWeatherWidget(showWidget: Boolean) {
        // Manages the BatteryFragment in fragment_battery. It adds one when asked to show and none
        // exists, and removes it when asked to hide and one exists. The other two combinations do
        // nothing, so repeated calls are harmless.
        val fragment = fragmentManager?.findFragmentById(R.id.fragment_battery) as BatteryFragment?

        // Show the widget if no fragment exists
        if (showWidget && fragment == null) {
            try {
                fragmentManager
                        ?.beginTransaction()
                        ?.replace(R.id.fragment_battery, BatteryFragment())
                        ?.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (!showWidget && fragment != null) {
            // Remove the fragment if we don't want it
            try {
                fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun setBrightnessIcon(resId: Int) {

        toggleBrightness.setImageResource(resId)

    }

    /**
     * Shows widget depending on the user's preference
     */
    private fun toggleBrightnessWidget(showWidget: Boolean) {
        try {
            // Same pattern for CompassFragment in fragment_compass. Here a single try wraps both
            // the lookup and the transaction.
            val fragment = fragmentManager?.findFragmentById(R.id.fragment_compass) as CompassFragment?

            // Show the widget if no fragment exists
            if (showWidget && fragment == null) {
                fragmentManager
                        ?.beginTransaction()
                        ?.replace(R.id.fragment_compass, CompassFragment())
                        ?.commitAllowingStateLoss()

            } else if (!showWidget && fragment != null) {
                // Remove the fragment if we don't want it
                fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Read from the system each time rather than cached, so it reflects changes made outside the
     * app.
     */
    private val isAutoRotateEnabled: Boolean
        get() = AppUtils.isAutoRotateEnabled(activity)

    //
    //  Weather
    //

    private fun showDefaultWeather() {
        // The default shows the clock alone with the not-available icon, and is always visible.
        weatherImage.setImageResource(R.drawable.weather_na_datfrag)
        weatherCity.text = ClockUtils.getTime()
        weatherCity.visibility = View.VISIBLE
    }

    /**
     * A cached route is shown when present. With no cache the views keep their inflated state, and
     * any exception shows the default instead.
     */
    private fun loadWeather() {
        try {
            // Load the cached weather info if we have it
            val route = WeatherStorage.getCachedWeather(activity)
            if (route != null) {
                showWeather(route)
            }
        } catch (ignored: Exception) {
            showDefaultWeather()
        }
    }

    /**
     * Issues four independent requests, one for each position 0–3. Each fetches the stored row,
     * passes it through DefaultShortcutProvider with its position, and binds it, so buttons may
     * bind in any order. The subscriptions are not kept.
     */
    private fun loadShortcuts() {

        // Cancel if the activity is invalid
        if (activity == null || isDetached || !isAdded)
            return

        for (i in 0..3) {
            val viewId = getShortcutViewId(i)
            shortcutRepository.getShortcutSingle(i)
                    .flatMap(DefaultShortcutProvider<Any, Any>(this, i))
                    .subscribe({ model -> bindShortcutButton(viewId, model) }) { throwable ->
                        throwable.printStackTrace()
                    }
        }
    }

    /**
     * Sets the useGoogleNow flag back to true and the shortcut-enabled flag of position 3 to
     * false.
     */
    private fun resetSettingsDefaults() {
        getPreferenceAppHelper().setUseGoogleNow(true)
        getPreferenceAppHelper().setShortcutEnabled(3, false)
    }

    /**
     * Sets the id flag of the position in shortcutType to true. A picked app sets it to false in
     * onActivityResult.
     */
    private fun applyPreferencesAndReload() {
        // Reload the shortcuts from the selected source
        getPreferenceAppHelper().setBooleanForId(shortcutType, true)
        loadShortcuts()
    }

    /**
     * When a player fragment shows art, the fragment opens playback itself. Otherwise
     * MediaPlaybackActivity starts directly.
     */
    private fun openMusicPlayer() {

        val intent = Intent(activity, MediaPlaybackActivity::class.java)

        val playerFragment = fragmentManager?.findFragmentById(R.id.musicContainer) as PlayerFragment?

        if (playerFragment != null && playerFragment.isArtVisible)
            playerFragment.openPlaybackActivity()
        else
            startActivity(intent)
    }

    private fun openAppPicker() {
        try {
            val intent = Intent(activity, ActivityPicker::class.java)
            val shortcutName = resources.getString(R.string
                    .text_click_drawer_to_select_app_for_shortcut)
            intent.putExtra(Intent.EXTRA_TITLE, shortcutName)

            // The pick returns through onActivityResult under REQUEST_PICK_APP, where shortcutType
            // names the position to replace.
            startActivityForResult(intent, REQUEST_PICK_APP)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun updateBluetoothState() {
        if (bluetoothAdapter == null) {
            // Probably not a real device or emulator
            updateBluetoothIcon(0)
        } else {
            // The adapter's current state feeds the icon, so the icon is right on resume even if
            // broadcasts were missed while paused.
            updateBluetoothIcon(bluetoothAdapter!!.state)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun startBuiltInMusic() {
        // The service starts only with storage permission granted, but the player opens either
        // way.
        val hasPermission = ContextCompat.checkSelfPermission(activity!!,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        if (hasPermission == PackageManager.PERMISSION_GRANTED)
            startMusicService()

        openMusicPlayer()
    }

    private fun startVoiceCommand() {
        val message = getString(R.string.voice_command_hint)
        // The four configured command words fill voice_command_hint in the order call, street
        // view, map, web. Recognition returns under REQUEST_VOICE_RECOGNITION.
        val args = arrayOf<Any>(getPreferenceAppHelper().getCustomString(R.string.voice_command_make_call_command,
                R.string.default_voice_command_make_call), getPreferenceAppHelper().getCustomString(R.string
                .voice_command_show_street_view_command, R.string.default_voice_command_show_street_view),
                getPreferenceAppHelper().getCustomString(R.string.voice_command_show_map_command, R.string
                        .default_voice_command_show_map), getPreferenceAppHelper().getCustomString(R.string
                .voice_command_search_web_command, R.string
                .default_voice_command_search_web))
        val outMessage = String.format(message, *args)
        startActivityForResult(AppUtils.createVoiceSearchIntent(outMessage), REQUEST_VOICE_RECOGNITION)
    }

    /**
     * Opens the system Settings app
     */
    private fun openSystemSettings() {
        AppUtils.openSystemSettings(activity)
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun toggleLockRotation() {
        // On Marshmallow and up without overlay permission, it only asks for that permission. The
        // result code SHOW_APP_OVERLAY_PERMISSION is not matched in onActivityResult and falls
        // through to super.
        if (AppUtils.supportsMarshmallow() && !Settings.canDrawOverlays(activity)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity!!.packageName))
            startActivityForResult(intent, SHOW_APP_OVERLAY_PERMISSION)
        } else {

            // Flips the fixed-orientation flag. The current auto-rotate state is stored and used
            // for the icon and for the service orientation (portrait when auto-rotate is on), and
            // the flipped flag is saved last.
            val isEnabled = getPreferenceAppHelper().isScreenOrientationFixed

            val isAutoRotate = isAutoRotateEnabled

            getPreferenceAppHelper().setAutoRotateEnabled(isAutoRotate)
            updateOrientationIcon(isAutoRotate, !isEnabled)
            startNotificationService(!isEnabled, isAutoRotate)
            getPreferenceAppHelper().setScreenOrientation(!isEnabled)
        }

    }

    private fun toggleTheme() {
        // Enabled the opposite mode from current
        GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.THEME_CLICK, if (!darkTheme) "Dark" else "Light")
        // Only the preference changes here. The new theme takes effect when the restarted
        // dashboard reads it in onCreate.
        getPreferenceAppHelper().setNightModeFlag(!nightMode)
        startMainDashboard()
    }

    private fun toggleFullScreen() {
        // Enabled the opposite mode from current
        getPreferenceAppHelper().setFullscreen(!fullScreen)
        startMainDashboard()
    }

    private fun startMainDashboard() {
        val intent = Intent(activity, MainDashboard::class.java)

        // Clearing the task and starting fresh rebuilds the activity and this fragment, so all
        // preferences cached in onCreate are read again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    protected fun speak(message: String) {
        // Sends the message to the text-to-speech listener on the bus.
        eventBus.post(TtsEvent(message, TtsState.SPEAK, 8))
    }

    override fun getViewGroup(): ViewGroup {
        // The ad container must be a ViewGroup with id adView in the layout, or the cast throws.
        return mainView.findViewById<View>(R.id.adView) as ViewGroup
    }


    protected fun sendStopEvent() {

        // Posts a STOP so any speech in progress ends, used before voice recognition starts
        // listening.
        eventBus.post(TtsEvent(TtsState.STOP, 0))

    }

    protected fun startMusicService() {
        // The running and media-button flags are set before the service starts. The player
        // fragment then rebinds only when the builtin music panel is the selected source.
        AppUtils.setMusicServiceRunning(activity, true)
        AppUtils.setMediaButtonReceiverEnabled(activity, true)

        activity?.startService(Intent(activity, MediaPlaybackService::class.java))

        if (getPreferenceAppHelper().musicSource == DisplayPanel.BUILTIN_MUSIC) {
            val playerFragment = fragmentManager?.findFragmentById(R.id.musicContainer) as PlayerFragment?

            if (playerFragment != null) {
                playerFragment.bindPlaybackService() // Force call update
            }
        }
    }

    protected fun stopMusicService() {
        // Stops the service first, then clears the running flag.
        activity?.stopService(Intent(activity, MediaPlaybackService::class.java))
        AppUtils.setMusicServiceRunning(activity, false)
    }

    /**
     * Sets up the event handlers and loads the shortcuts
     *
     * @param savedInstanceState Unused
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each bus handler runs on the main thread because it touches views. Errors go to the log,
        // except for weather, where they are printed.
        idle = eventBus.observe(IdleEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ this.onShortcutsChanged(it) }
                        ) { this.logError(it) }


        flag = eventBus.observe(FlagEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ this.onFlagEvent(it) }
                ) { this.logError(it) }


        weather = eventBus.observe(RouteEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ this.onWeatherEvent(it) }
                ) { it.printStackTrace() }


        street = eventBus.observe(TextEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ this.onStreetEvent(it) }
                ) { this.logError(it) }

        // First fill of the shortcut buttons, after the views exist and the bus is subscribed.
        loadShortcuts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // For a picked app, both built-in flags of the position are cleared and a model is built
        // from the result. The old row is deleted, with errors ignored through onErrorComplete,
        // the new one is inserted, and the buttons reload after the insert.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_APP) {
            if (data != null) {
                getPreferenceAppHelper().setBooleanForId(shortcutType, false)
                getPreferenceAppHelper().setShortcutEnabled(shortcutType, false)
                // Parse the result to make a model
                val type = ItemType.values()[data.extras!!.getInt("appType")]
                val model = ShortcutModelBuilder.createModel(type, data, activity!!,
                        shortcutType)!!
                shortcutSubscription =
                        shortcutRepository.deleteShortcutById(shortcutType)
                                .onErrorComplete()
                                .andThen(shortcutRepository.insertShortcut(model))
                                .doOnCompleted { loadShortcuts() }
                                .subscribe({ }) { throwable ->
                                    throwable.printStackTrace()
                                }
                // A music pick also turns off built-in music and stops its service. A voice pick
                // turns off the assistant flag and the built-in flag of position 3.
                if (shortcutType == 0) {
                    AppUtils.setBuiltInMusicEnabled(activity, false)
                    stopMusicService()  //Stop built-in music


                } else if (shortcutType == 3) {
                    getPreferenceAppHelper().setUseGoogleNow(false)
                    getPreferenceAppHelper().setShortcutEnabled(3, false)
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SETTINGS) {
            // After settings return OK, only the music panel is refreshed. Other settings reach
            // this fragment through onSharedPreferenceChanged or a restart.
            updateMusicPanel()
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VOICE_RECOGNITION) {

            // Extract the results
            val results = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results == null || results.size <= 0) {
                return  // Nothing to do
            }

            var item: String? = null
            // Each recognizer alternative is split on spaces, and only alternatives with at least
            // two words are tried. The first word is compared case-insensitively with the four
            // configured command words, and the first match runs and returns. If the call word
            // were "call", "call home" would open the call dialog for "home".
            for (vcmd in results) {
                val commands = vcmd.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (commands.size > 1) {
                    item = commands[0]
                    if (item.equals(getPreferenceAppHelper().getCustomString(R.string.voice_command_make_call_command,
                                    R.string.default_voice_command_make_call), ignoreCase = true)) {
                        // The selected item was the phone call option
                        showCallDialog(commands)
                        return
                    } else if (item.equals(getPreferenceAppHelper().getCustomString(R.string.voice_command_show_map_command,
                                    R.string.default_voice_command_show_map), ignoreCase = true)) {
                        // The selected item was the show map option
                        showMapsDialog(commands, false)
                        return
                    } else if (item.equals(getPreferenceAppHelper().getCustomString(R.string.voice_command_search_web_command,
                                    R.string.default_voice_command_search_web), ignoreCase = true)) {
                        // The selected option was the search web option
                        webSearch(joinArgs(commands))
                        return
                    } else if (item.equals(getPreferenceAppHelper().getCustomString(R.string
                                    .voice_command_show_street_view_command, R.string
                                    .default_voice_command_show_street_view), ignoreCase = true)) {
                        // The selected item wan the show street view option
                        showMapsDialog(commands, true)
                        return
                    }
                }
            }

            // item holds the first word of the last alternative that had two or more words. It is
            // reported as unavailable by toast and speech, and a null item gives the try-again
            // message instead.
            if (item != null) {
                val message = String.format(Locale.getDefault(), getString(R.string
                        .voice_command_unavailable), item)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                speak(message)
            } else {
                val noVoice = getString(R.string.error_voice_command_try_again)
                Toast.makeText(activity, noVoice, Toast.LENGTH_SHORT).show()
                speak(noVoice)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        // While the system-warning preference is on, only settings, fullscreen, lock and day/night
        // run their action; every other button opens the confirm dialog.
        if (getPreferenceAppHelper().isSystemWarningEnabled) {
            // Check whitelist, allow some of the top buttons to always work
            if (v.id != R.id.settings_button && v.id != R.id.toggle_fullscreen &&
                    v.id != R.id.lock_btn && v.id != R.id.toggle_day_night) {
                showConfirmDialog()
                return
            }
        }

        handleButtonClick(v, v.id)
    }

    /**
     * Called when the fragment is created
     *
     * @param savedInstanceState Saved state bundle, not used
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getDefaultAdapter returns null on devices without Bluetooth, which later methods treat
        // as no adapter.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        darkTheme = isDarkTheme()
        nightMode = PreferenceHelper.getInstance().isNightThemeOn

        showLabels = getPreferenceAppHelper().isShowLabels
        useKmh = getPreferenceAppHelper().isKmUnit
        // The unit text is chosen once here and chosen again only when the measure-system
        // preference changes.
        speedUnit = if (useKmh)
            getString(R.string.km_per_hour)
        else
            getString(R.string.miles_per_hour)
        iconPack = getPreferenceAppHelper().iconInfo


    }

    /**
     * Create the dashboard main view, set up the controls
     *
     * @param inflater           Layout inflater
     * @param container          ViewGroup
     * @param savedInstanceState Saved instance
     * @return The created view
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView = inflater.inflate(R.layout.fragment_dashboard, container, false)


        // Registered on the default shared preferences, so onSharedPreferenceChanged sees changes
        // from the settings screen while this fragment exists.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .registerOnSharedPreferenceChangeListener(this)

        val currentSpeed = mainView.findViewById<View>(R.id.txtSpeed) as TextView

        val musicLayout = mainView.findViewById<View>(R.id.musicContainer)

        this.currentSpeed = currentSpeed

        this.musicLayout = musicLayout
        toggleBrightness =
                mainView.findViewById<View>(R.id.btnToggleBrightness) as ImageButton
        toggleBt =
                mainView.findViewById<View>(R.id.btnToggleBt) as ImageButton
        val toggleSettings = mainView.findViewById<ImageButton>(R.id.settings_button)
        toggleScreenOrientation =
                mainView.findViewById<View>(R.id.btnToggleScreenOrientation) as ImageButton
        val toggleFullScreen = mainView.findViewById<ImageButton>(R.id.toggle_fullscreen)
        toggleFullScreen.setOnClickListener(this)
        fullScreen = getPreferenceAppHelper().isFullscreen
        // The fullscreen icon reflects the current mode, and the exit variant shows when
        // fullscreen is on.
        toggleFullScreen.setImageResource(
                if (fullScreen) {
                    if (darkTheme) R.drawable.ic_fullscreen_exit_dark else R.drawable.ic_fullscreen_exit_white_ac
                } else {
                    if (darkTheme) R.drawable.ic_fullscreen_dark else R.drawable.ic_fullscreen_white
                })

        toggleSettings.setOnClickListener(this)
        toggleBrightness.setOnClickListener(this)
        toggleBt.setOnClickListener(this)
        toggleScreenOrientation.setOnClickListener(this)

        // See if we should enable the rotation notification
        val notificationEnabled = getPreferenceAppHelper().isScreenOrientationFixed
        // The rotation service starts only when the fixed-orientation flag is on and overlays are
        // allowed. Overlays are always allowed below Marshmallow.
        if (notificationEnabled && (!AppUtils.supportsMarshmallow() || Settings.canDrawOverlays(activity))) {
            startNotificationService(notificationEnabled, getPreferenceAppHelper().isAutoRotateEnabled)
        }

        updateOrientationIcon(isAutoRotateEnabled, notificationEnabled)

        val dayNight = mainView.findViewById<View>(R.id.toggle_day_night)
        dayNight.setOnClickListener(this)

        val overflow = mainView.findViewById<View>(R.id.lock_btn)
        overflow.setOnClickListener(this)

        val v = mainView.findViewById<View>(R.id.weather_layout)
        weatherCity = v.findViewById<View>(R.id.weather_city) as TextView
        // Selecting the TextView lets a marquee ellipsize scroll long weather text.
        weatherCity.isSelected = true
        weatherImage = v.findViewById<View>(R.id.weather_image) as ImageView
        streetName = mainView.findViewById<View>(R.id.streetName) as TextView

        loadWeather()

        // If this is a new instance then load the widgets
        if (savedInstanceState == null) {
            // Widgets are added only on a fresh instance; after recreation the fragment manager
            // restores them itself.
            toggleWeatherWidget(getPreferenceAppHelper().isBatteryVisible)

            toggleBrightnessWidget(getPreferenceAppHelper().isCompassEnabled)


        }
        setOverlayVisible(!getPreferenceAppHelper().isShortcutsLocked)
        updateMusicPanel()

        refreshAds()

        // Runs after the views are bound, because it may set the brightness button's icon.
        cycleBrightness()

        return mainView
    }


    /**
     * Clean up events
     */
    override fun onDestroy() {
        // Releases the lifetime subscriptions and the last shortcut chain. The speed subscription
        // is already released in onPause.
        SubscriptionUtils.unsubscribeAll(idle, flag, weather, street, shortcutSubscription)
        super.onDestroy()
    }

    /**
     * Handles menu item selection
     *
     * @param item The item selected
     * @return true if consumed
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // The four source choices reset the position recorded in shortcutType.
            R.id.preference_shortcut_source_android, R.id.preference_shortcut_source_custom,
            R.id.preference_shortcut_source_default, R.id.preference_shortcut_source_blank -> {
                selectShortcutSource(item.itemId)
                return true
            }
        // Show the application picker
            R.id.menu_dashboard_shortcut_button_1, R.id.menu_dashboard_shortcut_button_2,
            R.id.menu_dashboard_shortcut_button_3 -> {
                handleAddShortcut(item.itemId)
                return true
            }
            R.id.shortcut_detail_custom -> {
                openAppPicker()
                return true
            }
            // These items reuse the top-bar handlers. play_tts toggles Bluetooth, play_queue
            // brightness, play_in_panel fullscreen, tts rotation lock, queued opens settings and
            // current toggles day/night. Going through handleButtonClick skips the system-warning
            // check in onClick.
            R.id.shortcut_detail_play_tts -> {

                handleButtonClick(null, R.id.btnToggleBt)
                return true
            }
            R.id.shortcut_detail_play_queue -> {
                handleButtonClick(null, R.id.btnToggleBrightness)
                return true
            }
            R.id.shortcut_detail_play_in_panel -> {
                handleButtonClick(null, R.id.toggle_fullscreen)
                return true
            }
            R.id.menu_dashboard_shortcut_tts -> {
                handleButtonClick(null, R.id.btnToggleScreenOrientation)
                return true
            }
            R.id.menu_dashboard_shortcut_queued -> {
                handleButtonClick(null, R.id.settings_button)
                return true
            }
            R.id.menu_dashboard_shortcut_current -> {

                handleButtonClick(null, R.id.toggle_day_night)

                return true
            }
            // Restores the voice defaults, deletes the position's stored row, then reloads it.
            R.id.menu_shortcut_reset_all -> {
                // The voice defaults are restored first, then the row at shortcutType is deleted
                // and reloaded.
                resetSettingsDefaults()
                deleteShortcutAndReload()
                return true
            }
            POPUP_MENU_RELOAD_SHORTCUTS -> {
                // User wants the shortcuts reloaded for this menu type
                applyPreferencesAndReload()
                return true
            }
        }
        // Unhandled ids return false so the menu can process them further.
        return false
    }

    /**
     * Called when focus has shifted away
     */
    override fun onPause() {
        super.onPause()


        // Cancel events
        streetGeoCodeManager.stop()

        SubscriptionUtils.unsubscribeQuietly(update)

        // Stop listening for bluetooth status changes
        activity?.unregisterReceiver(bluetoothReceiver)
    }

    /**
     * Called when we have focus, starts events, updates widgets
     */
    override fun onResume() {
        super.onResume()

        // Update bluetooth icon
        updateBluetoothState()
        syncBrightnessIcon()


        if (getPreferenceAppHelper().isStreetNameShown) {

            // The geocoder runs only while the street name is shown, and the label's visibility
            // follows the same preference.
            streetGeoCodeManager.start()


        }

        streetName.visibility = if (getPreferenceAppHelper().isStreetNameShown) View.VISIBLE else View.GONE

        // The speed subscription is recreated on each resume, and refreshSpeedDisplay covers the
        // gap until the next event.
        update = eventBus.observe(SpeedCommand::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ this.onSpeedEvent(it) }
                ) { this.logError(it) }

        refreshSpeedDisplay()

        // Add an intent filter for detecting bluetooth status
        activity?.registerReceiver(bluetoothReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

    }

    /**
     * Stores a placeholder value so the saved state is never empty
     *
     * @param outState Bundle to save the state to
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The key is written before super so the saved bundle always holds at least one entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    /**
     * Handles changed preferences
     *
     * @param sharedPreferences Preferences
     * @param key               The key that changed
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        // Preference changes can arrive while the fragment is detached. Without views or an
        // activity, every update is skipped.
        if (!isAdded || activity == null || isDetached) {
            return
        }

        // The keep-awake key is compared case-insensitively, while the run-in-background key must
        // match exactly.
        if (key.equals(getString(R.string.preference_music_keep_awake), ignoreCase = true) || key ==
                getString(R.string.preference_music_run_in_background)) {
            updateMusicPanel()
        } else if (key.equals(getString(R.string.preference_shortcut_measure_system), ignoreCase = true)) {
            // A missing value defaults to km/h. The text is redrawn at once with the new unit.
            useKmh = sharedPreferences.getBoolean(key, true)
            speedUnit = if (useKmh)
                getString(R.string.km_per_hour)
            else
                getString(R.string.miles_per_hour)
            refreshSpeedDisplay()
        } else if (key.equals(getString(R.string.preference_weather_hide_widget), ignoreCase =
                true)) {
            // The stored boolean is passed straight to the toggle as showWidget. A missing value
            // is false, which removes the widget.
            toggleWeatherWidget(sharedPreferences.getBoolean(key, false))
        } else if (key.equals(getString(R.string.preference_battery_hide_widget), ignoreCase =
                true)) {
            // The battery-hide key's stored value drives the compass toggle in the same way.
            toggleBrightnessWidget(sharedPreferences.getBoolean(key, false))
        }
    }

    /**
     * Request codes 15, 2, 4 and 32 are distinct, so onActivityResult can tell the settings,
     * picker, voice and overlay results apart. The reload item id 20 is used only as a menu item
     * id.
     */
    companion object {

        // Activity result identifiers ----------------------------------------------------
        private val POPUP_MENU_BUTTON_ID = R.id.lock_btn
        private val RESULT_SETTINGS = 15

        private val REQUEST_PICK_APP = 2
        private val REQUEST_VOICE_RECOGNITION = 4
        private val SHOW_APP_OVERLAY_PERMISSION = 32

        private val POPUP_MENU_RELOAD_SHORTCUTS = 20

        /**
         * Returns the id of the view holding the shortcut at the given position
         */
        fun getShortcutViewId(position: Int): Int {
            // Any position outside 0–2 maps to the fourth button.
            return when (position) {
                0 -> R.id.shortcutButton1
                1 -> R.id.shortcutButton2
                2 -> R.id.shortcutButton3
                else -> R.id.shortcutButton4
            }
        }

        /**
         * Returns the built-in icon of the shortcut at the given position
         */
        fun getBuiltInIcon(position: Int): Int {
            // Follows the same position order as getShortcutViewId, and any position outside 0–2
            // gets the voice icon.
            return when (position) {
                0 -> R.drawable.ic_shortcut_music
                1 -> R.drawable.ic_shortcut_navigation
                2 -> R.drawable.ic_shortcut_contacts
                else -> R.drawable.ic_shortcut_voice
            }
        }
    }

}
