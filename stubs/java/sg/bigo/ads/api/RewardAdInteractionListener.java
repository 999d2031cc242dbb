// Stand-in for Bigo's rewarded ad listener (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
