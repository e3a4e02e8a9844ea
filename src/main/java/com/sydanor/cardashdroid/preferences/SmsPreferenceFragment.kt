/*
 * Backs the SMS settings screen. It loads the preferences from XML, attaches this fragment as the
 * change listener to each of them, and keeps the SMS reply checkbox unchecked while either SMS
 * permission is denied. Every user change passes through onPreferenceChange, which can veto the
 * change or post a ResultStatus on eventBus. The notification-apps switch is driven by
 * updateNotifAppsState, which combines the notification listener access with the stored flag. The
 * listener is detached while that method writes to the switch and attached again afterwards.
 */
package com.sydanor.cardashdroid.preferences

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.preference.Preference
import com.sydanor.cardashdroid.R
import com.sydanor.cardashdroid.data.EventBus
import com.sydanor.cardashdroid.data.events.ResultStatus
import com.sydanor.cardashdroid.utils.AppUtils
import com.tbruyelle.rxpermissions.RxPermissions

class SmsPreferenceFragment : BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener {

  private lateinit var enableSms: android.support.v7.preference.CheckBoxPreference

  /**
   * Must be assigned before onCreatePreferences runs, because updateNotifAppsState posts to it
   * there. Any earlier access throws UninitializedPropertyAccessException.
   */
  lateinit var eventBus: EventBus

  private lateinit var enableNotifApps: android.support.v14.preference.SwitchPreference

  private lateinit var smsAutoReply: android.support.v7.preference.Preference

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    addPreferencesFromResource(R.xml.preferences_sms)

    enableSms = findPreference(getString(R.string.pref_provide_sms_reply_key)) as android.support.v7.preference.CheckBoxPreference
    findPreference(getString(R.string.pref_incoming_call_sms_listener_key)).onPreferenceChangeListener =
        this

    // If either permission is denied, the checkbox is forced off and its summary asks for
    // permission. The user can still try to enable it, which leads to the permission request in
    // onPreferenceChange.
    if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.RECEIVE_SMS)
        == PackageManager.PERMISSION_DENIED
        || ContextCompat.checkSelfPermission(activity!!, Manifest.permission.SEND_SMS)
        == PackageManager.PERMISSION_DENIED
    ) {
      enableSms.isChecked = false
      enableSms.setSummary(R.string.permission_required)
    }

    enableSms.onPreferenceChangeListener = this

    enableNotifApps = findPreference(
        getString(R.string.pref_apps_notification_enable_key)) as android.support.v14.preference.SwitchPreference

    enableNotifApps.onPreferenceChangeListener = this

    smsAutoReply = findPreference(getString(R.string.sms_auto_reply_key))
    smsAutoReply.onPreferenceChangeListener = this

    val autoReply = PreferenceHelper.getInstance()
        .autoReplyMessage
    updateSmsAutoReplySummary(autoReply)

    // Syncs the switch and the stored flag with the current access, and posts the initial state on
    // eventBus.
    updateNotifAppsState()

    findPreference(getString(R.string.pref_speedo_sms_catchup_key)).onPreferenceChangeListener =
        this
  }

  /**
   * Dispatches on the preference key. A false return rejects the new value, so the preference
   * keeps its old state.
   */
  override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
    if (preference.key == getString(R.string.sms_auto_reply_key)) {
      updateSmsAutoReplySummary(newValue as String)
    } else if (preference.key == getString(R.string.pref_provide_sms_reply_key)) {
      // Only enabling is gated. If either permission is missing, both are requested, and false is
      // returned so the checkbox stays unchecked until SpeedLimitResultCallback acts. Disabling
      // falls through and returns true.
      if (newValue as Boolean) {
        if ((PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                activity!!, Manifest.permission.SEND_SMS)
                && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                activity!!, Manifest.permission.RECEIVE_SMS))
            .not()
        ) {
          val rxPermissions = RxPermissions.getInstance(activity)
          rxPermissions.request(
              Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
              .subscribe(SpeedLimitResultCallback<Any>(this))

          return false
        }
      }
    }

    if (preference.key == getString(R.string.pref_apps_notification_enable_key)) {

      // The change is accepted at once (true) even though the dialog is still showing. Whatever
      // happens when the user picks OK or Cancel is up to the listeners, which receive this
      // fragment.
      return if (newValue as Boolean) {
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.turn_on_notifs_title)
            .setMessage(R.string.require_notif_warning)
            .setPositiveButton(android.R.string.ok, ConditionalClickListener(this))
            .setNegativeButton(android.R.string.cancel, DismissClickListener(this))
            .create()
            .show()

        true
      } else {

        // Uses the same ResultStatus(enabled, null) shape that updateNotifAppsState posts.
        eventBus.post(ResultStatus(false, null))
        true
      }
    }

    if (preference.key == getString(R.string.pref_incoming_call_sms_listener_key)) {
      // The value is cast unchecked to a set of strings and joined into one string before it is
      // posted.
      val smsOn = PreferenceHelper.getInstance()
          .joinStrings(newValue as Set<String>)
      eventBus.post(ResultStatus(null, smsOn))
    } else if (preference.key == getString(R.string.pref_speedo_sms_catchup_key)) {

      val callListener = newValue as Boolean
      eventBus.post(ResultStatus(callListener))
    }
    return true
  }

  private fun updateSmsAutoReplySummary(newValue: String) {
    smsAutoReply.summary = newValue
  }

  /**
   * Clears the stored flag first so that updateNotifAppsState reads false and turns the switch
   * off.
   */
  private fun disableNotifApps() {
    enableNotifApps.onPreferenceChangeListener = null
    PreferenceHelper.getInstance()
        .setAppsNotificationEnabled(false)
    updateNotifAppsState()
  }

  private fun updateNotifAppsState() {
    enableNotifApps.onPreferenceChangeListener = null

    // On only when notification listener access is granted and isAppsNotificationEnabled is true; otherwise
    // off.
    val enable = if (AppUtils.isNotificationListenerEnabled(activity!!)) {
      PreferenceHelper.getInstance()
          .isAppsNotificationEnabled
    } else {
      false
    }
    // For example, if the stored flag is true but listener access was revoked, enable is false,
    // and both the switch and the stored flag end up false.
    PreferenceHelper.getInstance()
        .setAppsNotificationEnabled(enable)

    enableNotifApps.isChecked = enable
    if (!enable) {
      PreferenceHelper.getInstance()
          .setAppsNotificationEnabled(false)
    }

    // Restored only after the switch has been written, so that the listener is null during the
    // write.
    enableNotifApps.onPreferenceChangeListener = this

    eventBus.post(ResultStatus(enable, null))
  }

  /**
   * Shows a dialog and returns false when notification listener access is off. Otherwise it
   * returns true and shows nothing.
   */
  private fun requestSmsPermissionIfMissing(): Boolean {
    if (AppUtils.isNotificationListenerEnabled(activity!!).not()) {

      AlertDialog.Builder(activity!!)
          .setMessage(R.string.require_notification_access_warning)
          .setPositiveButton(getString(android.R.string.ok), NotificationAccessClickListener(this))
          .setNegativeButton(getString(android.R.string.cancel), ResetClickListener(this))
          .create()
          .show()
      return false
    }
    return true
  }

  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    // Results that arrive while the fragment is detached or its activity is finishing are ignored,
    // because updateNotifAppsState dereferences activity!!.
    if (activity == null || activity!!.isFinishing) return
    when (requestCode) {

      // Only this request code triggers a resync. All other codes are ignored.
      REQUEST_CODE_SMS_NOTIF_ACCESS -> updateNotifAppsState()
      else -> {
      }
    }
  }

  companion object {

    private const val REQUEST_CODE_SMS_NOTIF_ACCESS = 5

    /**
     * These static accessors let code outside the class reach the private field and methods.
     */
    @JvmStatic
    fun getEnableSms(fragment: SmsPreferenceFragment) = fragment.enableSms

    @JvmStatic
    fun checkSmsPermissions(fragment: SmsPreferenceFragment) = fragment.requestSmsPermissionIfMissing()

    @JvmStatic
    fun refreshNotifAppsState(fragment: SmsPreferenceFragment) = fragment.updateNotifAppsState()

    @JvmStatic
    fun handleNotifAppsDisabled(fragment: SmsPreferenceFragment) = fragment.disableNotifApps()
  }
}
