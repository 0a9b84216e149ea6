package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dralatix.meter.modules.ActionType;
import com.dralatix.meter.service.GemiusService;

public final class ServiceIntentFactory {
    private ServiceIntentFactory() {
    }

    /**
     * The GemiusService intent for this type, or null when the type has no intent action.
     */
    public static Intent create(Context context, ActionType type) {
        if (type.getIntentAction() == null) {
            return null;
        }
        return new Intent(context, GemiusService.class).setAction(type.getIntentAction());
    }
}
