// Stand-in for TuSDK's org.lasque.tusdk.api.video.retriever.TuSDKVideoImageExtractor (TuSDK is not
// served): no video is decoded here, so each of the frames asked for is a plain dark bitmap of the
// output size. They are handed to the delegate one by one on the main thread, then as a list;
// a missing video file gives an empty list.
package org.lasque.tusdk.api.video.retriever;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.common.TuSDKMediaDataSource;
import org.lasque.tusdk.core.struct.TuSdkSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TuSDKVideoImageExtractor {

    public interface TuSDKVideoImageExtractorDelegate {
        void onVideoImageListDidLoaded(List<Bitmap> images);

        void onVideoNewImageLoaded(Bitmap image);
    }

    private TuSdkSize outputImageSize;
    private TuSDKMediaDataSource dataSource;
    private int extractFrameCount;

    public static TuSDKVideoImageExtractor createExtractor() {
        return new TuSDKVideoImageExtractor();
    }

    public TuSDKVideoImageExtractor setOutputImageSize(TuSdkSize size) {
        outputImageSize = size;
        return this;
    }

    public TuSDKVideoImageExtractor setVideoDataSource(TuSDKMediaDataSource source) {
        dataSource = source;
        return this;
    }

    public TuSDKVideoImageExtractor setExtractFrameCount(int count) {
        extractFrameCount = count;
        return this;
    }

    public void asyncExtractImageList(final TuSDKVideoImageExtractorDelegate delegate) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> images = new ArrayList<>();
                int count = new File(dataSource.getPath()).isFile() ? extractFrameCount : 0;
                for (int i = 0; i < count; i++) {
                    Bitmap image = Bitmap.createBitmap(outputImageSize.width, outputImageSize.height, Bitmap.Config.RGB_565);
                    image.eraseColor(Color.DKGRAY);
                    images.add(image);
                    delegate.onVideoNewImageLoaded(image);
                }
                delegate.onVideoImageListDidLoaded(images);
            }
        });
    }
}
