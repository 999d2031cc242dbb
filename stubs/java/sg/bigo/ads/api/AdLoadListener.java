// Stand-in for Bigo's load listener (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public interface AdLoadListener<T extends Ad> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
