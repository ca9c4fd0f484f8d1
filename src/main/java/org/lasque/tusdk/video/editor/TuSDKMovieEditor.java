/*
 * Runs a video editing session: it plays a source video through the base editor with filters, live
 * stickers, particles, scenes, text and mixed audio, and can then record the edited result to a
 * file or the photo album. The public control calls (preview, pause, stop, record, cancel, seek,
 * particle switch) post numbered messages to an EventHandler, which calls the private workers one
 * at a time on the thread that built the editor. The status field gates those workers: preview
 * starts only when neither previewing nor recording, pause and stop need Previewing, and Recording
 * blocks new effects. During playback, the media effects adapter calls the apply and unApply
 * overloads through mediaEffectsDelegate as effects start and end. Progress callbacks post effect
 * seeks back to the adapter, and audio from the original track and from audio effects is prepared
 * in a TuSDKMutiAudioPlayer before preview continues.
 */
package org.lasque.tusdk.video.editor;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.lasque.tusdk.api.audio.player.TuSDKMutiAudioPlayer;
import org.lasque.tusdk.api.audio.preproc.mixer.TuSDKAudioEntry;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.common.TuSDKMediaDataSource;
import org.lasque.tusdk.core.decoder.TuSDKAudioDecoderTaskManagaer;
import org.lasque.tusdk.core.decoder.TuSDKMediaDecoder;
import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.delegate.TuSDKVideoSaveDelegate;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.secret.StatisticsManger;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.TuSDKMovieEditorBase;
import org.lasque.tusdk.core.seles.sources.VideoFilterDelegate;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;
import org.lasque.tusdk.core.sticker.LiveStickerPlayController;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.image.AlbumHelper;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlHelper;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

/**
 * TuSDK移动端视频处理(多功能编辑SDK) <br>
 * 指定视频文件后，TuSDKMovieEditor 将会播放指定视频， 同时，用户可以设定滤镜效果、贴纸/粒子/背景音, 随后可以选择对视频进行保存或者继续对视频进行编辑操作。</p>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TuSDKMovieEditor extends TuSDKMovieEditorBase
{
    /** 使用直播贴纸的处理器 */
    private LiveStickerPlayController liveStickerController;
    /** 视频输出地址 */
    private File movieOutputPath;
    /** 输出临时文件路径 */
    private File outputTempFilePath;
    /** 是否存储到本地相册 */
    private boolean saveToAlbum = true;
    /** 存储到本地相册的文件夹名称 */
    private String saveToAlbumName;
    /** 保存文件回调 */
    private TuSDKVideoSaveDelegate saveDelegate;

    /** 视频编辑回调 */
    private TuSDKMovieEditorDelegate delegate;
    /** 编辑器状态 */
    private TuSDKMovieEditorStatus status = TuSDKMovieEditorStatus.Unknow;
    /** 是否在视频文件中包含音频 */
    private boolean includeAudioInVideo = true;
    /** 视频原始音频音量 */
    private float videoSoundVolume = 1;
    /** 清除音频解码缓存信息 */
    private boolean clearAudioDecodeCacheInfoOnDestroy = false;
    /** 视频原始音频 */
    private TuSDKAudioEntry videoAudioEntry;
    /** 裁剪时间区域 */
    private TuSDKTimeRange cutTimeRange;
    /** 自动开始播放 */
    private boolean autoPlay = false;
    /** 贴纸组需要重新加载 */
    private boolean stickerDirty = true;
    /** 音频播放器 */
    private TuSDKMutiAudioPlayer audioPlayer = new TuSDKMutiAudioPlayer();
    /** 音频解码器 */
    private TuSDKAudioDecoderTaskManagaer audioDecodeTaskManager = new TuSDKAudioDecoderTaskManagaer();
    /** 音效状态 */
    private TuSDKMovieEditorSoundStatus soundStatus = TuSDKMovieEditorSoundStatus.None;
    /** 特效回调 */
    private TuSDKMediaEffectsAdapter.MediaEffectsAdapterDelegate mediaEffectsDelegate = new TuSDKMediaEffectsAdapter.MediaEffectsAdapterDelegate()
    {
        /**
         * 应用特效
         *
         * @param mediaEffectData 指定需要应用的特效数据
         * @param timeUS          应用需要的时间戳
         */
        @Override
        public void onApplyMediaEffect(TuSDKMediaEffectData mediaEffectData, long timeUS)
        {
            // Dispatches on the concrete effect type. Particle and text effects also get the
            // timestamp, so the particle emitter can be placed for that moment. Audio effects go
            // to playAudioEffect, which starts the player but does not mark the effect as applied.
            if (mediaEffectData instanceof TuSDKMediaSceneEffectData) {
                applyMediaEffect((TuSDKMediaSceneEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaParticleEffectData) {
                applyMediaEffect((TuSDKMediaParticleEffectData) mediaEffectData, timeUS);
            } else if (mediaEffectData instanceof TuSDKMediaStickerEffectData) {
                applyMediaEffect((TuSDKMediaStickerEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaAudioEffectData) {
                playAudioEffect((TuSDKMediaAudioEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaTextEffectData) {
                applyMediaEffect((TuSDKMediaTextEffectData) mediaEffectData, timeUS);
            }
        }

        /**
         * 移除特效
         * @param mediaEffectData 指定需要移除的特效数据
         */
        @Override
        public void onUnApplyMediaEffect(TuSDKMediaEffectData mediaEffectData)
        {
            // Mirrors the apply dispatch. Each branch routes to the removal that undoes the
            // matching apply path, so audio goes to unApplyAudioEffect and text goes to
            // unApplyTextEffect.
            if (mediaEffectData instanceof TuSDKMediaSceneEffectData) {
                unApplyMediaEffect((TuSDKMediaSceneEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaParticleEffectData) {
                unApplyMediaEffect((TuSDKMediaParticleEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaStickerEffectData) {
                unApplyMediaEffect((TuSDKMediaStickerEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaAudioEffectData) {
                unApplyAudioEffect((TuSDKMediaAudioEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaTextEffectData) {
                unApplyTextEffect((TuSDKMediaTextEffectData) mediaEffectData);
            }
        }
    };

    /** 视频编辑效果处理器 */
    private TuSDKMovieEffectsRecorder movieEffectsRecorder;
    /** 保存回调 */
    private TuSDKVideoSaveDelegate recorderSaveDelegate = new TuSDKVideoSaveDelegate()
    {
        /**
         * 处理进度变化
         *
         * @param progress 进度
         */
        @Override
        public void onProgressChaned(float progress)
        {
            // Passes recorder progress through to the user's save delegate when one is set;
            // otherwise the progress is dropped.
            if (saveDelegate != null) saveDelegate.onProgressChaned(progress);
        }

        /**
         * 保存结果回调
         *
         * @param result TuSDK保存结果
         */
        @Override
        public void onSaveResult(TuSDKVideoResult result)
        {
            // Only the recorder's file path is used. publishRecordedFile builds a new
            // TuSDKVideoResult from this editor's video info and output size.
            publishRecordedFile(result.videoPath);
        }
    };

    /** 特效适配器 */
    private TuSDKMediaEffectsAdapter mediaEffectsAdapter;
    /** 事件处理Handler */
    private EventHandler eventHandler;

    /**
     * 视频多功能编辑(使用TuSDKMovieEditor.TuSDKMovieEditorOptions初始化)
     *
     * @param context        Context
     * @param previewRootLayout 用于添加视频预览画布的容器视图
     * @param options        视频编辑设置
     */
    public TuSDKMovieEditor(Context context, RelativeLayout previewRootLayout, TuSDKMovieEditorOptions options)
    {
        // When the options fail validation, the constructor returns right after the base setup, so
        // the handler, recorder, adapter and original-audio entry are never created.
        super(context, previewRootLayout);
        if (!isOptionsValid(options)) return;

        eventHandler = new EventHandler();
        movieEffectsRecorder = new TuSDKMovieEffectsRecorder();
        mediaEffectsAdapter = new TuSDKMediaEffectsAdapter();
        mediaEffectsAdapter.setDelegate(mediaEffectsDelegate);

        // A data source takes precedence over moviePath when both are set; validation only
        // requires one of them.
        if (options.videoDataSource != null)
        {
            setVideoDataSource(options.videoDataSource);
        }else {
            setMoviePath(options.moviePath);
        }
        // The cut range is passed to the base class as the playback range and kept separately so
        // that getCutTimeRange can return it later.
        setTimeRange(options.cutTimeRange);
        cutTimeRange = options.cutTimeRange;
        setSaveToAlbum(options.saveToAlbum);
        setSaveToAlbumName(options.saveToAlbumName);
        setClearAudioDecodeCacheInfoOnDestory(options.clearAudioDecodeCacheInfoOnDestory);
        setOutputRegion(options.outputRegion);
        setLooping(options.loopingPlay);
        setOutputSize(options.outputSize);
        setMovieOutputPath(options.movieOutputFilePath);

        // autoPlay is read in onFirstFrameRendered, and includeAudioInVideo feeds startDecoding,
        // which decides whether the original track is mixed in.
        autoPlay = options.autoPlay;
        includeAudioInVideo = options.includeAudioInVideo;

        // The original soundtrack is read from the same data source as the video and limited to
        // the same time range, so audio and picture cover the same span.
        videoAudioEntry = new TuSDKAudioEntry(getVideoDataSource());
        videoAudioEntry.setTimeRange(getTimeRange());
        videoAudioEntry.setTrunk(true);

        // 仅在不包含视频原音时开启循环模式
        audioPlayer.setLooping(includeAudioInVideo ? false : true);
    }

  /**
   * 重置音频、贴纸及特效的应用状态
   */
  private void setupShaderProgram()
  {
        // Resets playback side effects before stop, pause, record and destroy. It restores the
        // full range of the original-audio entry, hides stickers, stops the player (which sets
        // soundStatus to None), and unapplies every effect so the adapter applies them again on
        // the next play.
        videoAudioEntry.setTimeRange(getTimeRange());
        setStickerVisibility2(false);
        createSurfaceTexture();
        mediaEffectsAdapter.unApplyAllMediaEffects();
  }

    /**
     * 跳转渲染时间戳(处理粒子/滤镜/场景等特效)
     *
     * @param timeUs 时间戳
     */
    private void postEffectSeek(long timeUs)
    {
        // The timestamp travels boxed in msg.obj; case 7 of EventHandler unboxes it and calls
        // seekEffects on the handler's thread.
        eventHandler.sendMessage(eventHandler.obtainMessage(7, timeUs));
    }

    /**
     * 通知视频已录制信息可读
     *
     * @param fileUrl 视频文件地址
     */
    private void publishRecordedFile(final File fileUrl)
    {
        // The album insert and the file check run on a worker thread through
        // ThreadHelper.runThread. The result is then handed back through ThreadHelper.post, so
        // deliverSaveResult runs there rather than on the worker.
        ThreadHelper.runThread(new Runnable()
        {
            @Override
            public void run()
            {
                TuSDKVideoResult result = new TuSDKVideoResult();
                // The video info returned by getVideoInfo gets its width and height overwritten
                // with the output size, because the recorded file can differ from the source in
                // size.
                result.videoInfo = getVideoInfo();
                result.videoInfo.width = getOutputSize().width;
                result.videoInfo.height = getOutputSize().height;

                if (isSaveToAlbum())
                {
                    // The album entry takes the video info values plus "_data" pointing at the
                    // written file. The result is kept only if the album record exists and its
                    // path is on disk; otherwise the result becomes null and deliverSaveResult
                    // reports RecordingFailed.
                    ContentValues values = result.videoInfo.getVideoInfoValues();
                    values.put("_data", fileUrl.getAbsolutePath());
                    result.videoSqlInfo = ImageSqlHelper.saveMp4ToAlbum(getContext(), values);

                    if (result.videoSqlInfo != null && new File(result.videoSqlInfo.path).exists())
                    {
                        ImageSqlHelper.notifyRefreshAblum(getContext(), result.videoSqlInfo);
                    } else {
                        result = null;
                    }
                } else {
                    // When saving to the album, videoPath is left unset and the caller reads
                    // videoSqlInfo instead; videoPath is filled only in this branch.
                    result.videoPath = fileUrl;
                }

                // result may have been reassigned to null above, so it is copied into a final
                // local for the posted Runnable to capture.
                final TuSDKVideoResult result1 = result;
                ThreadHelper.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        deliverSaveResult(result1);
                    }
                });
            }
        });

    }

    /**
     * 通知视频保存结果
     *
     * @param result 保存结果(TuSDKVideoResult)
     */
    private void deliverSaveResult(TuSDKVideoResult result)
    {
        // The result is delivered only when a save delegate is set; the cleanup below always runs.
        if (result != null)
        {
            if (saveDelegate != null) saveDelegate.onSaveResult(result);
        } else {
            // setStatus notifies the delegate of RecordingFailed. The direct assignment to Unknow
            // below skips notification, so the delegate's last reported status stays
            // RecordingFailed.
            setStatus(TuSDKMovieEditorStatus.RecordingFailed);
        }

        // Clearing movieOutputPath makes the next getMovieOutputPath generate a fresh file name. A
        // path given through the options is therefore used for the first recording only.
        if (outputTempFilePath != null)
            outputTempFilePath.delete();
        outputTempFilePath = null;
        movieOutputPath = null;
        status = TuSDKMovieEditorStatus.Unknow;

        // 统计组件埋点
        reportStatistics();
    }

    /**
     * 播放音效特效
     *
     * @param mediaEffectData 音效特效数据
     */
    private void playAudioEffect(TuSDKMediaAudioEffectData mediaEffectData)
    {
        // Effects that are already applied or invalid are skipped. When the original track is
        // included, the player is already running with every entry mixed in, so it is started here
        // only when there is no original audio.
        if (mediaEffectData == null || mediaEffectData.isApplied() || !mediaEffectData.isVaild()) return;

        if (!startDecoding())
        {
            getTextureBuffer();
        }
    }

    /**
     * 应用粒子参数
     *
     * @param effectData 粒子特效数据
     */
    private void applyParticleParams(TuSDKMediaParticleEffectData effectData)
    {
        // Runs on the draw thread (queued through runOnDraw by case 9) after the particle filter
        // has been switched, so the size and color land on the new filter.
        if (effectData == null) return;

        mFilterWrap.setParticleSize(effectData.getSize());
        mFilterWrap.setParticleColor(effectData.getColor());
    }

    /**
     * 移除特效文字
     *
     * @param textEffect 文字特效
     */
    private void unApplyTextEffect(final TuSDKMediaTextEffectData textEffect)
    {
        // Only an applied, valid text effect is removed. It is disabled rather than deleted, and
        // the redraw is queued on the draw thread where updateTextStickerData rebuilds the
        // renderer's list.
        if (textEffect == null || !textEffect.isApplied() || !textEffect.isVaild()) return;

        textEffect.setIsApplied(false);
        textEffect.getTextStickerData().setEnabled(false);
        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                updateTextStickerData(textEffect);
            }
        });
    }
 
		
    /**
     * 修改音效状态
     *
     * @param status 音效状态
     */
    private void setSoundStatus(TuSDKMovieEditorSoundStatus status)
    {
        // Notifies the delegate only on a real change. createSurfaceTexture, addMediaEffectData
        // and prepareFirstFrame write soundStatus directly and do not notify.
        if (soundStatus == status) return;

        soundStatus = status;
        if (getDelegate() != null) getDelegate().onMovieEditorSoundStatusChanged(status);
    }

    /**
     * 改变编辑状态
     *
     * @param status 编辑状态
     */
    private void setStatus(TuSDKMovieEditorStatus status)
    {
        // A repeated status neither notifies the delegate nor appends statistics, so each
        // component id is recorded once per transition into Previewing, Recording or
        // PreviewingCompleted.
        if (this.status == status) return;

        this.status = status;
        if (getDelegate() != null) getDelegate().onMovieEditorStatusChanged(status);

        if (status == TuSDKMovieEditorStatus.Previewing) {
            StatisticsManger.appendComponent(9445377L);
        } else if (status == TuSDKMovieEditorStatus.Recording) {
            StatisticsManger.appendComponent(9445376L);
        } else if (status == TuSDKMovieEditorStatus.PreviewingCompleted) {
            StatisticsManger.appendComponent(9445378L);
        }
    }

    /**
     * 是否正确设置视频输入地址
     *
     * @param options TuSDKMovieEditor 视频编辑设置
     * @return 是否合法
     */
    private boolean isOptionsValid(TuSDKMovieEditorOptions options)
    {
        // A null options object fails silently; a missing source logs an error first.
        if (options == null) return false;

        if (options.moviePath == null && options.videoDataSource == null)
        {
            TLog.e("Please set moviePath");
            return false;
        }

        // The cut range is checked only when it looks set, meaning start is at least 0 and end is
        // above 0. For example, a 0–5 s range passes with minCutDuration 3 s and fails with
        // maxCutDuration 4 s, both compared in the unit of duration(). A zero limit disables that
        // check.
        if (options.cutTimeRange != null && options.cutTimeRange.getStartTimeUS() >= 0 && options.cutTimeRange.getEndTimeUS() > 0)
        {
            if (!options.cutTimeRange.isValid())
            {
                TLog.e("cutTimeRange is invalid");
                return false;
            }
            if (options.minCutDuration > 0 && options.cutTimeRange.duration() < options.minCutDuration)
            {
                TLog.e("cutTimeRange duration < minCutDuration");
                return false;
            }
            if (options.maxCutDuration > 0 && options.cutTimeRange.duration() > options.maxCutDuration)
            {
                TLog.e("cutTimeRange duration > maxCutDuration");
                return false;
            }
        }
        return true;
    }

    /**
     * 准备音频播放器
     * @param needCommit 音频加载完成后是否开始预览
     * @return true:无需加载音频，false:开始异步加载音频。
     */
    private boolean prepareAudioPlayer(final boolean needCommit)
    {
        // Returns true when there is nothing to play or the sound is already Loaded, so the caller
        // can go on. Otherwise it starts an async prepare and returns false, and the caller has to
        // wait for the PrePared callback.
        if (!getVertexBuffer() || soundStatus == TuSDKMovieEditorSoundStatus.Loaded)
            return true;

        audioPlayer.setDelegate(new TuSDKMutiAudioPlayer.TuSDKMutiAudioPlayerDelegate()
        {
            /**
             * 音频播放器状态变化
             *
             * @param state 播放器状态
             */
            @Override
            public void onStateChanged(TuSDKMutiAudioPlayer.State state)
            {
                // When needCommit is true, reaching PrePared posts startPreview again. getSurface
                // then finds soundStatus Loaded, prepareAudioPlayer returns true, and preview goes
                // ahead.
                if (state == TuSDKMutiAudioPlayer.State.PrePared)
                {
                    setSoundStatus(TuSDKMovieEditorSoundStatus.Loaded);
                    if (needCommit){
                        startPreview();
                    }
                } else if (state == TuSDKMutiAudioPlayer.State.PreParing){
                    // While the sound is still preparing, preview is stopped so video does not run
                    // ahead of audio.
                    setSoundStatus(TuSDKMovieEditorSoundStatus.Loading);
                    // 加载Sound过程中,如果已经开启渲染,尝试停止渲染
                    stopPreview();
                } else if (state == TuSDKMutiAudioPlayer.State.Idle) {
                    // Idle means the player dropped its audio, so the status goes back to None and
                    // preview is stopped.
                    setSoundStatus(TuSDKMovieEditorSoundStatus.None);
                    stopPreview();
                }
            }
        });
        // The player is prepared with the current mix list: the original track if included, then
        // each audio effect entry.
        audioPlayer.asyncPrepare(createExternalTexture());

        return false;
    }

    /**
     * 预览时跳转特效时间戳
     */
    private void seekEffects(long timeUs)
    {
        // Only previewing forwards the seek. While recording, the recorder holds its own copy of
        // the effect list, so the adapter is not moved here.
        if (!isPreviewing()) return;

        mediaEffectsAdapter.seekMediaEffects(timeUs);
    }

    /**
     * 移除音效特效
     *
     * @param mediaEffectData 音效特效数据
     */
    private void unApplyAudioEffect(TuSDKMediaAudioEffectData mediaEffectData) {
        // Without the original track, the player's audio came only from effects, so it is stopped
        // (soundStatus goes to None) and must be prepared again on the next preview.
        if (!startDecoding())
            createSurfaceTexture();

        if (mediaEffectData != null)
            mediaEffectData.setIsApplied(false);
    }

    /**
     * 应用粒子效果(间隔更新)
     * @param mediaEffectData 粒子特效数据
     */
    private void scheduleParticleEffect(TuSDKMediaParticleEffectData mediaEffectData) {
        // Cancels any pending particle switch by code (8) or by effect (9) and posts this one
        // after 100 ms. Bursts of calls collapse to the last one.
        eventHandler.removeMessages(9);
        eventHandler.removeMessages(8);
        eventHandler.sendMessageDelayed(eventHandler.obtainMessage(9, mediaEffectData), 100);
    }
     
    /**
     * 切换贴纸状态
     *
     * @param enable true:待渲染，false:不渲染。
     */
    private void setStickerVisibility2(boolean enable)
    {
        // Ignored unless a sticker controller exists and the current filter supports stickers.
        // Hiding only stops rendering; the sticker group stays loaded.
        if (liveStickerController == null || mFilterWrap == null || !(mFilterWrap instanceof SelesParameters.FilterStickerInterface)) return;

        ((SelesParameters.FilterStickerInterface) mFilterWrap).setStickerVisibility(enable);
    }
	
    /**
     * 是否有需要播放的音频(视频原音或音效特效)
     *
     * @return boolean
     */
    private boolean getVertexBuffer()
    {
        // True when the original track is included or the adapter holds at least one audio effect.
        // Only then is the audio player prepared or started.
        return startDecoding() || mediaEffectsAdapter.hasMediaAudioEffects();
    }

		
    /**
     * 播放时跳转
     *
     * @param timeUs 时间戳
     */
    private void seekPlayback(long timeUs)
    {
        // Calls the base seek directly. The overridden seekTimeUs in this class would only post
        // message 10 again.
        super.seekTimeUs(timeUs);
    }

    /**
     * 开始播放音频
     *
     * @return 无需播放音频或已开始播放时返回 true
     */
    private boolean getTextureBuffer()
    {
        // Returns true when no audio is needed or the player was started. It returns false while
        // recording, when the player is missing, or when it is already Playing, and getSurface
        // then gives up on starting preview.
        boolean result = true;

        if (getVertexBuffer())
        {
            if (!isRecording() && audioPlayer != null && audioPlayer.getState() != TuSDKMutiAudioPlayer.State.Playing)
            {
                // 仅在不包含视频原音时循环播放音频
                audioPlayer.setLooping(startDecoding() ? false : true);
                audioPlayer.start();
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * 停止音频播放
     */
    private void createSurfaceTexture()
    {
        // Stopping the player also sets soundStatus to None directly (no delegate call), which
        // makes the next preview prepare the audio again.
        if (audioPlayer != null) {
            audioPlayer.stop();
            soundStatus = TuSDKMovieEditorSoundStatus.None;
        }
    }

	/**
     * 获取需要混合播放的音频列表
     *
     * @return 音频列表
     */
    private List<TuSDKAudioEntry> createExternalTexture()
    {
        // Builds a new list each call: the original-audio entry first, then each audio effect
        // entry in the adapter's order. Both the preview player and the recorder mix from this
        // list.
        List<TuSDKAudioEntry> audioEntries = new ArrayList<TuSDKAudioEntry>();

        if (startDecoding()){
            audioEntries.add(videoAudioEntry);
        }
        for (TuSDKMediaAudioEffectData mediaEffectData : mediaEffectsAdapter.getAudioMediaEffectList()){
            audioEntries.add(mediaEffectData.getAudioEntry());
        }

        return audioEntries;
    }

    /**
     * 资源是否未准备就绪
     */
    private boolean createOutputFramebuffer()
    {
        // Resources count as not ready while sound is loading, the video is not loaded, or the
        // player is preparing. getSurface returns early in any of these cases.
        return (soundStatus == TuSDKMovieEditorSoundStatus.Loading) ||
                !isVideoLoaded() ||
                audioPlayer.getState() == TuSDKMutiAudioPlayer.State.PreParing;
    }

    /**
     * 开始预览
     */
    private void getSurface()
    {
        // Start-of-preview sequence: check readiness, refuse while already previewing or
        // recording, and wait for audio preparation when needed. The PrePared callback posts
        // startPreview again to resume from here.
        if (createOutputFramebuffer()) return;
        if (isPreviewing() || isRecording()) return;
        if (!prepareAudioPlayer(true)) return;

        // The original-audio range is moved to start at the current video position so sound stays
        // aligned after a pause or seek. For example, paused at 2 s in a 1–6 s cut gives 2–6 s;
        // with no valid cut it runs from 2 s to the video's real duration. A negative current time
        // keeps the full range.
        if (startDecoding() )
        {
            videoAudioEntry.setTimeRange(getTimeRange());
            long currentTimeUs = getCurrentSampleTimeUs();
            if (currentTimeUs >= 0)
            {
                if (getTimeRange() != null && getTimeRange().isValid()){
                    videoAudioEntry.setTimeRange(TuSDKTimeRange.makeTimeUsRange(currentTimeUs, getTimeRange().getEndTimeUS()));
                } else {
                    videoAudioEntry.setTimeRange(TuSDKTimeRange.makeTimeUsRange(currentTimeUs, getVideoActuralDurationTimeUS()));
                }
            }
            // When the audio cannot start, video processing is not started either.
            if (!getTextureBuffer()) return;
        }

        // Processing starts before the status becomes Previewing. The Previewing status is what
        // lets progress callbacks seek the effects.
        startProcessing();
        setStatus(TuSDKMovieEditorStatus.Previewing);
    }

		
    /**
     * 停止预览
     */
    private void drawFrame()
    {
        // Acts only while previewing. The stopProcessing override stops the audio first, and
        // setupShaderProgram unapplies every effect so the next preview starts from a clean state.
        if (!isPreviewing()) return;

        stopProcessing();
        setupShaderProgram();
        setStatus(TuSDKMovieEditorStatus.PreviewingCompleted);
    }

    /**
     * 暂停预览
     */
    private void requestPreviewRender()
    {
        // The base pause keeps the playback position, which isPasued checks through
        // isProcessPaused. Effects and audio are reset, and the next startPreview re-applies them
        // from the current time.
        if (!isPreviewing()) return;

        super.pauseProcessing();
        setupShaderProgram();
        setStatus(TuSDKMovieEditorStatus.Paused);
    }

    /**
     * 开始录制
     */
    private void activateOutputFramebuffer()
    {
        // Preview is torn down before recording, and the status is set to Recording before the
        // recorder is configured. From that point on, addMediaEffectData and setMediaEffectList
        // refuse changes.
        if (isRecording()) return;

        setupShaderProgram();
        if (isProcessing()) stopProcessing();

        videoAudioEntry.setTimeRange(getTimeRange());

        setStatus(TuSDKMovieEditorStatus.Recording);

        // With known video info, the encoder takes the source's I-frame interval. Size defaults to
        // the output size and quality to a preset carrying the source bitrate and fps; values
        // already set in the encoder setting are kept.
        TuSDKVideoEncoderSetting videoSetting = getVideoEncoderSetting();
        TuSDKVideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null)
        {
            videoSetting.mediacodecAVCIFrameInterval = videoInfo.iFrameInterval;
            if (videoSetting.videoSize == null)
                videoSetting.videoSize = getOutputSize();
            if (videoSetting.videoQuality == null)
                videoSetting.videoQuality = TuSDKVideoEncoderSetting.VideoQuality.RECORD_MEDIUM2
                        .setBitrate(videoInfo.bitrate)
                        .setFps(videoInfo.fps);
        }

        // The recorder gets a new list copied from the adapter's effects. The live filter is added
        // as a filter effect unless its code is null, "Normal", or a particle or scene code.
        List<TuSDKMediaEffectData> mediaEffectDatas = new ArrayList<TuSDKMediaEffectData>(mediaEffectsAdapter.getAllMediaEffectList());
        if (mFilterWrap.getCode() != null && !mFilterWrap.getCode().equalsIgnoreCase("Normal")
                && !FilterManager.shared().isParticleEffectFilter(mFilterWrap.getCode())
                && !FilterManager.shared().isSceneEffectFilter(mFilterWrap.getCode()))
        {
            // 将当前滤镜加入录制特效列表
            mediaEffectDatas.add(new TuSDKMediaFilterEffectData(mFilterWrap.getCode(), mFilterWrap.getFilterParameter()));
        }
        movieEffectsRecorder.setMediaEffectList(mediaEffectDatas);
        movieEffectsRecorder.setMixAudioList(createExternalTexture());
        // A file already processed by the decoder is preferred as the recording source; otherwise
        // the original data source is used.
        movieEffectsRecorder.setVideoDataSource(mDecoder.getProcessedFilePath() != null ? TuSDKMediaDataSource.create(mDecoder.getProcessedFilePath()) : getVideoDataSource());
        movieEffectsRecorder.setTimeEffect(getTimeEffectModeController());
        movieEffectsRecorder.setDecoderMode(getPlayMode());
        movieEffectsRecorder.setVideoEncoderSetting(videoSetting);
        movieEffectsRecorder.setCropRegion(getCropRegion());
        movieEffectsRecorder.setWaterMarkImage(getWaterMarkImage());
        movieEffectsRecorder.setWaterMarkPosition(getWaterMarkPosition());
        // getMovieOutputPath may create a path here. It stays cached until deliverSaveResult
        // clears it.
        movieEffectsRecorder.setOutputFile(getMovieOutputPath());
        movieEffectsRecorder.setSaveDelegate(recorderSaveDelegate);
        movieEffectsRecorder.startRecording();
    }
	
    /**
     * 停止录制并发布录制文件
     */
    private void markVideoInfoReady()
    {
        // Acts only while recording. After stopping the recorder, it publishes the output path
        // directly and does not wait for recorderSaveDelegate.
        if (!isRecording() || movieEffectsRecorder == null) return;

        movieEffectsRecorder.stopRecording();
        publishRecordedFile(getMovieOutputPath());
    }
	
 
    /**
     * 取消录制
     */
    private void prepareFirstFrame()
    {
        // The pending handler messages are dropped and the status is set to Unknow without
        // notification before the recorder is cancelled. deliverSaveResult(null) then raises
        // RecordingFailed to the delegate.
        if (!isRecording() || movieEffectsRecorder == null) return;

        soundStatus = TuSDKMovieEditorSoundStatus.None;
        if (isRecording())
        {
            status = TuSDKMovieEditorStatus.Unknow;
            eventHandler.removeCallbacksAndMessages(null);
            movieEffectsRecorder.cancelRecording();
            // A null result reports RecordingFailed and removes the temp file.
            deliverSaveResult(null);
        }
    } 

    /**
     * 是否包含视频原始音频
     *
     * @return 是否包含视频原始音频
     */
    private boolean startDecoding()
    {
        // The original soundtrack is used only when the video info is known, the file has an audio
        // track, and the options allowed audio in the video.
        return getVideoInfo() != null && getVideoInfo().existAudioTrack && includeAudioInVideo;
    }

    /**
     * 释放解码信息
     */
    private void releaseDecoder()
    {
        // Runs on a worker thread. It clears the decode cache of the original-audio entry and of
        // every audio effect entry that has one; onDestroy calls it only when
        // clearAudioDecodeCacheInfoOnDestroy is set.
        ThreadHelper.runThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (videoAudioEntry != null)
                    videoAudioEntry.clearDecodeCahceInfo();
                for (TuSDKMediaAudioEffectData mediaEffectData : mediaEffectsAdapter.getAudioMediaEffectList())
                {
                    if (mediaEffectData.getAudioEntry() != null)
                        mediaEffectData.getAudioEntry().clearDecodeCahceInfo();
                }
            }
        });
    }

    /**
     * 统计组件埋点
     */
    private void reportStatistics()
    {
        // Appends fixed component ids: one for audio effects, one when any audio effect has a
        // volume other than 1, one for stickers, one for stickers and audio together, and one when
        // a time range is set.
        if (mediaEffectsAdapter.getAudioMediaEffectList().size() > 0)
        {
            StatisticsManger.appendComponent(9445380L);

            boolean mute = false;
            for (TuSDKMediaAudioEffectData mediaEffectData : mediaEffectsAdapter.getAudioMediaEffectList())
            {
                if (mediaEffectData.getAudioEntry().getVolume() != 1)
                {
                    mute = true;
                    break;
                }
            }
            if (mute) StatisticsManger.appendComponent(9445381L);
        }
        if (mediaEffectsAdapter.getStickerMediaEffectList().size() > 0)
        {
            StatisticsManger.appendComponent(9445383L);
        }
        if (mediaEffectsAdapter.getStickerMediaEffectList().size() > 0 && mediaEffectsAdapter.getAudioMediaEffectList().size() > 0)
        {
            StatisticsManger.appendComponent(9445382L);
        }
        if (getTimeRange() != null)
        {
            StatisticsManger.appendComponent(9445379L);
        }
    }

    /**
     * 添加特效数据
     * 非线程安全, 请在 {@link TuSDKMovieEditorDelegate#onMovieEditorStatusChanged(TuSDKMovieEditorStatus)} 中的 {@link TuSDKMovieEditorStatus#Loaded} 事件后调用.
     *
     * @param mediaEffectData 特效数据
     * @return 特效数据是否被添加
     */
    public final boolean addMediaEffectData(TuSDKMediaEffectData mediaEffectData)
    {
        // Rejected while recording, or when the data is null or invalid. Sticker types mark the
        // group as needing a reload on the next sticker apply. Audio types reset soundStatus so
        // the next preview prepares the player with the new entry.
        if (isRecording() || mediaEffectData == null || !mediaEffectData.isVaild()) return false;

        if (mediaEffectData instanceof TuSDKMediaStickerEffectData || mediaEffectData instanceof TuSDKMediaStickerAudioEffectData)
        {
            stickerDirty = true;
        } else if (mediaEffectData instanceof TuSDKMediaAudioEffectData)
        {
            soundStatus = TuSDKMovieEditorSoundStatus.None;
        }

        return mediaEffectsAdapter.addMediaEffectData(mediaEffectData);
    }

    /**
     * 应用动态特效
     *
     * @param particleEffectData 粒子特效数据
     */
    public void applyMediaEffect(TuSDKMediaParticleEffectData particleEffectData)
    {
        // Uses the current sample time, so the emitter is placed where playback currently is.
        applyMediaEffect(particleEffectData, getCurrentSampleTimeUs());
    }

    /**
     * 应用粒子特效
     *
     * @param particleEffectData 粒子特效数据
     * @param timeUS             时间戳
     */
    public void applyMediaEffect(TuSDKMediaParticleEffectData particleEffectData, long timeUS) {
        // The emitter position is updated on every call, even when the effect is already applied,
        // so repeated calls with later timestamps move the particles. The particle filter is
        // switched only on the first apply.
        if (particleEffectData == null || !particleEffectData.isVaild()) return;

        // 更新粒子发射位置
        updateParticleEmitPosition(particleEffectData.getPointF(timeUS));
        if (!particleEffectData.isApplied()) {
            particleEffectData.setIsApplied(true);
            scheduleParticleEffect(particleEffectData);
        }
    }

    /**
     * 应用场景特效
     *
     * @param sceneEffectData 场景特效数据
     */
    public void applyMediaEffect(final TuSDKMediaSceneEffectData sceneEffectData)
    {
        // A scene effect switches the scene filter once; later calls return until
        // unApplyMediaEffect clears the applied flag.
        if (sceneEffectData == null || sceneEffectData.isApplied() || !sceneEffectData.isVaild()) return;

        sceneEffectData.setIsApplied(true);
        switchSceneEffect(sceneEffectData.getEffectCode());
    }

    /**
     * 应用贴纸特效
     *
     * @param filterStickerData 贴纸特效数据
     */
    public void applyMediaEffect(TuSDKMediaStickerEffectData filterStickerData)
    {
        // The sticker group is reloaded only when stickerDirty is set, meaning after stickers were
        // added, the list was replaced, or all stickers were removed. Otherwise the loaded group
        // is reused.
        if (filterStickerData == null || filterStickerData.isApplied()) return;

        // 切换/展示贴纸组
        if (stickerDirty) {
            removeAllLiveSticker();
            showGroupSticker(filterStickerData.getStickerGroup());

            // 更新脏标记
            stickerDirty = false;
        }

        // 仅保留当前贴纸特效的应用状态
        for (TuSDKMediaStickerEffectData item : mediaEffectsAdapter.getStickerMediaEffectList()) {
            // Only the given sticker effect stays marked as applied, since one sticker group
            // renders at a time.
            item.setIsApplied(item == filterStickerData);

            if (!item.isApplied())
                unApplyMediaEffect(item);
        }

        setStickerVisibility2(true);

        // Marked here as well, because the loop above reaches this effect only when it is in the
        // adapter's sticker list.
        filterStickerData.setIsApplied(true);
    }

    /**
     * 应用文字特效
     *
     * @param textEffectData 文字特效数据
     * @param timeUS         时间戳
     */
    public void applyMediaEffect(final TuSDKMediaTextEffectData textEffectData, long timeUS)
    {
        // Enables the text and queues the redraw on the draw thread. updateTextStickerData adds
        // the effect to the adapter's text list if it is not there yet.
        if (textEffectData == null || textEffectData.isApplied()) return;

        textEffectData.setIsApplied(true);
        textEffectData.getTextStickerData().setEnabled(true);
        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                updateTextStickerData(textEffectData);
            }
        });
    }

    /**
     * 取消录制
     */
    public void cancelRecording()
    {
        // Every pending message and posted Runnable is dropped, including queued preview, seek and
        // effect-list changes, before message 6 is sent.
        eventHandler.removeCallbacksAndMessages(null);
        eventHandler.sendEmptyMessage(6);
    }

    @Override
    protected void finalize()
    {
        // Detaches all render targets when the object is garbage-collected.
        removeAllTargets();
    }

    public TuSDKTimeRange getCutTimeRange() {
        return cutTimeRange;
    }

    public TuSDKMovieEditorDelegate getDelegate() {
        return delegate;
    }

    /**
     * 获取视频输出地址
     *
     * @return 视频输出地址
     */
    @Override
    public File getMovieOutputPath()
    {
        // Created once and cached. For the album it uses the named album when a name is set,
        // otherwise the default one; without the album it uses a timestamped "lsq_" mp4 in the app
        // temp folder.
        if (movieOutputPath == null) {
            if (isSaveToAlbum()) {
                if (StringHelper.isNotBlank(getSaveToAlbumName())) {
                    movieOutputPath = AlbumHelper.getAlbumVideoFile(getSaveToAlbumName());
                } else {
                    movieOutputPath = AlbumHelper.getAlbumVideoFile();
                }
            } else {
                movieOutputPath = new File(TuSdk.getAppTempPath(), String.format("lsq_%s.mp4", StringHelper.timeStampString()));
            }
        }
        return movieOutputPath;
    }

    /**
     * 输出临时文件路径
     * @return File
     */
    protected File getOutputTempFilePath()
    {
        // Created on first use with the same timestamped naming in the app temp folder.
        // deliverSaveResult deletes this file and clears the field.
        if (outputTempFilePath == null)
        {
            outputTempFilePath = new File(TuSdk.getAppTempPath(),
                    String.format("lsq_%s.mp4", StringHelper.timeStampString()));
        }
        return outputTempFilePath;
    }

    /**
     * 获取视频输出像素
     *
     * @return TuSdkSize
     */
    public TuSdkSize getOutputVideoSize() {
        return getOutputSize();
    }

    @Override
    public String getSaveToAlbumName() {
        return saveToAlbumName;
    }

    @Override
    public TuSDKVideoInfo getVideoInfo() {
        return super.getVideoInfo();
    }

    /**
     * 指定贴纸组是否已经在使用中
     *
     * @param stickerGroup 贴纸组
     * @return true:已加载，false:未加载。
     */
    public boolean isGroupStickerUsed(StickerGroup stickerGroup)
    {
        return liveStickerController != null ? liveStickerController.isGroupStickerUsed(stickerGroup) : false;
    }

    /**
     * 是否已经暂停播放
     *
     * @return 是否已经暂停播放
     */
    public boolean isPasued() {
        // Counts as paused only when this editor's status is Paused and the base processing also
        // reports a pause.
        return status == TuSDKMovieEditorStatus.Paused && isProcessPaused();
    }

    /**
     * 是否正在预览中...
     *
     * @return 是否正在预览中
     */
    public boolean isPreviewing() {
        return status == TuSDKMovieEditorStatus.Previewing;
    }

    @Override
    public boolean isRecording() {
        return status == TuSDKMovieEditorStatus.Recording;
    }

    @Override
    public boolean isSaveToAlbum() {
        return saveToAlbum;
    }

    @Override
    public void onDecoderComplete()
    {
        // Runs on ThreadHelper.post. The original-audio range is reset to the full cut and audio
        // is stopped. A looping preview restarts the audio for the next pass, while a non-looping
        // preview posts a stop.
        ThreadHelper.post(new Runnable()
        {
            @Override
            public void run()
            {
                videoAudioEntry.setTimeRange(getTimeRange());
                createSurfaceTexture();
                if (isPreviewing() && isLooping())
                {
                    // 循环范围内重置音频播放
                    getTextureBuffer();
                } else if (isPreviewing())
                {
                    // 非循环播放状态停止预览
                    stopPreview();
                }
            }
        });

    }

    @Override
    public void onDecoderError(TuSDKMediaDecoder.TuSDKMediaDecoderError error)
    {
        ThreadHelper.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posted so the LoadVideoFailed callback reaches the delegate through
                // ThreadHelper.post.
                setStatus(TuSDKMovieEditorStatus.LoadVideoFailed);
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        // After the base teardown, the audio caches are cleared (when requested), stickers are
        // removed, audio and effects are reset, and the sticker controller is destroyed and
        // released.
        super.onDestroy();

        if (clearAudioDecodeCacheInfoOnDestroy)
            releaseDecoder();

        removeAllLiveSticker();
        setupShaderProgram();
        if (liveStickerController != null)
        {
            liveStickerController.destroy();
            liveStickerController = null;
        }
    }

    @Override
    protected void onFilterChanged()
    {
        super.onFilterChanged();

        // The delegate is told about the new filter only when both it and the filter wrapper
        // exist.
        if (getDelegate() != null && mFilterWrap != null)
            getDelegate().onFilterChanged(mFilterWrap);
    }

    @Override
    public void onFirstFrameRendered()
    {
        super.onFirstFrameRendered();

        // While recording or previewing, a first frame (for example after a seek) does not reset
        // the status to Loaded or trigger autoplay.
        if (status == TuSDKMovieEditorStatus.Recording || status == TuSDKMovieEditorStatus.Previewing)
            return;

        setStatus(TuSDKMovieEditorStatus.Loaded);

        if (autoPlay) {
            startPreview();
        }
    }

    @Override
    public void onProgressChanged(long timeUS, final float currentProgress)
    {
        // The delegate gets the current sample time rather than the timeUS argument. Effect seeks
        // are posted only while recording or previewing, and seekEffects itself acts only while
        // previewing.
        ThreadHelper.post(new Runnable()
        {
            @Override
            public void run()
            {
                // 通知进度并更新特效的时间戳
                if (delegate != null) delegate.onMovieEditProgressChanged(getCurrentSampleTimeUs(), currentProgress);

                if (isRecording() || isPreviewing())
                    postEffectSeek(getCurrentSampleTimeUs());
            }
        });

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Each new GL surface gets a fresh sticker controller on the current EGL context; any
        // previous controller is destroyed first.
        super.onSurfaceCreated(gl, config);
        if (liveStickerController != null)
            liveStickerController.destroy();
        liveStickerController = new LiveStickerPlayController(getCurrentEGLContext());
    }

    /**
     * 暂停播放
     */
    public void pausePreview(){
        // Any queued pause is dropped before a new one is sent, so repeated calls give a single
        // pause.
        eventHandler.removeMessages(2);
        eventHandler.sendEmptyMessage(2);
    }

    @Override
    @Deprecated
    public void pauseProcessing() {
        // This override cancels recording rather than pausing; use pausePreview to pause playback.
        cancelRecording();
    }

    /**
     * 移除所有直播贴纸
     */
    public void removeAllLiveSticker()
    {
        // Marks the group as needing a reload even without a controller, so the next sticker apply
        // calls showGroupSticker.
        if (liveStickerController != null)
        {
            liveStickerController.removeAllStickers();
            updateFilterStickerData();
        }
        stickerDirty = true;
    }

    /**
     * 移除所有预置特效
     */
    public final void removeAllMediaEffects() {
        removeAllLiveSticker();

        mediaEffectsAdapter.removeAllMediaEffects();
        stickerDirty = true;
    }

    /**
     * 移除特效数据
     *
     * @param mediaEffectData 指定需要删除的特效数据
     */
    public final void removeMediaEffect(final TuSDKMediaEffectData mediaEffectData)
    {
        if (mediaEffectData != null)
        {
            // Removal is posted to the handler, so it runs after any control messages already
            // queued; a null argument is ignored.
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    mediaEffectsAdapter.removeMediaEffect(mediaEffectData);
                }
            });
        }
    }

    /**
     * 移除指定的特效组集合
     *
     * @param multipleMediaEffectData 指定需要删除的特效组
     */
    public final void removeMediaEffects(final List... multipleMediaEffectData) {
        // Each list passed in is removed as a group on the handler's thread.
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaEffectsAdapter.removeMediaEffects(multipleMediaEffectData);
            }
        });
    }

    /**
     * 恢复播放
     */
    public void resumeProcessing(){
        // Resuming works because a Paused status passes getSurface's checks, and playback
        // continues from the paused position.
        startPreview();
    }

    @Override
    public void seekTimeUs(long currentTimeUs)
    {
        // Only the latest pending seek survives; the handler ignores negative times.
        eventHandler.removeMessages(10);
        eventHandler.sendMessage(eventHandler.obtainMessage(10, currentTimeUs));
    }

    /**
     * 是否在编辑器销毁时清除音频解析数据
     *
     * @param clearAudioDecodeCacheInfoOnDestroy 是否在编辑器销毁时清除音频解析数据
     */
    public void setClearAudioDecodeCacheInfoOnDestory(boolean clearAudioDecodeCacheInfoOnDestroy) {
        this.clearAudioDecodeCacheInfoOnDestroy = clearAudioDecodeCacheInfoOnDestroy;
    }

    /**
     * 视频编辑事件回调
     *
     * @param delegate 视频编辑事件回调
     */
    public TuSDKMovieEditor setDelegate(TuSDKMovieEditorDelegate delegate) {
        this.delegate = delegate;
        return  this;
    }

    /**
     * 设置特效数据列表
     *
     * @param datas 需要设置的特效数据列表
     */
    public final void setMediaEffectList(final List<? extends TuSDKMediaEffectData> datas)
    {
        // 设置特效
        eventHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The recording check runs when the Runnable executes, not when it is posted, so a
                // recording that starts in between still blocks the change.
                if (isRecording()) return;

                stickerDirty = true;
                // Replacing the list marks stickers as needing a reload, since the applied group
                // may no longer be in it.
                mediaEffectsAdapter.setMediaEffectList(datas);
            }
        });
    }

    /**
     * 设置视频输出地址
     *
     * @param moviePath 视频输出地址
     */
    public void setMovieOutputPath(File moviePath) {
        movieOutputPath = moviePath;
    }

    /**
     * 保存设置
     *
     * @param saveDelegate 保存回调
     */
    public TuSDKMovieEditor setSaveDelegate(TuSDKVideoSaveDelegate saveDelegate) {
        this.saveDelegate = saveDelegate;
        return  this;
    }

    @Override
    public void setSaveToAlbum(boolean isSaveToAlbum)
    {
        // The album flag is frozen while recording because getMovieOutputPath and
        // publishRecordedFile read it during that session.
        if (isRecording())
        {
            TLog.w("Could not set 'saveToAlbum' while recording.");
        } else {
            saveToAlbum = isSaveToAlbum;
        }
    }

    @Override
    public void setSaveToAlbumName(String albumName) {
        this.saveToAlbumName = albumName;
    }

    /**
     * 设置视频音量
     *
     * @param volume 音量(0～1)
     */
    public void setVideoSoundVolume(float volume){
        // Clamped to 0–1; for example 1.5 becomes 1 and -0.2 becomes 0. Before the entry exists,
        // the value is only stored.
        videoSoundVolume = Math.max(0, Math.min(volume, 1));

        if (videoAudioEntry != null)
        videoAudioEntry.setVolume(videoSoundVolume);
    }

    /**
     * 使用直播贴纸组
     */
    public void showGroupSticker(StickerGroup stickerGroup)
    {
        // Only smart-category groups with a sticker list are accepted; other groups log an error
        // and are ignored.
        if (stickerGroup == null ||
                stickerGroup.stickers == null ||
                stickerGroup.categoryId != StickerCategory.StickerCategoryType.StickerCategorySmart.getValue())
        {
            TLog.e("Only live sticker could be used here");
            return;
        }
        // Groups with more than five stickers are rejected; five is accepted.
        if (stickerGroup.stickers.size() > 5)
        {
            TLog.e("Too many live stickers in the group, please try to remove some stickers first.");
            return;
        }
        // 暂不支持依赖面部特征的贴纸组
        if (stickerGroup.requireFaceFeature())
        {
            TLog.e("Only stickerGroup (requireFaceFeature() == false) could be used now");
            return;
        }

        // The controller is normally created in onSurfaceCreated. It is created here when no
        // surface has existed yet.
        if (liveStickerController == null )
            liveStickerController = new LiveStickerPlayController(getCurrentEGLContext());

        // The filter wrapper is refreshed right after the group is shown so it renders the new
        // stickers.
        liveStickerController.showGroupSticker(stickerGroup);
        updateFilterStickerData();
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        eventHandler.removeMessages(1);
        eventHandler.sendEmptyMessage(1);
    }

    /**
     * 开始录制
     */
    public void startRecording(){
        eventHandler.removeMessages(4);
        eventHandler.sendEmptyMessage(4);
    }

    /**
     * 停止预览
     */
    public void stopPreview(){
        eventHandler.removeMessages(3);
        eventHandler.sendEmptyMessage(3);
    }

    @Override
    protected void stopProcessing()
    {
        createSurfaceTexture();
        super.stopProcessing();
    }

    /**
     * 停止录制
     */
    public void stopRecording(){
        eventHandler.removeMessages(5);
        eventHandler.sendEmptyMessage(5);
    }

    /**
     * 切换预置滤镜
     *
     * @param filterName 指定的滤镜
     */
    public final void switchFilter(final String filterName)
    {
        // Scene and particle codes are refused here; they must go through their own effect paths.
        if (FilterManager.shared().isSceneEffectFilter(filterName) || FilterManager.shared().isParticleEffectFilter(filterName))
        {
            TLog.e("%s : Invalid filter code, please see http://docs.example", filterName);
            return;
        }

		// Queued filter, particle and scene effects are removed on the handler thread so they do
		// not override the filter chosen here.
		removeMediaEffects(
                mediaEffectsAdapter.getFilterMediaEffectList(),
                mediaEffectsAdapter.getParticleMediaEffectList(),
                mediaEffectsAdapter.getScenceMediaEffectList());

        // 滤镜即时生效
        super.switchFilter(filterName, true);
    }

    /**
     * 切换滤镜粒子效果
     *
     * @param particleFilter 滤镜粒子代码
     */
    @Override
    public void switchParticleEffect(String particleFilter)
    {
        // Cancels any pending particle switch (8 or 9) and sends this code after 100 ms, so only
        // the last request in a burst takes effect.
        eventHandler.removeMessages(8);
        eventHandler.removeMessages(9);
        eventHandler.sendMessageDelayed(eventHandler.obtainMessage(8, particleFilter), 100);
    }

    /**
     * 移除粒子特效
     *
     * @param particleEffectData 粒子特效数据
     */
    public void unApplyMediaEffect(TuSDKMediaParticleEffectData particleEffectData) {
        // Only an applied, valid particle effect is cleared. Switching to "Normal" goes through
        // the same 100 ms delayed path as other particle switches.
        if (particleEffectData == null || !particleEffectData.isApplied() || !particleEffectData.isVaild()) return;

        particleEffectData.setIsApplied(false);
        // 结束粒子特效时切换到默认无粒子
        switchParticleEffect("Normal");
    }

    /**
     * 移除场景特效
     *
     * @param sceneEffectData 场景特效数据
     */
    public void unApplyMediaEffect(TuSDKMediaSceneEffectData sceneEffectData)
    {
        // Only an applied, valid scene effect is cleared, and the scene filter is reset to
        // "Normal".
        if (sceneEffectData == null || !sceneEffectData.isApplied() || !sceneEffectData.isVaild()) return;

        sceneEffectData.setIsApplied(false);
        // 结束场景特效时切换到默认无场景
        switchSceneEffect("Normal");
    }

    /**
     * 移除贴纸特效
     * 仅取消贴纸的渲染，移除需调用removeAllLiveSticker
     *
     * @param filterStickerData 贴纸特效数据
     */
    public void unApplyMediaEffect(final TuSDKMediaStickerEffectData filterStickerData)
    {
        // Only hides the sticker and clears its applied flag; the group stays loaded for the next
        // apply.
        if (filterStickerData == null || !filterStickerData.isApplied() || !filterStickerData.isVaild()) return;

        // 暂停贴纸渲染（暂不移除）
        setStickerVisibility2(false);
        filterStickerData.setIsApplied(false);
    }

    /**
     * 更新直播贴纸数据
     */
    @Override
    protected void updateFilterStickerData()
    {
        // Needs a controller and a filter that supports stickers. The controller's current
        // stickers are pushed into the filter.
        if (liveStickerController == null || mFilterWrap == null || !(mFilterWrap instanceof SelesParameters.FilterStickerInterface))
            return;

        ((SelesParameters.FilterStickerInterface) mFilterWrap).updateStickers(liveStickerController.getStickers());

        // 是否有已应用的贴纸特效
        boolean isStickerEnable = false;
        // Stickers stay visible only while at least one sticker effect in the adapter is applied.
        for (TuSDKMediaStickerEffectData filterStickerEffectData : mediaEffectsAdapter.getStickerMediaEffectList()) {
            if (filterStickerEffectData.isApplied()) {
                isStickerEnable = true;
                break;
            }
        }

        // 切换是否渲染贴纸
        setStickerVisibility2(isStickerEnable);

        // The display rect uses the output aspect ratio, or 0 when no output size is set.
        TuSdkSize outputSize = getOutputSize();
        float bitmapRatio = outputSize.isSize() ? outputSize.getRatioFloat() : 0;

        ((SelesParameters.FilterStickerInterface) mFilterWrap).setDisplayRect(getOutputRegion(), bitmapRatio);
    }

    /**
     * 更新粒子发射器位置
     *
     * @param point 粒子中心位置
     */
    public void updateParticleEmitPosition(PointF point) {
        mFilterWrap.updateParticleEmitPosition(point);
    }

    /**
     * 更新文字贴纸
     *
     * @param textStickerData 文字贴纸数据
     */
    protected void updateTextStickerData(final TuSDKMediaTextEffectData textStickerData)
    {
        // Ignored unless the filter supports text stickers. Both branches send the full text list
        // from the adapter, so disabled entries stay in the list and only their enabled flag
        // changes.
        if (mFilterWrap == null || !(mFilterWrap instanceof SelesParameters.TextStickerInterface)) return;

        if (!textStickerData.isApplied()){
            ArrayList<TuSDKTextStickerImage> textStickerDataList = new ArrayList<>();
            for (TuSDKMediaTextEffectData data : mediaEffectsAdapter.getTextMediaEffectList()){
                textStickerDataList.add(data.getTextStickerData());
            }
            ((SelesParameters.TextStickerInterface) mFilterWrap).updateTextStickers(textStickerDataList);
        } else {
            // 重置绘制状态,并重新应用
            textStickerData.getTextStickerData().reset();

            // An applied effect that is not yet in the adapter's text list is added, so effects
            // applied directly still render. Its drawing state is reset first so it starts from
            // the beginning.
            if (!mediaEffectsAdapter.getTextMediaEffectList().contains(textStickerData))
            mediaEffectsAdapter.addMediaEffectData(textStickerData);

            ArrayList<TuSDKTextStickerImage> textStickerDataList = new ArrayList<>();
            for (TuSDKMediaTextEffectData data : mediaEffectsAdapter.getTextMediaEffectList()){
                textStickerDataList.add(data.getTextStickerData());
            }
            TLog.e("Moive  应用后的size " + textStickerDataList.size());
            ((SelesParameters.TextStickerInterface) mFilterWrap).updateTextStickers(textStickerDataList);
        }
    }

    /**
     * EventHandler
     */
    private class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 start preview, 2 pause, 3 stop preview, 4 start recording, 5 stop
            // recording, 6 cancel recording, 7 effect seek, 8 particle switch by code, 9 particle
            // switch from effect data, and 10 playback seek.
            switch (msg.what){
                // 开始预览
                case 1:
                    getSurface();
                    break;
                    // 暂停预览
                case 2:
                    requestPreviewRender();
                    break;
                    // 停止预览
                case 3:
                    drawFrame();
                    break;
                    // 启动录制
                case 4:
                    activateOutputFramebuffer();
                    break;
                    // 停止录制
                case 5:
                    markVideoInfoReady();
                    break;
                    // 取消录制
                case 6:
                    prepareFirstFrame();
                    break;
                    // 跳转特效
                case 7:
                    // msg.obj holds the boxed microsecond time posted by postEffectSeek.
                    long time=(Long)msg.obj;
                    seekEffects(time);
                    break;
                    // 切换滤镜粒子
                case 8:
                    String particleFilter = (String)msg.obj;
                    // Calls the base switch directly; this class's own override would only post
                    // message 8 again.
                    TuSDKMovieEditor.super.switchParticleEffect(particleFilter);

                    break;
                    // 进行中的粒子
                case 9:
                    final TuSDKMediaParticleEffectData particleEffectData = (TuSDKMediaParticleEffectData)msg.obj;
                    // The particle filter is switched first, and then size and color are applied
                    // on the draw thread, after the switch.
                    TuSDKMovieEditor.super.switchParticleEffect(particleEffectData.getParticleCode());
                    runOnDraw(new Runnable() {
                        @Override
                        public void run() {
                            applyParticleParams(particleEffectData);
                        }
                    });
                    break;
                    // 跳转播放位置
                case 10:
                    // The boxed time comes from seekTimeUs. Negative values are dropped, so no
                    // seek happens for them.
                    long startTimeUS = (long) msg.obj;
                    if (startTimeUS >= 0)
                    seekPlayback(startTimeUS);
                    break;

                default:
                break;
            }
        }
    }

    /**
     * 视频编辑事件回调
     *
     */
    public interface TuSDKMovieEditorDelegate extends VideoFilterDelegate
    {
        /**
         * 视频编辑状态改变
         * @param status 视频处理状态
         */
        public void onMovieEditorStatusChanged(TuSDKMovieEditorStatus status);

        /**
         * 播放进度变化事件
         * @param currentTimeUs 当前时间戳
         * @param currentProgress 当前进度
         */
        public void onMovieEditProgressChanged(long currentTimeUs, float currentProgress);

        /**
         * 视频编辑音效状态变化
         * @param status 视频音效状态
         */
        public void onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus status);
    }

    /**
     * 视频编辑状态
     */
    public enum TuSDKMovieEditorStatus
    {
        /** 未知 */
        Unknow,
        /**
         * 已加载，可以准备拍摄
         */
        Loaded,
        /**
         * 加载视频错误
         */
        LoadVideoFailed,
        /**
         * 暂停
         */
        Paused,
        /**
         * 预览中...
         */
        Previewing,
        /**
         * 预览完成
         */
        PreviewingCompleted,
        /**
         * 开始录制
         */
        Recording,
        /**
         * 录制错误
         */
        RecordingFailed
    }

    /** 视频编辑音效状态 */
    public enum TuSDKMovieEditorSoundStatus
    {
        /**
         * 无音效
         */
        None,
        /**
         * 加载音效中...
         */
        Loading,
        /**
         * 已加载，可以播放音效
         */
        Loaded
    }
}
