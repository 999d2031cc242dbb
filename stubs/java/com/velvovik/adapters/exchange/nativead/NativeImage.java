// Part of the exchange rendering SDK's stand-in (the SDK is missing from the tree): an image asset
// of an OpenRTB native response, read from its "img" object (url, type, w, h).
package com.velvovik.adapters.exchange.nativead;

import org.json.JSONObject;

public class NativeImage {
    private final String url;
    private final int type;
    private final Integer width;
    private final Integer height;

    public NativeImage(JSONObject img) {
        url = img.optString("url", "");
        type = img.optInt("type", 0);
        width = img.has("w") ? img.optInt("w") : null;
        height = img.has("h") ? img.optInt("h") : null;
    }

    public String getUrl() { return url; }

    public int getType() { return type; }

    public Integer getWidth() { return width; }

    public Integer getHeight() { return height; }
}
