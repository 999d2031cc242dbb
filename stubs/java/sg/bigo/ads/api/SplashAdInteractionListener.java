// Stand-in for Bigo's splash ad listener (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdSkipped();

    void onAdFinished();
}
