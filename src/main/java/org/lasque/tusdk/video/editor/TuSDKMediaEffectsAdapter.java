/*
 * Keeps the editor's media effects in six per-kind lists (sticker, audio, scene, particle, filter,
 * text) and tells a delegate when an effect should be rendered or torn down. addMediaEffectData
 * admits an effect only if it is valid and, for most kinds, the matching SdkValid feature check
 * passes, and it first evicts effects of kinds that cannot coexist with it. seekMediaEffects then
 * resolves each list on its own: it picks the last effect whose time range covers the given time,
 * reports every other applied effect to onUnApplyMediaEffect and hands the chosen one to
 * onApplyMediaEffect. The applied flag on each effect decides which unapply callbacks are sent,
 * and this class only ever sets that flag to false.
 */
package org.lasque.tusdk.video.editor;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.secret.SdkValid;
import org.lasque.tusdk.core.utils.TLog;

/**
 * 多媒体效果列表适配器
 */
public class TuSDKMediaEffectsAdapter
{
    /**
     * Receives the apply and unapply callbacks; while it is null, the adapter still keeps its
     * lists and flags but reports nothing.
     */
    private MediaEffectsAdapterDelegate delegate;
	
	/**
	 * One list per kind. The capacity of 3 is only an initial sizing hint. List order matters
	 * because seeking prefers the later of two overlapping effects.
	 */
	private List<TuSDKMediaStickerEffectData> stickerEffects = new ArrayList<TuSDKMediaStickerEffectData>(3);
	private List<TuSDKMediaAudioEffectData> audioEffects = new ArrayList<TuSDKMediaAudioEffectData>(3);
	private List<TuSDKMediaSceneEffectData> sceneEffects = new ArrayList<TuSDKMediaSceneEffectData>(3);
	private List<TuSDKMediaParticleEffectData> particleEffects = new ArrayList<TuSDKMediaParticleEffectData>(3);
	private List<TuSDKMediaFilterEffectData> filterEffects = new ArrayList<TuSDKMediaFilterEffectData>(3);
	/**
	 * Text effects are never evicted by other kinds and need no feature check to be added.
	 */
	private List<TuSDKMediaTextEffectData> textEffects = new ArrayList<TuSDKMediaTextEffectData>();

	/**
	 * Resolves one list against a playback time, so only one effect per list is applied at a time
	 * even when several ranges overlap.
	 */
	private <T extends TuSDKMediaEffectData> void applyEffectsAtTime(List<T> effectDatas, long timeUs)
	{
		// the last effect active at the given time wins
		T applyEffect = null;
		// An inactive entry keeps the previous pick, so the result is the last active entry. For
		// example, ranges [0s,5s) and [2s,8s) at 3s choose the second, at 6s also the second, and
		// at 9s none.
		for (T elem : effectDatas)
		{
			T effect = elem;
			if (!isActiveAtTime(effect, timeUs))
			{
				effect = applyEffect;
			}
			applyEffect = effect;
		}
		
		// Every entry except the chosen one is offered for unapply; unApplyMediaEffect skips those
		// whose flag is already false, so repeated seeks do not repeat callbacks for them.
		for (T elem : effectDatas)
		{
			if (elem == applyEffect)
				continue;
			unApplyMediaEffect(elem);
		}
		
		// The chosen effect is sent to the delegate on every seek, even if it was applied before;
		// when nothing is active, the list only gets unapplied.
		if (applyEffect != null) applyMediaEffect(applyEffect, timeUs);
	}
	
	private void unApplyMediaEffect(TuSDKMediaEffectData mediaEffect)
	{
        if (delegate != null && mediaEffect != null && mediaEffect.isApplied()) {
            delegate.onUnApplyMediaEffect(mediaEffect);
        }
	}
	
	private void applyMediaEffect(TuSDKMediaEffectData mediaEffect, long timeUs)
	{
	    // There is no isApplied check here, so the same effect is applied again on each seek that
	    // selects it.
	    if (delegate != null && mediaEffect != null) {
            delegate.onApplyMediaEffect(mediaEffect, timeUs);
        }
	}
	
	/**
	 * Pattern shared by the add helpers: reject null, invalid or already-listed effects (contains
	 * uses equals), reset the applied flag so the effect starts unapplied, then append it at the
	 * end, where it wins overlaps during seeks.
	 */
	private boolean addAudioEffect(TuSDKMediaAudioEffectData mediaEffect)
	{
		if (mediaEffect == null || !mediaEffect.isVaild())return false;
		if (audioEffects.contains(mediaEffect))return false;
		mediaEffect.setIsApplied(false);
		audioEffects.add(mediaEffect);
		return true;
	}
	
	private boolean addFilterEffect(TuSDKMediaFilterEffectData mediaEffect)
	{
		if (mediaEffect == null || !mediaEffect.isVaild())return false;
		if (filterEffects.contains(mediaEffect))return false;
		mediaEffect.setIsApplied(false);
		filterEffects.add(mediaEffect);
		return true;
	}
	
	private boolean addParticleEffect(TuSDKMediaParticleEffectData mediaEffect)
	{
		if (mediaEffect == null || !mediaEffect.isVaild())return false;
		if (particleEffects.contains(mediaEffect))return false;
		mediaEffect.setIsApplied(false);
		particleEffects.add(mediaEffect);
		return true;
	}
	
	private boolean addSceneEffect(TuSDKMediaSceneEffectData mediaEffect)
	{
		if (mediaEffect == null || !mediaEffect.isVaild())return false;
		if (sceneEffects.contains(mediaEffect))return false;
		mediaEffect.setIsApplied(false);
		sceneEffects.add(mediaEffect);
		return true;
	}

	private boolean addStickerEffect(TuSDKMediaStickerEffectData mediaEffect)
	{
		if (mediaEffect == null || !mediaEffect.isVaild())return false;
		if (stickerEffects.contains(mediaEffect))return false;
		mediaEffect.setIsApplied(false);
		stickerEffects.add(mediaEffect);
		return true;
	}
	
    /**
     * 添加文字贴纸
     * 
     * @param mediaEffect
     */
    private boolean addTextEffect(TuSDKMediaTextEffectData mediaEffect)
    {
        if (mediaEffect == null || !mediaEffect.isVaild())return false;
        if (textEffects.contains(mediaEffect))return false;
        mediaEffect.setIsApplied(false);
        textEffects.add(mediaEffect);
        return true;
    }

	/**
	 * Ranges are half-open in microseconds: the start is inclusive and the end exclusive, so
	 * 1,000,000 to 3,000,000 covers 2,999,999 but not 3,000,000. Without a range the effect spans
	 * 0 to Long.MAX_VALUE, so it is active at any non-negative time.
	 */
	private boolean isActiveAtTime(TuSDKMediaEffectData mediaEffect, long time)
	{
		long startTime = 0;
		long endTime = Long.MAX_VALUE;
		
		if (mediaEffect.getAtTimeRange() != null) {
	        startTime = mediaEffect.getAtTimeRange().getStartTimeUS();
	        endTime = mediaEffect.getAtTimeRange().getEndTimeUS();
        }
		
		return  time >= startTime && time < endTime;
	}
	
	/**
	 * 延展媒体效果数据
	 */
	public final boolean addMediaEffectData(TuSDKMediaEffectData mediaEffectData)
	{
		// Returns false for null data, invalid data or a disabled feature. Otherwise it returns
		// true, even when the kind-specific helper skipped a duplicate or the type matched no
		// branch and nothing was stored.
		if (mediaEffectData == null || !mediaEffectData.isVaild())return false;
		
		if (mediaEffectData instanceof TuSDKMediaFilterEffectData)
		{
		    if(!SdkValid.shared.videoEditorFilterEnabled())
            {
                TLog.e("You are not allowed to user editor music, please see http://vendor.example");
                return false;
            }
            
			// Filters exclude particles, scenes and other filters, so afterwards at most one
			// filter remains and no scene or particle effect.
			removeMediaEffects(particleEffects, sceneEffects, filterEffects);
			addFilterEffect((TuSDKMediaFilterEffectData)mediaEffectData);
		}
		else if (mediaEffectData instanceof TuSDKMediaAudioEffectData)
		{
            if(!SdkValid.shared.videoEditorMusicEnabled())
            {
                TLog.e("You are not allowed to user editor music, please see http://vendor.example");
                return false;
            }
            
			// Audio and stickers share one slot: adding either clears both lists, so a new audio
			// replaces any sticker and the reverse.
			removeMediaEffects(stickerEffects, audioEffects);
			addAudioEffect((TuSDKMediaAudioEffectData)mediaEffectData);
		}
		else if (mediaEffectData instanceof TuSDKMediaStickerEffectData)
		{
		    if(!SdkValid.shared.videoEditorStickerEnabled())
            {
                TLog.e("You are not allowed to user editor sticker, please see http://vendor.example");
                return false;
            }
		    
			removeMediaEffects(stickerEffects, audioEffects);
			addStickerEffect((TuSDKMediaStickerEffectData)mediaEffectData);
		}
		else if (mediaEffectData instanceof TuSDKMediaSceneEffectData)
		{
		    if(!SdkValid.shared.videoEditorEffectsfilterEnabled())
            {
                TLog.e("You are not allowed to user editor scene effect, please see http://vendor.example");
                return false;
            }
		    
			// Scene effects evict particles and filters but not other scenes, so several scenes
			// can pile up and seeking chooses among them by time.
			removeMediaEffects(particleEffects, filterEffects);
			addSceneEffect((TuSDKMediaSceneEffectData)mediaEffectData);
		}
        else if (mediaEffectData instanceof TuSDKMediaStickerAudioEffectData)
        {
            if(!SdkValid.shared.videoEditorMusicEnabled())
            {
                TLog.e("You are not allowed to user editor music, please see http://vendor.example");
                return false;
            }
            
            if(!SdkValid.shared.videoEditorStickerEnabled())
            {
                TLog.e("You are not allowed to user editor sticker, please see http://vendor.example");
                return false;
            }
            
            // The combined data is not stored itself. Its sticker part and its audio part go into
            // their own lists after both lists are cleared, and each part's add helper checks that
            // part for null and validity.
            removeMediaEffects(stickerEffects, audioEffects);
            TuSDKMediaStickerAudioEffectData data = (TuSDKMediaStickerAudioEffectData)mediaEffectData;
            addStickerEffect(data.getStickerEffectData());
            addAudioEffect(data.getAudioEffectData());
        }
		else if (mediaEffectData instanceof TuSDKMediaParticleEffectData)
		{
		    if(!SdkValid.shared.videoEditorParticleEffectsFilterEnabled())
            {
                TLog.e("You are not allowed to user editor particle effect, please see http://vendor.example");
                return false;
            }
			// Like scenes, particles evict the other two kinds but keep the particles already
			// listed.
			removeMediaEffects(sceneEffects, filterEffects);
			addParticleEffect((TuSDKMediaParticleEffectData)mediaEffectData);
		}
        else if (mediaEffectData instanceof TuSDKMediaTextEffectData)
        {
            // Text effects skip the feature check and evict nothing.
            addTextEffect((TuSDKMediaTextEffectData)mediaEffectData);
        }
		
		return true;
	}
	
    /**
     * Builds a fresh list in the order audio, particle, scene, filter, sticker, text, which
     * differs from the order used when seeking; the effect objects themselves are shared, not
     * copied.
     */
    public List<TuSDKMediaEffectData> getAllMediaEffectList()
    {
        List<TuSDKMediaEffectData> mediaEffects = new ArrayList<TuSDKMediaEffectData>();
        mediaEffects.addAll(audioEffects);
        mediaEffects.addAll(particleEffects);
        mediaEffects.addAll(sceneEffects);
        mediaEffects.addAll(filterEffects);
        mediaEffects.addAll(stickerEffects);
        mediaEffects.addAll(textEffects);
        return mediaEffects;
    }

    public List<TuSDKMediaAudioEffectData> getAudioMediaEffectList()
    {
        // The per-kind getters return the live internal lists, so changes made through them bypass
        // validation, feature checks and delegate callbacks.
        return audioEffects;
    }

	/**
	 * 获取媒体效果数据列表
	 */
	public List<TuSDKMediaFilterEffectData> getFilterMediaEffectList()
	{
		return filterEffects;
	}

   public List<TuSDKMediaParticleEffectData> getParticleMediaEffectList()
    {
        return particleEffects;
    }

    public List<TuSDKMediaSceneEffectData> getScenceMediaEffectList()
	{
		return sceneEffects;
	}
	
	public List<TuSDKMediaStickerEffectData> getStickerMediaEffectList()
	{
		return stickerEffects;
	}
	
    public List<TuSDKMediaTextEffectData> getTextMediaEffectList()
    {
        return textEffects;
    }

    public boolean hasMediaAudioEffects()
    {
        return this.audioEffects.size() > 0;
    }
	
	/**
	 * 移除所有媒体效果
	 */
	public final void removeAllMediaEffects()
	{
		//disable all media datas, telling the delegate about each applied one
		for (TuSDKMediaEffectData elem : stickerEffects) unApplyMediaEffect(elem);
		for (TuSDKMediaEffectData elem : audioEffects) unApplyMediaEffect(elem);
		for (TuSDKMediaEffectData elem : sceneEffects) unApplyMediaEffect(elem);
		for (TuSDKMediaEffectData elem : particleEffects) unApplyMediaEffect(elem);
		for (TuSDKMediaEffectData elem : filterEffects) unApplyMediaEffect(elem);
		for (TuSDKMediaEffectData elem : textEffects) unApplyMediaEffect(elem);
		// Flags are cleared only after the callbacks because unApplyMediaEffect reads them; the
		// reverse order would suppress every callback.
		unApplyAllMediaEffects();
		
		//remove all media datas
		stickerEffects.clear();
		// The flags were already reset above, so clearing the lists triggers no further
		// onUnApplyMediaEffect.
		audioEffects.clear();
		sceneEffects.clear();
		particleEffects.clear();
		filterEffects.clear();
        textEffects.clear();
	}
	
	/**
	 * 移除媒体效果数据
	 */
	public final void removeMediaEffect(TuSDKMediaEffectData mediaEffectData)
	{
		// The effect leaves the lists before the unapply callback runs, so the delegate sees it
		// already removed.
		if (mediaEffectData == null)return;
		
		//remove media data
		stickerEffects.remove(mediaEffectData);
		// Every list is tried because the type is not checked. List.remove drops only the first
		// equal entry, and the duplicate check in the add helpers keeps that entry unique.
		audioEffects.remove(mediaEffectData);
		sceneEffects.remove(mediaEffectData);
		particleEffects.remove(mediaEffectData);
		filterEffects.remove(mediaEffectData);
		textEffects.remove(mediaEffectData);
		
		//unapply current media
		unApplyMediaEffect(mediaEffectData);
	}
	
	/**
	 * 移除媒体效果数据列表
	 */
    public final void removeMediaEffects(List... mediaEffectList)
	{
		//remove all medias
		for (int i = 0; i < mediaEffectList.length; i++)
		{
			List dataList = mediaEffectList[i];
			// Each pass takes the current head through a fresh iterator, and removeMediaEffect
			// deletes it from the adapter list that holds it, so the list shrinks until it is
			// empty without modifying a list while iterating it.
			while (dataList.iterator().hasNext())
			{
			    removeMediaEffect((TuSDKMediaEffectData)dataList.iterator().next());
			}
		}
	}

	/**
	 * Lists are resolved independently, so up to one effect per kind, six in all, can be applied
	 * at a given time. Callbacks follow the order filter, sticker, scene, particle, audio, text.
	 */
	public void seekMediaEffects(long timeUs)
	{
		applyEffectsAtTime(filterEffects, timeUs);
		applyEffectsAtTime(stickerEffects, timeUs);
		applyEffectsAtTime(sceneEffects, timeUs);
		applyEffectsAtTime(particleEffects, timeUs);
		applyEffectsAtTime(audioEffects, timeUs);
		applyEffectsAtTime(textEffects, timeUs);
	}

    /**
     * @param delegate the delegate to set
     */
    public void setDelegate(MediaEffectsAdapterDelegate delegate)
    {
        this.delegate = delegate;
    }

	/**
	 * 设置媒体效果数据列表
	 */
	 public final void setMediaEffectList(List<? extends TuSDKMediaEffectData> mediaEffectDatas)
    {
        // remove all media datas
        removeAllMediaEffects();

        // add medias
        if (mediaEffectDatas != null)
        {
            // Entries go through addMediaEffectData in order, so later entries can evict earlier
            // ones: [sticker A, audio B] ends with only B, and a filter followed by a scene leaves
            // only the scene. Rejected entries are skipped silently, and a null list just empties
            // the adapter.
            for (TuSDKMediaEffectData data : mediaEffectDatas)
            {
                addMediaEffectData(data);
            }
            // Only resets the flags of what was added and makes no delegate callbacks.
            unApplyAllMediaEffects();
        }
    }
	
	/**
	 * Resets flags without notifying the delegate, so later seeks send no unapply callback for
	 * these effects until something marks them applied again.
	 */
	public void unApplyAllMediaEffects()
	{
		for (TuSDKMediaEffectData elem : stickerEffects) elem.setIsApplied(false);
		for (TuSDKMediaEffectData elem : audioEffects) elem.setIsApplied(false);
		for (TuSDKMediaEffectData elem : sceneEffects) elem.setIsApplied(false);
		for (TuSDKMediaEffectData elem : particleEffects) elem.setIsApplied(false);
		for (TuSDKMediaEffectData elem : filterEffects) elem.setIsApplied(false);
		for (TuSDKMediaEffectData elem : textEffects) elem.setIsApplied(false);
	}
	
    /**
     * The adapter calls these synchronously from seeking and removal methods.
     */
    public interface MediaEffectsAdapterDelegate
    {
        /**
         * 销毁指定媒体效果数据回调
         * 
         * @param mediaEffectData 媒体效果数据
		 */
        void onUnApplyMediaEffect(TuSDKMediaEffectData mediaEffectData);
		
		/**
		 * 渲染指定媒体效果数据回调
		 *
		 * @param mediaEffectData 媒体效果数据
		 * @param time 媒体效果时间
		 */
		void onApplyMediaEffect(TuSDKMediaEffectData mediaEffectData, long time);
    }
}
