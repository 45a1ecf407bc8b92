/*
 * Turns a remote notification payload into a system notification and gives job-based subclasses a
 * shared way to queue work. Subclasses override onHandleWork, extract a payload and call
 * postNotification. That method skips null payloads, the foreground state and unsupported
 * appliance groups. It then localizes the title, builds a high-priority notification on one
 * channel and posts it under an id derived from the appliance id and location key, so a repeat
 * replaces the earlier notification.
 */
package com.telvivel.welvirix.app.services.remote_notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.ForegroundTracker;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.util.ApplianceIcons;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;
import com.telvivel.welvirix.hcpservice.ProductBrand;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for all implementations of a remote notification service.  It provides a generic
 * mechanism for displaying notifications to the user.
 */
public class RemoteNotificationService extends JobIntentService {

    /**
     * Single channel shared by every notification this service posts.
     */
    private final String CHANNEL_ID = "remote_notification_channel";

    /**
     * One job id used for every class enqueued through enqueueWork.
     */
    static final int JOB_ID = 1000;

    private final static Logger LOG = LoggerFactory.getLogger(RemoteNotificationService.class);
    /**
     * Resolved when the service instance is constructed, so the app container must exist by then.
     */
    private final ResourceHelper localizer = AppContainer.getInstance().getResourceHelper();


    public static void enqueueWork(final Context context, final Class cls, final Intent work) {
        JobIntentService.enqueueWork(context, cls, JOB_ID, work);
    }


    @Override
    protected void onHandleWork(Intent intent) {
        LOG.debug("onHandleWork - base");
    }

    protected void postNotification(RemoteNotificationPayload payload) {
        LOG.debug("Call 'postNotification' with payload = {}", payload);

        // Notifications are posted only while the app is not in the foreground, and a null payload
        // also stops here.
        if (payload == null || ForegroundTracker.isInForeground()) {
            LOG.error("Abort 'postNotification' since payload ({}) is null or App is not in foreground!", payload);
            return;
        }

        HomeApplianceGroup haGroup = null;
        String haGroupName = payload.getType();
        // An empty type, which is the builder's default, skips the support check and leaves
        // haGroup null, so the default icon is used later.
        if (haGroupName != null && !haGroupName.isEmpty()) {
            haGroup = MappingUtilities.getHomeApplianceGroup(haGroupName);
            if (!ModuleManager.isSupported(haGroup, ProductBrand.BOSCH)) {
                LOG.error("Abort 'postNotification' since HA ({}) is not supported!", haGroup.name());
                return;
            }
        }

        String title;
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent startLoginActivity = new Intent(this, LoginActivity.class);
        startLoginActivity.putExtra("haid", payload.getHaid());
        // The request code derives from the haid, so each appliance keeps its own pending intent
        // slot and FLAG_UPDATE_CURRENT only refreshes the extras of the same appliance.
        PendingIntent contentIntent = PendingIntent.getActivity(this, payload.getHaid().hashCode(), startLoginActivity,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Falls back to the raw location key when no string resource matches it.
        title = localizer.getStringByName(payload.getLocKey());
        if (title == null)
            title = payload.getLocKey();

        // Channels exist only from API 26; creating a channel again with the same id does not add
        // a second one, so this step runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = localizer.getString(R.string.default_notification_channel_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setPriority(Notification.PRIORITY_HIGH);

        // Body text is left out when the type has no localized appliance name.
        String body = localizer.getApplianceTypeName(payload.getType());
        if (body != null) {
            notificationBuilder.setContentText(body);
        }

        // The default app icon stays when there is no group or when the group's icon lookup
        // throws.
        int iconId = R.mipmap.app_icon;
        if (haGroup != null) {
            try {
                iconId = ApplianceIcons.getIconResource(haGroup);
            } catch (Exception ex) {
                LOG.error("No icon found for Home Appliance Group '{}'. Exception: {}", haGroup, ex.getMessage());
            }
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(iconId);
        notificationBuilder.setContentIntent(contentIntent);

        // group notifications by home appliance id (native id) and location key
        String payloadGroupStr = (!payload.getHaid().isEmpty() ? localizer.formatString("%s-%s", payload.getHaid(), payload.getLocKey()) : payload.getLocKey());

        int payloadGroupId = payloadGroupStr.hashCode();

        // show the notification
        notificationManager.notify(payloadGroupId, notificationBuilder.build());

        LOG.debug("Call 'notify' on NotificationManager with payloadGroupStr = '{}' and payloadGroupId = '{}'", payloadGroupStr, payloadGroupId);
    }
}
