// Stand-in for Bigo's ad (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public interface Ad {
    AdBid getBid();

    String getCreativeId();

    boolean isExpired();

    void setAdInteractionListener(AdInteractionListener listener);

    void destroy();
}
