// Stand-in for: Google Play services installed on the device, as a phone with them has. Robolectric's
// device has none, so GoogleApiAvailability reports them missing and the app keeps what needs them
// (push notifications and their categories) switched off. Tests only (stubs/hosts): a test that
// runs on a phone with Play services registers this shadow with @Config(shadows = ...).
package standin.playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
