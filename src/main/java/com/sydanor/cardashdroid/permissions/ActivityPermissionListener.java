/*
 * Receives the Boolean emitted by the RxPermissions request and hands it to
 * ActivityPermissions.onPermissionResult, which decides what happens next.
 */
package com.sydanor.cardashdroid.permissions;

import rx.functions.Action1;

final class ActivityPermissionListener implements Action1<Boolean> {
    private final ActivityPermissions activity;

    ActivityPermissionListener(ActivityPermissions activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean aBoolean) {
        activity.onPermissionResult(aBoolean);
    }
}
