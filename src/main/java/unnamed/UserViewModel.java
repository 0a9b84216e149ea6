package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dralatix.meter.application.AudienceUserManager;

/**
 * Shares the user LiveData held by the app-wide AudienceUserManager.
 */
public final class UserViewModel extends AndroidViewModel {
   public final LiveData user;
   public final AudienceUserManager audienceUserManager;

   public UserViewModel(Application application) {
      super(application);
      Intrinsics.checkNotNullParameter(application, "application");
      AppContainer instance = AppContainer.instance;
      AudienceUserManager audienceUserManager = instance.getAudienceUserManager();
      this.audienceUserManager = audienceUserManager;

      LiveData<AudienceUserManager.User> user = audienceUserManager.getLiveUser();
      Intrinsics.checkNotNullExpressionValue(user, "getUser(...)");
      this.user = user;
      // The sync runs on the executor, off the constructing thread, and only when no user value is
      // present yet.
      ExecutorProvider.getExecutor().execute(() -> fetchUserIfMissing(this));
   }

   public final LiveData getUser2() {
      return user;
   }

    public static final void fetchUserIfMissing(UserViewModel this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AudienceUserManager audienceUserManager = this$0.audienceUserManager;
        if(audienceUserManager.getLiveUser().getValue() == null){
            audienceUserManager.syncUser();
        }
    }

    /**
     * Only saves the first-run timestamp. It does not resync the user.
     */
    public final void refresh(){
      AudienceUserManager audienceUserManager = this.audienceUserManager;
      audienceUserManager.saveFirstRunTimestamp();
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        public Companion() {
        }
    }
}
