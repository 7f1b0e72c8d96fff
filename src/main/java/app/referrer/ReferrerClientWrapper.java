/*
 * Wraps the Play Install Referrer client. The client is built lazily from the stored Context on
 * first use. connect starts the connection and turns the library's callbacks into
 * ReferrerConnectionListener calls. A successful setup reads the referrer details and reports
 * either them or their absence; two failure codes map to their own listener methods, and a service
 * disconnect maps to onDisconnected. Details are only read inside the setup callback, so nothing
 * arrives until connect has run.
 */
package app.referrer;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ReferrerClientWrapper {
    public final Context context;
    public final Lazy clientLazy;

    public ReferrerClientWrapper(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Lazy with LazyThreadSafetyMode.NONE does no locking, so the first getClient call must
        // not race across threads. After that the same client is returned, including inside the
        // setup callback below.
        this.clientLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public Object invoke() {
                return InstallReferrerClient.newBuilder(ReferrerClientWrapper.this.context).build();
            }
        });
    }

    public final InstallReferrerClient getClient() {
        return (InstallReferrerClient)this.clientLazy.getValue();
    }

    public final void connect(final ReferrerConnectionListener referrerListener) {
        Intrinsics.checkNotNullParameter(referrerListener, "referrerListener");
        InstallReferrerClient client = this.getClient();
        if (client != null) {
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerServiceDisconnected() {
                    referrerListener.onDisconnected();
                }

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Any other code, such as SERVICE_DISCONNECTED or DEVELOPER_ERROR, produces no
                    // listener call at all.
                    switch(responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK: {
                        InstallReferrerClient connectedClient = ReferrerClientWrapper.this.getClient();
                        ReferrerDetails details = null;
                        if (connectedClient != null) {
                            try {
                                details = connectedClient.getInstallReferrer();
                            } catch (RemoteException e) {
                                // the checked exception is passed on unchecked
                                throw new RuntimeException(e);
                            }
                        }
                        // A null details object becomes onReferrerMissing. A RemoteException from
                        // getInstallReferrer instead escapes as the RuntimeException above, so
                        // neither listener method runs.
                        if (details != null) {
                            String installReferrer = details.getInstallReferrer();
                            // A null referrer string fails this check before onReferrerReceived is
                            // reached.
                            Intrinsics.checkNotNullExpressionValue(installReferrer, "it.installReferrer");
                            referrerListener.onReferrerReceived(installReferrer, details.getGooglePlayInstantParam(), details.getInstallBeginTimestampSeconds(), details.getReferrerClickTimestampSeconds());
                        } else {
                            referrerListener.onReferrerMissing();
                        }
                        break;
                    }
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        referrerListener.onServiceUnavailable();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        referrerListener.onFeatureNotSupported();
                        break;
                    default:
                        break;
                    }
                }
            });
        }
    }
}
