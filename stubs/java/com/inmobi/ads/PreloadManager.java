// Stand-in for InMobi's preload manager (the InMobi SDK is not served): preload fetches the
// placeholder ad (reported as fetched), load then makes it ready (reported as loaded).
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
