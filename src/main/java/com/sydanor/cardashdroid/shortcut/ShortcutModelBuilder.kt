/*
 * Turns an incoming Intent into a ShortcutDatabaseModel ready for storage, choosing a builder by
 * ItemType; BUILT_IN yields no model. App entries are rebuilt as a launcher intent for the named
 * component. Special entries carry their numeric id in the intent and icon fields. Legacy shortcut
 * intents are unpacked from their extras, with the icon encoded as PNG bytes. The builders keep no
 * state, and the app and shortcut builders return null when the component, the shortcut intent or
 * an icon cannot be resolved.
 */
package com.sydanor.cardashdroid.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Parcelable
import com.sydanor.cardashdroid.model.ItemType
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel
import com.sydanor.cardashdroid.speech.ResourceHelper
import java.io.ByteArrayOutputStream

/**
 * The private constructor keeps the type from being instantiated, so only the companion's
 * functions are used.
 */
class ShortcutModelBuilder private constructor() {

    companion object {

        /**
         * shortcutId defaults to 0 and is copied unchanged into whatever model comes back, so a
         * null result means either BUILT_IN or a failed lookup in a builder.
         */
        fun createModel(
            appType: ItemType,
            intent: Intent, context: Context, shortcutId: Int = 0
        ): ShortcutDatabaseModel? {
            val shortCutBuilder = when (appType) {
                ItemType.APP -> createAppModel(intent, context.packageManager, shortcutId)
                ItemType.SHORTCUT -> createShortcutModel(intent, context, shortcutId)
                ItemType.SPECIAL -> createSpecialModel(intent, shortcutId)
                ItemType.BUILT_IN -> null
            }
            return shortCutBuilder
        }

        private fun createSpecialModel(intent: Intent, shortcutId: Int): ShortcutDatabaseModel {
            // The special id is stored three ways: a special id of 7 gives intent "7", iconType 7
            // and iconResource "7". The title falls back to an empty string when appName is
            // absent.
            val specialId = intent.extras!!.getInt("appSpecialId")
            return ShortcutDatabaseModel(
                itemType = ItemType.SPECIAL.ordinal,
                shortcutId = shortcutId,
                title = intent.extras?.getString("appName") ?: "",
                intent = specialId.toString(),
                icon = null,
                iconType = specialId,
                iconPackageName = "",
                iconResource = specialId.toString()
            )
        }

        private fun createShortcutModel(
            intent: Intent,
            context: Context,
            shortcutId: Int
        ): ShortcutDatabaseModel? {
            // Without a nested EXTRA_SHORTCUT_INTENT there is nothing to launch, so no model is
            // built.
            val shortCutIntent = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_SHORTCUT_INTENT) as? Intent
                ?: return null


            val shortCutTitle = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)
            val shortCutIcon = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_SHORTCUT_ICON) as? Bitmap
            // The privileged call action is rewritten to ACTION_CALL before serialization, so the
            // stored URI carries the public action.
            if (shortCutIntent.action == "android.intent.action.CALL_PRIVILEGED") {
                shortCutIntent.action = Intent.ACTION_CALL
            }

            // iconPackageName prefers the component's package, then the intent's explicit package,
            // then an empty string.
            val model = ShortcutDatabaseModel(
                itemType = ItemType.SHORTCUT.ordinal,
                title = shortCutTitle,
                intent = shortCutIntent.toUri(0),
                icon = null,
                iconType = null,
                iconPackageName = shortCutIntent.component?.packageName ?: shortCutIntent.`package` ?: "",
                iconResource = null,
                shortcutId = shortcutId
            )

            // A bitmap icon in the extras takes precedence over an icon resource; it is stored as
            // PNG bytes and iconResource stays null.
            if (shortCutIcon != null) {
                val drawable = BitmapDrawable(
                    ResourceHelper.getInstance().resources,
                    shortCutIcon
                )
                return model.copy(icon = drawable.bitmap.toPngBytes())
            } else {
                val iconResource =
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_SHORTCUT_ICON_RESOURCE) as? Intent.ShortcutIconResource
                // With neither a bitmap nor an icon resource, no model is returned at all.
                if (iconResource != null) {
                    try {
                        val resources = context.packageManager
                            .getResourcesForApplication(iconResource.packageName)
                        // Passing null type and package means the resource name must be fully
                        // qualified.
                        val id = resources.getIdentifier(iconResource.resourceName, null, null)
                        var icon = resources.getDrawable(id)
                        // In this branch iconResource is left null, and the icon comes from
                        // whichever activity the shortcut intent resolves to.
                        if (icon == null) {
                            val info =
                                context.packageManager.resolveActivity(shortCutIntent, 0)
                            icon = info.activityInfo
                                .loadIcon(context.packageManager)
                            val loadIcon = icon as BitmapDrawable

                            // the activity icon stands in for the missing resource icon
                            return model.copy(icon = loadIcon.bitmap.toPngBytes())
                        } else {
                            val drawable = icon as BitmapDrawable

                            // On success both the PNG bytes and the resource name are stored.
                            return model.copy(
                                icon = drawable.bitmap.toPngBytes(),
                                iconResource = iconResource.resourceName
                            )
                        }

                    } catch (e: Exception) {
                        // Any failure, such as an unknown package, an unknown resource or a
                        // drawable that is not a BitmapDrawable, ends in the null return below.
                        e.printStackTrace()
                    }
                    return null
                } else
                    return null
            }
        }

        private fun Bitmap.toPngBytes(): ByteArray {
            // The buffer is presized to four bytes per pixel, e.g. 10,000 bytes for a 50x50
            // bitmap, and grows if needed; the quality value is ignored for lossless PNG.
            val byteArrayOutputStream = ByteArrayOutputStream(this.width * this.height * 4)
            this.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            byteArrayOutputStream.flush()
            byteArrayOutputStream.close()
            return byteArrayOutputStream.toByteArray()
        }

        private fun createAppModel(
            intent: Intent,
            packageManager: PackageManager,
            shortcutId: Int
        ): ShortcutDatabaseModel? {
            val component = intent.component
            try {
                // An unknown component makes getActivityInfo throw, and the catch below turns that
                // into a null result.
                val activityInfo = packageManager.getActivityInfo(component, 0)
                if (activityInfo != null) {
                    // A blank label falls back to the activity's class name.
                    val title = activityInfo.loadLabel(packageManager).toString()
                        .ifEmpty { null } ?: activityInfo.name

                    // The stored intent is built from scratch as a launcher intent, so extras and
                    // flags of the incoming intent are not kept; this local shadows the parameter.
                    val intent = Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        setComponent(component)
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    return ShortcutDatabaseModel(
                        itemType = ItemType.APP.ordinal,
                        title = title,
                        intent = intent.toUri(0),
                        icon = null,
                        iconType = null,
                        iconPackageName = component.packageName,
                        iconResource = null,
                        shortcutId = shortcutId
                    )
                } else {
                    return null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

}
