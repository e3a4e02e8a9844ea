package com.sydanor.cardashdroid.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class PackageIconLoader extends RequestHandler {
    /**
     * Used to create the other package's context and to reach the PackageManager.
     */
    private Context context;

    public PackageIconLoader(Context context) {
        this.context = context;
    }

    /**
     * Claims only requests whose uri has the "package" scheme; the package name is then read from
     * its host.
     */
    @Override
    public boolean canHandleRequest(Request request) {
        return "package".equals(request.uri.getScheme());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Bitmap loadIconBitmap(PackageManager packageManager, String packageName) throws Exception {
        try {
            Drawable appIconDrawable = packageManager.getApplicationIcon(packageName);
            if (appIconDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) appIconDrawable).getBitmap();

                if (bitmap.isRecycled()) {
                    return null;
                }
                // Copying with mutable true hands Picasso its own bitmap rather than the one held
                // by the icon drawable.
                return bitmap.copy(bitmap.getConfig(), true);
            } else if (appIconDrawable instanceof AdaptiveIconDrawable) {
                // Flatten the adaptive icon's background and foreground layers onto a bitmap.
                Drawable backgroundDrawable = ((AdaptiveIconDrawable) appIconDrawable).getBackground();
                Drawable foregroundDrawable = ((AdaptiveIconDrawable) appIconDrawable).getForeground();
                LayerDrawable adaptiveIconDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, foregroundDrawable});
                // The bitmap takes the layered drawable's intrinsic size, and setBounds below
                // spreads both layers over all of it.
                Bitmap bitmap = Bitmap.createBitmap(adaptiveIconDrawable.getIntrinsicWidth(), adaptiveIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                adaptiveIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                adaptiveIconDrawable.draw(canvas);

                return bitmap;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        throw new Exception("cannot load photo of " + packageName);
    }

    @Override
    public Result load(Request request, int policy) {
        String pkgName = request.uri.getHost();
        Drawable appIconDrawable = null;
        try {
            // A context for the other package gives access to its resources, which is where the
            // pre-O path reads the icon from.
            Context pkgCtx = context.createPackageContext(pkgName,
                    Context.CONTEXT_IGNORE_SECURITY);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            // Densities are tried from highest down (640, 320, then 240 dpi), so the sharpest
            // available icon is taken.
            int[] dpis = new int[]{640, 320, 240};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // An exception thrown here is caught below; appIconDrawable then stays null and
                // load returns null.
                return new Result(loadIconBitmap(context.getPackageManager(),pkgName), Picasso.LoadedFrom.DISK);
            } else {
                for (int dpi : dpis) {
                    try {
                        appIconDrawable = pkgCtx.getResources().getDrawableForDensity(
                                ai.icon, dpi);
                        // The first density that yields a drawable wins; a missing one is printed
                        // and the next density is tried.
                        if (null != appIconDrawable)
                            break;
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appIconDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) appIconDrawable).getBitmap();

            // A recycled bitmap falls through to the final null return.
            if (!bitmap.isRecycled()) {
                Bitmap bm = bitmap.copy(bitmap.getConfig(), true);
                return new Result(bm, Picasso.LoadedFrom.DISK);
            }
        } else if (appIconDrawable != null && appIconDrawable.getIntrinsicWidth() > 0
                && appIconDrawable.getIntrinsicHeight() > 0) {
            // Render a non-bitmap drawable onto a new bitmap.
            Bitmap bm = Bitmap.createBitmap(appIconDrawable.getIntrinsicWidth(),
                    appIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            appIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIconDrawable.draw(canvas);
            return new Result(bm, Picasso.LoadedFrom.DISK);
        }

        return null;
    }
}
