/*
 * Drives a filter engine from a timeline of media effects. An adapter holds the effect list; when
 * it is seeked to a presentation time, it calls back to apply or unapply each effect. The
 * callbacks dispatch by concrete effect type to overloads that switch filters, show sticker
 * groups, or update particle and text sticker state on the engine. Each effect carries an applied
 * flag that these overloads check and set, so repeated callbacks on successive frames do not
 * switch the filter again. Some steps are handed to the engine's runOnDraw instead of running at
 * once.
 */
package org.lasque.tusdk.video.editor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.SelesOutput;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;
import org.lasque.tusdk.core.sticker.LiveStickerPlayController;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class TuSDKMovieEffectsMaker extends SelesOutput {
    private TuSDKFilterEngine filterEngine;
    private TuSDKMediaEffectsAdapter mediaEffectsAdapter;
    /**
     * Registered on the engine in the constructor. All three callbacks have empty bodies, so
     * screenshots, picture data and filter changes reported by the engine are dropped here.
     */
    private TuSDKFilterEngine.TuSDKFilterEngineDelegate filterEngineDelegate = new TuSDKFilterEngine.TuSDKFilterEngineDelegate() {
        @Override
        public void onPreviewScreenShot(Bitmap bitmap) {

        }

        @Override
        public void onPictureDataCompleted(IntBuffer bufferRBGA, TuSdkSize imageSize) {

        }

        @Override
        public void onFilterChanged(FilterWrap filterWrap) {

        }
    };

    /**
     * Receives apply and unapply callbacks from the adapter. Data of a type not tested below falls
     * through every branch and is ignored.
     */
    private TuSDKMediaEffectsAdapter.MediaEffectsAdapterDelegate mediaEffectsAdapterDelegate = new TuSDKMediaEffectsAdapter.MediaEffectsAdapterDelegate() {
        @Override
        public void onApplyMediaEffect(TuSDKMediaEffectData effectData, long curPts) {
            if (effectData instanceof  TuSDKMediaFilterEffectData) {
                applyMediaEffect((TuSDKMediaFilterEffectData)effectData);
            } else if (effectData instanceof TuSDKMediaSceneEffectData) {
                applyMediaEffect((TuSDKMediaSceneEffectData)effectData);
            } else if (effectData instanceof  TuSDKMediaParticleEffectData ) {
                // Particle, sticker and text overloads receive curPts, but only the particle
                // overload uses it, to compute the emitter position for that time.
                applyMediaEffect((TuSDKMediaParticleEffectData)effectData,curPts);
            } else if (effectData instanceof  TuSDKMediaStickerEffectData) {
                applyMediaEffect((TuSDKMediaStickerEffectData)effectData, curPts);
            } else if (effectData instanceof  TuSDKMediaTextEffectData) {
                applyMediaEffect((TuSDKMediaTextEffectData)effectData, curPts);
            }
        }

        @Override
        public void onUnApplyMediaEffect(TuSDKMediaEffectData effectData) {
            if (effectData instanceof TuSDKMediaFilterEffectData) {
                unApplyMediaEffect((TuSDKMediaFilterEffectData)effectData);
            } else if (effectData instanceof TuSDKMediaSceneEffectData) {
                unApplyMediaEffect((TuSDKMediaSceneEffectData)effectData);
            } else if (effectData instanceof  TuSDKMediaParticleEffectData ) {
                unApplyMediaEffect((TuSDKMediaParticleEffectData)effectData);
            } else if (effectData instanceof  TuSDKMediaStickerEffectData) {
                unApplyMediaEffect((TuSDKMediaStickerEffectData)effectData);
            } else if(effectData instanceof  TuSDKMediaTextEffectData) {
                // Text data goes to a private method, so outside callers have no public unapply
                // for text effects.
                unApplyTextMediaEffect((TuSDKMediaTextEffectData)effectData);
            }
        }
    };

    public TuSDKMovieEffectsMaker()
    {
        // The adapter is created and given its delegate before any seek, so the first seek already
        // reaches the dispatch above.
        mediaEffectsAdapter = new TuSDKMediaEffectsAdapter();
        mediaEffectsAdapter.setDelegate(mediaEffectsAdapterDelegate);

        //设置滤镜引擎参数
        filterEngine = new TuSDKFilterEngine(null, true);
        // Live stickers are enabled so showGroupSticker in the sticker overload has an effect;
        // face detection is off.
        filterEngine.setEnableLiveSticker(true);
        filterEngine.setEnableFaceDetection(false);
        filterEngine.setInputImageOrientation(ImageOrientation.Up);
        filterEngine.setOutputOriginalImageOrientation(false);
        filterEngine.setDelegate(filterEngineDelegate);
    }

    /**
     * Only stores the list in the adapter; nothing is applied until applyMediaEffect(long) seeks
     * to a time.
     */
    public final void setMediaEffectList(List<? extends TuSDKMediaEffectData> effectList) {
        mediaEffectsAdapter.setMediaEffectList(effectList);
    }

    public TuSDKFilterEngine getFilterEngine() {
        return this.filterEngine;
    }

    public FilterWrap getFilterWrap() {
        return filterEngine.getFilterWrap();
    }

    public LiveStickerPlayController getLiveStickerPlayController() {
        return filterEngine.getLiveStickerPlayController();
    }


    @Override
    protected void onDestroy() {
        // After this, both fields are null. Only methods that check filterEngine for null (sticker
        // seek, benchmark time, autoplay, text update) return quietly; the others dereference it.
        filterEngine.destroy();
        filterEngine = null;
        mediaEffectsAdapter = null;
    }

    public void prepareSurface(TuSdkSize surfaceSize) {
        // Creates the surface and then sizes it, for example to 1280 by 720 for a surface of that
        // size.
        filterEngine.onSurfaceCreated();
        filterEngine.onSurfaceChanged(surfaceSize.width, surfaceSize.height);
    }

    public int processFrame(int texureID, int textureWidth, int textureHeight) {
        // Stamps the frame with System.nanoTime, in nanoseconds; use the other overload to pass a
        // stream timestamp.
        return processFrame(texureID, textureWidth, textureHeight, System.nanoTime());
    }

    public int processFrame(int texureID, int textureWidth, int textureHeight, long timeStamp) {
        // Returns the texture id the engine produces for this frame.
        return filterEngine.processFrame(texureID, textureWidth, textureHeight, timeStamp);
    }

    public void applyMediaEffect(long curPts) {
        // The adapter decides which effects cover curPts and calls back into the delegate to apply
        // or unapply each of them.
        mediaEffectsAdapter.seekMediaEffects(curPts);
    }

    public void applyMediaEffect(final TuSDKMediaFilterEffectData filterEffectData) {
        // A filter that is already applied returns here, so per-frame seeks inside its range do
        // not switch the filter again.
        if (filterEffectData == null || filterEffectData.isApplied()) {
            return;
        }

        filterEffectData.setIsApplied(true);
        filterEngine.switchFilter(filterEffectData.getFilterCode());

        // The parameters are set in the deferred run, after switchFilter, so they go to the filter
        // wrap for the new filter; with null parameters the filter keeps its defaults.
        filterEngine.runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (filterEffectData.getFilterParameters() != null) {
                    filterEngine.getFilterWrap().setFilterParameter(filterEffectData.getFilterParameters());
                    filterEngine.getFilterWrap().submitFilterParameter();
                }
            }
        });
    }

    public void applyMediaEffect(final TuSDKMediaParticleEffectData particleEffectData, long curPts) {
        if (particleEffectData == null || !particleEffectData.isVaild()) {
            return;
        }

        // The emitter position is computed and pushed on every call, even when the effect is
        // already applied, so the emitter follows its path over time.
        final PointF emitPosition = particleEffectData.getPointF(curPts);

        updateParticleEmitPosition(emitPosition);

        // Only the first call for this data switches to the particle filter and sets its size and
        // color.
        if (particleEffectData.isApplied()) {
            return;
        }

        particleEffectData.setIsApplied(true);

        filterEngine.switchFilter(particleEffectData.getParticleCode());

        filterEngine.runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The position is pushed again in the deferred run so the filter wrap made by the
                // switch above also gets it.
                updateParticleEmitPosition(emitPosition);
                setParticleParameters(particleEffectData);
            }
        });
    }

    public void applyMediaEffect(final TuSDKMediaSceneEffectData sceneEffectData) {
        if (sceneEffectData == null || sceneEffectData.isApplied()) {
            return;
        }

        // Invalid data returns before the flag is set, so a later call tries again.
        if (!sceneEffectData.isVaild())
        {
            return;
        }

        sceneEffectData.setIsApplied(true);

        filterEngine.switchFilter(sceneEffectData.getEffectCode());
    }

    public void applyMediaEffect(final TuSDKMediaStickerEffectData stickerEffectData, long curPts) {
        if (stickerEffectData == null || stickerEffectData.isApplied()) {
            return;
        }

        stickerEffectData.setIsApplied(true);

        // Autoplay is turned on for the current filter wrap before the group is shown; it does
        // nothing unless the wrap implements FilterStickerInterface.
        setStickerAutoplayMode(true);

        filterEngine.showGroupSticker(stickerEffectData.getStickerGroup());
    }

    public void applyMediaEffect(final TuSDKMediaTextEffectData textEffectData, long curPts) {
        if (textEffectData == null || textEffectData.isApplied()) {
            return;
        }

        textEffectData.setIsApplied(true);
        // The enabled flag is set first so the deferred rebuild hands the wrap this sticker as
        // visible.
        textEffectData.getTextStickerData().setEnabled(true);

        filterEngine.runOnDraw(new Runnable() {
            @Override
            public void run() {
                updateTextStickerData(textEffectData);
            }
        });
    }

    public void seekStickerToFrameTime(long frameTimeUs) {
        // Silently does nothing unless the current filter wrap implements FilterStickerInterface.
        if (filterEngine == null || filterEngine.getFilterWrap() == null || !(filterEngine.getFilterWrap() instanceof SelesParameters.FilterStickerInterface)) return;
        ((SelesParameters.FilterStickerInterface)filterEngine.getFilterWrap()).seekStickerToFrameTime(frameTimeUs);
    }

    public void setLiveStickerBenchmarkTime(long timeUs) {
        if (filterEngine == null || filterEngine.getFilterWrap() == null || !(filterEngine.getFilterWrap() instanceof SelesParameters.FilterStickerInterface)) return;
        ((SelesParameters.FilterStickerInterface)filterEngine.getFilterWrap()).setBenchmarkTime(timeUs);
    }

    private void setParticleParameters(TuSDKMediaParticleEffectData effectData) {
        if (effectData == null) {
            return;
        }

        // Size and color are read from the effect data; the position is set separately, per frame.
        filterEngine.getFilterWrap().setParticleSize(effectData.getSize());
        filterEngine.getFilterWrap().setParticleColor(effectData.getColor());
    }

    private void setStickerAutoplayMode(boolean enableAutoplayMode) {
        if (filterEngine == null || filterEngine.getFilterWrap() == null || !(filterEngine.getFilterWrap() instanceof SelesParameters.FilterStickerInterface)) return;
        ((SelesParameters.FilterStickerInterface)filterEngine.getFilterWrap()).setEnableAutoplayMode(enableAutoplayMode);
    }

    public void unApplyMediaEffect(TuSDKMediaFilterEffectData filterEffectData) {
        if (filterEffectData != null && filterEffectData.isApplied() && filterEffectData.isVaild()) {
            filterEffectData.setIsApplied(false);
            // Unapplies only data that is both applied and valid. Switching to "Normal" replaces
            // whatever filter is active, including one set by another effect, and the parameters
            // set on apply are not restored.
            filterEngine.switchFilter("Normal");
        }
    }

    public void unApplyMediaEffect(TuSDKMediaParticleEffectData particleEffectData) {
        if (particleEffectData != null && particleEffectData.isApplied() && particleEffectData.isVaild()) {
            particleEffectData.setIsApplied(false);
            filterEngine.switchFilter("Normal");
        }
    }

    public void updateParticleEmitPosition(PointF point) {
        filterEngine.getFilterWrap().updateParticleEmitPosition(point);
    }

    public void unApplyMediaEffect(TuSDKMediaSceneEffectData sceneEffectData) {
        if (sceneEffectData != null && sceneEffectData.isApplied() && sceneEffectData.isVaild()) {
            sceneEffectData.setIsApplied(false);
            filterEngine.switchFilter("Normal");
        }
    }

    public void unApplyMediaEffect(TuSDKMediaStickerEffectData stickerEffectData) {
        if (stickerEffectData != null && stickerEffectData.isApplied() && stickerEffectData.isVaild()) {
            stickerEffectData.setIsApplied(false);
            // Removes every live sticker on the engine, not only the group this data showed.
            filterEngine.removeAllLiveSticker();
        }
    }

    private void unApplyTextMediaEffect(final TuSDKMediaTextEffectData textEffectData) {
        if (textEffectData != null && textEffectData.isApplied() && textEffectData.isVaild()) {
            textEffectData.setIsApplied(false);
            // The sticker is disabled, not removed, and the wrap is updated in the deferred run.
            textEffectData.getTextStickerData().setEnabled(false);
            filterEngine.runOnDraw(new Runnable() {
                @Override
                public void run() {
                    updateTextStickerData(textEffectData);
                }
            });

        }
    }

    /**
     * Does nothing unless the engine exists and its wrap implements TextStickerInterface. In both
     * branches, the full list from the adapter's text list is sent to the wrap, so one call
     * refreshes all text stickers.
     */
    protected void updateTextStickerData(TuSDKMediaTextEffectData textEffectData)
    {
        if (filterEngine != null && filterEngine.getFilterWrap() instanceof SelesParameters.TextStickerInterface)
        {
            if (textEffectData.isApplied())
            {
                // Reapplied data is reset and added to the adapter only if it is absent, so the
                // same data appears once in the list.
                textEffectData.getTextStickerData().reset();
                if (!mediaEffectsAdapter.getTextMediaEffectList().contains(textEffectData))
                {
                    mediaEffectsAdapter.addMediaEffectData(textEffectData);
                }

                List<TuSDKTextStickerImage> textStickerList = new ArrayList<TuSDKTextStickerImage>();

                for (TuSDKMediaTextEffectData effectData: mediaEffectsAdapter.getTextMediaEffectList())
                {
                    textStickerList.add(effectData.getTextStickerData());
                }
                ((SelesParameters.TextStickerInterface)filterEngine.getFilterWrap()).updateTextStickers(textStickerList);
            }
            else
            {
                // Nothing is removed here. For example, with applied A and just-unapplied B both
                // in the adapter's text list, the wrap gets [A, B] with B's enabled flag false.
                List<TuSDKTextStickerImage> textStickerList = new ArrayList<TuSDKTextStickerImage>();
                for (TuSDKMediaTextEffectData effectData: mediaEffectsAdapter.getTextMediaEffectList())
                {
                    textStickerList.add(effectData.getTextStickerData());
                }
                ((SelesParameters.TextStickerInterface)filterEngine.getFilterWrap()).updateTextStickers(textStickerList);
            }
        }
    }

}
