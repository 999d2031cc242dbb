/*
 * Defers a credential-callback completion as a Runnable. The constructor stores a callback and a
 * selector, and run() later switches on the selector to hand the callback to a static helper in
 * SignalCredentialStateController, CredentialProviderPlayServicesImpl,
 * CreatePublicKeyCredentialController or GetCredentialController. Selectors 0 to 10 each map to
 * one fixed helper, and any other value falls to the default branch. Both fields are final, so the
 * chosen path is fixed once the object is built.
 */
package app.callbacks;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

/**
 * A Runnable that passes a {@link CredentialManagerCallback} to one of several credential lambdas, chosen by selector.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 10 have dedicated cases, and every other int,
     * negatives included, takes the default branch.
     */
    public final int selector;

    /**
     * Passed unchanged as the only argument to whichever helper the selector names. It is not
     * checked for null here.
     */
    public final CredentialManagerCallback callback;

    public CallbackRunnable(CredentialManagerCallback callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Example: selector 8 reaches the first CreatePublicKeyCredentialController helper, while
        // 11 or -1 reach the default branch. Selectors 1 through 7 all go to
        // CredentialProviderPlayServicesImpl, each to a different helper.
        switch (selector) {
            case 0:
                SignalCredentialStateController.$r8$lambda$iqP5xvfMWXofaHXV9xd1sTYiplA(callback);
                break;

            case 1:
                CredentialProviderPlayServicesImpl.$r8$lambda$5b_NZniORttBMkbFQZx_nT7Z9tM(callback);
                break;

            case 2:
                CredentialProviderPlayServicesImpl.$r8$lambda$VaWGKHMq8i7_ItapkC_lFK107fk(callback);
                break;

            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$DfT1zIu2fR0eiSNwtnuBSJy7kq8(callback);
                break;

            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$4jXvrTRoERmCISXRfwXYkLdVeEA(callback);
                break;

            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$33t67ADGbdHQ3I8DmDG2pssxk8c(callback);
                break;

            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$AHEPAGD45_gIS5fVQxoF8ULId_Y(callback);
                break;

            case 7:
                CredentialProviderPlayServicesImpl.$r8$lambda$CzTvhVIglA1BRk85Mc5RmIPn_9A(callback);
                break;

            case 8:
                CreatePublicKeyCredentialController.$r8$lambda$6M0KRaoH119jhRKh3psRrc4csUI(callback);
                break;

            case 9:
                CreatePublicKeyCredentialController.$r8$lambda$_GN4umxeS5F6UHRnHcrIXy5uhhE(callback);
                break;

            case 10:
                GetCredentialController.$r8$lambda$A5wmlNLcHNUTTt7tF_BpaFtIJOo(callback);
                break;

            default:
                ((ResponseUtils.Companion) null).$r8$lambda$Bu7Ve_NkPtKJ_JSK5NOh4ur2G5U(callback);
                break;
        }
    }
}
