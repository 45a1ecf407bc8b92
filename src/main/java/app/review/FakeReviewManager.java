/*
 * Simulates the review flow without a store. requestReviewFlow builds and remembers a ReviewInfo.
 * launchReviewFlow succeeds only when it is given that same object. Both return Tasks that are
 * already complete, so the request has to come first.
 */
package app.review;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * A fake implementation of {@link ReviewManager} that simulates
 * the review flow.
 */
public class FakeReviewManager implements ReviewManager {

  private final Context context;
  /**
   * This is null until the first requestReviewFlow call, and each later call replaces it.
   */
  private ReviewInfo reviewInfo;

  public FakeReviewManager(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public Task<ReviewInfo> requestReviewFlow() {
    final PendingIntent pendingIntent =
        PendingIntent.getBroadcast(
            context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);

    reviewInfo = ReviewInfo.zzc(pendingIntent, false);
    return Tasks.forResult(reviewInfo);
  }

  @NonNull
  @Override
  public Task<Void> launchReviewFlow(
      @NonNull Activity activity, @NonNull ReviewInfo reviewInfo) {
    // The check uses identity, not equals. A ReviewInfo from an older request, or any ReviewInfo
    // passed before a request, fails with code -2.
    if (reviewInfo != this.reviewInfo) {
      return Tasks.forException(new ReviewException(-2));
    }
    return Tasks.forResult(null);
  }
}
