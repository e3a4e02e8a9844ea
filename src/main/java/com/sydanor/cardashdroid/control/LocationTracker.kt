/*
 * Wraps LocationManager to feed GPS fixes to a single listener and to answer last-location
 * queries. Three flags (foreground for speed tracking, background for address tracking, and
 * keepAlive) decide whether updates should run. Each setter changes its flag, removes updates when
 * no flag is set, then calls requestUpdates, which registers only while some flag is on. Every fix
 * that arrives in onLocationChanged is cached in lastLocation and passed on to the callback.
 * isGpsEnabled gates every LocationManager call that needs permission.
 */
package com.sydanor.cardashdroid.control

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import java.util.concurrent.TimeUnit

class LocationTracker(private val appContext: Context) : LocationListener, GpsManager {

    private val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var background = false
    private var foreground = false
    private var keepAlive = false
    /**
     * Most recent fix from onLocationChanged. connect() resets it to null.
     */
    private var lastLocation: Location? = null
    /**
     * One-minute window that isBetterLocation uses to decide whether a fix is much newer or much
     * older.
     */
    private val minTimeMillis = TimeUnit.MINUTES.toMillis(1)
    /**
     * Only one listener is held; addListener replaces any earlier one.
     */
    private var callback: LocationListener2? = null

    /**
     * Ranks a candidate fix against the current best, first by age and then by accuracy radius in
     * metres, where lower is better. A fix 90 s newer wins at once, and one 90 s older loses at
     * once. Within the minute, 30 m against 50 m gives a delta of -20, so the candidate wins.
     */
    private fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {
        if (currentBestLocation == null) return true

        val timeDelta = location.time - currentBestLocation.time
        val isSignificantlyNewer = timeDelta > minTimeMillis
        val isSignificantlyOlder = timeDelta < -minTimeMillis
        val isNewer = timeDelta > 0

        if (isSignificantlyNewer) return true
        if (isSignificantlyOlder) return false

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > 200

        // Check if the old and new location are from the same provider
        val isFromSameProvider = location.provider == currentBestLocation.provider

        return when {
            isMoreAccurate -> true
            isNewer && !isLessAccurate -> true
            // A newer fix that is less accurate by up to 200 m still wins if it comes from the
            // same provider. For example, 80 m against 20 m gives a delta of 60, which is
            // accepted.
            isNewer && !isSignificantlyLessAccurate && isFromSameProvider -> true
            else -> false
        }
    }

    private fun stopUpdates() {
        if (isGpsEnabled()) {
            locationManager.removeUpdates(this)
        }
    }

    /**
     * Updates stop only when none of the three flags is set.
     */
    private fun stopIfIdle() {
        if (!(keepAlive || foreground || background)) {
            stopUpdates()
        }
    }

    /**
     * Stops updates and forgets the cached fix. Until a new fix arrives, getLastUpdatedLocation
     * falls back to the GPS provider's last known location.
     */
    override fun connect() {
        stopUpdates()
        lastLocation = null
    }

    override fun addListener(listener: LocationListener2?) {
        callback = listener
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Location? {
        var bestResult: Location? = null
        if (isGpsEnabled()) {
            val providers = locationManager.allProviders
            for (provider in providers) {
                val location = locationManager.getLastKnownLocation(provider)
                if (location != null && isBetterLocation(location, bestResult)) {
                    bestResult = location
                }
            }
        }
        return bestResult ?: lastLocation
    }

    /**
     * Calling requestUpdates while a flag is already on registers this same listener again with
     * the same parameters.
     */
    override fun setSpeedTracking(track: Boolean) {
        foreground = track
        stopIfIdle()
        requestUpdates()
    }

    override fun setAddressTracking(track: Boolean) {
        background = track
        stopIfIdle()
        requestUpdates()
    }

    @SuppressLint("MissingPermission")
    override fun getLastUpdatedLocation(): Location? {
        return if (lastLocation == null) {
            if (isGpsEnabled()) {
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else {
                null
            }
        } else {
            lastLocation
        }
    }

    /**
     * Checks only the ACCESS_FINE_LOCATION permission, not whether the GPS provider is switched
     * on.
     */
    override fun isGpsEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun isNetworkEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @SuppressLint("MissingPermission")
    fun requestUpdates() {
        if (isGpsEnabled()) {
            if (foreground || keepAlive || background) {
                try {
                    // Asks for updates at most every 600 ms and after at least 5 m of movement.
                    // Any exception is ignored, so a failed request leaves no updates and reports
                    // no error.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 600L, 5f, this)
                } catch (__: Exception) {
                }
            }
        }

    }

    override fun onLocationChanged(location: Location?) {
        // Null fixes are dropped without touching the cache or the callback.
        location?.let {
            lastLocation = it
            callback?.onLocationChanged(it)
        }
    }

    override fun onProviderDisabled(provider: String?) {
        if (provider == LocationManager.GPS_PROVIDER) {
            // When GPS is disabled, updates are removed only if no flag is set.
            stopIfIdle()
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // nothing to do.
    }

    override fun onProviderEnabled(provider: String?) {
        if (provider == LocationManager.GPS_PROVIDER) {
            // When GPS comes back, updates are registered again, but only while a flag is on.
            requestUpdates()
        }
    }
}
