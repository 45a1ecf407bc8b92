// Stand-in for: Google Play services' instance-ID service, the host app to which the cloud-messaging
// client (com.google.android.gms.cloudmessaging.Rpc, which firebase-iid's FirebaseInstanceId sends its
// token requests through) hands its requests. Robolectric's device has no Play services, so each
// request fails with MISSING_INSTANCEID_SERVICE. Tests only (stubs/hosts): a test that runs on a phone
// with Play services registers this shadow with @Config(shadows = ...). It hands out a registration
// token made for the install (its installation id, the "appid" of the request) and the sender, keeps
// it until the app deletes it, and answers a deletion as the service does.
package standin.playservices;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(Rpc.class)
public class ShadowRpc {

    /** The tokens handed out, by installation id, sender and scope. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    @Resetter
    public static void reset() {
        tokens.clear();
    }

    @Implementation
    protected Task<Bundle> send(Bundle request) {
        String install = request.getString("appid");
        Bundle answer = new Bundle();
        if (install == null || install.isEmpty()) {
            answer.putString("error", "INVALID_PARAMETERS");
            return Tasks.forResult(answer);
        }
        if (request.getString("delete") != null) {
            // A deleted instance id ends every token of the install; a deleted token ends its own.
            String prefix = "delete".equals(request.getString("iid-operation")) ? install + "/" : key(request);
            tokens.keySet().removeIf(key -> key.startsWith(prefix));
            answer.putString("unregistered", install);
            return Tasks.forResult(answer);
        }
        answer.putString("registration_id", tokens.computeIfAbsent(key(request), key -> {
            byte[] bytes = new byte[105];
            random.nextBytes(bytes);
            return install + ":APA91b" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }));
        return Tasks.forResult(answer);
    }

    private static String key(Bundle request) {
        return request.getString("appid") + "/" + request.getString("sender") + "/" + request.getString("scope");
    }
}
