/*
 * Holds a music item for sharing: on top of the base media URL it carries a page URL, a low-band
 * URL, a cover URL, a target URL, an optional thumbnail ImageMedia, and a title and description.
 * WeixinMessageBuilder.buildMusicMessage reads these fields to fill a WeChat music message. toMap
 * exposes the tag, type, title and description only when the base object reports a source.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.text.TextUtils;

import com.strings.runtime.crypto.core.StringDecryptor;
import com.umeng.socialize.net.utils.ParamKeys;

import java.util.HashMap;
import java.util.Map;

public class MusicMedia extends MediaObjectBase  {
	
	private int size;
	private String lowBandUrl;
	/**
	 * Becomes musicUrl in WeixinMessageBuilder.buildMusicMessage. When this is empty, the share's
	 * target URL is used instead.
	 */
	private String pageUrl;
	/**
	 * buildMusicMessage uses this as the thumbnail source when no thumb object is set. When it is
	 * null, the music message keeps the thumbnail from buildBaseMessage.
	 */
	private String coverUrl;
    private ImageMedia thumb;
    
    
	//分享时音乐内容
	private String title = StringDecryptor.decrypt("");;
	private String description = StringDecryptor.decrypt("");;
	
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getLowBandUrl() {
		return lowBandUrl;
	}

	public void setLowBandUrl(String lowBandUrl) {
		this.lowBandUrl = lowBandUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	
	/**
	 * buildMusicMessage copies this into musicLowBandDataUrl when it is non-empty.
	 */
	private String targetUrl;

	public MusicMedia(String mediaUrl) {
		super(mediaUrl);
	}

	/**
	 * 从音频信息的 parcel中恢复出音频信息。
	 * 
	 * @param in 传入的音频信息parcel。
	 */
	protected MusicMedia(Parcel in) {
		// The base class state is read first, then title and description in that order. A parcel
		// holding these strings in another order would swap or misread them.
		super(in);
		this.title = in.readString();
		this.description = in.readString();
	}

	@Override
	public MediaType getMediaType() {
		return MediaType.MUSIC;
	}

	@Override
	public final Map<String, Object> toMap() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Without a source the map comes back empty, not null.
		if (hasSource()) {
			params.put(ParamKeys.MEDIA_TAG, mediaTag);
			params.put(ParamKeys.MEDIA_TYPE, getMediaType());
			params.put(ParamKeys.MEDIA_TITLE, title);
			params.put(ParamKeys.MEDIA_DESCRIPTION, description);
		}
		return params;
	}
	
    @Override
    public void setTitle(String text) {
        // Null or empty text is ignored, so the earlier title stays in place. setDescription below
        // behaves the same way.
        if (!TextUtils.isEmpty(text) ) {
            title = text;
        }
    }

    public void setDescription(String text) {
        if (!TextUtils.isEmpty(text)) {
            description = text;
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
	

    public void setThumb(ImageMedia image) {
        this.thumb = image;

    }

    @Override
    public byte[] getThumbData() {
        // Delegates to the thumbnail image, and gives null when no thumb has been set.
        return (thumb != null) ? thumb.getThumbData() : null;
    }
	
    
	@Override
	public String toString() {
		return StringDecryptor.decrypt("")+title+StringDecryptor.decrypt("")+description+StringDecryptor.decrypt("")+mediaTag+StringDecryptor.decrypt("")+url+StringDecryptor.decrypt("")+thumbUrl+StringDecryptor.decrypt("");
	}
	
	@Override
	public boolean isValid() {
		return true;
	}


	public ImageMedia getThumb() {
		return thumb;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	
	
}
