package com.selvelin.cloud.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.AreaBean;
import com.selvelin.cloud.bean.BaoJiaRoomBean;
import com.selvelin.cloud.common.manager.AppManager;
import com.selvelin.cloud.util.GPValues;
import com.selvelin.cloud.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers shared by the screens: app and device info, the app's storage folders, bitmap
 * and file handling, number formatting and room ordering.
 */
public class Utils {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final Random RANDOM = new Random();

    /**
     * A second back press within this time on the splash screen closes the app.
     */
    private static final long EXIT_INTERVAL = 1000;

    private static long lastBackTime;

    private Utils() {
    }

    // ------------------------------------------------------------------ app and device

    /**
     * The application id, e.g. "com.selvelin.cloud"; "" before the Application exists.
     */
    public static String getPackageName() {
        Application app = AppManager.getApplication();
        return app == null ? "" : app.getPackageName();
    }

    /**
     * versionName from the manifest, e.g. "1.0"; "" if unknown.
     */
    public static String getVersionName() {
        Application app = AppManager.getApplication();
        if (app == null) {
            return "";
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * versionCode from the manifest; 0 if unknown.
     */
    @SuppressWarnings("deprecation")
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The phone's device id: the IMEI where the system still hands it out (READ_PHONE_STATE on
     * older releases), otherwise the ANDROID_ID; "" if neither is available.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        Application app = AppManager.getApplication();
        if (app == null) {
            return "";
        }
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // No permission, or not allowed for ordinary apps on this release.
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
        }
        return id == null ? "" : id;
    }

    /**
     * 32 lowercase hex digits: the MD5 of getIMEI(). Sent as the appId when asking for the rmi
     * signature, and again in getRmiHeaders().
     */
    public static String getMd5DeviceId() {
        return md5(getIMEI());
    }

    /**
     * Headers the manager host's rmi calls carry: the device appId (getMd5DeviceId()) and the
     * signature the server issued for it (GPValues.sign, fetched by HomePresenter.hhappSign; ""
     * until then). Values are never null, since Retrofit rejects null header values.
     */
    public static Map<String, String> getRmiHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", getMd5DeviceId());
        headers.put("sign", GPValues.sign == null ? "" : GPValues.sign);
        return headers;
    }

    public static boolean isNetWorkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Calls the number straight away when the app holds CALL_PHONE, otherwise opens the dialer
     * with it filled in. An empty number does nothing.
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Uri uri = Uri.parse("tel:" + phone.trim());
        boolean canCall = activity.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the text on the clipboard and says so.
     */
    public static void copyData(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtil.showMessage("复制成功");
    }

    /**
     * Back on the splash screen: the first press asks for a second one (R.string.prompt_quit), a
     * second press within a second closes every open activity.
     */
    public static void onExit() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtil.showMessage(R.string.prompt_quit);
        } else {
            lastBackTime = 0;
            AppManager.finishAllActivity();
        }
    }

    // ------------------------------------------------------------------ screen and input

    /**
     * The activity's display size in pixels.
     */
    @SuppressWarnings("deprecation")
    public static DisplayMetrics initScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Hides the soft keyboard if it is showing for the view's window.
     */
    public static void hideInputMethod(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------ storage folders

    /**
     * The app's own folder on external storage (falls back to internal storage), ending in "/".
     */
    public static String getRootPath() {
        Application app = AppManager.getApplication();
        File root = null;
        if (app != null) {
            root = app.getExternalFilesDir(null);
            if (root == null) {
                root = app.getFilesDir();
            }
        }
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"), "selvelin");
        }
        return ensureDir(root.getAbsolutePath() + File.separator);
    }

    /**
     * Storage folder handed to the measuring SDK and used for saved pictures, ending in "/".
     */
    public static String getMySystemPath() {
        return ensureDir(getRootPath() + "system" + File.separator);
    }

    /**
     * The copy of assets/res; must be getMySystemPath() + "res/", where the web pages read
     * res/web/defaultPageConfig.json.
     */
    public static String getResPath() {
        return ensureDir(getMySystemPath() + "res" + File.separator);
    }

    /**
     * Folder for photos taken in the app, ending in "/".
     */
    public static String getMyFilePath() {
        return ensureDir(getRootPath() + "files" + File.separator);
    }

    /**
     * Folder for annotated photos, ending in "/".
     */
    public static String getNoteImagePath() {
        return ensureDir(getMyFilePath() + "noteimage" + File.separator);
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    // ------------------------------------------------------------------ files

    /**
     * Copies the asset folder (or single asset) assetPath with everything below it into destPath,
     * e.g. copyAssets(ctx, "res", getResPath()) turns assets/res/web/About.html into
     * getResPath() + "web/About.html". Existing files are overwritten. Failures are logged.
     */
    public static void copyAssets(Context context, String assetPath, String destPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] children = assets.list(assetPath);
            if (children == null || children.length == 0) {
                copyAsset(assets, assetPath, new File(destPath));
                return;
            }
            File dir = new File(destPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (String child : children) {
                copyAssets(context, assetPath + "/" + child, new File(dir, child).getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetPath);
            out = new FileOutputStream(dest);
            copy(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String inputStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The text of the file at path, or "" if it is missing or unreadable (never null).
     */
    public static String readRate(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return inputStreamToString(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the bitmap to dir/fileName, creating dir if needed: PNG when the name ends in .png,
     * otherwise JPEG at full quality. Callers check afterwards that the file exists.
     */
    public static void savaBitmap(File dir, String fileName, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Packs the file or folder srcPath into the zip file outPath, with entry names relative to
     * srcPath (a folder's own name is not included).
     */
    public static void zip(String srcPath, String outPath) throws IOException {
        File src = new File(srcPath);
        if (!src.exists()) {
            throw new IOException("not found: " + srcPath);
        }
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out));
        try {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Skips the archive itself if it is being written inside the folder.
                        if (!child.getAbsoluteFile().equals(out.getAbsoluteFile())) {
                            zipEntry(zos, child, child.getName());
                        }
                    }
                }
            } else {
                zipEntry(zos, src, src.getName());
            }
        } finally {
            zos.close();
        }
    }

    private static void zipEntry(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            zos.putNextEntry(new ZipEntry(name + "/"));
            zos.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipEntry(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            copy(in, zos);
        } finally {
            in.close();
        }
        zos.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ bitmaps

    /**
     * The bitmap as PNG bytes (lossless), e.g. for WXImageObject.imageData. The bitmap is left as
     * it is.
     */
    public static byte[] getBitmapContent(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The bitmap as JPEG bytes of at most maxBytes, e.g. a WeChat thumbData (128000 for a mini
     * program card, 32000 for a timeline link). The quality is lowered step by step until the
     * bytes fit; if they still do not fit at the lowest quality and scaleToFit is true, the picture
     * is also scaled down until they do. The bitmap passed in is left as it is (callers recycle it
     * themselves).
     */
    public static byte[] getBitmapContent(Bitmap bitmap, int maxBytes, boolean scaleToFit) {
        byte[] bytes = compressToFit(bitmap, maxBytes);
        if (bytes.length <= maxBytes || !scaleToFit) {
            return bytes;
        }
        Bitmap scaled = bitmap;
        while (bytes.length > maxBytes && scaled.getWidth() > 1 && scaled.getHeight() > 1) {
            int width = Math.max(1, (int) (scaled.getWidth() * 0.8f));
            int height = Math.max(1, (int) (scaled.getHeight() * 0.8f));
            Bitmap next = Bitmap.createScaledBitmap(scaled, width, height, true);
            if (scaled != bitmap) {
                scaled.recycle();
            }
            scaled = next;
            bytes = compressToFit(scaled, maxBytes);
        }
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return bytes;
    }

    private static byte[] compressToFit(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * A frame from the video file (the one the system picks as representative), or null if it
     * cannot be read.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ numbers and text

    /**
     * length characters drawn from a-z, A-Z and 0-9.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(Math.max(0, length));
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Rounds to two decimals, halves away from zero on the decimal value shown by
     * Double.toString: 12.345 gives 12.35, 22.2299994 gives 22.23. NaN and infinities are
     * returned unchanged.
     */
    public static double getTwoDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Grouped number with up to two decimals and no trailing zeros: 1234 gives "1,234", 85.5 gives
     * "85.5".
     */
    public static String getNumberFormat(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Grouped price with exactly digits decimals: (1234.5, 2) gives "1,234.50", (0, 2) "0.00".
     */
    public static String getNumberFormatByPrice(double value, int digits) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(Math.max(0, digits));
        format.setMaximumFractionDigits(Math.max(0, digits));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ room order

    /**
     * Puts the rooms in the display order of R.array.rooms (room-name prefixes): each room gets
     * the index of the entry its name starts with (the last matching entry wins, as in
     * DrawingActivity) as sortNo, rooms matching none keep their sortNo, and the sort is stable.
     */
    public static void sort(Context context, AreaBean[] areas) {
        if (areas == null || areas.length == 0) {
            return;
        }
        String[] rooms = context.getResources().getStringArray(R.array.rooms);
        for (int i = 0; i < rooms.length; i++) {
            for (AreaBean area : areas) {
                if (area != null && area.getName() != null && area.getName().startsWith(rooms[i])) {
                    area.setSortNo(i);
                }
            }
        }
        Arrays.sort(areas, new Comparator<AreaBean>() {
            @Override
            public int compare(AreaBean o1, AreaBean o2) {
                return Integer.compare(sortNo(o1), sortNo(o2));
            }

            private int sortNo(AreaBean bean) {
                return bean == null ? Integer.MAX_VALUE : bean.getSortNo();
            }
        });
    }

    /**
     * Same ordering as sort(Context, AreaBean[]), for the rooms of a saved quotation.
     */
    public static void sort(Context context, BaoJiaRoomBean[] rooms) {
        if (rooms == null || rooms.length == 0) {
            return;
        }
        String[] names = context.getResources().getStringArray(R.array.rooms);
        for (int i = 0; i < names.length; i++) {
            for (BaoJiaRoomBean room : rooms) {
                if (room != null && room.getName() != null && room.getName().startsWith(names[i])) {
                    room.setSortNo(i);
                }
            }
        }
        Arrays.sort(rooms, new Comparator<BaoJiaRoomBean>() {
            @Override
            public int compare(BaoJiaRoomBean o1, BaoJiaRoomBean o2) {
                return Integer.compare(sortNo(o1), sortNo(o2));
            }

            private int sortNo(BaoJiaRoomBean bean) {
                return bean == null ? Integer.MAX_VALUE : bean.getSortNo();
            }
        });
    }
}
