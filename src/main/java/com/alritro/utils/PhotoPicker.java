package com.alritro.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or picks one from the gallery, then crops it square, for the avatar. Each step is
 * started for a result with its own request code; the activity hands every result to
 * onActivityResult, which reports the file path of the image to the listener.
 * <p>
 * Files are passed to the camera and crop apps as file:// uris, as the manifest declares no
 * FileProvider.
 */
public class PhotoPicker {

    public static final int REQUEST_CAMERA = 3001;
    public static final int REQUEST_GALLERY = 3002;
    public static final int REQUEST_CROP = 3003;

    private static PhotoPicker instance;

    private String cameraPath;
    private String cropPath;

    public static PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void openCamera(Activity activity) {
        File file = newImageFile(activity, "camera");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Crops the image at imagePath to a 300x300 JPEG written to a new file.
     */
    public void cropImage(Activity activity, String imagePath) {
        File file = newImageFile(activity, "crop");
        cropPath = file.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Results other than RESULT_OK, and request codes not started here, are ignored. A picked
     * gallery image is copied into the app's folder so that the listener gets a file path.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 PhotoPickListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                listener.onCaptured(cameraPath);
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    String path = copyToFile(activity, data.getData());
                    if (path != null) {
                        listener.onPicked(path);
                    }
                }
                break;
            case REQUEST_CROP:
                listener.onCropped(cropPath);
                break;
            default:
                break;
        }
    }

    private File newImageFile(Activity activity, String prefix) {
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private String copyToFile(Activity activity, Uri uri) {
        File file = newImageFile(activity, "pick");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
        return file.getAbsolutePath();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface PhotoPickListener {
        void onCaptured(String imagePath);

        void onPicked(String imagePath);

        void onCropped(String imagePath);
    }
}
