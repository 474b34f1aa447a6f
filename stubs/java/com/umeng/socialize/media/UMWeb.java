// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMWeb; own code, not the SDK.
package com.umeng.socialize.media;

/** A web page to share: its URL, title, description and thumbnail. */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "web[url=" + url + ", title=" + title + ", description=" + description + ", thumb=" + thumb + "]";
    }
}
