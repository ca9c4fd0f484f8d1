/*
 * Holds a filter code and optional SelesParameters that together describe one filter effect for
 * the editor. The data counts as valid only when the code is non-empty, and the adapter refuses
 * invalid data, so a filter with a null or empty code is logged here and never stored.
 */
package org.lasque.tusdk.video.editor;

import android.text.TextUtils;

import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.utils.TLog;

/**
 * 影片滤镜效果数据
 */
public class TuSDKMediaFilterEffectData extends TuSDKMediaEffectData
{
	/**
	 * @param filterCode 影片滤镜组代码
	 */
	public TuSDKMediaFilterEffectData(String filterCode)
	{
		this(filterCode, null);
	}

	/**
	 * 初始化媒体滤镜效果数据
	 * 
	 * @param filterCode 影片滤镜组代码
	 * @param filterParameters 滤镜参数
	 */
	public TuSDKMediaFilterEffectData(String filterCode, SelesParameters filterParameters)

	{
		super();
		this.filterCode = filterCode;
		this.filterParameters = filterParameters;
		// TextUtils.isEmpty treats both null and "" as empty.
		this.setVaild(!TextUtils.isEmpty(filterCode));
		if (!this.isVaild())TLog.e("Invalid filter effect code ：%s", filterCode);
	}

	/** 影片滤镜组代码 */
	private String filterCode;

	/**
	 * 获取影片滤镜组代码
	 * 
	 * @return 影片滤镜组代码
	 */
	public String getFilterCode()
	{
		return filterCode;
	}
	
    /** 滤镜参数 */
    private SelesParameters filterParameters;
	
	/**
	 * 获取滤镜参数
	 * 
	 * @return 滤镜参数
	 */
	public SelesParameters getFilterParameters()
	{
		return filterParameters;
	}
	
    /**
     * 设置滤镜参数
     * 
     * @param parameters
     *            滤镜参数
     */
    public void setFilterParameters(SelesParameters parameters)
    {
        // Replaces the reference without copying it, and the filter code stays unchanged.
        filterParameters = parameters;
    }
}
