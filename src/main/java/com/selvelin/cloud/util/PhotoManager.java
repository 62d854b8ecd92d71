/*
 * Starts either a camera capture or a gallery pick and then takes the result back through
 * onActivityResult, which the hosting activity must call from its own onActivityResult. The static
 * outputUri carries the target file across that round trip: buildCameraDialog or selectPhoto sets
 * it before launching, and the result handling reads it afterwards. In onActivityResult, request
 * code 1 is camera, 2 is gallery and 3 is a finished crop. The noCrop flag decides whether a
 * camera or gallery result goes straight to the PhotoReturnInterface callback as a file path, or
 * first goes to a crop step that writes into a file named from the PhotoType. The remaining static
 * helpers build those names and paths and turn file or content Uris into paths or media-store
 * Uris.
 */
package com.selvelin.cloud.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jiamm.bean.PhotoType;
import com.jiamm.fragment.JMMNewPhotoDialogFragment;
import com.jiamm.utils.SystemIntentUtils;
import com.jiamm.utils.Uri2PathUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoManager {
    public static String externalPath = "mjzx";
    /**
     * 拍摄照片或者裁剪照片保存到系统的uri路径
     */
    public static Uri outputUri;
    public static String tempCachePath;
    /**
     * showCameraDialog sets this flag, but selectPhoto does not, so a selectPhoto flow uses
     * whatever value an earlier showCameraDialog call left, or false.
     */
    public boolean noCrop; //标记是否为有剪切照片功能 ,默认false
    private static List<String> dialogSelectionItems = new ArrayList<String>(2) {
        {
            add("拍摄新照片");
            add("从相册选取");
        }
    };
    private PhotoReturnInterface mPhotoCallback;

    public void setPhotoReturn(PhotoReturnInterface callback) {
        mPhotoCallback = callback;
    }

    public interface PhotoReturnInterface {
        void onNewPhotoReturn(String fileName);
    }

    /**
     * A null noCrop throws NullPointerException when it is unboxed into the boolean field.
     */
    public void showCameraDialog(Activity activity, PhotoType photoType, Boolean noCrop) {
        this.noCrop = noCrop;
        buildCameraDialog(activity, photoType);

    }

    String[] photoSources = {"拍摄新照片", "从相册选取"};

    /**
     * Choice 0 launches the camera to save into the DCIM folder, and choice 1 opens the album
     * through SystemIntentUtils. The dialog is dismissed after either choice, even when nothing
     * was launched.
     */
    public void buildCameraDialog(final Activity activity, final PhotoType photoType) {
        final JMMNewPhotoDialogFragment itemsDialogFragment = new JMMNewPhotoDialogFragment();
        itemsDialogFragment.show(
                activity.getFragmentManager(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        switch (which) {
                            case 0://拍摄新照片
                                String dirPath = Environment.getExternalStorageDirectory() + File.separator +
                                        Environment.DIRECTORY_DCIM + File.separator;
                                // The camera starts only when external storage is mounted.
                                // Otherwise the tap just closes the dialog, and outputUri keeps
                                // its earlier value.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断是否安装存储卡
                                    File file = new File(dirPath);
                                    if (!file.exists()) //判断目录是否存在
                                    {
                                        // mkdir creates only the last folder level, and its result
                                        // is not checked.
                                        file.mkdir();
                                    }
                                    String photoName = getPhotoFileName();

                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                                    // The file name has the form IMG_ followed by eight date
                                    // digits, an underscore, six time digits and then ".jpg". The
                                    // camera writes to this file through EXTRA_OUTPUT, and case 1
                                    // of onActivityResult later reads the same outputUri.
                                    outputUri = Uri.fromFile(new File(dirPath + photoName + ".jpg"));//保存到系统默认目录下
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                    // Request code 1 is the value that onActivityResult treats as
                                    // a camera result.
                                    activity.startActivityForResult(intent, 1);
                                }

                                break;
                            case 1://从相册选取
                                SystemIntentUtils.getInstance().toPhotoAlbum(activity);
                                break;
                        }

                        itemsDialogFragment.dismiss();
                    }
                });


    }

    /**
     * The name has one-second resolution, so two shots taken in the same second get the same name
     * and the later one overwrites the earlier.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    /**
     * Creates the target file and points outputUri at it before launching anything. A check value
     * of 1 opens the camera, 2 opens the album, and any other value only prepares the file.
     */
    public void selectPhoto(Activity activity, PhotoType photoType, int check) {
        String dirPath = generateDirName(photoType);
        String fileName = generateFileName(photoType);
        final String filePath = PhotoManager.getFilePath(dirPath, fileName);
        PhotoManager.outputUri = Uri.fromFile(new File(filePath));
        switch (check) {
            case 1://拍照
                SystemIntentUtils.getInstance().toCamera(activity);
                break;
            case 2://相册
                SystemIntentUtils.getInstance().toPhotoAlbum(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 生成输出文件夹的名称
     *
     * @param photoType
     * @return
     */
    public static String generateDirName(PhotoType photoType) {
        return photoType.getFileName();
    }

    /**
     * 生成输出图片的名称
     *
     * @param photoType
     * @return
     */
    public static String generateFileName(PhotoType photoType) {
        String fileName;
        // PROFILE always gets the same file name, so each new profile picture overwrites the last
        // one. Other types add the current milliseconds to the name, so a folder name "abc" gives
        // "abc_123.png" at time 123.
        if (PhotoType.PROFILE == photoType) {
            fileName = String.format("%s.png", generateDirName(photoType));
        } else {
            fileName = String.format("%s_%s.png", generateDirName(photoType), System.currentTimeMillis());
        }
        return fileName;
    }

    /**
     * 根据输出文件夹的名称和输出图片的名称创建输出路径
     *
     * @param dirName
     * @param fileName
     * @return
     */
    public static String getFilePath(String dirName, String fileName) {
        String filePath;
        // The folder name is appended to the storage root with no separator, so it must begin with
        // one. A root of /sdcard and a name of abc would give /sdcardabc.
        File dir = new File(Environment.getExternalStorageDirectory() + dirName);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // Creates an empty file ahead of time. A failure to create it is ignored, and the path is
        // returned anyway.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }

        }
        filePath = file.getPath();
        return filePath;
    }

    public void onActivityResult(PhotoType photoType, int requestCode, int resultCode, Intent data, Activity activity) {

        LogUtil.trace("onActivityResult:" + requestCode + " data:" + data);
        // A cancelled or failed activity returns here, so the callback hears nothing about it.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 2://图库
                if (noCrop) {
                    // The path can come back null or empty when the Uri cannot be resolved, and
                    // that value is passed to the callback as it is.
                    String path = getFileFromUri(data.getData(), activity);
                    if (mPhotoCallback != null)
                        mPhotoCallback.onNewPhotoReturn(path);
                } else {
                    // The crop writes into a newly named file under the PhotoType folder, and the
                    // source image stays unchanged.
                    toCrop(activity, data.getData(), photoType);//需传递临时文件路径
                }
                break;

            case 1://拍照
                if (noCrop) {
                    if (mPhotoCallback != null)
                        mPhotoCallback.onNewPhotoReturn(outputUri.getPath());
                } else {
                    toCrop(activity, outputUri, photoType);//需传递临时文件路径
                }
                break;

            case 3://裁剪完成
                if (mPhotoCallback != null) {
                    String path = outputUri.getPath();
                    // On Android Q and later, the path comes from Uri2PathUtil instead of straight
                    // from the file Uri.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = Uri2PathUtil.getRealPathFromUri(activity, outputUri);
                    }
                    mPhotoCallback.onNewPhotoReturn(path);
                }
                break;
        }
    }

    /**
     * 获取文件路径
     *
     * @param uri
     * @param context
     * @return
     */
    public String getFileFromUri(final Uri uri, final Context context) {
        // A file Uri gives its path, and a content Uri is looked up through the content resolver.
        // An android.resource Uri, or any other scheme, returns null.
        if (uri == null) {
            return null;
        }
        switch (uri.getScheme()) {
            case ContentResolver.SCHEME_FILE:
                return uri.getPath();
            case ContentResolver.SCHEME_CONTENT:
                return getFileFromContentUri(uri, context);
            case ContentResolver.SCHEME_ANDROID_RESOURCE:
            default:
                return null;
        }
    }

    /**
     * Gets the corresponding path to a file from the given content:// URI
     *
     * @param selectedVideoUri The content:// URI to find the file path from
     * @param contentResolver  The context whose content resolver performs the query.
     * @return the file path as a string
     */
    private String getFileFromContentUri(Uri selectedVideoUri,
                                         Context contentResolver) {
        if (selectedVideoUri == null) {
            return null;
        }

        // Returns the DATA column of the first row. If there is no row, no such column or no
        // cursor, it returns an empty string, so a non-null Uri never gives null.
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contentResolver.getContentResolver().query(
                selectedVideoUri, filePathColumn, null, null, null);
        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (hasRow && columnIndex >= 0) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                return filePath;
            }
        }
        return "";
    }

    /**
     * 根据文件Uri得到文件的绝对路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        ContentResolver proovider = context.getContentResolver();
        String[] filePathColumn = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;

        // With a null projection the query returns every column, and the image path is read from
        // the DATA column of the first row. An empty result leaves the return value null.
        Cursor cursor = proovider.query(uri, filePathColumn, selection, selectionArgs, sortOrder);
        String imagePath = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(column_index);
        }
        cursor.close();
        return imagePath;
    }

    /**
     * getFilePath creates the crop target file before SystemIntentUtils starts the crop. outputUri
     * is not changed here.
     */
    private static void toCrop(Activity activity, Uri source, PhotoType photoType) {
        // 裁剪
        String dirPath = generateDirName(photoType);
        String fileName = generateFileName(photoType);
        String filePath = PhotoManager.getFilePath(dirPath, fileName);
        SystemIntentUtils.getInstance().toCropPhoto(activity, source, filePath, photoType);
    }

    /**
     * 将Intent中以文件方式打开的图片Uri转换为图库中对应的内容Uri
     *
     * @param context 传入的Context对象
     * @param intent  包含图片Uri的Intent
     * @return 图库中存在对应图片时返回其内容Uri, 否则返回原Uri
     */
    public static Uri getUri(Context context , Intent intent) {
        Uri originalUri = intent.getData();
        String mimeType = intent.getType();

        // 如果是以文件方式打开的图片，那么尝试将其转换为图库中对应的内容Uri
        String scheme = originalUri.getScheme();
        // Only file Uris are converted, and only when the intent's type is unknown or contains
        // "image/". Content Uris and other types come back unchanged.
        if (scheme.equals(ContentResolver.SCHEME_FILE) && (mimeType == null || mimeType.contains("image/"))) {

            // 获取该图片的绝对路径
            String temp = originalUri.getEncodedPath();
            if (temp != null) {
                // Decoding turns escapes such as %20 back into spaces, so the path matches the
                // form stored in the DATA column.
                String absolutePath = Uri.decode(temp);

                // 尝试寻找图库中对应该路径的Uri
                Uri contentUri = null;
                ContentResolver contentResolver = context.getContentResolver();
                StringBuffer where = new StringBuffer();
                where.append("(").append(MediaStore.Images.Media.DATA).append("=?").append(")");
                Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, where.toString(), new String[]{absolutePath}, null);
                int index = 0;
                // If several rows match, the last row's _ID wins.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    index = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                }
                c.close();

                // 根据图片在数据库中是否存在，来决定如何获取Uri
                if (index != 0) {
                    contentUri = Uri.parse("content://media/external/images/media/" + index);
                }

                if (contentUri != null) {
                    originalUri = contentUri;
                }
            }
        }
        return originalUri;
    }
}
