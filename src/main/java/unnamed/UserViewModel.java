/*
 * Exposes the app's audience user as LiveData taken from the AudienceUserManager in AppContainer.
 * Construction also schedules a background task on the provided executor, which asks the manager
 * to sync only when no user value is present yet. refresh records the first-run timestamp.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dralatix.meter.application.AudienceUserManager;

public final class UserViewModel extends AndroidViewModel {
   public final LiveData user;
   public final AudienceUserManager audienceUserManager;

   public UserViewModel(Application application) {
      super(application);
      Intrinsics.checkNotNullParameter(application, "application");
      this.audienceUserManager = AppContainer.instance.getAudienceUserManager();

      LiveData<AudienceUserManager.User> user = this.audienceUserManager.getLiveUser();
      Intrinsics.checkNotNullExpressionValue(user, "getLiveUser(...)");
      this.user = user;
      // Runs off the constructing thread. Because the task reads the LiveData value, a user posted
      // before it runs skips the sync.
      ExecutorProvider.getExecutor().execute(() -> fetchUserIfMissing(this));
   }

   public final LiveData getUser2() {
      return user;
   }

    public static final void fetchUserIfMissing(UserViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        AudienceUserManager audienceUserManager = viewModel.audienceUserManager;
        if(audienceUserManager.getLiveUser().getValue() == null){
            audienceUserManager.syncUser();
        }
    }

    public final void refresh(){
      this.audienceUserManager.saveFirstRunTimestamp();
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        public Companion() {
        }
    }
}
