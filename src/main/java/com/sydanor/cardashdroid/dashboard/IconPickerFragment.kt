/*
 * Dialog that lists installed icon-pack apps and applies the one the user taps. onCreate gathers
 * packages that answer several launcher theme intents; seenPackages guards against duplicates and
 * apps holds the rows to show. onCreateView then either closes the dialog with a toast when
 * nothing was found, or shows the apps in a RecyclerView with this fragment as the click listener.
 * A tap runs an Rx chain that clears the stored icons and saves the chosen pack's icons.
 * parseAppFilter reads a pack's appfilter XML into IconDatabaseModel entries. collectThemeApps
 * must run in onCreate before onCreateView checks seenPackages.
 */
package com.sydanor.cardashdroid.dashboard

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.sydanor.cardashdroid.R
import com.sydanor.cardashdroid.adapters.AppListAdapter
import com.sydanor.cardashdroid.adapters.OnEntryClickListener
import com.sydanor.cardashdroid.data.EventBus
import com.sydanor.cardashdroid.icons.IconDatabaseModel
import com.sydanor.cardashdroid.model.AppDataProvider
import com.sydanor.cardashdroid.repository.IconRepository
import org.xmlpull.v1.XmlPullParser

class IconPickerFragment : BaseDialogFragment(), OnEntryClickListener {

    private var iconCache: HashMap<String, Any>? = null
    /**
     * Keys serve only to skip duplicates; every value stored is null.
     */
    private val seenPackages = LinkedHashMap<String, String?>()
    /**
     * AppDataProvider rows in discovery order, passed straight to the adapter.
     */
    private val apps = ArrayList<Any>()

    /**
     * Must be assigned before a row is tapped, or onEntryClick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iconRepository: IconRepository

    lateinit var eventBus: EventBus

    override fun clearCachedViews() {
        iconCache?.clear()
    }

    override fun onEntryClick(view: View, dataItem: Any) {
        // A dataItem that is not an AppDataProvider throws ClassCastException here.
        dataItem as AppDataProvider
        // The stored icons are cleared before the new pack's icons are saved, behind a progress
        // dialog. parseAppFilter returns null on failure, which SaveScreensFunc turns into an error.
        iconRepository.clearIcons()
                .flatMap(ContactLoadFunction<Any, Any>(this, dataItem))
                .flatMapCompletable(SaveScreensFunc(this))
                .doOnSubscribe(ShowMessageDialogAction(this))
                .doAfterTerminate(ShowProgressDialogAction(this))
                .subscribe(SuccessHandler(this, dataItem), ToastErrorHandler<Any>(this, dataItem))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectThemeApps()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.icon_picker, container, false)
        // With no icon packs found, the fragment removes itself. commitAllowingStateLoss lets the
        // removal go through even after state is saved, and the inflated root is still returned.
        if (seenPackages.isEmpty()) {
            Toast.makeText(activity, R.string.no_answer, Toast.LENGTH_SHORT).show()
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        } else {
            val recyclerView = root.findViewById<View>(R.id.onSugarRecycler) as RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            // Choosing happens through onEntryClick, so the layout's OK and Cancel buttons are
            // hidden.
            root.findViewById<View>(R.id.btnOKBluetooth).visibility = View.GONE
            root.findViewById<View>(R.id.btnCancelBluetooth).visibility = View.GONE

            val adapter = AppListAdapter(apps, activity?.packageManager)
            adapter.setListener(this)
            recyclerView.adapter = adapter
            dialog.setTitle(R.string.s_icon_pack)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    private fun collectAppsFor(intent: Intent) {
        // Without an attached activity, nothing is collected.
        val packageManager = activity?.packageManager ?: return
        // A package that answers several intents is added once, with the label from its first
        // match.
        packageManager.queryIntentActivities(intent, 0)?.forEach {
            val packageName = it.activityInfo.packageName
            if (!seenPackages.containsKey(packageName)) {
                val info = try {
                    packageManager.getApplicationInfo(packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                // The label falls back to "(unknown)" when the package cannot be found.
                val name = (if (info != null) {
                    packageManager.getApplicationLabel(info)
                } else {
                    "(unknown)"
                }).toString()
                seenPackages.put(packageName, null)
                apps.add(AppDataProvider(packageName, name))
            }
        }
    }

    /**
     * The order of these queries sets the order of rows in the list.
     */
    private fun collectThemeApps() {
        // Icon packs announce themselves through launcher-specific actions or categories
        collectAppsFor(Intent("org.adw.launcher.THEMES"))
        collectAppsFor(Intent("org.adw.launcher.icons.ACTION_PICK_ICON"))
        collectAppsFor(Intent(Intent.ACTION_MAIN)
                .addCategory("com.teslacoilsw.launcher.THEME"))
        collectAppsFor(Intent(Intent.ACTION_MAIN)
                .addCategory("com.fede.launcher.THEME_ICONPACK"))
        collectAppsFor(Intent(Intent.ACTION_MAIN)
                .addCategory("com.anddoes.launcher.THEME"))
        collectAppsFor(Intent("com.gau.go.launcherex.theme"))
        collectAppsFor(Intent("ginlemon.smartlauncher.THEMES"))
        collectAppsFor(Intent("com.gtp.nextlauncher.theme"))
    }

    /**
     * Loads the named package's Resources and walks its xml/appfilter file. It returns an empty
     * list when no activity is attached, because then the parser is null and the loop never runs.
     */
    fun parseAppFilter(packageName: String): List<IconDatabaseModel>? {
        var itemParser: XmlResourceParser? = null
        try {
            val resources = activity?.packageManager?.getResourcesForApplication(packageName)
            val identifier = resources?.getIdentifier("appfilter", "xml", packageName)
            // When appfilter is missing, getIdentifier returns 0 and getXml(0) throws
            // Resources.NotFoundException, so the catch returns null.
            itemParser = resources?.getXml(identifier ?: 0)

            var eventType: Int? = itemParser?.eventType
            var previousComponent = ""

            val parsedIcons = mutableListOf<IconDatabaseModel>()
            while (eventType != null && eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && itemParser != null && itemParser.name == "item") {
                    val component = itemParser.getAttributeValue(null, "component")
                    if (!component.isNullOrEmpty()) {
                        var componentName: String = component
                        if (componentName.contains("/")) {
                            // For example, "ComponentInfo{com.example.app/com.example.app.Main}"
                            // splits at the slash to "ComponentInfo{com.example.app", and removing
                            // the prefix leaves "com.example.app".
                            componentName = componentName.split("/".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()[0]
                                    .replace("ComponentInfo{", "")
                        } else if (componentName.endsWith("}")) {
                            // With no slash, only the trailing brace is dropped and the rest is
                            // kept as it is.
                            componentName = componentName.substring(0, componentName.length - 1)
                        }
                        // Adjacent items that share a component name collapse into one entry that
                        // keeps the first drawable. Repeats that are not adjacent are each added.
                        if (previousComponent != componentName) {
                            previousComponent = componentName
                            val drawable = itemParser.getAttributeValue(null, "drawable")
                            parsedIcons.add(IconDatabaseModel(0, componentName, drawable))
                        }
                    }
                }
                // next() returns END_DOCUMENT after the last event, which ends the loop.
                eventType = itemParser?.next()
            }
            return parsedIcons
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // The parser is closed on every path, including after an exception.
            itemParser?.close()
        }

    }
}
